/*
 * Turns a .pptx template into a .pptx output by evaluating each slide and notes-page part on its
 * own, while sharing one package writer across all parts. evaluate sets the per-part fields:
 * slideNumber, notes, the relationship map with its next id, and the media map. It then runs the
 * inherited evaluation. postProcess resolves the link and image markers, which fills relationships
 * and media through addRelationship and objectList. When the part is done, evaluate writes its
 * extended relationships part, the new media files and, at the end, the content types, and then
 * copies every untouched entry. Syntax errors report the slide number in place of a line, because
 * lineCount and both exception hooks read slideNumber.
 */
package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.InitializationEngineException;
import com.quadalin.magicreport.OOXMLTemplate;
import com.quadalin.magicreport.ParseErrorException;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.TemplateException;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.ooxml.OOXMLEntry;
import com.quadalin.magicreport.engine.ooxml.OOXMLStreamReader;
import com.quadalin.magicreport.engine.ooxml.OOXMLStreamWriter;
import com.quadalin.magicreport.engine.ooxml.PPTXConstants;
import com.quadalin.magicreport.engine.ooxml.PPTXParseErrorException;
import com.quadalin.magicreport.format.PPTXFormatter;
import com.quadalin.magicreport.format.html.StyledDocument;
import com.quadalin.magicreport.helper.FileUtils;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.text.Style;

/**
 * The PowerPoint (.pptx) implementation of the template engine. Every slide, then every notes page, is evaluated into
 * the output package with the run rejoining of the Word engine; pictures and links of the values get their slide
 * relationships and media; the other parts are copied.
 */
@OpenApiAll
public class PPTXEngine extends DefaultTemplateEngine implements StyledDocument, PPTXConstants {

    private static final String FILE_SLIDE = "ppt/slides/slide1.xml";
    private static final String FILE_CONTENT_TYPES = "[Content_Types].xml";
    /**
     * Base of the Type attribute of added relationships: writeRelationships appends "hyperlink",
     * "slide" or "image", so an image gives ".../relationships/image".
     */
    private static final String RELATIONSHIP_TYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";
    /** A slide or a notes page, with its number. */
    private static final Pattern partPattern = Pattern.compile("ppt/(slides/slide|notesSlides/notesSlide)(\\d+)\\.xml");
    /**
     * Requires whitespace or '>' right after "a:p", so tags such as a:pPr or a:pic never match as
     * paragraph starts.
     */
    private static final Pattern paragraphPattern = Pattern.compile("<a:p(\\s[^>]*)?>");
    private static final String PARAGRAPH_END = "</a:p>";
    /**
     * A link marker, optionally preceded by the closing tag of run properties. Group 2 is the
     * element name, which the back-reference forces on the closing tag. Group 3 is the link or
     * name value.
     */
    private static final Pattern linkPattern = Pattern.compile("(</a:rPr>)?<(" + CUSTOM_LINK_HYPERLINK + "|"
            + CUSTOM_LINK_LOCALLINK + ") (?:link|name)=\"([^\"]*)\"></\\2>");
    /**
     * An image marker. Group 1 is an index into objectList, group 2 the media file name, groups 3
     * and 4 the extents, and group 5 the description.
     */
    private static final Pattern imagePattern = Pattern.compile("<" + CUSTOM_IMAGE + " " + CUSTOM_ID + "=\"(\\d+)\" "
            + CUSTOM_NAME + "=\"([^\"]*)\" cx=\"(\\d+)\" cy=\"(\\d+)\" descr=\"([^\"]*)\"/>");
    /**
     * Only the first offset inside a shape is used as the picture position; negative coordinates
     * are allowed.
     */
    private static final Pattern offsetPattern = Pattern.compile("<a:off x=\"(-?\\d+)\" y=\"(-?\\d+)\"");
    /**
     * New picture ids are numbered above the highest shape id already in the part.
     */
    private static final Pattern shapeIdPattern = Pattern.compile("<p:cNvPr id=\"(\\d+)\"");
    /**
     * Used on the original relationships part to find the highest existing rId number.
     */
    private static final Pattern relationshipIdPattern = Pattern.compile("Id=\"rId(\\d+)\"");
    /**
     * Group 2 forces the closing tag to match the opening prefix (p or a). The lazy match with
     * DOTALL takes each body separately across lines.
     */
    private static final Pattern textBodyPattern = Pattern.compile("(<(p|a):txBody>)(.*?)(</\\2:txBody>)",
            Pattern.DOTALL);
    /** A paragraph; the text that the merge left between its tags, outside of a:t; the paragraph's run properties. */
    private static final Pattern paragraphTextPattern = Pattern.compile(paragraphPattern.pattern() + ".*?"
            + PARAGRAPH_END, Pattern.DOTALL);
    /**
     * A tag that is not an a:t opening tag, followed by text that holds at least one non-blank
     * character. Whitespace between tags is never matched. For "<a:pPr/>Hello", group 1 is
     * "<a:pPr/>" and group 2 is "Hello".
     */
    private static final Pattern looseTextPattern = Pattern.compile("(<(?!a:t[\\s>])[^>]*>)([^<]*[^<\\s][^<]*)");
    /**
     * The first rPr or endParaRPr, either self-closing or with content. Group 2 holds its
     * attributes and group 3 its inner content; the back-reference closes the same element.
     */
    private static final Pattern runPropertiesPattern = Pattern.compile(
            "<a:(rPr|endParaRPr)((?:\\s[^>]*?)?)(?:/>|>(.*?)</a:\\1>)", Pattern.DOTALL);

