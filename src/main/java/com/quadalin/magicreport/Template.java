package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.engine.IObserverMessage;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * Template with its name, reader, writer and size.
 *
 */
@OpenApiAll
public class Template implements IObserverMessage
{
    
    /**
     * Only name and size are serialized. Reader and writer are transient, so they are null after
     * deserialization.
     */
    private static final long serialVersionUID = -8023349243301388815L;

    /**
     * Template name.
     */
    private String name;
    
    /**
     * Template reader.
     */
    private transient Reader reader;
    
    /**
     * Template writer.
     */
    private transient Writer writer;
    
    /**
     * Template size.
     */
    private long size;

    /**
     * Gets the template name. If template name not specified, null is set.
     *
     * @return template name.
     */
    @Override
    public String getName()
    {
        // Null until setName is called.
        return this.name;
    }

    /**
     * Sets the template name.
     *
     * @param name template name.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Gets the template source reader.
     * @return template reader.
     */
    public Reader getReader()
    {
        return this.reader;
    }

    /**
     * Sets the template source reader.
     *
     * @param reader template reader.
     */
    public void setReader(Reader reader)
    {
        this.reader = reader;
    }

    /**
     * Gets the template output writer.
     * @return template writer.
     */
    public Writer getWriter()
    {
        return this.writer;
    }

    /**
     * Sets the template output writer.
     *
     * @param writer template writer.
     */
    public void setWriter(Writer writer)
    {
        this.writer = writer;
    }

    /**
     * Gets a template size.
     * @return template size.
     */
    public long getSize()
    {
        return this.size;
    }

    /**
     * Sets the template size.
     *
     * @param size template size.
     */
    public void setSize(long size)
    {
        this.size = size;
    }

    /**
     * Finalize writing process. Reader and Writer will be closed and cleared.
     *
     * @throws TemplateException if the writer cannot be closed, so the output may be incomplete.
     */
    public void finalizeOutput()
    {
        // The reader is closed first and its close errors are ignored. Only a writer close failure
        // is reported, since the output may then be incomplete.
        if (this.reader != null)
        {
            try
            {
                reader.close();
            }
            catch (IOException ex)
            {
            }
        }
        if (this.writer != null)
        {
            try
            {
                writer.close();
            }
            catch (IOException ex)
            {
                // Both fields are cleared before throwing, so a failed finalize leaves no stale
                // streams to be closed again.
                this.reader = null;
                this.writer = null;
                throw new TemplateException("Error while writing the output: " + ex.getMessage(), ex);
            }
        }
        this.reader = null;
        this.writer = null;
    }
}
