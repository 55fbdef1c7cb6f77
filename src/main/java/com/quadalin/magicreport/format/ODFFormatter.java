package com.quadalin.magicreport.format;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.engine.ITemplateEngine;

/**
 * Formatter class for OpenDocument text values.
 */
@OpenApiAll
public class ODFFormatter extends DefaultFormatter
{
    protected ITemplateEngine engine;

    public ODFFormatter(ITemplateEngine engine)
    {
        super(engine.getProperties());
        this.engine = engine;
    }
}
