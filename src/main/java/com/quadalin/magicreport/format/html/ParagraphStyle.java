/*
 * SimpleStyle subclass for paragraphs; its constructors pass the key, or null, with a null second
 * argument.
 */
package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

@OpenApiAll
public class ParagraphStyle extends SimpleStyle {
    private static final long serialVersionUID = -5388814196366945959L;

    public ParagraphStyle() {
        super(null, null);
    }

    public ParagraphStyle(String key) {
        super(key, null);
    }
}
