package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;

import java.io.File;
import java.io.IOException;

/**
 * File for Open Office XML documents (docx, xlsx).
 *
 */
@OpenApiAll
public class OOXMLTemplate extends Template
{
    private static final long serialVersionUID = -2625798759385203427L;
    /*
     * Template file.
     */
    private File templateFile;

    /**
     * Default constructor.
     */
    public OOXMLTemplate()
    {
        // A null template file is kept as is; nothing in this class reads it.
        this(null);
    }

    /**
     * Constructor with template file.
     * @param templateFile template file.
     */
    public OOXMLTemplate(File templateFile)
    {
        this.templateFile = templateFile;
    }
    
    /**
     * @return template file.
     */
    public File getTemplateFile()
    {
        return this.templateFile;
    }

    /**
     * Does nothing; streams are closed by {@link #finalizeOutputLater()}.
     */
    @Override
    public void finalizeOutput()
    {
      
    }
    /**
     * Closes the writer and reader and clears them.
     *
     * @throws TemplateException if the writer cannot be closed, so the output may be incomplete.
     */
    public void finalizeOutputLater()
    {
        // The writer is closed before the reader. Its close error is held and rethrown only after
        // the reader is closed, while reader close errors are ignored.
        IOException writeError = null;
        try
        {
            if (getWriter() != null)
            {
                getWriter().close();
            }
            // This is skipped when close throws, so a failed writer stays set.
            setWriter(null);
        }
        catch (IOException ex)
        {
            writeError = ex;
        }
        try
        {
            if (getReader() != null)
            {
                getReader().close();
            }
            setReader(null);
        }
        catch (IOException e)
        {
        }
        if (writeError != null)
        {
            throw new TemplateException("Error while writing the output: " + writeError.getMessage(), writeError);
        }
    }
}
