package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.format.PPTXFormatter;

/**
 * The PowerPoint (.pptx) implementation of the template engine. Its package pipeline lands with the .pptx issue;
 * until then TemplateEngineFactory does not offer it for .pptx files.
 */
@OpenApiAll
public class PPTXEngine extends DefaultTemplateEngine {

    /**
     * Creates an instance of the engine.
     */
    public PPTXEngine() {
        super();
        properties.put("template.input.format", "pptx");
        setFormatter(new PPTXFormatter(this));
    }
}
