package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.format.XMLFormatter;

/**
 * Template engine for XML input; comments are written as XML comments.
 */
@OpenApiAll
public class XMLEngine extends DefaultTemplateEngine
{
    public XMLEngine()
    {
        // This is set before the formatter is built, because the formatter receives these
        // properties.
        properties.put( "template.input.format", "xml" );
        setFormatter( new XMLFormatter( properties ) );
    }

    @Override
    protected String createComment( String line )
    {
        return "<!--" + line + "-->";
    }
}
