package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.InternalApi;
import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.Bookmark;
import com.quadalin.magicreport.InitializationEngineException;
import com.quadalin.magicreport.Link;
import com.quadalin.magicreport.OOXMLTemplate;
import com.quadalin.magicreport.ParseErrorException;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.TemplateEngineFactory;
import com.quadalin.magicreport.TemplateException;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.MemoryReader;
import com.quadalin.magicreport.engine.TemplateConstants;
import com.quadalin.magicreport.engine.ooxml.DOCXConstants;
import com.quadalin.magicreport.engine.ooxml.OOXMLCellProperties;
import com.quadalin.magicreport.engine.ooxml.OOXMLEntry;
import com.quadalin.magicreport.engine.ooxml.OOXMLStreamReader;
import com.quadalin.magicreport.engine.ooxml.OOXMLStreamWriter;
import com.quadalin.magicreport.engine.ooxml.child.docx.DOCXChildEngineHelper;
import com.quadalin.magicreport.engine.ooxml.child.docx.DocumentContentType;
import com.quadalin.magicreport.engine.ooxml.child.docx.DocumentInfo;
import com.quadalin.magicreport.engine.ooxml.child.docx.DocumentRelationship;
import com.quadalin.magicreport.engine.ooxml.child.docx.DynamicDocumentRelationship;
import com.quadalin.magicreport.engine.ooxml.child.docx.IEvaluatedDocument;
import com.quadalin.magicreport.engine.xml.XMLDataHandler;
import com.quadalin.magicreport.format.DOCXFormatter;
import com.quadalin.magicreport.format.html.DOCXListCreator;
import com.quadalin.magicreport.format.html.NumberList;
import com.quadalin.magicreport.format.html.StyledDocument;
import com.quadalin.magicreport.helper.FileUtils;
import com.quadalin.magicreport.helper.XMLUtils;
import com.quadalin.magicreport.parser.Directive;
import com.quadalin.magicreport.parser.TemplateParser;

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
import java.util.HashMap;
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

import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.RuntimeInstance;
import org.apache.velocity.runtime.log.NullLogChute;
import org.apache.velocity.runtime.parser.ParseException;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * The Word (.docx) implementation of the template engine. The main document, then the headers, footers, footnotes,
 * endnotes and document properties are evaluated one after the other into the output package; the other parts are
 * copied.
 */
@OpenApiAll
public class DOCXEngine extends DefaultTemplateEngine implements StyledDocument, DOCXConstants {

    /**
     * Found by plain text search, so the first end tag after a start tag can belong to a nested
     * paragraph; handleVTLSyntax detects that case and leaves the outer paragraph alone.
     */
    private static final String PARAGRAPH_END = "</w:p>";
    /**
     * deleteEmptyParagraphs does nothing unless the joined paragraph text holds this comment, so
     * paragraphs without it are never checked for emptiness.
     */
    private static final String PAR_MARK = "<!--" + CUSTOM_PAR + "-->";
    /** Stands for a deleted paragraph, so that error positions still count it. */
    private static final String PAR_DELETE_MARK = "<!--" + CUSTOM_PAR_DELETE + "-->";
    /**
     * The name must be followed by whitespace or '>', so <w:pPr> and <w:pStyle> never match. An
     * empty paragraph with attributes, such as <w:p w:x="1"/>, does match because [^>]* takes the
     * slash; handleVTLSyntax tests for that slash itself.
     */
    private static final Pattern paragraphPattern = Pattern.compile("<w:p(\\s[^>]*)?>");
    /**
     * Group 1 is the local name without the w: prefix and group 2 the raw value; attribute()
     * compares group 1 with names such as "w" or "left".
     */
    private static final Pattern attributePattern = Pattern.compile("w:(\\w+)=\"([^\"]*)\"");
    /** Paragraph content that keeps a paragraph with no text. */
    private static final Pattern keptContentPattern = Pattern.compile(
            "<w:(drawing|pict|object|sectPr|br|tab|sym|fldChar|instrText)[ />]");
    /** A tag of the markup: group 1 is the slash of an end tag, group 2 the name, group 3 the slash of an empty tag. */
    private static final Pattern tagPattern = Pattern.compile("<(/?)(\\w+:[\\w.-]+)[^>]*?(/?)>");
    /** The paragraph properties that begin the content of a paragraph. */
    private static final Pattern paragraphPropertiesPattern = Pattern.compile("<w:pPr>.*</w:pPr>");
    /** The first run of a paragraph, with its properties in group 1. */
    private static final Pattern runPropertiesPattern = Pattern.compile("<w:r\\b[^>]*>(<w:rPr>.*?</w:rPr>)?");
    /**
     * Size in bytes of the buffers that copy package entries from one stream to the other.
     */
    private static final int BUFFER_SIZE = 4096;
    /**
     * Serves both as the prefix of the relationship types written here (with "/image",
     * "/hyperlink" or "/numbering" appended) and as the namespace childBody looks for to learn
     * which prefix a child document uses for relationship ids.
     */
    private static final String RELATIONSHIP_TYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    /**
     * Declared on the root of a numbering part created from nothing, when neither the template nor
     * a child document has one.
     */
    private static final String WORDPROCESSING = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    /**
     * Namespace of the empty relationships part used when a part that gains relationships had none
     * in the template.
     */
    private static final String PACKAGE_RELATIONSHIPS = "http://schemas.openxmlformats.org/package/2006/relationships";
    /** Elements whose text must be inside a run. */
    private static final List<String> runParents = Arrays.asList("w:p", "w:hyperlink", "w:smartTag", "w:fldSimple",
            "w:sdtContent");

    /** Gives the run rejoining and directive moving of paragraphs, shared with the ODF engine. */
    private ODFEngine vtlSplitter;

    /**
     * Each of these lists is filled through addTo, so an equal item added again gets the index it
     * already has instead of a new entry.
     */
    protected List<Color> colorList = new ArrayList<>();
    protected List<Font> fontList = new ArrayList<>();
    protected List<Object> styleList = new ArrayList<>();
    protected List<Object> objectList = new ArrayList<>();
    /** The media files written by the formatter. */
    protected List<File> mediaList = new ArrayList<>();
    /** The relationships added to each part. */
    protected Map<String, List<String>> partRelationships = new LinkedHashMap<>();
    /**
     * Starts as the main document; evaluate moves it to each part before merging it, and
     * writeResources and writeChildParts set it back so that relationships they add go to the main
     * document.
     */
    private String currentPart = FILE_DOCUMENT;
    /** The levels ({numFmt, level}) of the lists added, by abstractNumId, and their numId, by abstractNumId. */
    protected Map<String, List<String[]>> abstractNumbering = new LinkedHashMap<>();
    protected Map<String, String> numberingDef = new LinkedHashMap<>();
    /** The largest abstractNumId and numId of the template's numbering. */
    private int abstractNumId;
    /**
     * addList increments both counters before using them, so the first list added gets ids one
     * above the largest ones readNumberingIds found in the template.
     */
    private int numId;

    /**
     * Creates an instance of the engine.
     */
    public DOCXEngine() {
        super();
        // Records the input format in the properties the default engine set up.
        properties.put("template.input.format", "docx");
        // The formatter gets this engine both as its engine and as its styled document, so the
        // colors, fonts, lists, objects and styles it registers during the merge land in the lists
        // of this engine.
        DOCXFormatter formatter = new DOCXFormatter(this);
        formatter.setStyledDocument(this);
        setFormatter(formatter);
    }

    /**
     * The template returned has no reader or writer; the caller has to set them before evaluating
     * it.
     */
    @Override
    public Template createTemplate() {
        return new OOXMLTemplate();
    }

