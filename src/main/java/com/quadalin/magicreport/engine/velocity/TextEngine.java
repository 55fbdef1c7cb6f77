package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.ParseErrorException;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.TemplateException;
import com.quadalin.magicreport.format.TextFormatter;
import com.quadalin.magicreport.helper.FileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;

import org.apache.log4j.Logger;

/**
 * The Text implementation of the template engine.
 */
@OpenApiAll
public class TextEngine extends DefaultTemplateEngine {
    private Logger logger = Logger.getLogger("REPORTS");

    /**
     * Creates an instance of the engine.
     */
    public TextEngine() {
        super();
        properties.put("template.input.format", "txt");
        setFormatter(new TextFormatter(properties));
    }

    /**
     * Handles section, include and import directives of the template.
     * If ParseErrorException is thrown, the output is still written to the file.
     *
     * @param template
     *            the template to be evaluated.
     */
    @Override
    protected void preProcess(Template template) throws TemplateException {
        BufferedReader reader = null;
        BufferedWriter writer = null;
        StringBuffer strBuff = null;
        try {
            // A null template does nothing, and nothing is written.
            if (template != null) {
                reader = new BufferedReader(template.getReader());
                writer = new BufferedWriter(template.getWriter());

                // The template size is only an initial capacity hint. The buffer grows if the
                // content is larger.
                strBuff = new StringBuffer((int) template.getSize());

                try {
                    StringWriter strWriter = new StringWriter();

                    FileUtils.copy(reader, strWriter);
                    strBuff.append(strWriter.getBuffer());

                    // The order is section, then include, then import. Each step edits the same
                    // buffer in place and sees the results of the steps before it.
                    handleSectionBegin(template, strBuff);
                    handleIncludeSection(template, strBuff);
                    handleImport(template, strBuff);
                } catch (ParseErrorException pee) {
                    // If ParseErrorException is thrown, the output is still written to the file.
                    throw processException(template, pee);
                }

                writer.write(strBuff.toString());
            }
        } catch (ParseErrorException pee) {
            // The buffer as processed so far is written out, so partial output exists even after a
            // parse error. A write or close failure here is ignored so that the parse error is
            // what gets thrown.
            logger.warn(pee.getMessage() + " at line " + pee.getLineNumber());

            try {
                if (strBuff != null && writer != null) {
                    writer.write(strBuff.toString());
                }
            } catch (IOException e) {
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                }
            }

            throw pee;
        } catch (IOException e) {
            // I/O failures reach callers only as TemplateException.
            throw new TemplateException(e);
        } finally {
            // Close failures are swallowed so they never replace the exception already on its way
            // out. The writer may already be closed by the parse-error path, and closing a
            // BufferedWriter again does nothing.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }

            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Merges a template with the corresponding context.
     *
     * @param template
     *            the template to be evaluated.
     */
    @Override
    public void evaluate(Template template) throws TemplateException {
        super.evaluate(template);
    }
}
