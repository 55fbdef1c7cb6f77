/*
 * SimpleStyle subclass for table rows; both constructors pass a null second argument, the
 * no-argument one a null key.
 */
package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

@OpenApiAll
public class RowStyle extends SimpleStyle {
    private static final long serialVersionUID = -4971829219493406765L;

    public RowStyle() {
        super(null, null);
    }

    public RowStyle(String key) {
        super(key, null);
    }
}