    /** Gives the run rejoining and directive moving of paragraphs, shared with the Word engine. */
    private ODFEngine vtlSplitter;

    /**
     * Filled through addObject. resolveImages reads the entry at a marker's index back as the
     * image File.
     */
    protected List<Object> objectList = new ArrayList<>();

    /** Number of the slide or notes page under evaluation. */
    private int slideNumber;
    /** Whether the part under evaluation is a notes page. */
    private boolean notes;
    /** The relationships added to the part under evaluation: type and target to id. */
    private Map<String, String> relationships = new LinkedHashMap<>();
    /**
     * Reset for each part to one above the highest rId in that part's original relationships,
     * since ids are scoped to a part.
     */
    private int nextRelationshipId;
    /** The media of the part under evaluation: name in the package to image file. */
    private Map<String, File> media = new LinkedHashMap<>();

    /**
     * Creates an instance of the engine.
     */
    public PPTXEngine() {
        super();
        // Stored in the shared properties before the formatter is built.
        properties.put("template.input.format", "pptx");
        PPTXFormatter formatter = new PPTXFormatter(this);
        // The formatter's colors, fonts, lists and styles are added to this engine, so they end up
        // in objectList.
        formatter.setStyledDocument(this);
        setFormatter(formatter);
    }

    @Override
    public Template createTemplate() {
        // evaluate rejects any other template type when it writes a package.
        return new OOXMLTemplate();
    }

    @Override
    public Template createTemplate(File inputFile, File outputFile) throws IOException {
        return createTemplate(inputFile, outputFile, false);
    }

    /**
     * Creates a template that reads the .pptx package and writes the output package.
     */
    @Override
    public Template createTemplate(File inputFile, File outputFile, boolean nonFileSet) throws IOException {
        // Uses the package template construction shared with the Word engine, with the first slide
        // as part name.
        return DOCXEngine.createPackageTemplate(this, inputFile, outputFile, nonFileSet, FILE_SLIDE, getProcessSize());
    }