    /**
     * Passes nonFileSet as false, so the engine's location is set to the given files.
     */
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
        // The package template is built first; both readers that follow reopen the input file as a
        // zip of their own.
        Template template = createPackageTemplate(this, inputFile, outputFile, nonFileSet, FILE_DOCUMENT,
                getProcessSize());
        // Stores the usable page width and height when the last section gives positive values;
        // otherwise the properties keep what they held.
        readPageSize(inputFile);
        // Must run before the merge: addList and addObject derive new numbering ids and bookmark
        // ids from the maxima read here.
        readNumberingIds(inputFile);
        return template;
    }

    /**
     * Creates a template that reads the main part of an OOXML package and writes the output package; the .xlsx and
     * .pptx engines share it.
     */
    static Template createPackageTemplate(DefaultTemplateEngine engine, File inputFile, File outputFile,
            boolean nonFileSet, String mainPart, int processSize) throws IOException {
        // Both files are checked before anything is opened, so a missing argument leaves no stream
        // open.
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
        // Both encodings fall back to UTF-8 when the properties give none.
        String inputEncoding = properties.getProperty("template.input.encoding", "utf-8");
        String outputEncoding = properties.getProperty("template.output.encoding", "utf-8");
        File bufferFile = null;
        // Only a template of at least processSize bytes gets a temporary buffer file, placed in
        // 'template.process.location'; a smaller one passes null to the writer.
        if (template.getSize() >= processSize) {
            bufferFile = FileUtils.createTempFile(TEMP_FILE_NAME_PREFIX, TEMP_FILE_NAME_SUFFIX,
                    properties.getProperty("template.process.location"), true);
        }
        // The reader is positioned on the main part of the package; evaluate reuses it for that
        // part and opens new readers for the others.
        template.setReader(new OOXMLStreamReader(new FileInputStream(inputFile), mainPart, inputEncoding));
        // If the output stream cannot be opened, the reader opened just before is closed, and the
        // error is then handed to checkFileNotFoundException with the output file.
        try {
            template.setWriter(new OOXMLStreamWriter(new FileOutputStream(outputFile), mainPart, outputEncoding,
                    bufferFile));
        } catch (FileNotFoundException e) {
            template.getReader().close();
            engine.checkFileNotFoundException(e, outputFile);
        }
        // With nonFileSet true the engine location is left as it was, but the latest location is
        // recorded in both cases.
        if (!nonFileSet) {
            engine.setLocation(inputFile, outputFile);
        }
        engine.setLatestLocation(inputFile, outputFile);
        return template;
    }

    /**
     * Reads word/document.xml as UTF-8 text and takes the first pgSz and pgMar tags after the last
     * <w:sectPr. The width is w minus the left and right margins and the height is h minus top and
     * bottom; for example w="12000" with left and right of 1000 gives 10000. A missing tag or
     * attribute counts as 0, so without pgSz the result is not positive and nothing is stored. A
     * package without the main part or without any section properties returns early, and the zip
     * is closed in every case.
     */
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
            // The search starts at the last section, so the size of an earlier section cannot be
            // picked up.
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

    /**
     * Scans the numbering part for w:abstractNumId="n" and w:numId="n" attributes and keeps the
     * largest of each, then scans the main document's bookmark starts. A package with no numbering
     * part reads as "", so both counters stay where they were. The values are combined with
     * Math.max and never reset, so a second template on the same engine never lowers them.
     */
    private void readNumberingIds(File inputFile) throws IOException {
        ZipFile zip = new ZipFile(inputFile);
        try {
            String numbering = readPart(zip, FILE_NUMBERING, "");
            // Only attribute forms match, as in <w:abstractNum w:abstractNumId="3"> or <w:num
            // w:numId="5">; child elements such as <w:numId w:val="5"> are not counted because
            // their name is followed by a space, not '='.
            Matcher m = Pattern.compile("w:(abstractNumId|numId)=\"(\\d+)\"").matcher(numbering);
            while (m.find()) {
                if ("numId".equals(m.group(1))) {
                    numId = Math.max(numId, Integer.parseInt(m.group(2)));
                } else {
                    abstractNumId = Math.max(abstractNumId, Integer.parseInt(m.group(2)));
                }
            }
            // the bookmarks added are numbered after those of the template, as Word's own _GoBack
            Matcher bookmark = Pattern.compile("<w:bookmarkStart\\b[^>]*\\bw:id=\"(\\d+)\"").matcher(readPart(zip,
                    FILE_DOCUMENT, ""));
            while (bookmark.find()) {
                // Keeps one past the largest id; bookmark ids 0 and 3 give 4, and addObject adds
                // the bookmark's index to it.
                bookmarkN = Math.max(bookmarkN, Integer.parseInt(bookmark.group(1)) + 1);
            }
        } finally {
            zip.close();
        }
    }

    /**
     * Returns the text from tagStart up to and including the next '>', or "" when tagStart does
     * not occur at or after from; attribute() then finds no values in "" and returns 0.
     */
    private static String tagOf(String text, String tagStart, int from) {
        int start = text.indexOf(tagStart, from);
        return start < 0 ? "" : text.substring(start, text.indexOf('>', start) + 1);
    }

    /**
     * Returns the value of the first w:-prefixed attribute whose local name equals name, as a
     * float; for <w:pgSz w:w="12000" w:h="15000"/> and "h" it gives 15000. A missing attribute or
     * a value that is not a number gives 0.
     */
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
     * Evaluates the main document, the headers, footers, footnotes, endnotes and document properties into the output
     * package, copies the other parts and closes the package. The short engine merges a template that writes no
     * package alone; in a package it merges each part without translating it.
     */
    @Override
    public void evaluate(Template template) throws TemplateException {
        // The property is read as a string; only "true" (in any case) together with a writer that
        // does not write a package selects the plain merge of the template text.
        if (Boolean.parseBoolean((String) getProperty("SHORT_ENGINE"))
                && !(template.getWriter() instanceof OOXMLStreamWriter)) {
            process(template);
            return;
        }
        // Both conditions are needed: the template's file is read again for the other parts and
        // the writer must accept package entries.
        if (!(template instanceof OOXMLTemplate) || !(template.getWriter() instanceof OOXMLStreamWriter)) {
            throw new InitializationEngineException("Invalid template instance! Requires OOXMLTemplate");
        }
        OOXMLTemplate ooxmlTemplate = (OOXMLTemplate) template;
        File templateFile = ooxmlTemplate.getTemplateFile();
        OOXMLStreamWriter writer = (OOXMLStreamWriter) template.getWriter();
        // Tells the merge where written media resources belong in the package.
        setProperty("template.output.resources", FILE_MEDIA);
        String inputEncoding = properties.getProperty("template.input.encoding", "utf-8");
        // Names of the entries already written; writePart and copyOtherParts record into it, so a
        // part written here is not copied again from the template.
        Set<String> written = new HashSet<>();
        try {
            List<ZipEntry> parts = new ArrayList<>();
            ZipFile zip = new ZipFile(templateFile);
            try {
                // The main document is put first, so it is merged before any header, footer or
                // note.
                parts.add(zip.getEntry(FILE_DOCUMENT));
                for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
                    ZipEntry entry = entries.nextElement();
                    String name = entry.getName();
                    // Parts are taken when their name ends in FILE_SUFFIX, is not a relationships
                    // part, and matches a header, footer, footnote or endnote pattern or is the
                    // core properties part.
                    if (name.endsWith(FILE_SUFFIX) && !name.contains("_rels") && (name.matches(HEADER_PATTERN)
                            || name.matches(FOOTER_PATTERN) || name.matches(FOOTNOTE_PATTERN)
                            || name.matches(ENDNOTE_PATTERN) || FILE_CORE.equals(name))) {
                        parts.add(entry);
                    }
                }
            } finally {
                zip.close();
            }
            for (ZipEntry part : parts) {
                // Checked between parts only; returning still runs the finally block, so the
                // output is finalized with the parts written so far.
                if (isAborted) {
                    return;
                }
                // The main document reuses the reader that createPackageTemplate opened; every
                // other part gets its own reader on the same file, which is closed after its merge
                // while the template's reader is left open.
                Reader reader = template.getReader();
                if (!FILE_DOCUMENT.equals(part.getName())) {
                    reader = new OOXMLStreamReader(new FileInputStream(templateFile), part.getName(), inputEncoding);
                }
                OOXMLTemplate partTemplate = new OOXMLTemplate(templateFile);
                partTemplate.setName(template.getName());
                // A zip entry whose size is unknown reports -1, in which case the whole template's
                // size stands in.
                partTemplate.setSize(part.getSize() >= 0 ? part.getSize() : template.getSize());
                partTemplate.setReader(reader);
                partTemplate.setWriter(writer);
                // Set before the merge so that relationships added by addObject during this part
                // go to this part's relationships.
                currentPart = part.getName();
                // All parts share the one writer; each merge writes between putNextEntry and
                // closeEntry, and if it throws, the entry is neither closed nor recorded as
                // written.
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
            // Runs after every part is merged, because the merges are what fill mediaList,
            // partRelationships and the numbering maps. copyOtherParts comes last and skips each
            // name recorded so far, so the template's own relationships, numbering, styles and
            // content types do not overwrite the new ones.
            writeResources(templateFile, writer, written);
            copyOtherParts(templateFile, writer, written);
        } catch (IOException e) {
            throw new TemplateException("Error while creating output file.", e);
        } finally {
            // Finalizes the output in every case, after an error or an abort as well.
            ooxmlTemplate.finalizeOutputLater();
        }
    }

    /**
     * Streams every entry of the template package, in zip order, whose name is not in written.
     * written.add both tests and records the name, so an entry name occurring twice is copied
     * once.
     */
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
        // Needed for the short-engine path of evaluate: when the writer is not a package writer,
        // nothing else finalizes the OOXML template's output, so it is done here even if the merge
        // throws.
        try {
            super.process(template, engine);
        } finally {
            if (template instanceof OOXMLTemplate && !(template.getWriter() instanceof OOXMLStreamWriter)) {
                ((OOXMLTemplate) template).finalizeOutputLater();
            }
        }
    }

    /**
     * Reads the whole part into the buffer and rewrites it in a fixed order. Expressions are
     * rejoined first because the statement handlers search for contiguous text such as "#forpage",
     * which Word may have split across runs. handleImport runs last, so the translated child
     * bodies it inserts are not passed through the loop handlers of this part a second time.
     */
    @Override
    protected void translate(Template template, StringBuffer buffer) throws ParseErrorException, IOException {
        try {
            StringWriter out = new StringWriter();
            FileUtils.copy(template.getReader(), out);
            buffer.append(out.getBuffer());
            handleVTLSyntax(buffer);
            handleForPage(template, buffer);
            handleForRow(template, buffer);
            handleForColumn(template, buffer);
            handleSectionBegin(template, buffer);
            handleImport(template, buffer);
        } catch (ParseErrorException e) {
            throw processException(template, e);
        }
    }

    /**
     * Handles #forpage(...) ... #endpage: the following paragraph starts a new page for each item.
     */
    @Override
    protected void handleForPage(Template template, StringBuffer buffer) throws ParseErrorException {
        // takeParameters removes "#forpage(...)" and returns "(...)". The first paragraph start at
        // or after the statement gets a page break before it, and "#foreach" plus the parameters
        // is inserted in front of that paragraph, so "#forpage($p in $pages)" becomes "#foreach($p
        // in $pages)" and every repetition, the first included, starts on a new page. The next
        // "#endpage" after the loop start becomes "#end".
        int pos = 0;
        int i;
        while ((i = findDirective(buffer, "#forpage", pos)) >= 0) {
            String content = takeParameters(this, template, buffer, "#forpage", i);
            Matcher m = paragraphPattern.matcher(buffer);
            if (!m.find(i)) {
                throw new ParseErrorException("Statement #forpage: Invalid statement location: require page:"
                        + " expected following syntax: <w:p>", template, lineCount(buffer.substring(0, i)));
            }
            int k = m.start();
            int pPr = m.end();
            // Paragraph properties count only when they follow the start tag directly; otherwise a
            // new <w:pPr> holding only the page break is added.
            if (buffer.indexOf("<w:pPr>", pPr) == pPr) {
                pPr += "<w:pPr>".length();
                // Leading pStyle, keepNext and keepLines elements are stepped over, so the page
                // break comes after them, as the schema order of paragraph properties requires.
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
            // The search continues just after the inserted "#foreach", so a further #forpage
            // inside the loop is found by the next pass.
            pos = k + "#foreach".length();
        }
    }

    /**
     * Handles #forrow(...) ... #endrow: the table row that holds the statement is repeated.
     */
    @Override
    protected void handleForRow(Template template, StringBuffer buffer) throws ParseErrorException {
        // The row is the closest <w:tr> or <w:tr with attributes before the statement; the larger
        // of the two positions is the nearer one. "#endrow" is deleted and "#end" goes after the
        // first </w:tr> following it, so a statement in row 2 with #endrow in row 3 repeats rows 2
        // and 3 together.
        int pos = 0;
        int i;
        while ((i = findDirective(buffer, "#forrow", pos)) >= 0) {
            String content = takeParameters(this, template, buffer, "#forrow", i);
            int k = Math.max(buffer.lastIndexOf("<w:tr>", i), buffer.lastIndexOf("<w:tr ", i));
            if (k < 0) {
                throw new ParseErrorException("Statement #forrow: Invalid statement location: require table:"
                        + " expected following syntax: <w:tr>", template, lineCount(buffer.substring(0, i)));
            }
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
            // "#end" is inserted before "#foreach", because both n and m lie after k and would
            // shift if the text at k grew first.
            buffer.insert(m + "</w:tr>".length(), "#end");
            buffer.insert(k, "#foreach" + content);
            pos = k + "#foreach".length();
        }
    }

    /**
     * Handles #forcol(...) ... #endcol: the table cells from the one of #forcol to the one of #endcol are repeated.
     * They get their index in the repeated cells ({@link #CUSTOM_FORCOL}), so that the table grid gets their columns.
     */
    protected void handleForColumn(Template template, StringBuffer buffer) throws ParseErrorException {
        // As with rows, the loop spans from the cell holding #forcol to the cell whose end follows
        // #endcol. Each cell start in that span is marked with its index; for cells A, B and C
        // with #forcol in A and #endcol in B, A gets 0, B gets 1 and C is not marked.
        // TableInfo.startCell reads the marks to count the repetitions and rewind to the template
        // columns.
        int pos = 0;
        int i;
        while ((i = findDirective(buffer, "#forcol", pos)) >= 0) {
            String content = takeParameters(this, template, buffer, "#forcol", i);
            int k = Math.max(buffer.lastIndexOf("<w:tc>", i), buffer.lastIndexOf("<w:tc ", i));
            if (k < 0) {
                throw new ParseErrorException("Statement #forcol: Invalid statement location: require table:"
                        + " expected following syntax: <w:tc>", template, lineCount(buffer.substring(0, i)));
            }
            int n = findDirective(buffer, "#endcol", i);
            if (n < 0) {
                throw new ParseErrorException("Statement #forcol: expected following syntax: #endcol", template,
                        lineCount(buffer.substring(0, i)));
            }
            buffer.delete(n, n + "#endcol".length());
            int m = buffer.indexOf("</w:tc>", n);
            if (m < 0) {
                throw new ParseErrorException("Statement #forcol: Invalid statement location: require table:"
                        + " expected following syntax: </w:tc>", template, lineCount(buffer.substring(0, n)));
            }
            buffer.insert(m + "</w:tc>".length(), "#end");
            // The lookahead keeps <w:tcPr> and <w:tcW> from matching, so only cell start tags are
            // marked.
            Matcher cell = Pattern.compile("<w:tc(?=[ >])").matcher(buffer);
            for (int c = k, index = 0; cell.find(c) && cell.start() < m; index++) {
                String mark = " " + CUSTOM_FORCOL + "=\"" + index + "\"";
                buffer.insert(cell.end(), mark);
                // m moves with each inserted mark so that the loop still stops at the first cell
                // after the repeated span.
                m += mark.length();
                c = cell.end() + mark.length();
            }
            buffer.insert(k, "#foreach" + content);
            pos = k + "#foreach".length();
        }
    }

    /**
     * Skips each occurrence preceded by a backslash and returns the first other one, or -1 when
     * there is none. An occurrence at position 0 has no preceding character and is never treated
     * as escaped.
     */
    static int findDirective(StringBuffer buffer, String directive, int from) {
        int i = buffer.indexOf(directive, from);
        while (i > 0 && buffer.charAt(i - 1) == '\\') {
            i = buffer.indexOf(directive, i + directive.length());
        }
        return i;
    }

    /**
     * Removes the statement at the position and returns its parameters with their parentheses; an error is told at
     * the engine's line of the statement. The PowerPoint engine shares it.
     */
    static String takeParameters(DefaultTemplateEngine engine, Template template, StringBuffer buffer,
            String directive, int i)
            throws ParseErrorException {
        // Whitespace may separate the directive from its '('. Parentheses are counted for nesting,
        // and a '<' stops the scan, so parameters running into markup are reported as missing
        // their ')'. For "#forrow ($r in $list(1)) x" the result is "($r in $list(1))" and the
        // buffer keeps " x". Errors carry the engine's lineCount of the text before the statement.
        int j = i + directive.length();
        while (j < buffer.length() && Character.isWhitespace(buffer.charAt(j))) {
            j++;
        }
        if (j >= buffer.length() || buffer.charAt(j) != '(') {
            throw new ParseErrorException("Statement " + directive + ": expected following syntax: (", template,
                    engine.lineCount(buffer.substring(0, i)));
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
                    engine.lineCount(buffer.substring(0, i)));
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
        // Created on first use and then kept, so every part of the document uses the same
        // splitter.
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
            String paragraphEnd) {
        // Rebuilds the buffer from a copy of its text. Each paragraph found is either left in
        // place, via the last marker, or, when its tag-free text holds a '$' or '#', replaced by
        // the splitter's output wrapped into runs with its empty paragraphs removed. Paragraphs
        // without those characters are copied unchanged.
        String source = buffer.toString();
        buffer.setLength(0);
        Matcher m = paragraphPattern.matcher(source);
        int last = 0;
        int from = 0;
        while (from < source.length() && m.find(from)) {
            from = m.end();
            // Skips an empty paragraph written as a single self-closing tag, which has no content
            // and no end tag of its own.
            if (source.charAt(m.end() - 2) == '/') {
                continue;
            }
            int end = source.indexOf(paragraphEnd, m.end());
            if (end < 0) {
                // Without an end tag the loop stops; the final append copies the rest of the text
                // unchanged.
                break;
            }
            String content = source.substring(m.end(), end);
            // from has already moved past the outer start tag, so the next search finds the inner
            // paragraphs of the text box.
            if (paragraphPattern.matcher(content).find()) {
                // a text box: its own paragraphs are handled one by one
                continue;
            }
            // Tags are stripped only to decide whether the paragraph holds a statement or
            // reference; the markup itself is passed on.
            String text = content.replaceAll("<[^>]*>", "");
            if (text.indexOf('$') >= 0 || text.indexOf('#') >= 0) {
                // Copies the unchanged markup between the previous rewritten paragraph and this
                // one.
                buffer.append(source, last, m.start());
                // each paragraph that the statements leave takes the paragraph properties
                Matcher pPr = paragraphPropertiesPattern.matcher(content);
                // lookingAt anchors at the start of the content, so properties that do not open
                // the paragraph are left in the content.
                String properties = pPr.lookingAt() ? pPr.group() : "";
                String joined = vtlSplitter.splitVTLExpression(content.substring(properties.length()),
                        m.group() + properties, paragraphEnd);
                // the ODF escape mark of \$ and \# becomes a comment, dropped after the merge
                joined = putTextIntoRuns(joined.replace("<text:span />", "<!---->"), content);
                buffer.append(deleteEmptyParagraphs(joined, m.group(), paragraphEnd));
                // Moving last past the end tag drops the original paragraph, which the appended
                // rewrite replaces.
                last = end + paragraphEnd.length();
            }
            from = end + paragraphEnd.length();
        }
        buffer.append(source, last, source.length());
    }

    /**
     * Deletes the paragraphs with no text left by block directives moved out of a paragraph.
     */
    private static String deleteEmptyParagraphs(String joined, String startTag, String paragraphEnd) {
        // Walks the paragraphs that begin with exactly the original start tag and replaces each
        // one without content by PAR_DELETE_MARK, keeping the text between paragraphs, where the
        // moved statements are. A paragraph such as <w:p><w:r><w:t></w:t></w:r></w:p> is replaced;
        // one holding only <w:br/> is kept.
        if (joined.indexOf(PAR_MARK) < 0) {
            return joined;
        }
        StringBuilder result = new StringBuilder();
        int last = 0;
        int start;
        while ((start = joined.indexOf(startTag, last)) >= 0) {
            int end = joined.indexOf(paragraphEnd, start);
            if (end < 0) {
                break;
            }
            end += paragraphEnd.length();
            result.append(joined, last, start);
            String paragraph = joined.substring(start, end);
            if (hasContent(paragraph)) {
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
     * Tells whether the markup has text, or content that keeps a paragraph with no text.
     */
    private static boolean hasContent(String markup) {
        // Any character left after removing tags counts as text, a single space included;
        // otherwise only a drawing, picture, object, section properties, break, tab, symbol or
        // field part keeps the markup. PostProcessHandler also uses it to drop held runs that end
        // up empty.
        return markup.replaceAll("<[^>]*>", "").length() > 0 || keptContentPattern.matcher(markup).find();
    }

    /**
     * Puts the text that the splitter left out of the runs of a Word paragraph, with the statements in it, into runs
     * with the properties of the first run of the paragraph: the values that are more than plain text end the run
     * they are in and open a new one. Those runs are marked ({@link #CUSTOM_TEMP_TAG}): one that the merge leaves
     * empty is dropped when the part is written.
     */
    private static String putTextIntoRuns(String joined, String content) {
        // The run opened around loose text copies the properties of the first run of the original
        // paragraph and preserves spaces. A stack of open element names, pushed on start tags,
        // popped on end tags and untouched by empty tags, tells where text lies; only non-blank
        // text directly inside a paragraph, hyperlink, smart tag, simple field or content control
        // is wrapped. In <w:p><w:r><w:t>a</w:t></w:r>$name</w:p>, "a" is left alone because its
        // parent is w:t, while "$name" is wrapped in a marked run.
        Matcher first = runPropertiesPattern.matcher(content);
        String run = "<w:r " + CUSTOM_TEMP_TAG + "=\"\">"
                + (first.find() && first.group(1) != null ? first.group(1) : "") + "<w:t " + XML_SPACE + "=\""
                + XML_SPACE_PRESERVE + "\">";
        StringBuilder result = new StringBuilder();
        Stack<String> elements = new Stack<>();
        Matcher tag = tagPattern.matcher(joined);
        int last = 0;
        while (tag.find()) {
            String text = joined.substring(last, tag.start());
            if (!elements.isEmpty() && runParents.contains(elements.peek()) && text.trim().length() > 0) {
                text = run + text + "</w:t></w:r>";
            }
            result.append(text).append(tag.group());
            if (tag.group(1).length() > 0) {
                elements.pop();
            } else if (tag.group(3).length() == 0) {
                elements.push(tag.group(2));
            }
            last = tag.end();
        }
        return result.append(joined, last, joined.length()).toString();
    }

    /**
     * Writes the merged part again through a SAX pass: text runs keep their spaces. A drawing whose id an earlier one
     * of the part has (a picture of $image, numbered after its media) gets an id past the largest, as those of a child.
     */
    @Override
    protected void postProcess(Template template) throws TemplateException {
        // Reads the merged part, skips a byte order mark and renumbers repeated drawing ids: the
        // first use of an id keeps it and each later use gets the next id after the largest in the
        // part, so ids 1, 2, 2 with largest 2 become 1, 2, 3. The result is parsed with namespace
        // prefixes reported and written through PostProcessHandler to the template's writer. Each
        // SAX, configuration or I/O error becomes a ParseErrorException, and the reader is closed
        // in every case.
        Reader reader = new BufferedReader(template.getReader());
        try {
            XMLUtils.skipBOM(reader);
            StringWriter part = new StringWriter();
            FileUtils.copy(reader, part);
            long largest = largestDrawingId(part.getBuffer());
            Set<String> ids = new HashSet<>();
            Matcher id = drawingIdPattern.matcher(part.getBuffer());
            StringBuffer merged = new StringBuffer();
            while (id.find()) {
                id.appendReplacement(merged, Matcher.quoteReplacement(id.group(1) + (ids.add(id.group(2)) ? id.group(2)
                        : String.valueOf(++largest)) + "\""));
            }
            id.appendTail(merged);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            spf.setFeature(NAMESPACE_PREFIX, true);
            // External entities are switched off, so the parser reads no general or parameter
            // entity from outside the part.
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setValidating(false);
            spf.newSAXParser().parse(new InputSource(new MemoryReader(merged)), new PostProcessHandler(template
                    .getWriter()));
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

        /**
         * Names of the elements written and still open; skipped elements and page-property markers
         * are never pushed, so the top is the real parent of the current content.
         */
        protected Stack<String> elements = new Stack<>();
        /** For each open table cell, whether it has a paragraph (a cell needs one). */
        protected Stack<Boolean> cells = new Stack<>();
        /** The tables being written, the innermost last. */
        private Stack<TableInfo> tables = new Stack<>();
        /** The page size and margins ($pageprop.startPage) of the section being written, or null. */
        private String pageProperties;
        /** Whether the section ends after the paragraph being written ($pageprop.endPage). */
        private boolean sectionBreak;
        /**
         * The writer in use before a page-property marker began, restored when the marker ends.
         */
        private Writer pageWriter;
        /** The writer of the part while a run put around text before the merge is held, or null. */
        private Writer runWriter;
        /** The depth in the elements that are not written. */
        private int skipped;

        public PostProcessHandler(Writer out) {
            super(out);
        }

        /**
         * A skipped element closes by lowering the skip depth, matching the increment in
         * startElement, so its end tag is never written.
         */
        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            if (skipped > 0) {
                skipped--;
                return;
            }
            // The marker's content was collected in a temporary writer. Non-empty content becomes
            // the page properties of the section; an empty marker requests a section break after
            // the current paragraph, but only when properties were given before. The marker was
            // never pushed, so nothing is popped.
            if (CUSTOM_PAGE_PROP.equals(qName)) {
                String properties = writer.toString();
                writer = pageWriter;
                if (properties.length() > 0) {
                    pageProperties = properties;
                } else {
                    sectionBreak = pageProperties != null;
                }
                return;
            }
            elements.pop();
            // A cell that received no paragraph gets an empty one before its end tag is written.
            if ("w:tc".equals(qName) && !cells.pop()) {
                write("<w:p/>");
            }
            TableInfo table = tables.isEmpty() ? null : tables.peek();
            // Recorded before the end tag is written, so the columns that end() inserts there fall
            // inside the grid element.
            if (table != null && "w:tblGrid".equals(qName)) {
                table.gridAt = table.out.getBuffer().length();
            }
            super.endElement(uri, localName, qName);
            // The held run has just been completed in its temporary writer; it is written to the
            // part only if the merge left text or kept content in it, and the part's writer is
            // restored either way.
            if (runWriter != null && "w:r".equals(qName)) {
                String run = writer.toString();
                writer = runWriter;
                runWriter = null;
                if (hasContent(run)) {
                    write(run);
                }
            }
            endTableOrSection(table, qName);
        }

        /**
         * Ends a cell, a row or a table; after the paragraph of $pageprop.endPage() writes the section break.
         */
        private void endTableOrSection(TableInfo table, String qName) throws SAXException {
            // The cell-property insertion point moves past cnfStyle and tcW, so the gridSpan and
            // vMerge added by endCell follow them in the order the schema gives to cell
            // properties.
            if (table != null && !elements.isEmpty() && "w:tcPr".equals(elements.peek())
                    && ("w:cnfStyle".equals(qName) || "w:tcW".equals(qName))) {
                table.cellPropertiesAt = table.out.getBuffer().length();
            } else if (table != null && "w:tc".equals(qName)) {
                table.endCell();
            } else if (table != null && "w:tr".equals(qName)) {
                table.endBlock();
            } else if ("w:tbl".equals(qName)) {
                // The table's own buffer, now completed with its grid and cell properties, is
                // written into the writer that was in use when the table began, which for a nested
                // table is the outer table's buffer.
                tables.pop();
                writer = table.parent;
                write(table.end());
            } else if ("w:p".equals(qName) && sectionBreak) {
                write("<w:p><w:pPr><w:sectPr>" + pageProperties + "</w:sectPr></w:pPr></w:p>");
                sectionBreak = false;
                pageProperties = null;
            } else if ("w:sectPr".equals(qName)) {
                pageProperties = null;
            }
        }

        /**
         * Non-blank text directly inside a paragraph-level element gets a run and a w:t with
         * spaces preserved; text inside w:t and whitespace-only text are written unchanged.
         */
        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            if (skipped > 0) {
                return;
            }
            if (!elements.isEmpty() && runParents.contains(elements.peek())
                    && new String(ch, start, length).trim().length() > 0) {
                write("<w:r><w:t " + XML_SPACE + "=\"" + XML_SPACE_PRESERVE + "\">");
                super.characters(ch, start, length);
                write("</w:t></w:r>");
            } else {
                super.characters(ch, start, length);
            }
        }

        /**
         * Writes the XML declaration before the root element of the part.
         */
        @Override
        public void startDocument() throws SAXException {
            write(XML_VERSION);
        }

        /**
         * Steps run in order: skipping, page-property capture, table and cell bookkeeping, removal
         * of the helper attributes, space preservation, paragraph tracking for cells, and finally
         * writing the start tag. The helper attributes are removed before the tag is written, so
         * they never reach the output.
         */
        @Override
        public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
            if (skipped > 0 || isSkipped(qName, attrs)) {
                skipped++;
                return;
            }
            // The marker's content is collected in a new writer instead of the part; endElement
            // reads it back and restores the saved writer.
            if (CUSTOM_PAGE_PROP.equals(qName)) {
                pageWriter = writer;
                writer = new StringWriter();
                return;
            }
            TableInfo table = tables.isEmpty() ? null : tables.peek();
            // Everything up to the matching </w:tbl> goes into the table's own buffer, where grid
            // columns and cell properties can still be inserted at earlier positions.
            if ("w:tbl".equals(qName)) {
                tables.push(new TableInfo(writer));
                writer = tables.peek().out;
            } else if (table != null && "w:tr".equals(qName)) {
                table.startRow();
            } else if (table != null && "w:tc".equals(qName)) {
                // The cell's index among the #forcol cells, or null for a cell outside such a
                // loop, drives the column counting of the table.
                table.startCell(attrs.getValue(CUSTOM_FORCOL));
                if (attrs.getIndex(CUSTOM_FORCOL) >= 0) {
                    AttributesImpl cellAttributes = new AttributesImpl(attrs);
                    cellAttributes.removeAttribute(attrs.getIndex(CUSTOM_FORCOL));
                    attrs = cellAttributes;
                }
            }
            // A run that putTextIntoRuns added is held in its own writer until it ends, so that
            // endElement can drop it if the merge left it empty.
            if ("w:r".equals(qName) && attrs.getIndex(CUSTOM_TEMP_TAG) >= 0) {
                runWriter = writer;
                writer = new StringWriter();
                AttributesImpl run = new AttributesImpl(attrs);
                run.removeAttribute(attrs.getIndex(CUSTOM_TEMP_TAG));
                attrs = run;
            }
            // Every w:t without an xml:space attribute gets one that preserves spaces, so merged
            // values keep their leading and trailing blanks.
            if ("w:t".equals(qName) && attrs.getIndex(XML_SPACE) < 0) {
                AttributesImpl preserved = new AttributesImpl(attrs);
                preserved.addAttribute("", "space", XML_SPACE, "CDATA", XML_SPACE_PRESERVE);
                attrs = preserved;
            }
            // Only a paragraph whose direct parent is the cell counts; a paragraph inside a nested
            // table does not satisfy the outer cell.
            if ("w:tc".equals(qName)) {
                cells.push(Boolean.FALSE);
            } else if ("w:p".equals(qName) && !elements.isEmpty() && "w:tc".equals(elements.peek())) {
                cells.set(cells.size() - 1, Boolean.TRUE);
            }
            elements.push(qName);
            super.startElement(uri, localName, qName, attrs);
            // After the cell's start tag the insertion point is just past it and endCell wraps its
            // properties in a new <w:tcPr>; once a <w:tcPr> has opened, the point moves inside it
            // and the properties are inserted bare.
            if (table != null && ("w:tc".equals(qName) || "w:tcPr".equals(qName))) {
                table.cellPropertiesAt = table.out.getBuffer().length();
                table.cellProperties = "w:tcPr".equals(qName);
            }
        }

        /**
         * Takes the $tableprop markers, the grid and the merges of the template cells, written again when their
         * table ends, and the page size and margins of a section that $pageprop.startPage() replaces.
         */
        private boolean isSkipped(String qName, Attributes attrs) throws SAXException {
            // Returns true for each element that is not written and whose content is skipped too.
            // The $tableprop markers set the current cell's remaining column span or original row
            // span and are always dropped; a template gridSpan sets the original span, at least 1;
            // a template vMerge is stored as its value, "" when it has none; grid columns are
            // collected; and while page properties are held, a section's pgSz is replaced by them
            // and its pgMar dropped. endCell and end() write the spans, merges and grid back.
            TableInfo table = tables.isEmpty() ? null : tables.peek();
            String parent = elements.isEmpty() ? "" : elements.peek();
            boolean inCell = table != null && table.cell != null;
            if (CUSTOM_GRIDSPAN.equals(qName) || CUSTOM_TYPE_VALUE_MERGE.equals(qName)) {
                if (inCell && CUSTOM_GRIDSPAN.equals(qName)) {
                    table.cell.setRemainingColSpan((int) TableInfo.number(attrs.getValue(CUSTOM_GRID_SIZE)));
                } else if (inCell) {
                    table.cell.setOriginalRowSpan((int) TableInfo.number(attrs.getValue(CUSTOM_MERGE_VALUE)));
                }
                return true;
            } else if (inCell && "w:tcPr".equals(parent) && "w:gridSpan".equals(qName)) {
                table.cell.setOriginalColSpan(Math.max(1, (int) TableInfo.number(attrs.getValue("w:val"))));
                return true;
            } else if (inCell && "w:tcPr".equals(parent) && "w:vMerge".equals(qName)) {
                table.vMerge = attrs.getValue("w:val") == null ? "" : attrs.getValue("w:val");
                return true;
            } else if (table != null && "w:tblGrid".equals(parent) && "w:gridCol".equals(qName)) {
                table.grid.add(TableInfo.number(attrs.getValue("w:w")));
                return true;
            } else if (pageProperties != null && "w:sectPr".equals(parent)
                    && ("w:pgSz".equals(qName) || "w:pgMar".equals(qName))) {
                if ("w:pgSz".equals(qName)) {
                    write(pageProperties);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * A table written into a buffer of its own. The gridSpan and vMerge of a cell are written when it ends, from the
     * template and the $tableprop markers; the grid when the table ends, widened for the cells of #forcol.
     */
    private static class TableInfo {

        /**
         * Width given to each template column past the grid when the template grid has no columns
         * at all.
         */
        private static final float DEFAULT_COLUMN_WIDTH = 1440f;

        /**
         * The writer that was active when the table started; the finished table is written back
         * into it.
         */
        private final Writer parent;
        private final StringWriter out = new StringWriter();
        /** The widths of the template grid and the place of its columns. */
        private final List<Float> grid = new ArrayList<>();
        /**
         * Stays -1 for a table without a grid, in which case end() inserts no columns.
         */
        private int gridAt = -1;
        /**
         * One entry per row, holding the column counts that end() compares to find the widest row.
         */
        private final List<RowInfo> rows = new ArrayList<>();
        /** The cells of each row and their first column in the template grid. */
        private final List<List<CellInfo>> cells = new ArrayList<>();
        /**
         * Parallel to cells: for each cell of a row, the template grid column where it starts.
         */
        private final List<List<Integer>> templateColumns = new ArrayList<>();
        /** The vertical merges going on, by grid column. */
        private final Map<Integer, OOXMLCellProperties> rowSpans = new HashMap<>();
        /**
         * The cell being written, null outside a cell; isSkipped tests it before applying cell
         * markers.
         */
        private CellInfo cell;
        /**
         * The template's vMerge value of the current cell: null when it had none, "" for a bare
         * vMerge.
         */
        private String vMerge;
        private int cellPropertiesAt;
        private boolean cellProperties;
        /**
         * Output grid column of the next cell, advanced by the span each cell is written with; it
         * keys the vertical merges.
         */
        private int column;
        /**
         * Template grid column of the next cell, advanced by each cell's original span and rewound
         * at each repetition of a #forcol block.
         */
        private int templateColumn;
        /** The cells of the #forcol repetition going on in the row, its first template column and its count. */
        private final List<CellInfo> block = new ArrayList<>();
        /**
         * Template column where the #forcol block of the row begins; it also names the block in
         * the row's column counts.
         */
        private int blockStart;
        private int iterations;

        TableInfo(Writer parent) {
            this.parent = parent;
        }

        /**
         * Resets the column counters for the new row; the previous row's block was already ended
         * by the </w:tr> handling.
         */
        private void startRow() {
            rows.add(new RowInfo());
            cells.add(new ArrayList<CellInfo>());
            templateColumns.add(new ArrayList<Integer>());
            column = 0;
            templateColumn = 0;
            block.clear();
        }

        /**
         * Starts a cell; forcol is its index in the cells repeated by #forcol, or null.
         */
        private void startCell(String forcol) {
            // For repeated cells with indexes 0, 1, 0, 1, 0, 1, the first 0 opens the block at the
            // current template column with one iteration, and each later 0 adds an iteration and
            // rewinds to the block's start, so every repetition maps onto the same template
            // columns. A cell without an index ends any block. The stored index is one higher, so
            // 0 still means not repeated.
            cell = new CellInfo();
            cell.setOriginalColSpan(1);
            vMerge = null;
            cellProperties = false;
            if (forcol == null) {
                endBlock();
            } else {
                int index = (int) number(forcol);
                if (block.isEmpty()) {
                    blockStart = templateColumn;
                    iterations = 1;
                } else if (index == 0) {
                    iterations++;
                    templateColumn = blockStart;
                }
                cell.setOriginalForCol(index + 1);
                block.add(cell);
            }
            cells.get(cells.size() - 1).add(cell);
            templateColumns.get(templateColumns.size() - 1).add(templateColumn);
        }

        /**
         * Every cell of the finished block learns the final number of repetitions, for example 3,
         * which end() uses to share out the template widths.
         */
        private void endBlock() {
            for (CellInfo repeated : block) {
                repeated.setRemainingForCol(iterations);
            }
            block.clear();
        }

        /**
         * Writes the gridSpan and vMerge of the cell: a $tableprop marker replaces the template's.
         */
        private void endCell() {
            // A $tableprop span overrides the template's. A marked row span above 1 starts a
            // vertical merge at the current output column and each following cell in that column
            // continues it until the remaining count reaches 0; a row span of 3 gives restart,
            // then two continues. Failing both, the template's own vMerge is written back. Finally
            // the span is recorded and both column counters advance.
            int span = cell.getRemainingColSpan() > 0 ? cell.getRemainingColSpan() : cell.getOriginalColSpan();
            StringBuilder properties = new StringBuilder();
            if (span > 1) {
                properties.append("<w:gridSpan w:val=\"" + span + "\"/>");
            }
            OOXMLCellProperties merge = rowSpans.get(column);
            if (cell.getOriginalRowSpan() > 1) {
                merge = new OOXMLCellProperties();
                merge.setOriginalRowSpan(cell.getOriginalRowSpan());
                merge.setRemainingRowSpan(cell.getOriginalRowSpan() - 1);
                rowSpans.put(column, merge);
                properties.append("<w:vMerge w:val=\"restart\"/>");
            } else if (merge != null && merge.getRemainingRowSpan() > 0) {
                merge.setRemainingRowSpan(merge.getRemainingRowSpan() - 1);
                properties.append("<w:vMerge/>");
            } else if (vMerge != null) {
                properties.append(vMerge.length() == 0 ? "<w:vMerge/>" : "<w:vMerge w:val=\"" + vMerge + "\"/>");
            }
            if (properties.length() > 0) {
                // Inserted at the recorded point: inside an existing tcPr, or as a new tcPr right
                // after the cell's start tag.
                out.getBuffer().insert(cellPropertiesAt, cellProperties ? properties.toString() : "<w:tcPr>"
                        + properties + "</w:tcPr>");
            }
            cell.setRemainingColSpan(span);
            RowInfo row = rows.get(rows.size() - 1);
            row.addTotalColumns(span);
            if (cell.getOriginalForCol() > 0) {
                row.addForcolColumns(String.valueOf(blockStart), span);
            } else {
                row.addNormalColumns(span);
            }
            column += span;
            templateColumn += cell.getOriginalColSpan();
            cell = null;
        }

        /**
         * Writes the grid and returns the table: the template's grid, or, when #forcol or merges widened the rows,
         * a column for each column of the widest row, whose cells share the widths of their template columns.
         */
        private StringBuffer end() {
            // Keeps the template grid unless #forcol was used or the widest row needs more columns
            // than the grid has. Then each cell of the widest row takes the summed width of its
            // template columns, divides it by its repetitions and splits it over its output span.
            // With a grid of 2000 and 3000 and the second column repeated three times, the grid
            // becomes 2000, 1000, 1000, 1000. The widest row is the one with most columns, ties
            // going to the row with more cells.
            int columns = grid.size();
            boolean forcol = false;
            int widest = -1;
            for (int i = 0; i < rows.size(); i++) {
                forcol |= !rows.get(i).getForcolColumns().isEmpty();
                if (widest < 0 || rows.get(i).getTotalColumns() > rows.get(widest).getTotalColumns()
                        || rows.get(i).getTotalColumns() == rows.get(widest).getTotalColumns()
                        && cells.get(i).size() > cells.get(widest).size()) {
                    widest = i;
                }
            }
            List<Float> widths = grid;
            if (widest >= 0 && (forcol || rows.get(widest).getTotalColumns() > columns)) {
                widths = new ArrayList<>();
                for (int i = 0; i < cells.get(widest).size(); i++) {
                    CellInfo widestCell = cells.get(widest).get(i);
                    int first = templateColumns.get(widest).get(i);
                    float width = 0;
                    for (int k = first; k < first + widestCell.getOriginalColSpan(); k++) {
                        // A template column past the grid takes the width of the last grid column,
                        // or the default width when the grid is empty.
                        width += k < columns ? grid.get(k) : columns > 0 ? grid.get(columns - 1) : DEFAULT_COLUMN_WIDTH;
                    }
                    if (widestCell.getRemainingForCol() > 0) {
                        width /= widestCell.getRemainingForCol();
                    }
                    for (int k = 0; k < widestCell.getRemainingColSpan(); k++) {
                        widths.add(width / widestCell.getRemainingColSpan());
                    }
                }
            }
            StringBuilder gridColumns = new StringBuilder();
            for (Float width : widths) {
                gridColumns.append("<w:gridCol w:w=\"" + Math.round(width) + "\"/>");
            }
            if (gridAt >= 0) {
                out.getBuffer().insert(gridAt, gridColumns.toString());
            }
            return out.getBuffer();
        }

        /**
         * A missing value (null) or one that is not a number gives 0, as both throw runtime
         * exceptions.
         */
        private static float number(String value) {
            try {
                return Float.parseFloat(value);
            } catch (RuntimeException e) {
                return 0;
            }
        }
    }

    /**
     * Gives a Velocity syntax error the number of the paragraph where it is, counted in the merged part.
     */
    @Override
    protected TemplateException processVelocityException(Template template,
            org.apache.velocity.exception.ParseErrorException e) {
        // Velocity reports a line and column of the preprocessed text; this converts them to a
        // paragraph number. It finds the start of the reported line by counting newlines, adds the
        // column less one, clamps the offset to the text, and counts the paragraphs before it, at
        // least 1. The text comes from the template's in-memory reader or from the preprocessed
        // file. If that file cannot be read, the position Velocity gave is kept.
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
        // Counts paragraph start tags and the marks of deleted paragraphs, so error positions
        // still count paragraphs that an empty statement paragraph lost; two start tags and one
        // mark give 3.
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

    /**
     * Text is wrapped as an XML comment, which Word ignores.
     */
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
        // Every level from 0 up to the list's level gets the same format, so a numbered list of
        // level 2 gets three decimal levels, 0 to 2. With largest template ids of 4 and 5, it
        // becomes abstractNumId 5 with numId 6, and 6 is returned. writeResources turns these maps
        // into numbering markup.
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
     * the part being evaluated, whose id is {@link #CUSTOM_ID} and the returned index. The index of a bookmark, its
     * w:id, comes after the bookmark ids of the template.
     */
    @Override
    public int addObject(Object object) {
        // Each media file is appended even if an equal one was added before, so every call gets a
        // new index and a relationship with a new id. Other objects share one list with
        // deduplication, so an object's index counts every kind of object added before it. A link
        // that is not local gets an external hyperlink relationship. A bookmark returns its index
        // after the template's ids: with bookmarkN 4, a bookmark at index 0 gives 4.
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
        return object instanceof Bookmark ? bookmarkN + index : index;
    }

    /**
     * Uses the index and the extension of the source file, dot included: index 2 and chart.png
     * give mr_image2.png.
     */
    private String mediaName(int index) {
        String name = mediaList.get(index).getName();
        return "mr_image" + index + name.substring(name.lastIndexOf('.'));
    }

    /**
     * Adds a relationship to the part being evaluated, unless the part has it already (a link added again).
     */
    protected void addRelationship(String id, String type, String target, boolean external) {
        // Relationships are kept per part, in the order added, as finished XML. A relationship
        // whose text is equal to one already in the part is not added twice, and the target is
        // escaped with XMLUtils.filter.
        List<String> relationships = partRelationships.get(currentPart);
        if (relationships == null) {
            relationships = new ArrayList<>();
            partRelationships.put(currentPart, relationships);
        }
        String relationship = "<Relationship Id=\"" + id + "\" Type=\"" + type + "\" Target=\""
                + XMLUtils.filter(target) + (external ? "\" TargetMode=\"External\"/>" : "\"/>");
        if (!relationships.contains(relationship)) {
            relationships.add(relationship);
        }
    }

    /**
     * Writes the new media, the relationships of the parts that got some and the content types of the media.
     */
    private void writeResources(File templateFile, OOXMLStreamWriter writer, Set<String> written) throws IOException {
        // Child documents are handled first, since they may bring a numbering part. When neither
        // the template nor any child has one but lists were added, a numbering part and its
        // relationship on the main document are created. The lists are then written, each part's
        // relationships are appended to its template relationships or to an empty relationships
        // part, and media files are copied with a Default content type for each extension not yet
        // declared. The content types part is written only when something was added.
        ZipFile zip = new ZipFile(templateFile);
        try {
            String numbering = readPart(zip, FILE_NUMBERING, null);
            numbering = writeChildParts(zip, writer, written, numbering);
            // writeChildParts returns null only when the template had no numbering and no child
            // added any.
            boolean newNumbering = numbering == null && !abstractNumbering.isEmpty();
            if (newNumbering) {
                // The relationship to a new numbering part belongs to the main document, whichever
                // part was merged last.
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
                Matcher num = numPattern.matcher(numbering);
                if (num.find()) {
                    numbering = numbering.substring(0, num.start()) + abstracts + numbering.substring(num.start());
                    abstracts = "";
                }
                // When the numbering has no num element yet, the abstract definitions stay in
                // front of the num definitions, both inserted before the root's end.
                writePart(writer, written, FILE_NUMBERING, insertBeforeEnd(numbering, "w:numbering", abstracts
                        + lists.getListDefBuffer()));
            }
            // The map keeps insertion order, so relationship parts are written in the order their
            // parts first gained a relationship.
            for (Map.Entry<String, List<String>> part : partRelationships.entrySet()) {
                String name = relationshipsOf(part.getKey());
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
            types.append(childContentTypes(contentTypes, written));
            for (int i = 0; i < mediaList.size(); i++) {
                String name = mediaName(i);
                String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
                String type = "Extension=\"" + extension + "\"";
                // The check ignores case; an extension already declared in the template or earlier
                // in this loop is skipped. Without a template content types part, no Default is
                // added.
                if (contentTypes != null && contentTypes.toLowerCase().indexOf(type.toLowerCase()) < 0
                        && types.indexOf(type) < 0) {
                    // "jpg" is declared as image/jpeg; any other extension gives image/ followed
                    // by the extension.
                    types.append("<Default " + type + " ContentType=\"image/"
                            + ("jpg".equals(extension) ? "jpeg" : extension) + "\"/>");
                }
                copyPart(writer, FILE_MEDIA + "/" + name, new FileInputStream(mediaList.get(i)));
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

    /**
     * Returns the name of the relationships part of a part.
     */
    private static String relationshipsOf(String part) {
        // "word/header1.xml" gives "word/_rels/header1.xml.rels", and a name without a slash gives
        // "_rels/name.rels".
        int slash = part.lastIndexOf('/') + 1;
        return part.substring(0, slash) + "_rels/" + part.substring(slash) + ".rels";
    }

    /**
     * Returns the whole entry decoded as UTF-8, or defaultContent when the package has no such
     * entry; the reader is closed either way.
     */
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

    /**
     * Inserts content just before the root's last end tag. When there is none, the root is taken
     * to be the last self-closing tag and is opened up: <w:numbering xmlns:w="..."/> becomes
     * <w:numbering xmlns:w="...">content</w:numbering>.
     */
    private static String insertBeforeEnd(String xml, String root, String content) {
        int end = xml.lastIndexOf("</" + root + ">");
        if (end >= 0) {
            return xml.substring(0, end) + content + xml.substring(end);
        }
        end = xml.lastIndexOf("/>");
        return xml.substring(0, end) + ">" + content + "</" + root + ">" + xml.substring(end + 2);
    }

    /**
     * Records the name, so copyOtherParts will not copy the template's version of the part
     * afterwards.
     */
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

    /**
     * Returns the index of the item in the list, adding it at the end if it is not there; the .xlsx and .pptx
     * engines share it.
     */
    static <T> int addTo(List<T> list, T item) {
        // Uses equals, so an equal item already in the list returns its position and the list does
        // not grow.
        int index = list.indexOf(item);
        if (index < 0) {
            index = list.size();
            list.add(item);
        }
        return index;
    }

    // ---- Child documents: a .docx taken in by #import('file.docx') ----

    private static final Pattern numPattern = Pattern.compile("<w:num[ >]");
    /** The id of a drawing. */
    private static final Pattern drawingIdPattern = Pattern.compile("(<wp:docPr\\b[^>]*?\\bid=\")(\\d+)\"");
    /** A style: its id and, as Word writes it first, its name. */
    private static final Pattern stylePattern = Pattern.compile(
            "<w:style\\b[^>]*?\\bw:styleId=\"([^\"]*)\"[^>]*>\\s*(?:<w:name w:val=\"([^\"]*)\")?");

    /** The information of the document of this engine: the template, or the child document it takes in. */
    private DocumentInfo docInfo;
    /**
     * Only stored and returned by the accessors below.
     */
    private String imageFormat;
    private Map<String, String> hyperLinkMap = new LinkedHashMap<>();
    private Map<String, String> imageMap = new LinkedHashMap<>();
    private List<String> bookmarkList = new ArrayList<>();
    private Map<String, String> bookmarkListMap = new LinkedHashMap<>();
    /**
     * The first bookmark id free after the template's; set by readNumberingIds and added to the
     * index in addObject.
     */
    private int bookmarkN;
    /** The style ids of the output and their ids by style name, read at the first child document. */
    private Set<String> styleIds;
    private Map<String, String> styleNameMap;

    /**
     * Takes in the .docx document of each #import('file'): a child engine with the context of this one translates
     * its body, whose relationship, style and numbering ids are those of the merge, in place of the statement;
     * its styles, numbering, images and hyperlinks go into the output package.
     */
    @Override
    protected void handleImport(Template template, StringBuffer buffer) throws ParseErrorException {
        // Repeats until no #import statement is left: each one is replaced by the translated body
        // of its .docx, with drawing ids renumbered past the largest in this part. The child's
        // translation runs handleImport itself, so imports nested in a child are resolved before
        // its body comes here. The namespaces of the child's root are then declared on the root of
        // this part.
        TemplateParser parser = new TemplateParser();
        Directive directive;
        while ((directive = parser.extractDirective(buffer, 0, "#import", new Class[] { String.class },
                template)) != null) {
            File file = findTemplateFile(template, buffer, directive);
            DocumentInfo info;
            try {
                info = importChild(template, file);
            } catch (IOException e) {
                // A file that cannot be read or taken in is reported as a statement error carrying
                // the I/O message.
                throw new ParseErrorException("Statement #import: " + e.getMessage(), e);
            }
            // the drawings of the child get ids past the largest of this part
            long largest = largestDrawingId(buffer);
            // One new id per distinct child id, so repeated uses stay equal: with a largest id of
            // 7, child ids 1, 1, 2 become 8, 8, 9.
            Map<String, String> ids = new HashMap<>();
            for (Matcher id = drawingIdPattern.matcher(info.getDocumentBuffer()); id.find();) {
                if (!ids.containsKey(id.group(2))) {
                    ids.put(id.group(2), String.valueOf(++largest));
                }
            }
            buffer.replace(directive.getStartPosition(), directive.getEndPosition(), replaceValues(info
                    .getDocumentBuffer().toString(), drawingIdPattern.pattern(), ids));
            // The child body may use prefixes that only its own root declared, so they are
            // declared on this part's root too.
            String text = addNameSpaces(buffer.toString(), info.getDocumentNameSpaceMap());
            buffer.setLength(0);
            buffer.append(text);
        }
    }

    /**
     * Returns 0 when the text has no drawing id.
     */
    private static long largestDrawingId(CharSequence part) {
        long largest = 0;
        for (Matcher id = drawingIdPattern.matcher(part); id.find();) {
            largest = Math.max(largest, Long.parseLong(id.group(2)));
        }
        return largest;
    }

    /**
     * Evaluates the child document with a child engine and returns its information with the translated body.
     */
    private DocumentInfo importChild(Template template, File file) throws IOException, ParseErrorException {
        // The output's style ids are read once, from the latest input file, the first time a child
        // is imported.
        if (styleIds == null) {
            readStyles(new File(properties.getProperty("template.latest.input.location"),
                    properties.getProperty("template.latest.input.file")));
        }
        // The factory is asked for a DOCXEngine, which the cast relies on.
        DOCXEngine child = (DOCXEngine) TemplateEngineFactory.getInstance().createTemplateEngine(DOCXEngine.class);
        // the helper copies its second engine into the first
        DOCXChildEngineHelper.setupChildEngine(child, this, file);
        // Holds the child's relationships, styles, numbering and namespaces; it is attached to the
        // child engine, so nested imports hang their information below it.
        DocumentInfo info = DOCXChildEngineHelper.createDocumentInfo(this, file);
        child.docInfo = info;
        OOXMLTemplate childTemplate = new OOXMLTemplate(file);
        childTemplate.setName(file.getName());
        DOCXChildEngineHelper.manageArtifactFiles(child, this, childTemplate, info);
        // the child takes the ids that the merge of its numbering and styles left, and gives back those it uses
        DOCXChildEngineHelper.cloneInternalVariables(child, this);
        String body;
        ZipFile zip = new ZipFile(file);
        try {
            // The body is taken before the headers and footers are evaluated; it is translated
            // after them.
            body = childBody(readPart(zip, FILE_DOCUMENT, ""), info);
            // its headers and footers are evaluated as parts of their own
            for (DynamicDocumentRelationship part : info.getDynamicRelationshipMap().values()) {
                String content = readPart(zip, "word/" + part.getTarget(), "");
                StringWriter out = new StringWriter();
                childTemplate.setReader(new MemoryReader(content));
                childTemplate.setSize(content.length());
                childTemplate.setWriter(out);
                // Each header or footer is merged by the child with this engine passed in, and its
                // text is kept on its relationship until writeChildParts writes it under its new
                // name.
                child.evaluate(childTemplate, this);
                part.setEvaluatedBuffer(out.getBuffer());
            }
        } finally {
            zip.close();
        }
        childTemplate.setReader(new MemoryReader(body));
        childTemplate.setSize(body.length());
        StringBuffer translated = new StringBuffer();
        // The child translates its body with its own statement handling, its imports included.
        child.translate(childTemplate, translated);
        // a syntax error of the child is told with its name and its own paragraph
        try {
            // A standalone Velocity runtime with a logger that discards output parses the
            // translated body only to find syntax errors before the body is inserted.
            RuntimeInstance velocity = new RuntimeInstance();
            velocity.setProperty(RuntimeConstants.RUNTIME_LOG_LOGSYSTEM_CLASS, NullLogChute.class.getName());
            velocity.parse(new MemoryReader(translated), file.getName());
        } catch (ParseException e) {
            childTemplate.setReader(new MemoryReader(translated));
            throw child.processVelocityException(childTemplate,
                    new org.apache.velocity.exception.ParseErrorException(e, file.getName()));
        }
        // the helper sets bookmarkN from the bookmark list, which holds none of the template's ids: keep the one read
        int bookmarks = bookmarkN;
        // Hands back to this engine the state the child changed, such as the largest list ids it
        // used.
        DOCXChildEngineHelper.cloneInternalVariables(this, child);
        bookmarkN = bookmarks;
        info.setDocumentBuffer(translated);
        return info;
    }

    /**
     * Returns the body of a child document without its last section properties and with the ids of the merge;
     * the name spaces of its root go into its information.
     */
    private static String childBody(String document, DocumentInfo info) {
        // Collects the namespaces of the child's root into the information and notes the prefix
        // bound to the relationships namespace, "r" when none is. The body is the trimmed text
        // between <w:body> and the last </w:body>, without its final section properties.
        // Relationship references, style references and numbering ids are then rewritten to the
        // ids they get in the output, each value missing from its map being kept.
        Matcher root = Pattern.compile("<w:document\\b[^>]*>").matcher(document);
        String prefix = "r";
        if (root.find()) {
            Matcher nameSpace = Pattern.compile("xmlns:(\\w+)=\"([^\"]*)\"").matcher(root.group());
            while (nameSpace.find()) {
                info.updateDocumentNameSpaceMap(nameSpace.group(1), nameSpace.group(2));
                if (RELATIONSHIP_TYPE.equals(nameSpace.group(2))) {
                    prefix = nameSpace.group(1);
                }
            }
        }
        int start = document.indexOf("<w:body>") + "<w:body>".length();
        String body = document.substring(start, Math.max(start, document.lastIndexOf("</w:body>"))).trim();
        if (body.endsWith("</w:sectPr>")) {
            body = body.substring(0, body.lastIndexOf("<w:sectPr"));
        }
        Map<String, String> relationshipIds = new HashMap<>();
        for (Map.Entry<String, DocumentRelationship> relationship : info.getRelationshipMap().entrySet()) {
            relationshipIds.put(relationship.getKey(), relationship.getValue().getrId());
        }
        body = replaceValues(body, "(\\b" + prefix + ":(?:id|embed|link)=\")([^\"]*)\"", relationshipIds);
        body = replaceValues(body, "(<w:(?:pStyle|rStyle|tblStyle) w:val=\")([^\"]*)\"", info.getChildStyleIdMap());
        return replaceValues(body, "(<w:numId w:val=\")([^\"]*)\"", info.getNumberingMap());
    }

    /**
     * Replaces the values (second group, the first is what precedes it) found in the map.
     */
    private static String replaceValues(String text, String regex, Map<String, String> values) {
        // Group 1 is kept and group 2 replaced when the map has it: with {"3": "12"}, <w:numId
        // w:val="3" becomes <w:numId w:val="12". Values not in the map stay as they are.
        Matcher m = Pattern.compile(regex).matcher(text);
        StringBuffer result = new StringBuffer();
        while (m.find()) {
            String value = values.get(m.group(2));
            m.appendReplacement(result, Matcher.quoteReplacement(m.group(1) + (value == null ? m.group(2) : value)
                    + "\""));
        }
        m.appendTail(result);
        return result.toString();
    }

    /**
     * Declares on the root element of the XML text the name spaces it does not declare.
     */
    private static String addNameSpaces(String xml, Map<String, String> nameSpaces) {
        // The root is the first tag that is not a declaration, instruction or comment; the new
        // declarations go just before its '>' or '/>'. A prefix the root already declares is
        // skipped, and values are escaped with XMLUtils.filter.
        Matcher root = Pattern.compile("<[^?!][^>]*?(/?>)").matcher(xml);
        if (!root.find()) {
            return xml;
        }
        StringBuilder added = new StringBuilder();
        for (Map.Entry<String, String> nameSpace : nameSpaces.entrySet()) {
            if (root.group().indexOf("xmlns:" + nameSpace.getKey() + "=") < 0) {
                added.append(" xmlns:" + nameSpace.getKey() + "=\"" + XMLUtils.filter(nameSpace.getValue()) + "\"");
            }
        }
        return xml.substring(0, root.start(1)) + added + xml.substring(root.start(1));
    }

    /**
     * Collects each style id of the template's styles part and maps each style name to its id;
     * with no styles part both stay empty.
     */
    private void readStyles(File templateFile) throws IOException {
        styleIds = new HashSet<>();
        styleNameMap = new HashMap<>();
        ZipFile zip = new ZipFile(templateFile);
        try {
            Matcher m = stylePattern.matcher(readPart(zip, FILE_STYLE, ""));
            while (m.find()) {
                styleIds.add(m.group(1));
                if (m.group(2) != null) {
                    styleNameMap.put(m.group(2), m.group(1));
                }
            }
        } finally {
            zip.close();
        }
    }

    /**
     * Depth first, each child before its own children; a null information adds nothing.
     */
    private static List<DocumentInfo> childDocuments(DocumentInfo info, List<DocumentInfo> children) {
        if (info != null) {
            for (DocumentInfo child : info.getChildDocumentInfoMap().values()) {
                children.add(child);
                childDocuments(child, children);
            }
        }
        return children;
    }

    /**
     * Writes the media and the styles of the child documents with those of the template, adds their
     * relationships and returns the numbering with theirs; it is written here when no list of this engine is.
     */
    private String writeChildParts(ZipFile zip, OOXMLStreamWriter writer, Set<String> written, String numbering)
            throws IOException {
        // Every relationship of each child goes to the main document's relationships; one without
        // a new target is an external link and is marked so. Evaluated headers and footers are
        // written under their new names, with their own media copied under the child's id. Media
        // parts are copied once each. Styles are merged into the template's styles part, and
        // numbering is split at the first num element and gathered over all children. With no
        // child documents, the numbering is returned untouched.
        List<DocumentInfo> children = childDocuments(docInfo, new ArrayList<DocumentInfo>());
        if (children.isEmpty()) {
            return numbering;
        }
        String styles = readPart(zip, FILE_STYLE, null);
        boolean newStyles = false;
        StringBuilder abstracts = new StringBuilder();
        StringBuilder nums = new StringBuilder();
        Map<String, String> nameSpaces = new HashMap<>();
        currentPart = FILE_DOCUMENT;
        for (DocumentInfo child : children) {
            ZipFile childZip = new ZipFile(child.getFile());
            try {
                for (DocumentRelationship relationship : child.getRelationshipMap().values()) {
                    String target = relationship.getNewTarget();
                    // DocumentRelationshipProcess gives a new target only to evaluated parts and
                    // internal media, so a missing one marks an external target.
                    addRelationship(relationship.getrId(), relationship.getType(), target == null
                            ? relationship.getTarget() : target, target == null);
                    // written.add keeps a part from being written twice when the same target
                    // appears again.
                    if (relationship instanceof IEvaluatedDocument && written.add("word/" + target)) {
                        writePart(writer, written, "word/" + target, ((IEvaluatedDocument) relationship)
                                .getEvaluatedBuffer().toString());
                        // its own relationships come along under its new name, its media as those of the child
                        String rels = readPart(childZip, relationshipsOf("word/" + relationship.getTarget()), null);
                        if (rels != null) {
                            // Media targets of the header or footer are renamed the way the
                            // child's own media are, so the copies and the references agree.
                            Matcher media = Pattern.compile("(\\bTarget=\")media/([^\"]*)\"").matcher(rels);
                            StringBuffer renamed = new StringBuffer();
                            while (media.find()) {
                                String name = "media/" + child.getId() + "_" + media.group(2);
                                if (written.add("word/" + name)) {
                                    copyPart(writer, "word/" + name, childZip.getInputStream(childZip.getEntry(
                                            "word/media/" + media.group(2))));
                                }
                                media.appendReplacement(renamed, Matcher.quoteReplacement(media.group(1) + name
                                        + "\""));
                            }
                            media.appendTail(renamed);
                            writePart(writer, written, relationshipsOf("word/" + target), renamed.toString());
                        }
                    } else if (target != null && written.add("word/" + target)) {
                        copyPart(writer, "word/" + target, childZip.getInputStream(childZip.getEntry("word/"
                                + relationship.getTarget())));
                    }
                }
            } finally {
                childZip.close();
            }
            String style = child.getStyleContent().toString();
            // Child styles are merged only when the template has a styles part and the child
            // contributed styles.
            if (styles != null && style.length() > 0) {
                // a style of the child that keeps the id of one of the template replaces it
                Matcher id = Pattern.compile("w:styleId=\"([^\"]*)\"").matcher(style);
                while (id.find()) {
                    // (?s) lets the style body span lines; both a self-closing style and a full
                    // style element with that id are removed.
                    styles = styles.replaceAll("(?s)<w:style\\b[^>]*\\bw:styleId=\"" + Pattern.quote(id.group(1))
                            + "\"[^>]*?(/>|>.*?</w:style>)", "");
                }
                styles = addNameSpaces(insertBeforeEnd(styles, "w:styles", style), child.getDocumentNameSpaceMap());
                newStyles = true;
            }
            String content = child.getNumberingContent().toString();
            Matcher num = numPattern.matcher(content);
            // A child numbering without num elements is all abstract definitions.
            int split = num.find() ? num.start() : content.length();
            abstracts.append(content, 0, split);
            nums.append(content, split, content.length());
            nameSpaces.putAll(child.getDocumentNameSpaceMap());
        }
        if (newStyles) {
            writePart(writer, written, FILE_STYLE, styles);
        }
        if (abstracts.length() + nums.length() == 0) {
            return numbering;
        }
        // A template without numbering gets a new part and a relationship from the main document.
        if (numbering == null) {
            addRelationship(CUSTOM_ID + "numbering", RELATIONSHIP_TYPE + "/numbering", "numbering.xml", false);
            numbering = XML_VERSION + "<w:numbering xmlns:w=\"" + WORDPROCESSING + "\"/>";
        }
        Matcher num = numPattern.matcher(numbering);
        if (num.find()) {
            numbering = numbering.substring(0, num.start()) + abstracts + numbering.substring(num.start());
            abstracts.setLength(0);
        }
        numbering = addNameSpaces(insertBeforeEnd(numbering, "w:numbering", abstracts.append(nums).toString()),
                nameSpaces);
        // When this engine added lists, writeResources writes the numbering once its own lists are
        // in it, so it is not written here.
        if (abstractNumbering.isEmpty()) {
            writePart(writer, written, FILE_NUMBERING, numbering);
        }
        return numbering;
    }

    /**
     * Writes the stream, which is closed, as a part of the output.
     */
    private static void copyPart(OOXMLStreamWriter writer, String name, InputStream in) throws IOException {
        // The stream is closed even when reading fails; the entry is closed only after a complete
        // copy.
        byte[] buffer = new byte[BUFFER_SIZE];
        writer.putNextEntry(new OOXMLEntry(name));
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                writer.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        writer.closeEntry();
    }

    /**
     * Returns the content types of the child documents that the output package needs: those of the extensions
     * and of the written parts it has not.
     */
    private String childContentTypes(String contentTypes, Set<String> written) {
        // Each type is keyed by extension or part name and added only when the template's content
        // types lack that key (ignoring case) and it was not added already. An override also needs
        // its part, named without the leading slash, to have been written. Without a template
        // content types part nothing is returned.
        StringBuilder types = new StringBuilder();
        for (DocumentInfo child : childDocuments(docInfo, new ArrayList<DocumentInfo>())) {
            for (DocumentContentType type : child.getContentTypes()) {
                String key = type.getExtension() != null ? "Extension=\"" + type.getExtension() + "\""
                        : "PartName=\"" + type.getPartName() + "\"";
                if (contentTypes != null && contentTypes.toLowerCase().indexOf(key.toLowerCase()) < 0
                        && types.indexOf(key) < 0
                        && (type.getExtension() != null || written.contains(type.getPartName().substring(1)))) {
                    types.append(type.getExtension() != null ? "<Default " : "<Override ").append(key)
                            .append(" ContentType=\"").append(type.getContentType()).append("\"/>");
                }
            }
        }
        return types.toString();
    }

    /**
     * Returns the information of the document of this engine.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DocumentInfo getMainDocInfo() {
        // Created empty on first use, so the result is never null.
        if (docInfo == null) {
            docInfo = new DocumentInfo(null, null, null);
        }
        return docInfo;
    }

    /**
     * Returns the information of the document of this engine, the same as {@link #getMainDocInfo()}.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DocumentInfo getDocInfo() {
        // Delegates, so both accessors share the same lazily created information.
        return getMainDocInfo();
    }

    /**
     * Reads a part of the package of the template with the process.
     *
     * @param template the template of the package.
     * @param name the name of the part.
     * @param process the process that reads it.
     * @throws Exception if the part is not there or cannot be read.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void getDocumentSubFileInfo(Template template, String name, SubFileProcess process) throws Exception {
        // The template must be an OOXMLTemplate; the named entry is parsed with external entities
        // switched off, a missing entry throws FileNotFoundException, and the zip is closed in
        // every case.
        ZipFile zip = new ZipFile(((OOXMLTemplate) template).getTemplateFile());
        try {
            ZipEntry entry = zip.getEntry(name);
            if (entry == null) {
                throw new FileNotFoundException(name);
            }
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            spf.setFeature(NAMESPACE_PREFIX, true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.newSAXParser().parse(new InputSource(zip.getInputStream(entry)), process);
        } finally {
            zip.close();
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getImageFormat() {
        return imageFormat;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setImageFormat(String imageFormat) {
        this.imageFormat = imageFormat;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, String> getHyperLinkMap() {
        return hyperLinkMap;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setHyperLinkMap(Map<String, String> hyperLinkMap) {
        this.hyperLinkMap = hyperLinkMap;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, String> getImageMap() {
        return imageMap;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setImageMap(Map<String, String> imageMap) {
        this.imageMap = imageMap;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<String> getBookmarkList() {
        return bookmarkList;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setBookmarkList(List<String> bookmarkList) {
        this.bookmarkList = bookmarkList;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, String> getBookmarkListMap() {
        return bookmarkListMap;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setBookmarkListMap(Map<String, String> bookmarkListMap) {
        this.bookmarkListMap = bookmarkListMap;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setBookmarkN(int bookmarkN) {
        this.bookmarkN = bookmarkN;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, String> getNumberingDef() {
        return numberingDef;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setNumberingDef(Map<String, String> numberingDef) {
        this.numberingDef = numberingDef;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, List<String[]>> getAbstractNumbering() {
        return abstractNumbering;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setAbstractNumbering(Map<String, List<String[]>> abstractNumbering) {
        this.abstractNumbering = abstractNumbering;
    }

    /**
     * Returns the largest abstractNumId used.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getAbStractId() {
        return abstractNumId;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setAbStractId(int abstractNumId) {
        this.abstractNumId = abstractNumId;
    }

    /**
     * Returns the largest numId used.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getNumId() {
        return numId;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setNumId(int numId) {
        this.numId = numId;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Set<String> getStyleIds() {
        return styleIds;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setStyleIds(Set<String> styleIds) {
        this.styleIds = styleIds;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, String> getStyleNameMap() {
        return styleNameMap;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setStyleNameMap(Map<String, String> styleNameMap) {
        this.styleNameMap = styleNameMap;
    }

    /**
     * Reads a part of a child document for the merge; the elements it copies make its content.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public abstract static class SubFileProcess extends XMLDataHandler {

        protected DocumentInfo docInfo;
        /** The depth in the element being copied, 0 out of it. */
        protected int depth;
        /** Whether the root element has been read. */
        private boolean rootRead;

        /**
         * Copied elements go into a string writer, which getContent exposes as its buffer.
         */
        public SubFileProcess(DocumentInfo docInfo) {
            super(new StringWriter());
            this.docInfo = docInfo;
        }

        /**
         * Returns the elements copied.
         */
        public StringBuffer getContent() {
            return ((StringWriter) writer).getBuffer();
        }

        @Override
        public void startDocument() throws SAXException {
            // the content is a list of elements
        }

        /**
         * Keeps the name spaces of the root and copies the elements inside an element being copied.
         */
        @Override
        public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
            // The first element is the root: only its xmlns declarations are kept and the root
            // itself is not copied. After it, elements are copied only inside one that a subclass
            // began with copy, so the base class copies nothing on its own.
            if (!rootRead) {
                rootRead = true;
                for (int i = 0; i < attrs.getLength(); i++) {
                    if (attrs.getQName(i).startsWith("xmlns:")) {
                        nameSpace(attrs.getQName(i).substring("xmlns:".length()), attrs.getValue(i));
                    }
                }
            } else if (depth > 0) {
                copy(qName, attrs);
            }
        }

        /**
         * Subclasses send the root's namespaces elsewhere by overriding this.
         */
        protected void nameSpace(String prefix, String uri) {
            docInfo.updateDocumentNameSpaceMap(prefix, uri);
        }

        /**
         * Copies the start of an element.
         */
        protected void copy(String qName, Attributes attrs) throws SAXException {
            // The depth rises before writing, so the element's content and end tag are copied too.
            depth++;
            super.startElement("", "", qName, attrs);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            // The depth is still at least 1 when a copied element closes, so its end tag is
            // written before the depth drops back.
            if (depth > 0) {
                depth--;
                super.endElement(uri, localName, qName);
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            if (depth > 0) {
                super.characters(ch, start, length);
            }
        }

        /**
         * Returns the attributes with the value of one set.
         */
        protected static Attributes with(Attributes attrs, String qName, String value) {
            // Sets the value only when the attribute exists; otherwise the copy is returned
            // unchanged.
            AttributesImpl result = new AttributesImpl(attrs);
            int index = result.getIndex(qName);
            if (index >= 0) {
                result.setValue(index, value);
            }
            return result;
        }
    }

    /**
     * Keeps the content types of a child document that are not those of every document.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static class ContentTypeProcess extends SubFileProcess {

        public ContentTypeProcess(DocumentInfo docInfo) {
            super(docInfo);
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
            // Default and Override entries whose content type is not reserved are recorded with
            // any extra attributes and copied; every other element, the root included, goes to the
            // base class.
            String type = attrs.getValue("ContentType");
            if (("Default".equals(qName) || "Override".equals(qName))
                    && !DocumentInfo.reservedContentType.contains(type)) {
                DocumentContentType contentType = new DocumentContentType(attrs.getValue("Extension"),
                        attrs.getValue("PartName"), type);
                for (int i = 0; i < attrs.getLength(); i++) {
                    if (!Arrays.asList("Extension", "PartName", "ContentType").contains(attrs.getQName(i))) {
                        contentType.updateOtherAttributeMap(attrs.getQName(i), attrs.getValue(i));
                    }
                }
                docInfo.addContentTypes(contentType);
                copy(qName, attrs);
            } else {
                super.startElement(uri, localName, qName, attrs);
            }
        }

        /**
         * The root's namespaces belong to the content types, so they go into their own map.
         */
        @Override
        protected void nameSpace(String prefix, String uri) {
            docInfo.updateContentTypeNameSpaceMap(prefix, uri);
        }

        /**
         * The copied entries become the content-type content of the child's information.
         */
        @Override
        public void endDocument() throws SAXException {
            docInfo.setContentTypeContent(getContent());
        }
    }

    /**
     * Keeps the hyperlinks and the media of a child document with the ids and media names they get in the output.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static class DocumentRelationshipProcess extends SubFileProcess {

        public DocumentRelationshipProcess(DocumentInfo docInfo) {
            super(docInfo);
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
            // Only Relationship elements that are not of a reserved type and are external, point
            // to a header or footer, or point under media/ are kept; others go to the base class
            // and are not copied. Each kept one gets the child's id in front of its id, so with
            // child id c1 "rId5" becomes "c1_rId5".
            String type = attrs.getValue("Type");
            String target = attrs.getValue("Target");
            boolean external = "External".equals(attrs.getValue("TargetMode"));
            boolean evaluated = type != null && (type.matches(HEADER_PATTERN) || type.matches(FOOTER_PATTERN));
            if (!"Relationship".equals(qName) || DocumentInfo.reservedRelationshipType.contains(type)
                    || !external && !evaluated && !target.startsWith("media/")) {
                super.startElement(uri, localName, qName, attrs);
                return;
            }
            String id = attrs.getValue("Id");
            String newId = docInfo.getId() + "_" + id;
            DocumentRelationship relationship = evaluated ? new DynamicDocumentRelationship(newId, type, target)
                    : new DocumentRelationship(newId, type, target);
            for (int i = 0; i < attrs.getLength(); i++) {
                if (!Arrays.asList("Id", "Type", "Target").contains(attrs.getQName(i))) {
                    relationship.updateOtherAttributeMap(attrs.getQName(i), attrs.getValue(i));
                }
            }
            Attributes copied = with(attrs, "Id", relationship.getrId());
            // A header or footer is renamed with the child's id in front, "header1.xml" to
            // "c1_header1.xml", and gets an override content type under its new part name, copied
            // from the one of its old name.
            if (evaluated) {
                relationship.setNewTarget(docInfo.getId() + "_" + target);
                docInfo.updateDynamicRelationshipMap(id, (DynamicDocumentRelationship) relationship);
                copied = with(copied, "Target", relationship.getNewTarget());
                // Loops over a copy, so adding a content type inside the loop does not change the
                // list being walked.
                for (DocumentContentType contentType : new ArrayList<>(docInfo.getContentTypes())) {
                    if (("/word/" + target).equals(contentType.getPartName())) {
                        docInfo.addContentTypes(new DocumentContentType(null, "/word/" + relationship.getNewTarget(),
                                contentType.getContentType()));
                    }
                }
            } else if (!external) {
                // Internal media are renamed the same way, "media/image1.png" to
                // "media/c1_image1.png"; external targets keep theirs.
                relationship.setNewTarget("media/" + docInfo.getId() + "_" + target.substring("media/".length()));
                docInfo.updateStaticRelationshipMap(id, relationship);
                copied = with(copied, "Target", relationship.getNewTarget());
            }
            docInfo.updateRelationshipMap(id, relationship);
            copy(qName, copied);
        }

        @Override
        public void endDocument() throws SAXException {
            docInfo.setRelationshipContent(getContent());
        }
    }

    /**
     * Copies the list definitions of a child document with new abstractNumId and numId after those of the engine;
     * the abstractNum elements come before the num elements.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static class NumberingUpdateProcess extends SubFileProcess {

        /**
         * Both counters start at the engine's largest ids, so the child's definitions are numbered
         * after those of the engine.
         */
        private int abstractNumId;
        private int numId;
        /**
         * The main writer; num elements go to a writer of their own and are appended at the end of
         * the document.
         */
        private final Writer content;
        private final StringWriter nums = new StringWriter();

        public NumberingUpdateProcess(DocumentInfo docInfo, DOCXEngine engine) {
            super(docInfo);
            abstractNumId = engine.getAbStractId();
            numId = engine.getNumId();
            content = writer;
        }

        /**
         * A top-level abstractNum gets the next abstractNumId and a top-level num the next numId,
         * both mappings recorded; the abstractNumId inside a num is remapped through the first
         * mapping. With largest ids of 4 and 6, child abstractNums 0 and 1 become 5 and 6, and num
         * 1 pointing to 0 becomes numId 7 pointing to 5.
         */
        @Override
        public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
            if (depth == 0 && "w:abstractNum".equals(qName)) {
                String id = String.valueOf(++abstractNumId);
                docInfo.updateAbstractNumberingMap(attrs.getValue("w:abstractNumId"), id);
                copy(qName, with(attrs, "w:abstractNumId", id));
            } else if (depth == 0 && "w:num".equals(qName)) {
                String id = String.valueOf(++numId);
                docInfo.updateNumberingMap(attrs.getValue("w:numId"), id);
                writer = nums;
                copy(qName, with(attrs, "w:numId", id));
            } else if (depth == 1 && "w:abstractNumId".equals(qName)) {
                String id = docInfo.getAbstractNumberingMap().get(attrs.getValue("w:val"));
                copy(qName, id == null ? attrs : with(attrs, "w:val", id));
            } else {
                super.startElement(uri, localName, qName, attrs);
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            // The writer returns to the main content only when a top-level element closes, so a
            // num's whole content stays in the num writer.
            super.endElement(uri, localName, qName);
            if (depth == 0) {
                writer = content;
            }
        }

        @Override
        public void endDocument() throws SAXException {
            // Appending the num elements after all abstract definitions puts the abstractNum
            // elements first, which writeChildParts relies on when it splits at the first num.
            getContent().append(nums.getBuffer());
        }

        /**
         * Returns the largest abstractNumId used.
         */
        public int getAbstractNumId() {
            return abstractNumId;
        }

        /**
         * Returns the largest numId used.
         */
        public int getNumId() {
            return numId;
        }
    }

    /**
     * Merges the styles of a child document into those of the engine: a style whose id or name the engine has is
     * taken from the engine with 'template.docx.ignoreduplicatedchildstyle', replaces the engine's with
     * 'template.docx.forceapplychildstyle' and else is added with a new id and name; with
     * 'template.docx.ignorechildstyle' no style is taken.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static class StyleUpdateProcess extends SubFileProcess {

        private Set<String> parentStyleIds;
        private Map<String, String> parentStyleNameMap;
        private Map<String, String> childStyleIdMap = new HashMap<>();
        private final Writer content;
        private final boolean ignore;
        private final boolean ignoreDuplicated;
        private final boolean force;

        public StyleUpdateProcess(DocumentInfo docInfo, DOCXEngine engine) {
            super(docInfo);
            // The engine's own collections are used when it has them, so styles added here are
            // recorded in the engine as well.
            parentStyleIds = engine.getStyleIds() == null ? new HashSet<String>() : engine.getStyleIds();
            parentStyleNameMap = engine.getStyleNameMap() == null ? new HashMap<String, String>()
                    : engine.getStyleNameMap();
            Properties properties = engine.getProperties();
            // A missing property reads as false for each of the three options.
            ignore = Boolean.parseBoolean(properties.getProperty(TemplateConstants.TEMPLATE_DOCX_IGNORECHILDSTYLE));
            ignoreDuplicated = Boolean.parseBoolean(properties.getProperty(
                    TemplateConstants.TEMPLATE_DOCX_IGNOREDUPCHILDSTYLE));
            force = Boolean.parseBoolean(properties.getProperty(TemplateConstants.TEMPLATE_DOCX_FORCEAPPLYCHILDSTYLE));
            content = writer;
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
            // Each top-level style is gathered in its own writer so it can be renamed as a whole;
            // with the ignore option none is gathered and the content stays empty.
            if (depth == 0 && "w:style".equals(qName) && !ignore) {
                writer = new StringWriter();
                copy(qName, attrs);
            } else {
                super.startElement(uri, localName, qName, attrs);
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
            // Once the top-level style has closed, its text is handed to addStyle and the main
            // writer is restored.
            if (depth == 0 && writer != content) {
                String style = writer.toString();
                writer = content;
                addStyle(style);
            }
        }

        /**
         * A style is a duplicate when the engine has its id, or else its name. A duplicate maps to
         * the engine's style and is not written when duplicates are ignored, and is written with
         * the engine's id when styles are forced. Otherwise a duplicate gets the child's id in
         * front of its id and after its name: with child id c1, "Heading1" named "heading 1"
         * becomes "c1Heading1" named "heading 1 c1". A new style keeps its id, and both lose the
         * default flag. A style without a w:styleId is dropped.
         */
        private void addStyle(String style) throws SAXException {
            Matcher m = stylePattern.matcher(style);
            if (!m.find()) {
                return;
            }
            String id = m.group(1);
            String name = m.group(2);
            String newId = parentStyleIds.contains(id) ? id : parentStyleNameMap.get(name);
            if (newId != null && ignoreDuplicated) {
                childStyleIdMap.put(id, newId);
                return;
            }
            if (newId == null || !force) {
                if (newId != null) {
                    newId = docInfo.getId() + id;
                    name = name + " " + docInfo.getId();
                } else {
                    newId = id;
                }
                // The default flag is removed so that a child style does not become a default
                // style of the output.
                style = style.replace(" w:default=\"1\"", "");
            }
            style = style.replace("w:styleId=\"" + id + "\"", "w:styleId=\"" + newId + "\"");
            if (m.group(2) != null) {
                style = style.replace("<w:name w:val=\"" + m.group(2) + "\"", "<w:name w:val=\"" + name + "\"");
                // Recording the new name and id lets a later child style with the same name be
                // recognized as a duplicate.
                parentStyleNameMap.put(name, newId);
            }
            childStyleIdMap.put(id, newId);
            parentStyleIds.add(newId);
            write(style);
        }

        /**
         * Gives the styles taken the ids of the merge of the styles and lists they refer to.
         */
        @Override
        public void endDocument() throws SAXException {
            String styles = replaceValues(getContent().toString(), "(<w:(?:basedOn|next|link) w:val=\")([^\"]*)\"",
                    childStyleIdMap);
            // Numbering ids in the styles are mapped through the child's numbering map; ids not in
            // it are kept.
            styles = replaceValues(styles, "(<w:numId w:val=\")([^\"]*)\"", docInfo.getNumberingMap());
            getContent().setLength(0);
            getContent().append(styles);
        }

        public Map<String, String> getChildStyleIdMap() {
            return childStyleIdMap;
        }

        public Set<String> getParentStyleIds() {
            return parentStyleIds;
        }

        public Map<String, String> getParentStyleNameMap() {
            return parentStyleNameMap;
        }
    }
}
