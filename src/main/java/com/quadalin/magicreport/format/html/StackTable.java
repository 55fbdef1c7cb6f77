/*
 * Holds a tag name together with an optional value, a position and an array of attribute values,
 * all changeable through setters. The one-argument constructor leaves value and attributeValueList
 * null and pos at 0, and the three-argument one leaves only the attribute array null. The array is
 * stored and returned by reference, not copied, so changes to it are shared with the caller.
 */
package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

/**
* A simple table implementation to hold Attribute variables as StackTable
*/
@OpenApiAll
public class StackTable {

    private String tag;
    private String value;
    private int pos;
    private String[] attributeValueList;

    public StackTable(String tag) {
        this.tag = tag;
    }

    public StackTable(String tag, String value, int pos) {
        this.tag = tag;
        this.value = value;
        this.pos = pos;
    }

    public StackTable(String tag, String value, int pos, String[] attributeValueList) {
        this.tag = tag;
        this.value = value;
        this.pos = pos;
        this.attributeValueList = attributeValueList;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String[] getAttributeValueList() {
        return attributeValueList;
    }

    public void setAttributeValueList(String[] attributeValueList) {
        this.attributeValueList = attributeValueList;
    }
}
