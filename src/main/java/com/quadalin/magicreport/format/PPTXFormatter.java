package com.quadalin.magicreport.format;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.engine.ITemplateEngine;

/**
 * Formatter class for PowerPoint (.pptx) values. Its markup lands with the .pptx issue.
 */
@OpenApiAll
public class PPTXFormatter extends DefaultFormatter
{
    public PPTXFormatter(ITemplateEngine engine)
    {
        super(engine.getProperties());
    }
}
