/*
 * Extends StackTable with an optional paragraph-style buffer, offering each of the three
 * StackTable constructors both with and without it. Constructors that omit the buffer leave it
 * null, so callers of getParagraphStyle must handle null. The buffer is stored by reference, so
 * text appended through it by any holder is seen by all of them.
 */
package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

@OpenApiAll
public final class RTFStackTable extends StackTable {

    private StringBuffer paragraphStyle;

    public RTFStackTable(String tag, String value, int pos, String[] attributeValueList, StringBuffer paragraphStyle) {
        super(tag, value, pos, attributeValueList);
        this.paragraphStyle = paragraphStyle;
    }

    public RTFStackTable(String tag, String value, int pos, StringBuffer paragraphStyle) {
        super(tag, value, pos);
        this.paragraphStyle = paragraphStyle;
    }

    public RTFStackTable(String tag, StringBuffer paragraphStyle) {
        super(tag);
        this.paragraphStyle = paragraphStyle;
    }

    public RTFStackTable(String tag, String value, int pos, String[] attributeValueList) {
        super(tag, value, pos, attributeValueList);
    }

    public RTFStackTable(String tag, String value, int pos) {
        super(tag, value, pos);
    }

    public RTFStackTable(String tag) {
        super(tag);
    }

    public StringBuffer getParagraphStyle() {
        return paragraphStyle;
    }

    public void setParagraphStyle(StringBuffer paragraphStyle) {
        this.paragraphStyle = paragraphStyle;
    }
}
