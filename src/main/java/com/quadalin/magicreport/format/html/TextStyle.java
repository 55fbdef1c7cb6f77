/*
 * SimpleStyle subclass for text runs; its constructors forward the key, or null, with a null
 * second argument.
 */
package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

@OpenApiAll
public class TextStyle extends SimpleStyle {
    private static final long serialVersionUID = 4840404375864030486L;

    public TextStyle() {
        super(null, null);
    }

    public TextStyle(String key) {
        super(key, null);
    }
}
