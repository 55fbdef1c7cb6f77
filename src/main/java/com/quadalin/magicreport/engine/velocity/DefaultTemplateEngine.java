package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.ParseErrorException;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.TemplateException;
import com.quadalin.magicreport.engine.AbstractTemplateEngine;
import com.quadalin.magicreport.engine.IContext;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.ITool;
import com.quadalin.magicreport.format.IFormatter;
import com.quadalin.magicreport.helper.FileUtils;
import com.quadalin.magicreport.helper.XMLUtils;
import com.quadalin.magicreport.parser.Directive;
import com.quadalin.magicreport.parser.TemplateParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Properties;

import org.apache.velocity.app.event.EventCartridge;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.VelocityException;
import org.apache.velocity.runtime.RuntimeConstants;

/**
 * The default template engine: reads a template, runs the preprocess directives, merges it with Velocity, formatting
 * every inserted value with the engine formatter, and writes the output. Every format engine extends it.
 */
@OpenApiAll
public class DefaultTemplateEngine extends AbstractTemplateEngine
{
    /**
     * Section marks are matched as plain text. A backslash right before #sectionEnd escapes it,
     * and the first unescaped #sectionEnd closes the section, so sections do not nest.
     */
    private static final String SECTION_BEGIN = "#sectionBegin";
    private static final String SECTION_END = "#sectionEnd";

    private IFormatter formatter;

    /**
     * Creates an engine with its context and the handler that formats inserted values.
     */
    public DefaultTemplateEngine()
    {
        super();
        setContext(new VelocityContext());
        addReferenceInsertionHandler(new InsertionHandler(this));
    }

    /**
     * Sets the formatter used for the values written to the output.
     *
     * @param formatter the formatter.
     */
    public void setFormatter(IFormatter formatter)
    {
        this.formatter = formatter;
    }

    @Override
    public IFormatter getFormatter()
    {
        return formatter;
    }

    @Override
    public Template createTemplate()
    {
        return new Template();
    }

    @Override
    public Template createTemplate(File template, File resource) throws IOException
    {
        return createTemplate(template, resource, false);
    }

