package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.format.LaTeXFormatter;

/**
 * The implementation of the latex template engine.
 */
@OpenApiAll
public class LaTeXEngine extends DefaultTemplateEngine {

    /**
     * Creates an instance of the engine.
     */
    public LaTeXEngine() {
        super();
        // This is set before the formatter is created, because the formatter is given the same
        // properties object.
        properties.put("template.input.format", "latex");
        setFormatter(new LaTeXFormatter(properties));
    }

    /**
     * Returns the comment, escaped as necessary.
     *
     * @param commentText
     *            the comment text.
     * @return the escaped comment.
     */
    @Override
    protected String createComment(String commentText) {
        // The text is not escaped, so a line break in it would end the LaTeX comment early.
        return "% " + commentText;
    }
}