    /**
     * Evaluates the slides, then the notes pages, into the output package with their new relationships and media,
     * copies the other parts and closes the package. The short engine merges a template that writes no package
     * alone; in a package it merges each slide without translating it.
     */
    @Override
    public void evaluate(Template template) throws TemplateException {
        // A short-engine template whose writer is not a package writer is only merged, with no
        // per-part loop, relationship or media handling.
        if (Boolean.parseBoolean((String) getProperty("SHORT_ENGINE"))
                && !(template.getWriter() instanceof OOXMLStreamWriter)) {
            process(template);
            return;
        }
        if (!(template instanceof OOXMLTemplate) || !(template.getWriter() instanceof OOXMLStreamWriter)) {
            throw new InitializationEngineException("Invalid template instance! Requires OOXMLTemplate");
        }
        OOXMLTemplate ooxmlTemplate = (OOXMLTemplate) template;
        File templateFile = ooxmlTemplate.getTemplateFile();
        OOXMLStreamWriter writer = (OOXMLStreamWriter) template.getWriter();
        // Media written for values go under FILE_MEDIA in the package.
        setProperty("template.output.resources", FILE_MEDIA);
        String inputEncoding = properties.getProperty("template.input.encoding", "utf-8");
        // Entry names already written. A media name used by several parts is written only once,
        // and the set is handed to copyOtherParts.
        Set<String> written = new HashSet<>();
        // Extensions of newly written media, which need content-type defaults.
        Set<String> extensions = new HashSet<>();
        try {
            ZipFile zip = new ZipFile(templateFile);
            try {
                // The key zero-pads the part number so numeric order wins over text order:
                // "slides/slide00000002" sorts before "slides/slide00000010".
                Map<String, ZipEntry> parts = new TreeMap<>();
                for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
                    ZipEntry entry = entries.nextElement();
                    Matcher m = partPattern.matcher(entry.getName());
                    if (m.matches()) {
                        parts.put(String.format(Locale.ENGLISH, "%s%08d", m.group(1), Integer.parseInt(m.group(2))),
                                entry);
                    }
                }
                for (ZipEntry part : parts.values()) {
                    // An abort stops before the next part; the finally blocks still close the zip
                    // and finalize the output.
                    if (isAborted) {
                        return;
                    }
                    String name = part.getName();
                    Matcher m = partPattern.matcher(name);
                    // matches() must run before group() can be read; the name is known to match
                    // from the first loop.
                    m.matches();
                    slideNumber = Integer.parseInt(m.group(2));
                    notes = name.startsWith("ppt/notesSlides/");
                    int slash = name.lastIndexOf('/');
                    // For example, "ppt/slides/slide3.xml" gives
                    // "ppt/slides/_rels/slide3.xml.rels".
                    String relationshipsName = name.substring(0, slash) + "/_rels" + name.substring(slash) + ".rels";
                    // Null when the part has no relationships; maxId then returns 0, so the first
                    // added id is rId1.
                    String relationshipsContent = read(zip, relationshipsName);
                    relationships.clear();
                    nextRelationshipId = maxId(relationshipIdPattern, relationshipsContent) + 1;

                    // A fresh reader over the package for each part, reading only the entry with
                    // this name.
                    Reader reader = new OOXMLStreamReader(new FileInputStream(templateFile), name, inputEncoding);
                    OOXMLTemplate partTemplate = new OOXMLTemplate(templateFile);
                    partTemplate.setName(template.getName());
                    // ZipEntry gives -1 for an unknown size; the whole template size is the
                    // fallback, because preProcess sizes its buffer from it.
                    partTemplate.setSize(part.getSize() >= 0 ? part.getSize() : template.getSize());
                    partTemplate.setReader(reader);
                    partTemplate.setWriter(writer);
                    // The entry is opened before evaluation so that all merged output of the part
                    // lands in it.
                    writer.putNextEntry(new OOXMLEntry(name));
                    try {
                        super.evaluate(partTemplate);
                    } finally {
                        reader.close();
                    }
                    writer.closeEntry();
                    written.add(name);
                    // When the part added no relationships, its relationships entry stays out of
                    // written.
                    if (!relationships.isEmpty()) {
                        writeRelationships(writer, relationshipsName, relationshipsContent);
                        written.add(relationshipsName);
                    }
                    for (Map.Entry<String, File> entry : media.entrySet()) {
                        // add returns false when another part already wrote this media name. The
                        // temporary file is still deleted below.
                        if (written.add(entry.getKey())) {
                            byte[] data = Files.readAllBytes(entry.getValue().toPath());
                            writer.putNextEntry(new OOXMLEntry(entry.getKey()));
                            writer.write(data, 0, data.length);
                            writer.closeEntry();
                            // For example, "ppt/media/image3.png" yields "png".
                            extensions.add(entry.getKey().substring(entry.getKey().lastIndexOf('.') + 1));
                        }
                        // Falls back to deletion at exit when the temporary image cannot be
                        // removed now.
                        if (!entry.getValue().delete()) {
                            entry.getValue().deleteOnExit();
                        }
                    }
                    // Cleared for the next part; relationships are cleared at the start of each
                    // part instead.
                    media.clear();
                }
                // Content types are rewritten only when new media were written.
                if (!extensions.isEmpty()) {
                    writeContentTypes(writer, read(zip, FILE_CONTENT_TYPES), extensions);
                    written.add(FILE_CONTENT_TYPES);
                }
            } finally {
                zip.close();
            }
            // Runs after the zip is closed, with written naming the entries already produced.
            DOCXEngine.copyOtherParts(templateFile, writer, written);
        } catch (IOException e) {
            throw new TemplateException("Error while creating output file.", e);
        } finally {
            // Runs on success, failure and abort alike.
            ooxmlTemplate.finalizeOutputLater();
        }
    }

    /**
     * Returns null for a missing entry and always decodes as UTF-8, whatever the input encoding
     * property says.
     */
    private static String read(ZipFile zip, String name) throws IOException {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            return null;
        }
        StringWriter out = new StringWriter();
        FileUtils.copy(new InputStreamReader(zip.getInputStream(entry), "utf-8"), out);
        return out.toString();
    }

    /**
     * Highest value of group 1 over all matches; 0 for null text or when nothing matches.
     */
    private static int maxId(Pattern pattern, CharSequence text) {
        int max = 0;
        Matcher m = pattern.matcher(text == null ? "" : text);
        while (m.find()) {
            max = Math.max(max, Integer.parseInt(m.group(1)));
        }
        return max;
    }

    private static void writeText(OOXMLStreamWriter writer, String name, String text) throws IOException {
        writer.putNextEntry(new OOXMLEntry(name));
        writer.write(text);
        writer.closeEntry();
    }

    /**
     * Writes the relationships of the part: its own and the ones added by its values.
     */
    private void writeRelationships(OOXMLStreamWriter writer, String name, String content) throws IOException {
        StringBuilder added = new StringBuilder();
        for (Map.Entry<String, String> relationship : relationships.entrySet()) {
            // The limit of 2 splits only at the first space, so a target that contains spaces
            // stays whole. Hyperlinks are marked as external targets.
            String[] typeAndTarget = relationship.getKey().split(" ", 2);
            added.append("<Relationship Id=\"").append(relationship.getValue()).append("\" Type=\"")
                    .append(RELATIONSHIP_TYPE).append(typeAndTarget[0]).append("\" Target=\"").append(typeAndTarget[1])
                    .append("hyperlink".equals(typeAndTarget[0]) ? "\" TargetMode=\"External\"/>" : "\"/>");
        }
        // A part with no relationships gets an empty Relationships document to extend.
        if (content == null) {
            content = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n<Relationships xmlns="
                    + "\"http://schemas.openxmlformats.org/package/2006/relationships\"></Relationships>";
        }
        // A self-closing root is expanded so that there is a closing tag to insert before.
        content = content.replaceFirst("(<Relationships\\b[^>]*)/>", "$1></Relationships>");
        int end = content.lastIndexOf("</Relationships>");
        writeText(writer, name, content.substring(0, end) + added + content.substring(end));
    }

    /**
     * Writes the content types with a default for each new media extension.
     */
    private static void writeContentTypes(OOXMLStreamWriter writer, String content, Set<String> extensions)
            throws IOException {
        StringBuilder added = new StringBuilder();
        for (String extension : extensions) {
            // The check ignores case, so an existing "PNG" default keeps "png" from being added
            // again. The type is image/ plus the extension, with jpg mapped to jpeg.
            if (!Pattern.compile("Extension=\"" + Pattern.quote(extension) + "\"", Pattern.CASE_INSENSITIVE)
                    .matcher(content).find()) {
                added.append("<Default Extension=\"").append(extension).append("\" ContentType=\"image/")
                        .append("jpg".equals(extension) ? "jpeg" : extension).append("\"/>");
            }
        }
        // New defaults go right after the first Types start tag.
        Matcher m = Pattern.compile("<Types\\b[^>]*>").matcher(content);
        m.find();
        writeText(writer, FILE_CONTENT_TYPES, content.substring(0, m.end()) + added + content.substring(m.end()));
    }

    /**
     * Merges the template; the writer of the merge is closed here, as an OOXML template leaves it open.
     */
    @Override
    protected void process(Template template, ITemplateEngine engine) throws TemplateException {
        try {
            super.process(template, engine);
        } finally {
            // A part written to the package writer stays open for the next entries; any other
            // writer is finalized here.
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
            // Created once and reused for every part.
            if (vtlSplitter == null) {
                vtlSplitter = new ODFEngine();
            }
            // Paragraph boundaries for the shared run rejoining are the a:p tags.
            DOCXEngine.handleVTLSyntax(buffer, vtlSplitter, paragraphPattern, PARAGRAPH_END);
            // After the rejoining, only rows and section marks are rewritten, unlike the default
            // translation.
            handleForRow(template, buffer);
            handleSectionBegin(template, buffer);
        } catch (ParseErrorException e) {
            throw processException(template, e);
        }
    }

    /**
     * Handles #forrow(...) ... #endrow: the table row (a:tr) that holds the statement is repeated.
     */
    @Override
    protected void handleForRow(Template template, StringBuffer buffer) throws ParseErrorException {
        int i;
        while ((i = DOCXEngine.findDirective(buffer, "#forrow", 0)) >= 0) {
            String argument = DOCXEngine.takeParameters(this, template, buffer, "#forrow", i);
            // The row start is the closest a:tr opening tag before the directive, either with or
            // without attributes.
            int start = Math.max(buffer.lastIndexOf("<a:tr>", i), buffer.lastIndexOf("<a:tr ", i));
            int end = buffer.indexOf("#endrow", i);
            int rowEnd = end < 0 ? -1 : buffer.indexOf("</a:tr>", end);
            if (start < 0 || rowEnd < 0) {
                throw new ParseErrorException("Statement #forrow: Invalid statement location: require table row:"
                        + " expected following syntax: <a:tr> #forrow(...) ... #endrow </a:tr>", template,
                        lineCount(buffer.substring(0, i)));
            }
            // Edits go from the end backwards so that earlier positions stay valid.
            // "<a:tr>..#forrow($r in $rows)..#endrow..</a:tr>" becomes "#foreach($r in
            // $rows)<a:tr>....</a:tr>#end".
            buffer.insert(rowEnd + "</a:tr>".length(), "#end");
            buffer.delete(end, end + "#endrow".length());
            buffer.insert(start, "#foreach" + argument);
        }
    }

    /**
     * Writes the merged part with the markers of the values resolved: links become a:hlinkClick and images
     * pictures, with their relationships; text bodies left with no paragraph get an empty one.
     */
    @Override
    protected void postProcess(Template template) throws TemplateException {
        try {
            StringWriter out = new StringWriter();
            Reader reader = template.getReader();
            try {
                FileUtils.copy(reader, out);
            } finally {
                reader.close();
            }
            // Removes the paragraph marker comments and empty comments that the merge left.
            String text = out.toString().replaceAll("<!--(" + DOCXEngine.CUSTOM_PAR + "|"
                    + DOCXEngine.CUSTOM_PAR_DELETE + ")?-->", "");
            text = resolveLinks(text);
            text = resolveImages(text);
            text = putTextInRuns(text);
            Matcher m = textBodyPattern.matcher(text);
            StringBuffer result = new StringBuffer();
            // A body that holds no a:p, such as one whose loop produced nothing, gets an empty
            // paragraph before its closing tag, since a text body needs at least one paragraph.
            while (m.find()) {
                m.appendReplacement(result, Matcher.quoteReplacement(m.group(3).contains("<a:p")
                        ? m.group() : m.group(1) + m.group(3) + "<a:p/>" + m.group(4)));
            }
            m.appendTail(result);
            template.getWriter().write(result.toString());
        } catch (IOException e) {
            throw new TemplateException(e);
        } finally {
            template.finalizeOutput();
        }
    }

    /**
     * Text that inline directives left in a paragraph outside of its runs gets a run with the properties of the
     * first run (or of the paragraph end) of the paragraph.
     */
    private static String putTextInRuns(String text) {
        Matcher m = paragraphTextPattern.matcher(text);
        StringBuffer result = new StringBuffer();
        while (m.find()) {
            Matcher properties = runPropertiesPattern.matcher(m.group());
            // The first rPr or endParaRPr of the paragraph provides the properties. A matched
            // endParaRPr is renamed to a:rPr, so '<a:endParaRPr lang="en-US"/>' gives '<a:r><a:rPr
            // lang="en-US"/><a:t>'.
            String run = !properties.find() ? "<a:r><a:t>" : "<a:r><a:rPr" + properties.group(2)
                    + (properties.group(3) == null ? "/>" : ">" + properties.group(3) + "</a:rPr>") + "<a:t>";
            // Each loose text is wrapped in a run. For example, "<a:pPr/>Hello" becomes
            // "<a:pPr/><a:r><a:rPr .../><a:t>Hello</a:t></a:r>"; the run is quoted so that '$' or
            // '\' in its attributes stays literal.
            m.appendReplacement(result, Matcher.quoteReplacement(looseTextPattern.matcher(m.group())
                    .replaceAll("$1" + Matcher.quoteReplacement(run) + "$2</a:t></a:r>")));
        }
        m.appendTail(result);
        return result.toString();
    }

    /**
     * The same type and target reuse one id, so two links to one URL share a single relationship.
     * New ids count up from nextRelationshipId.
     */
    private String addRelationship(String type, String target) {
        String key = type + " " + target;
        String id = relationships.get(key);
        if (id == null) {
            id = "rId" + nextRelationshipId++;
            relationships.put(key, id);
        }
        return id;
    }

    /**
     * A hyperlink gets an external relationship; a local link to a slide number gets a relationship to the slide.
     */
    private String resolveLinks(String text) {
        Matcher m = linkPattern.matcher(text);
        StringBuffer result = new StringBuffer();
        while (m.find()) {
            String click = null;
            // Hyperlinks get an external relationship. Local links that are all digits jump to
            // that slide. Any other local name loses its marker and gets no click.
            if (CUSTOM_LINK_HYPERLINK.equals(m.group(2))) {
                click = "<a:hlinkClick r:id=\"" + addRelationship("hyperlink", m.group(3)) + "\"/>";
            } else if (m.group(3).matches("\\d+")) {
                click = "<a:hlinkClick r:id=\"" + addRelationship("slide", "../slides/slide" + m.group(3) + ".xml")
                        + "\" action=\"ppaction://hlinksldjump\"/>";
            }
            String replacement = m.group(1) == null ? "" : m.group(1);
            if (click != null) {
                // After "</a:rPr>", the click is placed inside those run properties. Otherwise new
                // run properties that hold only the click replace the marker.
                replacement = m.group(1) == null ? "<a:rPr>" + click + "</a:rPr>" : click + m.group(1);
            }
            m.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(result);
        return result.toString();
    }

    /**
     * Each image marker is removed from its text and its picture is placed after the shape (or table frame) that
     * held it, at the same position, with its media and relationship.
     */
    private String resolveImages(String text) {
        StringBuilder result = new StringBuilder(text);
        int shapeId = maxId(shapeIdPattern, text);
        Matcher m = imagePattern.matcher(result);
        while (m.find()) {
            int marker = m.start();
            String mediaName = FILE_MEDIA + "/" + m.group(2);
            // The marker index selects the image file, which evaluate later copies into the
            // package and deletes.
            media.put(mediaName, (File) objectList.get(Integer.parseInt(m.group(1))));
            String picture = "<p:pic><p:nvPicPr><p:cNvPr id=\"" + ++shapeId + "\" name=\"Picture " + shapeId
                    + "\" descr=\"" + m.group(5) + "\"/><p:cNvPicPr><a:picLocks noChangeAspect=\"1\"/></p:cNvPicPr>"
                    + "<p:nvPr/></p:nvPicPr><p:blipFill><a:blip r:embed=\""
                    + addRelationship("image", "../media/" + m.group(2)) + "\"/><a:stretch><a:fillRect/></a:stretch>"
                    + "</p:blipFill><p:spPr><a:xfrm><a:off x=\"%x\" y=\"%y\"/><a:ext cx=\"" + m.group(3) + "\" cy=\""
                    + m.group(4) + "\"/></a:xfrm><a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></p:spPr></p:pic>";
            // The marker is removed first; the enclosing shape is then searched backwards from
            // where it was.
            result.delete(marker, m.end());
            int shape = Math.max(result.lastIndexOf("<p:sp>", marker), result.lastIndexOf("<p:sp ", marker));
            int frame = result.lastIndexOf("<p:graphicFrame", marker);
            // Whichever container starts later, a shape or a graphic frame, is taken as the
            // enclosing one, and its closing tag is searched.
            String endTag = frame > shape ? "</p:graphicFrame>" : "</p:sp>";
            int end = result.indexOf(endTag, marker);
            // With no container found, only the marker is removed; the media and relationship are
            // still recorded.
            if (Math.max(shape, frame) >= 0 && end >= 0) {
                end += endTag.length();
                Matcher offset = offsetPattern.matcher(result.substring(Math.max(shape, frame), end));
                boolean found = offset.find();
                // The picture is inserted after the container, at its first offset, or at 0,0 when
                // the container has none.
                result.insert(end, picture.replace("%x", found ? offset.group(1) : "0").replace("%y",
                        found ? offset.group(2) : "0"));
            }
            // The buffer changed, so a new matcher restarts from the beginning. Deleted markers
            // cannot match again.
            m = imagePattern.matcher(result);
        }
        return result.toString();
    }

    /**
     * Gives a syntax error the number of the slide (or notes page) where it is.
     */
    @Override
    protected TemplateException processException(Template template, ParseErrorException e) {
        // Sets the template when the error has none, before the error is converted.
        super.processException(template, e);
        PPTXParseErrorException error = e instanceof PPTXParseErrorException ? (PPTXParseErrorException) e
                : new PPTXParseErrorException(e);
        // The slide number stands in the line-number field, and the notes flag tells a notes page
        // apart.
        error.setLineNumber(slideNumber);
        error.setOtherFile(notes);
        return error;
    }

    @Override
    protected TemplateException processVelocityException(Template template,
            org.apache.velocity.exception.ParseErrorException e) {
        // The slide number replaces Velocity's line number; the column and the invalid syntax are
        // kept.
        PPTXParseErrorException error = new PPTXParseErrorException(e.getMessage(), template, slideNumber,
                e.getColumnNumber(), e.getInvalidSyntax());
        error.setOtherFile(notes);
        error.initCause(e);
        return error;
    }

    /**
     * Gives the number of the slide under evaluation: positions in a part are counted by slide.
     */
    @Override
    protected int lineCount(String text) {
        // Ignores the text, so errors raised during translation, such as a missing section end,
        // report the current slide.
        return slideNumber;
    }

    @Override
    protected String createComment(String text) {
        // An XML comment, so that it fits inside slide markup.
        return "<!--" + text + "-->";
    }

    @Override
    public int addColor(Color color) {
        return addObject(color);
    }

    @Override
    public int addFont(Font font) {
        return addObject(font);
    }

    @Override
    public int addList(com.quadalin.magicreport.format.html.List list) {
        return addObject(list);
    }

    /**
     * Every styled-document add ends here and returns the position that DOCXEngine.addTo gives.
     * resolveImages reads an image marker's id back as such a position.
     */
    @Override
    public int addObject(Object object) {
        return DOCXEngine.addTo(objectList, object);
    }

    @Override
    public int addStyle(Style style) {
        return addObject(style);
    }
}
