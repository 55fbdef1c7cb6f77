/*
 * SimpleStyle subclass for tables; its constructors forward the key, or null, with a null second
 * argument.
 */
package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

@OpenApiAll
public class TableStyle extends SimpleStyle {
    private static final long serialVersionUID = 2589976718673993698L;

    public TableStyle() {
        super(null, null);
    }

    public TableStyle(String key) {
        super(key, null);
    }
}
