package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.InitializationEngineException;
import com.quadalin.magicreport.Link;
import com.quadalin.magicreport.OOXMLTemplate;
import com.quadalin.magicreport.ParseErrorException;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.TemplateException;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.MemoryReader;
import com.quadalin.magicreport.engine.ooxml.DOCXConstants;
import com.quadalin.magicreport.engine.ooxml.OOXMLEntry;
import com.quadalin.magicreport.engine.ooxml.OOXMLStreamReader;
import com.quadalin.magicreport.engine.ooxml.OOXMLStreamWriter;
import com.quadalin.magicreport.engine.xml.XMLDataHandler;
import com.quadalin.magicreport.format.DOCXFormatter;
import com.quadalin.magicreport.format.html.DOCXListCreator;
import com.quadalin.magicreport.format.html.NumberList;
import com.quadalin.magicreport.format.html.StyledDocument;
import com.quadalin.magicreport.helper.FileUtils;
import com.quadalin.magicreport.helper.XMLUtils;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.swing.text.Style;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * The Word (.docx) implementation of the template engine. The main document, then the headers, footers, footnotes
 * and endnotes are evaluated one after the other into the output package; the other parts are copied.
 */
@OpenApiAll
public class DOCXEngine extends DefaultTemplateEngine implements StyledDocument, DOCXConstants {

    private static final String PARAGRAPH_END = "</w:p>";
    private static final String PAR_MARK = "<!--" + CUSTOM_PAR + "-->";
    /** Stands for a deleted paragraph, so that error positions still count it. */
    private static final String PAR_DELETE_MARK = "<!--" + CUSTOM_PAR_DELETE + "-->";
    private static final Pattern paragraphPattern = Pattern.compile("<w:p(\\s[^>]*)?>");
    private static final Pattern attributePattern = Pattern.compile("w:(\\w+)=\"([^\"]*)\"");
    /** Paragraph content that keeps a paragraph with no text. */
    private static final Pattern keptContentPattern = Pattern.compile(
            "<w:(drawing|pict|object|sectPr|br|tab|sym|fldChar|instrText)[ />]");
    private static final int BUFFER_SIZE = 4096;
    private static final String RELATIONSHIP_TYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    private static final String WORDPROCESSING = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    private static final String PACKAGE_RELATIONSHIPS = "http://schemas.openxmlformats.org/package/2006/relationships";
    /** Elements whose text must be inside a run. */
    private static final List<String> runParents = Arrays.asList("w:p", "w:hyperlink", "w:smartTag", "w:fldSimple",
            "w:sdtContent");

    /** Gives the run rejoining and directive moving of paragraphs, shared with the ODF engine. */
    private ODFEngine vtlSplitter;

    protected List<Color> colorList = new ArrayList<>();
    protected List<Font> fontList = new ArrayList<>();
    protected List<Object> styleList = new ArrayList<>();
    protected List<Object> objectList = new ArrayList<>();
    /** The media files written by the formatter. */
    protected List<File> mediaList = new ArrayList<>();
    /** The relationships added to each part. */
    protected Map<String, List<String>> partRelationships = new LinkedHashMap<>();
    private String currentPart = FILE_DOCUMENT;
    /** The levels ({numFmt, level}) of the lists added, by abstractNumId, and their numId, by abstractNumId. */
    protected Map<String, List<String[]>> abstractNumbering = new LinkedHashMap<>();
    protected Map<String, String> numberingDef = new LinkedHashMap<>();
    /** The largest abstractNumId and numId of the template's numbering. */
    private int abstractNumId;
    private int numId;

    /**
     * Creates an instance of the engine.
     */
    public DOCXEngine() {
        super();
        properties.put("template.input.format", "docx");
        DOCXFormatter formatter = new DOCXFormatter(this);
        formatter.setStyledDocument(this);
        setFormatter(formatter);
    }

    @Override
    public Template createTemplate() {
        return new OOXMLTemplate();
    }

