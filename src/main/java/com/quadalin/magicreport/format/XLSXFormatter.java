package com.quadalin.magicreport.format;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.engine.ITemplateEngine;

/**
 * Formatter class for Excel (.xlsx) values. Its markup lands with the .xlsx issue.
 */
@OpenApiAll
public class XLSXFormatter extends DefaultFormatter
{
    public XLSXFormatter(ITemplateEngine engine)
    {
        super(engine.getProperties());
    }
}