    /**
     * Creates a template that reads the input file and writes the output file.
     *
     * @param inputFile the template file.
     * @param outputFile the output file.
     * @param nonFileSet true if the file is not the main template (an imported one): only the latest locations are
     *            set.
     * @return the template.
     * @throws IOException if a file cannot be opened.
     */
    public Template createTemplate(File inputFile, File outputFile, boolean nonFileSet) throws IOException
    {
        if (inputFile == null)
        {
            throw new FileNotFoundException("No input file specific");
        }
        if (outputFile == null)
        {
            throw new FileNotFoundException("No output file specific");
        }
        Template template = createTemplate();
        template.setName(inputFile.getName());
        template.setSize(inputFile.length());
        // The reader is opened before the writer, so it must be closed by hand if the output file
        // cannot be opened.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),
                properties.getProperty("template.input.encoding", "utf-8")));
        // Skips a leading byte order mark so it does not reach the directives or the output as a
        // character.
        XMLUtils.skipBOM(reader);
        template.setReader(reader);
        try
        {
            template.setWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile),
                    properties.getProperty("template.output.encoding", "utf-8"))));
        }
        catch (FileNotFoundException e)
        {
            // checkFileNotFoundException always throws, so a template without a writer is never
            // returned.
            reader.close();
            checkFileNotFoundException(e, outputFile);
        }
        // Only the main template sets template.input.location and the main keys. An imported file
        // changes only the latest keys, so relative imports keep resolving against the main
        // template's folder.
        if (!nonFileSet)
        {
            setLocation(inputFile, outputFile);
        }
        setLatestLocation(inputFile, outputFile);
        return template;
    }

    /**
     * Rethrows the exception of an output file that could not be opened, saying why where it is known.
     *
     * @param e the exception.
     * @param file the output file.
     * @throws FileNotFoundException always.
     */
    protected void checkFileNotFoundException(FileNotFoundException e, File file) throws FileNotFoundException
    {
        // An output file that exists but cannot be opened is read-only or locked. Other failures,
        // such as a missing folder, are rethrown unchanged.
        if (file.exists())
        {
            FileNotFoundException locked = new FileNotFoundException("The output file " + file.getAbsolutePath()
                    + " is read-only or locked by another application.");
            locked.initCause(e);
            throw locked;
        }
        throw e;
    }

    /**
     * Sets the input and output locations of the main template.
     *
     * @param inputFile the template file.
     * @param outputFile the output file.
     */
    protected void setLocation(File inputFile, File outputFile)
    {
        File in = inputFile.getAbsoluteFile();
        File out = outputFile.getAbsoluteFile();
        properties.setProperty("template.input.file", in.getName());
        properties.setProperty("template.input.location", in.getParent());
        // The output file key holds the full path, while the input file key holds only the name.
        properties.setProperty("template.output.file", out.getPath());
        properties.setProperty("template.output.location", out.getParent());
        properties.setProperty("template.main.input.file", in.getName());
        properties.setProperty("template.main.input.location", in.getParent());
        properties.setProperty("template.main.output.file", out.getPath());
        properties.setProperty("template.main.output.location", out.getParent());
    }

    /**
     * Sets the locations of the latest processed template, the main one or an imported one.
     *
     * @param inputFile the template file.
     * @param outputFile the output file.
     */
    protected void setLatestLocation(File inputFile, File outputFile)
    {
        File in = inputFile.getAbsoluteFile();
        File out = outputFile.getAbsoluteFile();
        properties.setProperty("template.latest.input.file", in.getName());
        properties.setProperty("template.latest.input.location", in.getParent());
        properties.setProperty("template.latest.output.file", out.getPath());
        properties.setProperty("template.latest.output.location", out.getParent());
    }

    /**
     * Translates the template and writes the result. If a ParseErrorException is thrown, the translated text is
     * still written.
     */
    @Override
    protected void preProcess(Template template) throws TemplateException
    {
        // Presizes the buffer from the file length in bytes, capped just under Integer.MAX_VALUE
        // because arrays that close to the limit may not be allocated. For example, a 5 GB file
        // gets Integer.MAX_VALUE - 8.
        StringBuffer buffer = new StringBuffer((int) Math.min(template.getSize(), Integer.MAX_VALUE - 8));
        Writer writer = template.getWriter();
        try
        {
            // The inner finally writes whatever was translated even when translate throws, and the
            // exception still propagates. An IOException from that write replaces the parse error.
            try
            {
                translate(template, buffer);
            }
            finally
            {
                writer.write(buffer.toString());
            }
        }
        catch (IOException e)
        {
            throw new TemplateException(e);
        }
        finally
        {
            // The writer is closed on every path. An IOException from close replaces any exception
            // already on its way out.
            try
            {
                writer.close();
            }
            catch (IOException e)
            {
                throw new TemplateException(e);
            }
        }
    }

    /**
     * Reads the template into the buffer and rewrites the report directives into Velocity.
     *
     * @param template the template.
     * @param buffer receives the translated template.
     * @throws ParseErrorException if a directive is wrong.
     * @throws IOException if the template cannot be read.
     */
    protected void translate(Template template, StringBuffer buffer) throws ParseErrorException, IOException
    {
        try
        {
            StringWriter out = new StringWriter();
            FileUtils.copy(template.getReader(), out);
            buffer.append(out.getBuffer());
            // Order matters. Page and row statements run first, so they are applied only to this
            // file's own text. Section marks are stripped before includes and imports bring in
            // more text.
            handleForPage(template, buffer);
            handleForRow(template, buffer);
            handleSectionBegin(template, buffer);
            handleIncludeSection(template, buffer);
            handleImport(template, buffer);
        }
        catch (ParseErrorException e)
        {
            throw processException(template, e);
        }
    }

    /**
     * Handles #forpage ... #endpage; formats with pages override it.
     *
     * @param template the template.
     * @param buffer the template text.
     * @throws ParseErrorException if the statement is wrong.
     */
    protected void handleForPage(Template template, StringBuffer buffer) throws ParseErrorException
    {
    }

    /**
     * Handles #forrow ... #endrow; formats with tables override it.
     *
     * @param template the template.
     * @param buffer the template text.
     * @throws ParseErrorException if the statement is wrong.
     */
    protected void handleForRow(Template template, StringBuffer buffer) throws ParseErrorException
    {
    }

    /**
     * Handles the section marks #sectionBegin(name) ... #sectionEnd: a named part of the template that another
     * template can take with #includeSection. In the template itself the marks are removed and the part stays.
     *
     * @param template the template.
     * @param buffer the template text.
     * @throws ParseErrorException if a section has no #sectionEnd.
     */
    protected void handleSectionBegin(Template template, StringBuffer buffer) throws ParseErrorException
    {
        TemplateParser parser = new TemplateParser();
        Directive section;
        // Each pass removes one section and searches again from the start, so the loop ends once
        // no #sectionBegin is left.
        while ((section = parser.extractDirective(buffer, 0, SECTION_BEGIN, new Class[] { Object.class },
                template)) != null)
        {
            int end = findSectionEnd(template, buffer, section);
            // The end mark is deleted before the begin mark, because deleting the begin mark first
            // would shift the end position found above.
            buffer.delete(end, end + SECTION_END.length());
            buffer.delete(section.getStartPosition(), section.getEndPosition());
        }
    }

    private int findSectionEnd(Template template, StringBuffer buffer, Directive section) throws ParseErrorException
    {
        // The search starts after the begin directive, so end is never 0 and end - 1 is always a
        // valid index.
        int end = buffer.indexOf(SECTION_END, section.getEndPosition());
        while (end > 0 && buffer.charAt(end - 1) == '\\')
        {
            end = buffer.indexOf(SECTION_END, end + SECTION_END.length());
        }
        // The line number is counted from the text before the #sectionBegin.
        if (end < 0)
        {
            throw new ParseErrorException("Statement " + SECTION_BEGIN + ": expected following syntax: " + SECTION_END,
                    template, lineCount(buffer.substring(0, section.getStartPosition())));
        }
        return end;
    }

    /**
     * Handles #includeSection("file", "name"): the statement is replaced by the section of that name in the file.
     *
     * @param template the template.
     * @param buffer the template text.
     * @throws ParseErrorException if the file or the section is not found.
     */
    protected void handleIncludeSection(Template template, StringBuffer buffer) throws ParseErrorException
    {
        TemplateParser parser = new TemplateParser();
        Directive include;
        // Every pass restarts at 0, so an #includeSection brought in by included content is
        // expanded as well.
        while ((include = parser.extractDirective(buffer, 0, "#includeSection", new Class[] { String.class,
                String.class }, template)) != null)
        {
            // The first parameter names the file, which readTemplate resolves; the second names
            // the section.
            String name = include.getParameterValues()[1];
            StringBuffer source = readTemplate(template, buffer, include);
            String content = null;
            int from = 0;
            Directive section;
            // The search stops at the first section with the name. from = end moves past each
            // section that does not match.
            while (content == null && (section = parser.extractDirective(source, from, SECTION_BEGIN,
                    new Class[] { Object.class }, template)) != null)
            {
                int end = findSectionEnd(template, source, section);
                // One leading and one trailing quote are stripped from the name, so "intro",
                // 'intro' and intro all match the name intro.
                if (name.equals(section.getParameterValues()[0].replaceAll("^[\"']|[\"']$", "")))
                {
                    StringBuffer part = new StringBuffer(source.substring(section.getEndPosition(), end));
                    // Section marks nested inside the taken part are removed, but the text between
                    // them is kept.
                    handleSectionBegin(template, part);
                    content = part.toString();
                }
                from = end;
            }
            if (content == null)
            {
                throw new ParseErrorException("Statement #includeSection: section \"" + name + "\" not found",
                        template, lineCount(buffer.substring(0, include.getStartPosition())));
            }
            buffer.replace(include.getStartPosition(), include.getEndPosition(), content);
        }
    }

    /**
     * Handles #import("file"): the statement is replaced by the content of the file, which is preprocessed in turn.
     *
     * @param template the template.
     * @param buffer the template text.
     * @throws ParseErrorException if the file is not found.
     */
    protected void handleImport(Template template, StringBuffer buffer) throws ParseErrorException
    {
        TemplateParser parser = new TemplateParser();
        Directive directive;
        // Rescans from the start, so an #import found inside imported content is expanded on a
        // later pass.
        while ((directive = parser.extractDirective(buffer, 0, "#import", new Class[] { String.class },
                template)) != null)
        {
            StringBuffer content = readTemplate(template, buffer, directive);
            // Imported text gets its sections and includes handled. Its page and row statements
            // are not, because those handlers have already run on the buffer.
            handleSectionBegin(template, content);
            handleIncludeSection(template, content);
            buffer.replace(directive.getStartPosition(), directive.getEndPosition(), content.toString());
        }
    }

    /**
     * Reads the template file named by the first parameter of the directive.
     */
    private StringBuffer readTemplate(Template template, StringBuffer buffer, Directive directive)
        throws ParseErrorException
    {
        File file = findTemplateFile(template, buffer, directive);
        try
        {
            // A temporary output is created only because createTemplate needs one. Nothing is
            // merged into it.
            File output = FileUtils.createTempFile("md_rpt", ".imp", properties.getProperty("template.process.location"),
                    true);
            Template imported = createTemplate(file, output, true);
            StringWriter content = new StringWriter();
            FileUtils.copy(imported.getReader(), content);
            imported.finalizeOutput();
            FileUtils.track(output, template);
            return content.getBuffer();
        }
        catch (IOException e)
        {
            // An IOException while reading becomes a parse error that names the directive.
            throw new ParseErrorException("Statement " + directive.getName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * Finds the template file named by the first parameter of the directive, relative to the template location,
     * then to the main template location.
     *
     * @param template the template holding the directive.
     * @param buffer the template text.
     * @param directive the directive.
     * @return the file.
     * @throws ParseErrorException if there is no such file.
     */
    protected File findTemplateFile(Template template, StringBuffer buffer, Directive directive)
        throws ParseErrorException
    {
        String name = directive.getParameterValues()[0];
        File file = new File(name);
        String[] locations = { "template.input.location", "template.main.input.location" };
        // An absolute name is used as is. Otherwise the current location is tried, then the main
        // one. The first hit makes the file absolute and ends the loop, and with no hit the name
        // stays relative to the working folder.
        for (int i = 0; i < locations.length && !file.isAbsolute(); i++)
        {
            String location = properties.getProperty(locations[i]);
            if (location != null && new File(location, name).isFile())
            {
                file = new File(location, name);
            }
        }
        if (!file.isFile())
        {
            throw new ParseErrorException("Statement " + directive.getName() + ": file \"" + name + "\" not found",
                    template, lineCount(buffer.substring(0, directive.getStartPosition())));
        }
        return file;
    }

    @Override
    protected void process(Template template) throws TemplateException
    {
        process(template, this);
    }

    /**
     * Merges the template with the context, the handlers and the properties of the given engine (this one, or the
     * parent of a child document).
     */
    @Override
    protected void process(Template template, ITemplateEngine engine) throws TemplateException
    {
        try
        {
            ReportVelocityEngine velocity = new ReportVelocityEngine();
            velocity.setProperty(RuntimeConstants.INPUT_ENCODING, properties.getProperty("template.input.encoding"));
            velocity.setProperty(RuntimeConstants.OUTPUT_ENCODING, properties.getProperty("template.output.encoding"));
            velocity.setProperty(RuntimeConstants.RUNTIME_LOG_LOGSYSTEM_CLASS,
                    "org.apache.velocity.runtime.log.Log4JLogChute");
            velocity.setProperty("runtime.log.logsystem.log4j.logger", "REPORTS");
            velocity.init();
            setCurrentRuntimeInstance(velocity.getRuntimeInstance());

            IContext context = engine.getContext();
            Properties current = engine.getProperties();
            // Each tool gets its own copy of the properties, so a tool that changes them does not
            // change the engine's properties.
            for (Iterator<String> keys = context.contextKeys(); keys.hasNext();)
            {
                Object value = context.get(keys.next());
                if (value instanceof ITool)
                {
                    ((ITool) value).setProperties((Properties) current.clone());
                }
            }

            // The context must be this package's VelocityContext; any other IContext fails the
            // cast.
            org.apache.velocity.VelocityContext velocityContext = ((VelocityContext) context).createContext();
            // The handler is built with this engine but uses the handler lists and properties of
            // the given engine.
            VelocityReferenceHandler handler = new VelocityReferenceHandler(this);
            handler.setProperties(current);
            handler.setInvalidReferenceHandlerList(engine.getInvalidReferenceHandler());
            handler.setReferenceInsertionHandlerList(engine.getReferenceInsertionHandler());
            EventCartridge cartridge = new EventCartridge();
            cartridge.addEventHandler(handler);
            cartridge.attachToContext(velocityContext);

            velocity.evaluate(velocityContext, template.getWriter(), template.getName(), template.getReader());
        }
        catch (org.apache.velocity.exception.ParseErrorException e)
        {
            throw processVelocityException(template, e);
        }
        catch (MethodInvocationException e)
        {
            // A TemplateException thrown inside a template method call is unwrapped and rethrown
            // as it was.
            if (e.getWrappedThrowable() instanceof TemplateException)
            {
                throw (TemplateException) e.getWrappedThrowable();
            }
            throw new TemplateException(e.getMessage(), e);
        }
        catch (VelocityException e)
        {
            throw new TemplateException(e.getMessage(), e);
        }
        finally
        {
            // The output is finalized on every path, including failures.
            template.finalizeOutput();
        }
    }

    /**
     * Copies the merged output, trimming the trailing blanks of each line if 'template.trim.trail.space' is true.
     */
    @Override
    protected void postProcess(Template template) throws TemplateException
    {
        // Trimming is on unless the property is set to something other than true.
        boolean trim = Boolean.parseBoolean(properties.getProperty("template.trim.trail.space", "true"));
        Reader reader = template.getReader();
        Writer writer = template.getWriter();
        try
        {
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) >= 0)
            {
                // Both CR and LF end a line. Each is written unchanged, so CRLF keeps both
                // characters with nothing trimmed between them.
                if (c == '\n' || c == '\r')
                {
                    writeLine(writer, line, trim);
                    writer.write(c);
                }
                else
                {
                    line.append((char) c);
                }
            }
            // Writes the last line, which has no line break.
            writeLine(writer, line, trim);
        }
        catch (IOException e)
        {
            throw new TemplateException(e);
        }
        finally
        {
            template.finalizeOutput();
        }
    }

    private static void writeLine(Writer writer, StringBuilder line, boolean trim) throws IOException
    {
        int length = line.length();
        // Only spaces and tabs are trimmed. For example, "ab \t" is written as "ab", while other
        // whitespace is kept.
        while (trim && length > 0 && (line.charAt(length - 1) == ' ' || line.charAt(length - 1) == '\t'))
        {
            length--;
        }
        writer.append(line, 0, length);
        line.setLength(0);
    }

    /**
     * Gives the template to a preprocess error and returns it.
     *
     * @param template the template.
     * @param e the error.
     * @return the error to throw.
     */
    protected TemplateException processException(Template template, ParseErrorException e)
    {
        // A template already set on the error, for example the one of an imported file, is kept.
        if (e.getTemplate() == null)
        {
            e.setTemplate(template);
        }
        return e;
    }

    /**
     * Converts a Velocity syntax error into a ParseErrorException naming the template, the line and the column.
     *
     * @param template the template.
     * @param e the Velocity error.
     * @return the error to throw.
     */
    protected TemplateException processVelocityException(Template template,
        org.apache.velocity.exception.ParseErrorException e)
    {
        ParseErrorException error = new ParseErrorException(e.getMessage(), template, e.getLineNumber(),
                e.getColumnNumber(), e.getInvalidSyntax());
        error.initCause(e);
        return error;
    }

    /**
     * Counts the lines of the text, 1 for a text with no line break.
     *
     * @param text the text.
     * @return the line count.
     */
    protected int lineCount(String text)
    {
        return new TemplateParser().lineCount(text);
    }

    /**
     * Creates a comment of the output format; plain text has none.
     *
     * @param text the comment text.
     * @return the comment.
     */
    protected String createComment(String text)
    {
        // Plain text has no comment syntax, so the comment is dropped.
        return "";
    }
}