    @Override
    public Template createTemplate(File inputFile, File outputFile) throws IOException {
        return createTemplate(inputFile, outputFile, false);
    }

    /**
     * Creates a template that reads the .docx package and writes the output package. The size of the page body
     * is read from the last section of the document, in twips, into 'page_width' and 'page_height'.
     */
    @Override
    public Template createTemplate(File inputFile, File outputFile, boolean nonFileSet) throws IOException {
        Template template = createPackageTemplate(this, inputFile, outputFile, nonFileSet, FILE_DOCUMENT,
                getProcessSize());
        readPageSize(inputFile);
        readNumberingIds(inputFile);
        return template;
    }

    /**
     * Creates a template that reads the main part of an OOXML package and writes the output package; the .xlsx and
     * .pptx engines share it.
     */
    static Template createPackageTemplate(DefaultTemplateEngine engine, File inputFile, File outputFile,
            boolean nonFileSet, String mainPart, int processSize) throws IOException {
        if (inputFile == null) {
            throw new FileNotFoundException("No input file specific");
        }
        if (outputFile == null) {
            throw new FileNotFoundException("No output file specific");
        }
        OOXMLTemplate template = new OOXMLTemplate(inputFile);
        template.setName(inputFile.getName());
        template.setSize(inputFile.length());

        Properties properties = engine.getProperties();
        String inputEncoding = properties.getProperty("template.input.encoding", "utf-8");
        String outputEncoding = properties.getProperty("template.output.encoding", "utf-8");
        File bufferFile = null;
        if (template.getSize() >= processSize) {
            bufferFile = FileUtils.createTempFile(TEMP_FILE_NAME_PREFIX, TEMP_FILE_NAME_SUFFIX,
                    properties.getProperty("template.process.location"), true);
        }
        template.setReader(new OOXMLStreamReader(new FileInputStream(inputFile), mainPart, inputEncoding));
        try {
            template.setWriter(new OOXMLStreamWriter(new FileOutputStream(outputFile), mainPart, outputEncoding,
                    bufferFile));
        } catch (FileNotFoundException e) {
            template.getReader().close();
            engine.checkFileNotFoundException(e, outputFile);
        }
        if (!nonFileSet) {
            engine.setLocation(inputFile, outputFile);
        }
        engine.setLatestLocation(inputFile, outputFile);
        return template;
    }

    private void readPageSize(File inputFile) throws IOException {
        ZipFile zip = new ZipFile(inputFile);
        try {
            ZipEntry entry = zip.getEntry(FILE_DOCUMENT);
            if (entry == null) {
                return;
            }
            StringWriter document = new StringWriter();
            FileUtils.copy(new InputStreamReader(zip.getInputStream(entry), "utf-8"), document);
            String text = document.toString();
            int section = text.lastIndexOf("<w:sectPr");
            if (section < 0) {
                return;
            }
            String size = tagOf(text, "<w:pgSz", section);
            String margins = tagOf(text, "<w:pgMar", section);
            float width = attribute(size, "w") - attribute(margins, "left") - attribute(margins, "right");
            float height = attribute(size, "h") - attribute(margins, "top") - attribute(margins, "bottom");
            if (width > 0 && height > 0) {
                properties.setProperty(CUSTOM_PAGE_WIDTH, Float.toString(width));
                properties.setProperty(CUSTOM_PAGE_HEIGHT, Float.toString(height));
            }
        } finally {
            zip.close();
        }
    }

    private void readNumberingIds(File inputFile) throws IOException {
        ZipFile zip = new ZipFile(inputFile);
        try {
            String numbering = readPart(zip, FILE_NUMBERING, "");
            Matcher m = Pattern.compile("w:(abstractNumId|numId)=\"(\\d+)\"").matcher(numbering);
            while (m.find()) {
                if ("numId".equals(m.group(1))) {
                    numId = Math.max(numId, Integer.parseInt(m.group(2)));
                } else {
                    abstractNumId = Math.max(abstractNumId, Integer.parseInt(m.group(2)));
                }
            }
        } finally {
            zip.close();
        }
    }

