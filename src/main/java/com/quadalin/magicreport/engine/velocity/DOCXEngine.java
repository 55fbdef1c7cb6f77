package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.format.DOCXFormatter;

/**
 * The Word (.docx) implementation of the template engine. Its package pipeline lands with the .docx issue;
 * until then TemplateEngineFactory does not offer it for .docx files.
 */
@OpenApiAll
public class DOCXEngine extends DefaultTemplateEngine {

    /**
     * Creates an instance of the engine.
     */
    public DOCXEngine() {
        super();
        properties.put("template.input.format", "docx");
        setFormatter(new DOCXFormatter(this));
    }
}
