package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.format.XLSXFormatter;

/**
 * The Excel (.xlsx) implementation of the template engine. Its package pipeline lands with the .xlsx issue;
 * until then TemplateEngineFactory does not offer it for .xlsx files.
 */
@OpenApiAll
public class XLSXEngine extends DefaultTemplateEngine {

    /**
     * Creates an instance of the engine.
     */
    public XLSXEngine() {
        super();
        properties.put("template.input.format", "xlsx");
        setFormatter(new XLSXFormatter(this));
    }
}