    private static String tagOf(String text, String tagStart, int from) {
        int start = text.indexOf(tagStart, from);
        return start < 0 ? "" : text.substring(start, text.indexOf('>', start) + 1);
    }

    private static float attribute(String tag, String name) {
        Matcher m = attributePattern.matcher(tag);
        while (m.find()) {
            if (name.equals(m.group(1))) {
                try {
                    return Float.parseFloat(m.group(2));
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Evaluates the main document, the headers, footers, footnotes and endnotes into the output package, copies the
     * other parts and closes the package.
     */
    @Override
    public void evaluate(Template template) throws TemplateException {
        if (Boolean.parseBoolean((String) getProperty("SHORT_ENGINE"))) {
            process(template);
            return;
        }
        if (!(template instanceof OOXMLTemplate) || !(template.getWriter() instanceof OOXMLStreamWriter)) {
            throw new InitializationEngineException("Invalid template instance! Requires OOXMLTemplate");
        }
        OOXMLTemplate ooxmlTemplate = (OOXMLTemplate) template;
        File templateFile = ooxmlTemplate.getTemplateFile();
        OOXMLStreamWriter writer = (OOXMLStreamWriter) template.getWriter();
        setProperty("template.output.resources", FILE_MEDIA);
        String inputEncoding = properties.getProperty("template.input.encoding", "utf-8");
        Set<String> written = new HashSet<>();
        try {
            List<ZipEntry> parts = new ArrayList<>();
            ZipFile zip = new ZipFile(templateFile);
            try {
                parts.add(zip.getEntry(FILE_DOCUMENT));
                for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
                    ZipEntry entry = entries.nextElement();
                    String name = entry.getName();
                    if (name.endsWith(FILE_SUFFIX) && !name.contains("_rels") && (name.matches(HEADER_PATTERN)
                            || name.matches(FOOTER_PATTERN) || name.matches(FOOTNOTE_PATTERN)
                            || name.matches(ENDNOTE_PATTERN))) {
                        parts.add(entry);
                    }
                }
            } finally {
                zip.close();
            }
            for (ZipEntry part : parts) {
                if (isAborted) {
                    return;
                }
                Reader reader = template.getReader();
                if (!FILE_DOCUMENT.equals(part.getName())) {
                    reader = new OOXMLStreamReader(new FileInputStream(templateFile), part.getName(), inputEncoding);
                }
                OOXMLTemplate partTemplate = new OOXMLTemplate(templateFile);
                partTemplate.setName(template.getName());
                partTemplate.setSize(part.getSize() >= 0 ? part.getSize() : template.getSize());
                partTemplate.setReader(reader);
                partTemplate.setWriter(writer);
                currentPart = part.getName();
                writer.putNextEntry(new OOXMLEntry(part.getName()));
                try {
                    super.evaluate(partTemplate);
                } finally {
                    if (reader != template.getReader()) {
                        reader.close();
                    }
                }
                writer.closeEntry();
                written.add(part.getName());
            }
            writeResources(templateFile, writer, written);
            copyOtherParts(templateFile, writer, written);
        } catch (IOException e) {
            throw new TemplateException("Error while creating output file.", e);
        } finally {
            ooxmlTemplate.finalizeOutputLater();
        }
    }

    static void copyOtherParts(File templateFile, OOXMLStreamWriter writer, Set<String> written) throws IOException {
        ZipInputStream in = new ZipInputStream(new FileInputStream(templateFile));
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (written.add(entry.getName())) {
                    writer.putNextEntry(new OOXMLEntry(entry.getName()));
                    int read;
                    while ((read = in.read(buffer, 0, buffer.length)) != -1) {
                        writer.write(buffer, 0, read);
                    }
                    writer.closeEntry();
                }
            }
        } finally {
            in.close();
        }
    }

    /**
     * Merges the template; the writer of the merge is closed here, as an OOXML template leaves it open.
     */
    @Override
    protected void process(Template template, ITemplateEngine engine) throws TemplateException {
        try {
            super.process(template, engine);
        } finally {
            if (template instanceof OOXMLTemplate && !(template.getWriter() instanceof OOXMLStreamWriter)) {
                ((OOXMLTemplate) template).finalizeOutputLater();
            }
        }
    }

    @Override
    protected void translate(Template template, StringBuffer buffer) throws ParseErrorException, IOException {
        try {
            StringWriter out = new StringWriter();
            FileUtils.copy(template.getReader(), out);
            buffer.append(out.getBuffer());
            handleVTLSyntax(buffer);
            handleForPage(template, buffer);
            handleForRow(template, buffer);
            handleSectionBegin(template, buffer);
        } catch (ParseErrorException e) {
            throw processException(template, e);
        }
    }

    /**
     * Handles #forpage(...) ... #endpage: the following paragraph starts a new page for each item.
     */
    @Override
    protected void handleForPage(Template template, StringBuffer buffer) throws ParseErrorException {
        int pos = 0;
        int i;
        while ((i = findDirective(buffer, "#forpage", pos)) >= 0) {
            String content = takeParameters(template, buffer, "#forpage", i);
            Matcher m = paragraphPattern.matcher(buffer);
            if (!m.find(i)) {
                throw new ParseErrorException("Statement #forpage: Invalid statement location: require page:"
                        + " expected following syntax: <w:p>", template, lineCount(buffer.substring(0, i)));
            }
            int k = m.start();
            int pPr = m.end();
            if (buffer.indexOf("<w:pPr>", pPr) == pPr) {
                pPr += "<w:pPr>".length();
                Matcher first = Pattern.compile("(<w:(pStyle|keepNext|keepLines)\\b[^>]*/>)+").matcher(buffer);
                if (first.region(pPr, buffer.length()).lookingAt()) {
                    pPr = first.end();
                }
                buffer.insert(pPr, "<w:pageBreakBefore/>");
            } else {
                buffer.insert(pPr, "<w:pPr><w:pageBreakBefore/></w:pPr>");
            }
            buffer.insert(k, "#foreach" + content);
            int n = findDirective(buffer, "#endpage", k);
            if (n < 0) {
                throw new ParseErrorException("Statement #forpage: expected following syntax: #endpage", template,
                        lineCount(buffer.substring(0, k)));
            }
            buffer.replace(n, n + "#endpage".length(), "#end");
            pos = k + "#foreach".length();
        }
    }

    /**
     * Handles #forrow(...) ... #endrow: the table row that holds the statement is repeated.
     */
    @Override
    protected void handleForRow(Template template, StringBuffer buffer) throws ParseErrorException {
        int pos = 0;
        int i;
        while ((i = findDirective(buffer, "#forrow", pos)) >= 0) {
            String content = takeParameters(template, buffer, "#forrow", i);
            int k = Math.max(buffer.lastIndexOf("<w:tr>", i), buffer.lastIndexOf("<w:tr ", i));
            if (k < 0) {
                throw new ParseErrorException("Statement #forrow: Invalid statement location: require table:"
                        + " expected following syntax: <w:tr>", template, lineCount(buffer.substring(0, i)));
            }
            buffer.insert(k, "#foreach" + content);
            int n = findDirective(buffer, "#endrow", i);
            if (n < 0) {
                throw new ParseErrorException("Statement #forrow: expected following syntax: #endrow", template,
                        lineCount(buffer.substring(0, i)));
            }
            buffer.delete(n, n + "#endrow".length());
            int m = buffer.indexOf("</w:tr>", n);
            if (m < 0) {
                throw new ParseErrorException("Statement #forrow: Invalid statement location: require table:"
                        + " expected following syntax: </w:tr>", template, lineCount(buffer.substring(0, n)));
            }
            buffer.insert(m + "</w:tr>".length(), "#end");
            pos = k + "#foreach".length();
        }
    }

    private static int findDirective(StringBuffer buffer, String directive, int from) {
        int i = buffer.indexOf(directive, from);
        while (i > 0 && buffer.charAt(i - 1) == '\\') {
            i = buffer.indexOf(directive, i + directive.length());
        }
        return i;
    }

    /**
     * Removes the statement at the position and returns its parameters with their parentheses.
     */
    private String takeParameters(Template template, StringBuffer buffer, String directive, int i)
            throws ParseErrorException {
        int j = i + directive.length();
        while (j < buffer.length() && Character.isWhitespace(buffer.charAt(j))) {
            j++;
        }
        if (j >= buffer.length() || buffer.charAt(j) != '(') {
            throw new ParseErrorException("Statement " + directive + ": expected following syntax: (", template,
                    lineCount(buffer.substring(0, i)));
        }
        int start = j++;
        int depth = 1;
        while (j < buffer.length() && depth > 0) {
            char ch = buffer.charAt(j++);
            if (ch == '(') {
                depth++;
            } else if (ch == ')') {
                depth--;
            } else if (ch == '<') {
                break;
            }
        }
        if (depth > 0) {
            throw new ParseErrorException("Statement " + directive + ": expected following syntax: )", template,
                    lineCount(buffer.substring(0, i)));
        }
        String content = buffer.substring(start, j);
        buffer.delete(i, j);
        return content;
    }

    /**
     * Rejoins the expressions Word split across runs and moves the block directives out of their paragraphs,
     * deleting the paragraphs they leave empty.
     *
     * @param buffer the part text.
     */
    protected void handleVTLSyntax(StringBuffer buffer) {
        if (vtlSplitter == null) {
            vtlSplitter = new ODFEngine();
        }
        handleVTLSyntax(buffer, vtlSplitter, paragraphPattern, PARAGRAPH_END);
    }

    /**
     * Rejoins the expressions of the paragraphs of the given start pattern and end tag, as above; the PowerPoint
     * engine shares it for its a:p paragraphs.
     */
    static void handleVTLSyntax(StringBuffer buffer, ODFEngine vtlSplitter, Pattern paragraphPattern,
            String PARAGRAPH_END) {
        String source = buffer.toString();
        buffer.setLength(0);
        Matcher m = paragraphPattern.matcher(source);
        int last = 0;
        int from = 0;
        while (from < source.length() && m.find(from)) {
            from = m.end();
            if (source.charAt(m.end() - 2) == '/') {
                continue;
            }
            int end = source.indexOf(PARAGRAPH_END, m.end());
            if (end < 0) {
                break;
            }
            String content = source.substring(m.end(), end);
            if (paragraphPattern.matcher(content).find()) {
                // a text box: its own paragraphs are handled one by one
                continue;
            }
            String text = content.replaceAll("<[^>]*>", "");
            if (text.indexOf('$') >= 0 || text.indexOf('#') >= 0) {
                buffer.append(source, last, m.start());
                String joined = vtlSplitter.splitVTLExpression(content, m.group(), PARAGRAPH_END);
                // the ODF escape mark of \$ and \# becomes a comment, dropped after the merge
                joined = joined.replace("<text:span />", "<!---->");
                buffer.append(deleteEmptyParagraphs(joined, m.group()));
                last = end + PARAGRAPH_END.length();
            }
            from = end + PARAGRAPH_END.length();
        }
        buffer.append(source, last, source.length());
    }

    /**
     * Deletes the paragraphs with no text left by block directives moved out of a paragraph.
     */
    private static String deleteEmptyParagraphs(String joined, String startTag) {
        if (joined.indexOf(PAR_MARK) < 0) {
            return joined;
        }
        StringBuilder result = new StringBuilder();
        int last = 0;
        int start;
        while ((start = joined.indexOf(startTag, last)) >= 0) {
            int end = joined.indexOf(PARAGRAPH_END, start);
            if (end < 0) {
                break;
            }
            end += PARAGRAPH_END.length();
            result.append(joined, last, start);
            String paragraph = joined.substring(start, end);
            if (paragraph.replaceAll("<[^>]*>", "").length() > 0 || keptContentPattern.matcher(paragraph).find()) {
                result.append(paragraph);
            } else {
                result.append(PAR_DELETE_MARK);
            }
            last = end;
        }
        result.append(joined, last, joined.length());
        return result.toString();
    }

    /**
     * Writes the merged part again through a SAX pass: text runs keep their spaces.
     */
    @Override
    protected void postProcess(Template template) throws TemplateException {
        Reader reader = new BufferedReader(template.getReader());
        try {
            XMLUtils.skipBOM(reader);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            spf.setFeature(NAMESPACE_PREFIX, true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setValidating(false);
            spf.newSAXParser().parse(new InputSource(reader), new PostProcessHandler(template.getWriter()));
        } catch (SAXException e) {
            throw new ParseErrorException(e);
        } catch (ParserConfigurationException e) {
            throw new ParseErrorException(e);
        } catch (IOException e) {
            throw new ParseErrorException(e);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    /**
     * Writes a merged part back as XML; text that the merge left outside of a run gets a run.
     */
    protected class PostProcessHandler extends XMLDataHandler {

        protected Stack<String> elements = new Stack<>();
        /** For each open table cell, whether it has a paragraph (a cell needs one). */
        protected Stack<Boolean> cells = new Stack<>();

        public PostProcessHandler(Writer out) {
            super(out);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            elements.pop();
            if ("w:tc".equals(qName) && !cells.pop()) {
                write("<w:p/>");
            }
            super.endElement(uri, localName, qName);
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            if (!elements.isEmpty() && runParents.contains(elements.peek())
                    && new String(ch, start, length).trim().length() > 0) {
                write("<w:r><w:t " + XML_SPACE + "=\"" + XML_SPACE_PRESERVE + "\">");
                super.characters(ch, start, length);
                write("</w:t></w:r>");
            } else {
                super.characters(ch, start, length);
            }
        }

        @Override
        public void startDocument() throws SAXException {
            write(XML_VERSION);
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
            if ("w:t".equals(qName) && attrs.getIndex(XML_SPACE) < 0) {
                AttributesImpl preserved = new AttributesImpl(attrs);
                preserved.addAttribute("", "space", XML_SPACE, "CDATA", XML_SPACE_PRESERVE);
                attrs = preserved;
            }
            if ("w:tc".equals(qName)) {
                cells.push(Boolean.FALSE);
            } else if ("w:p".equals(qName) && !elements.isEmpty() && "w:tc".equals(elements.peek())) {
                cells.set(cells.size() - 1, Boolean.TRUE);
            }
            elements.push(qName);
            super.startElement(uri, localName, qName, attrs);
        }
    }

    /**
     * Gives a Velocity syntax error the number of the paragraph where it is, counted in the merged part.
     */
    @Override
    protected TemplateException processVelocityException(Template template,
            org.apache.velocity.exception.ParseErrorException e) {
        TemplateException error = super.processVelocityException(template, e);
        if (error instanceof ParseErrorException && e.getLineNumber() > 0) {
            try {
                String text;
                if (template.getReader() instanceof MemoryReader) {
                    text = ((MemoryReader) template.getReader()).getBuffer().toString();
                } else {
                    StringWriter out = new StringWriter();
                    Reader reader = new InputStreamReader(new FileInputStream(preProcessFile),
                            properties.getProperty("template.output.encoding", "utf-8"));
                    try {
                        FileUtils.copy(reader, out);
                    } finally {
                        reader.close();
                    }
                    text = out.toString();
                }
                int offset = 0;
                for (int line = 1; line < e.getLineNumber() && offset >= 0; line++) {
                    offset = text.indexOf('\n', offset) + 1;
                }
                offset = Math.min(Math.max(offset, 0) + Math.max(e.getColumnNumber() - 1, 0), text.length());
                ((ParseErrorException) error).setLineNumber(Math.max(lineCount(text.substring(0, offset)), 1));
            } catch (IOException ex) {
                // keeps the Velocity position
            }
        }
        return error;
    }

    /**
     * Counts the paragraphs started in the text: the number of the paragraph at its end.
     */
    @Override
    protected int lineCount(String text) {
        int count = 0;
        Matcher m = paragraphPattern.matcher(text);
        while (m.find()) {
            count++;
        }
        for (int i = text.indexOf(PAR_DELETE_MARK); i >= 0; i = text.indexOf(PAR_DELETE_MARK, i + 1)) {
            count++;
        }
        return count;
    }

    @Override
    protected String createComment(String text) {
        return "<!--" + text + "-->";
    }

    @Override
    public int addColor(Color color) {
        return addTo(colorList, color);
    }

    @Override
    public int addFont(Font font) {
        return addTo(fontList, font);
    }

    /**
     * Adds a list whose levels up to the list's level have its format (decimal or bullet) and returns its numId.
     */
    @Override
    public int addList(com.quadalin.magicreport.format.html.List list) {
        List<String[]> levels = new ArrayList<>();
        for (int i = 0; i <= list.getLevel(); i++) {
            levels.add(new String[] { list instanceof NumberList ? "decimal" : "bullet", String.valueOf(i) });
        }
        String id = String.valueOf(++abstractNumId);
        abstractNumbering.put(id, levels);
        numberingDef.put(id, String.valueOf(++numId));
        return numId;
    }

    /**
     * Adds an object; a media file (an image the formatter wrote) goes into the package with a relationship of
     * the part being evaluated, whose id is {@link #CUSTOM_ID} and the returned index.
     */
    @Override
    public int addObject(Object object) {
        if (object instanceof File) {
            int index = mediaList.size();
            mediaList.add((File) object);
            addRelationship(CUSTOM_ID + index, RELATIONSHIP_TYPE + "/image", "media/" + mediaName(index), false);
            return index;
        }
        int index = addTo(objectList, object);
        if (object instanceof Link && ((Link) object).getType() != Link.LOCALLINK) {
            addRelationship(CUSTOM_HYPERLINK + index, RELATIONSHIP_TYPE + "/hyperlink", ((Link) object).getUrl(),
                    true);
        }
        return index;
    }

    private String mediaName(int index) {
        String name = mediaList.get(index).getName();
        return "mr_image" + index + name.substring(name.lastIndexOf('.'));
    }

    /**
     * Adds a relationship to the part being evaluated.
     */
    protected void addRelationship(String id, String type, String target, boolean external) {
        List<String> relationships = partRelationships.get(currentPart);
        if (relationships == null) {
            relationships = new ArrayList<>();
            partRelationships.put(currentPart, relationships);
        }
        relationships.add("<Relationship Id=\"" + id + "\" Type=\"" + type + "\" Target=\"" + XMLUtils.filter(target)
                + (external ? "\" TargetMode=\"External\"/>" : "\"/>"));
    }

    /**
     * Writes the new media, the relationships of the parts that got some and the content types of the media.
     */
    private void writeResources(File templateFile, OOXMLStreamWriter writer, Set<String> written) throws IOException {
        ZipFile zip = new ZipFile(templateFile);
        try {
            String numbering = readPart(zip, FILE_NUMBERING, null);
            boolean newNumbering = numbering == null && !abstractNumbering.isEmpty();
            if (newNumbering) {
                currentPart = FILE_DOCUMENT;
                addRelationship(CUSTOM_ID + "numbering", RELATIONSHIP_TYPE + "/numbering", "numbering.xml", false);
                numbering = XML_VERSION + "<w:numbering xmlns:w=\"" + WORDPROCESSING + "\"/>";
            }
            if (!abstractNumbering.isEmpty()) {
                DOCXListCreator lists = new DOCXListCreator(abstractNumbering, numberingDef);
                lists.createListSyle();
                lists.createListDef();
                // the abstractNum elements go before the first num element
                String abstracts = lists.getListBuffer().toString();
                Matcher num = Pattern.compile("<w:num[ >]").matcher(numbering);
                if (num.find()) {
                    numbering = numbering.substring(0, num.start()) + abstracts + numbering.substring(num.start());
                    abstracts = "";
                }
                writePart(writer, written, FILE_NUMBERING, insertBeforeEnd(numbering, "w:numbering", abstracts
                        + lists.getListDefBuffer()));
            }
            for (Map.Entry<String, List<String>> part : partRelationships.entrySet()) {
                int slash = part.getKey().lastIndexOf('/') + 1;
                String name = part.getKey().substring(0, slash) + "_rels/" + part.getKey().substring(slash) + ".rels";
                String rels = readPart(zip, name, XML_VERSION + "<Relationships xmlns=\"" + PACKAGE_RELATIONSHIPS
                        + "\"></Relationships>");
                StringBuilder added = new StringBuilder();
                for (String relationship : part.getValue()) {
                    added.append(relationship);
                }
                writePart(writer, written, name, insertBeforeEnd(rels, "Relationships", added.toString()));
            }
            StringBuilder types = new StringBuilder();
            String contentTypes = readPart(zip, FILE_CONTENT_TYPE_NAME, null);
            byte[] buffer = new byte[BUFFER_SIZE];
            for (int i = 0; i < mediaList.size(); i++) {
                String name = mediaName(i);
                String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
                String type = "Extension=\"" + extension + "\"";
                if (contentTypes != null && contentTypes.toLowerCase().indexOf(type.toLowerCase()) < 0
                        && types.indexOf(type) < 0) {
                    types.append("<Default " + type + " ContentType=\"image/"
                            + ("jpg".equals(extension) ? "jpeg" : extension) + "\"/>");
                }
                writer.putNextEntry(new OOXMLEntry(FILE_MEDIA + "/" + name));
                InputStream in = new FileInputStream(mediaList.get(i));
                try {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        writer.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
                writer.closeEntry();
                written.add(FILE_MEDIA + "/" + name);
            }
            if (newNumbering) {
                types.append("<Override PartName=\"/" + FILE_NUMBERING + "\" ContentType=\"application/vnd."
                        + "openxmlformats-officedocument.wordprocessingml.numbering+xml\"/>");
            }
            if (types.length() > 0) {
                writePart(writer, written, FILE_CONTENT_TYPE_NAME, insertBeforeEnd(contentTypes, "Types",
                        types.toString()));
            }
        } finally {
            zip.close();
        }
    }

    private static String readPart(ZipFile zip, String name, String defaultContent) throws IOException {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            return defaultContent;
        }
        StringWriter content = new StringWriter();
        Reader reader = new InputStreamReader(zip.getInputStream(entry), "utf-8");
        try {
            FileUtils.copy(reader, content);
        } finally {
            reader.close();
        }
        return content.toString();
    }

    private static String insertBeforeEnd(String xml, String root, String content) {
        int end = xml.lastIndexOf("</" + root + ">");
        if (end >= 0) {
            return xml.substring(0, end) + content + xml.substring(end);
        }
        end = xml.lastIndexOf("/>");
        return xml.substring(0, end) + ">" + content + "</" + root + ">" + xml.substring(end + 2);
    }

    private static void writePart(OOXMLStreamWriter writer, Set<String> written, String name, String content)
            throws IOException {
        writer.putNextEntry(new OOXMLEntry(name));
        writer.write(content);
        writer.closeEntry();
        written.add(name);
    }

    @Override
    public int addStyle(Style style) {
        return addTo(styleList, style);
    }

    private static <T> int addTo(List<T> list, T item) {
        int index = list.indexOf(item);
        if (index < 0) {
            index = list.size();
            list.add(item);
        }
        return index;
    }
}
