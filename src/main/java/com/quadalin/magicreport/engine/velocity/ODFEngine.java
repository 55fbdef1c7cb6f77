/*
 * Turns an ODF package template into XML that Velocity can evaluate, then writes the result back
 * as an ODF package. createTemplate reads the page content size from styles.xml and opens
 * content.xml. evaluate runs the base engine once each for styles.xml, meta.xml and content.xml,
 * each pass reading the previous pass's output, and finishes by rewriting the manifest. translate
 * moves directives out of text paragraphs through VTLContent and expands #forpage and #forrow into
 * #foreach blocks. postProcess re-parses the XML with PostProcessHandler, which splits nested
 * block elements and writes the styles, fonts and colors gathered by the add methods.
 */
package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.InitializationEngineException;
import com.quadalin.magicreport.ODFTemplate;
import com.quadalin.magicreport.ParseErrorException;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.TemplateException;
import com.quadalin.magicreport.engine.MemoryReader;
import com.quadalin.magicreport.engine.odf.ODFBufferredStreamReader;
import com.quadalin.magicreport.engine.odf.ODFEntry;
import com.quadalin.magicreport.engine.odf.ODFStreamReader;
import com.quadalin.magicreport.engine.odf.ODFStreamWriter;
import com.quadalin.magicreport.engine.odf.manifest.ODFManifest;
import com.quadalin.magicreport.engine.odf.manifest.ODFManifestFileEntry;
import com.quadalin.magicreport.engine.odf.node.ODFNode;
import com.quadalin.magicreport.engine.odf.node.ODFStyle;
import com.quadalin.magicreport.engine.odf.node.StyleGraphicProperties;
import com.quadalin.magicreport.engine.odf.node.StyleListLevelProperties;
import com.quadalin.magicreport.engine.odf.node.StyleParagraphProperties;
import com.quadalin.magicreport.engine.odf.node.StyleStyle;
import com.quadalin.magicreport.engine.odf.node.StyleTableCellProperties;
import com.quadalin.magicreport.engine.odf.node.StyleTableColumnProperties;
import com.quadalin.magicreport.engine.odf.node.StyleTableProperties;
import com.quadalin.magicreport.engine.odf.node.StyleTableRowProperties;
import com.quadalin.magicreport.engine.odf.node.StyleTextProperties;
import com.quadalin.magicreport.engine.odf.node.TextListLevelStyleBullet;
import com.quadalin.magicreport.engine.odf.node.TextListLevelStyleNumber;
import com.quadalin.magicreport.engine.odf.node.TextListStyle;
import com.quadalin.magicreport.engine.odf.node.TextListStyleContent;
import com.quadalin.magicreport.engine.xml.Attr;
import com.quadalin.magicreport.engine.xml.ElementNode;
import com.quadalin.magicreport.engine.xml.StAXSAXParser;
import com.quadalin.magicreport.engine.xml.TextNode;
import com.quadalin.magicreport.engine.xml.XMLDataHandler;
import com.quadalin.magicreport.format.IFormatter;
import com.quadalin.magicreport.format.ODFFormatter;
import com.quadalin.magicreport.format.html.BulletList;
import com.quadalin.magicreport.format.html.CellStyle;
import com.quadalin.magicreport.format.html.ColumnStyle;
import com.quadalin.magicreport.format.html.GraphicStyle;
import com.quadalin.magicreport.format.html.NumberList;
import com.quadalin.magicreport.format.html.ODFStyleCreator;
import com.quadalin.magicreport.format.html.RowStyle;
import com.quadalin.magicreport.format.html.SimpleStyle;
import com.quadalin.magicreport.format.html.StyledDocument;
import com.quadalin.magicreport.format.html.TableStyle;
import com.quadalin.magicreport.format.html.TextStyle;
import com.quadalin.magicreport.helper.FileUtils;
import com.quadalin.magicreport.helper.UUIDGenerator;
import com.quadalin.magicreport.helper.XMLUtils;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.text.Style;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ODFEngine extends DefaultTemplateEngine implements StyledDocument {

    /**
     * Qualified names that PostProcessHandler treats as block level. Outside a list item or table
     * cell, a block element that opens inside another block does not nest in the output: it is
     * lifted to sit beside the block around it. The static block below fills the list once, before
     * any engine exists.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    static final List<String> blockElementNames = new ArrayList<>();

    private final static int PARSE_START = 0;
    private final static int PARSE_BODY = 1;
    private final static int PARSE_END = 2;

    /**
     * Group 1 is the opening text:p or text:h tag, group 3 its inner markup and group 4 the
     * closing tag. The inner part is lazy, so a match ends at the first closing paragraph or
     * heading tag. An opening tag whose attributes contain a slash, including a self-closing one,
     * never matches.
     */
    private final static Pattern paragraphPattern = Pattern.compile("(<text:[ph]( [^/]*?)*>)(.*?)(</text:[ph]>)");
    /**
     * Matches any single tag. Group 1 is set for a closing tag such as "</x>", and group 2 for a
     * self-closing one such as "<x/>". An opening tag leaves both groups null.
     */
    private final static Pattern tagPattern = Pattern.compile("<(/)?.*?(/)?>");
    /**
     * A '#' or '$', then any tags, then the plain text up to the next '<'. stripTabs uses it to
     * find the stretch of markup that a directive spans.
     */
    private final static Pattern directivePattern = Pattern.compile("(#|\\$){1}(<(/)?.*?(/)?>)*([^<]*)");
    private final static int NOT_FOUND = -1;

    /**
     * Each paragraph start, line break or mr_par marker counts as one line in lineCount.
     * getJoinContent writes the mr_par marker after every directive it moves out of a paragraph.
     */
    private final static Pattern lineBreakPattern = Pattern.compile("(<text:p)|(<text:line-break)|(<!--mr_par-->)");
    /**
     * A text:span with one quoted attribute value in group 3 and its plain text in group 5,
     * through the closing tag in group 6. getJoinContent uses it to drop spans whose text is
     * empty.
     */
    private final static Pattern spanPattern = Pattern.compile("(<text:span[^>]*)(\\s*=\\s*\")([^\"]*)(\"\\s*>)([^<]*)(</text:span>)");
    private final static Pattern tabPattern = Pattern.compile("<text:tab\\s*/>");

    /**
     * Captures the text of the meta:generator element in meta.xml, for handleMeta.
     */
    private final static Pattern generatorPattern = Pattern.compile("<meta:generator>(.*)</meta:generator>");
    /**
     * A hexadecimal character reference made of "&#x", exactly two lowercase hex digits and ';'.
     * splitVTLExpression uses it so the '#' inside such a reference is not read as a directive.
     */
    private final static Pattern hexEntityPattern = Pattern.compile("&#x[a-f0-9]{2};");
    /**
     * Matched against directive text with all whitespace removed. It accepts any text holding '#',
     * a name that starts with a letter, optional spaces and a parenthesised part at the end. An
     * example is "#myMacro($a)".
     */
    private final static Pattern methodCallPattern = Pattern.compile(".*[#][a-zA-Z][a-zA-Z0-9]*[ ]*\\(.*\\)");

    /**
     * A Velocity reference: '$', an optional '!', an optional '{', a letter, then letters, digits,
     * '-' or '_', and an optional '}'. For example "$name", "$!name" or "${name}".
     */
    private final static String referenceRegex = "\\$!?\\{?[a-zA-Z][a-zA-Z0-9-_]*\\}?";
    /**
     * A reference followed by '.' and at least one more character, such as "$a.b".
     */
    private final static String propertyRegex = referenceRegex + "\\..+";
    /**
     * A property form ending in a parenthesised argument part, such as "$a.get(1)".
     * addDollarSignExpression escapes any text that matches none of these three forms.
     */
    private final static String methodRegex = propertyRegex + "\\(.+\\)";

    /**
     * Colors gathered through addColor. A color's position in the list is the N in its automatic
     * style name "mr_colorN", as written by writeAutomaticStyles. postProcess replaces the list
     * with a new empty one.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected List<Color> colorList = new ArrayList<>();
    /**
     * Fonts gathered through addFont. A font's position is the N in "mr_fontN". Each font whose
     * name is not "mrfont" also gets a font-face declaration. postProcess replaces the list with a
     * new empty one.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected List<Font> fontList = new ArrayList<>();
    /**
     * Automatic styles, written in list order by writeAutomaticStyles. addStyle, addList and
     * handleForPage append to it. postProcess does not clear it.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected List<ODFStyle> styleList = new ArrayList<>();
    /**
     * Manifest entries gathered through addObject. updateManifest inserts them into
     * META-INF/manifest.xml during the last pass of evaluate.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected List<ODFManifest> manifestList = new ArrayList<>();

    /**
     * Set by evaluate before each pass. handleMeta acts only when it is "meta.xml", and
     * handleContent only when it is "content.xml".
     */
    private String currentEntryName;

    /**
     * The element that PostProcessHandler last closed early or lifted out. Character data that
     * arrives while no element is buffered is wrapped in a copy of it.
     */
    private ElementNode currentElement;
    private Logger log = Logger.getLogger("REPORTS");
    private Set<String> entrySet = new HashSet<>();
    /**
     * The template that evaluate last received, exposed through getTemplate.
     */
    private ODFTemplate currentTemplate;

    static {
        blockElementNames.add("text:h");
        blockElementNames.add("text:p");
        blockElementNames.add("text:list");
        blockElementNames.add("text:numbered-paragraph");
        blockElementNames.add("table:table");
        blockElementNames.add("draw:a");
        blockElementNames.add("text:table-of-content");
        blockElementNames.add("text:illustration-index");
        blockElementNames.add("text:table-index");
        blockElementNames.add("text:object-index");
        blockElementNames.add("text:user-index");
        blockElementNames.add("text:alphabetical-index");
        blockElementNames.add("text:bibliography");

        // drawable objects
        blockElementNames.add("draw:rect");
        blockElementNames.add("draw:line");
        blockElementNames.add("draw:polyline");
        blockElementNames.add("draw:polygon");
        blockElementNames.add("draw:regular-polygon");
        blockElementNames.add("draw:path");
        blockElementNames.add("draw:circle");
        blockElementNames.add("draw:ellipse");
        blockElementNames.add("draw:g");
        blockElementNames.add("draw:measure");
        blockElementNames.add("draw:caption");
        blockElementNames.add("draw:connector");
        blockElementNames.add("draw:control");
        blockElementNames.add("dr3d:scene");
        blockElementNames.add("draw:custom-shape");

        // tracked changes here
        blockElementNames.add("text:change");
        blockElementNames.add("text:change-start");
        blockElementNames.add("text:change-end");

    }

    /**
     * Marks the input format as "odt". It also installs an ODFFormatter that is pointed back at
     * this engine as its StyledDocument, so the add methods here can receive the colors, fonts,
     * styles, lists and manifest objects it reports.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ODFEngine() {
        properties.put("template.input.format", "odt");
        IFormatter formatter = new ODFFormatter(this);
        formatter.setStyledDocument(this);
        setFormatter(formatter);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Template createTemplate() {
        return new ODFTemplate();
    }

    /**
     * Builds a template around a package file. evaluate uses it for the first pass and for the
     * intermediate temp files.
     */
    private Template openTemplate(File templateFile) {
        return new ODFTemplate(templateFile);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Template createTemplate(File inputFile, File outputFile) throws IOException {
        return createTemplate(inputFile, outputFile, false);
    }

    /**
     * Checks both files, and tries to record the page content size from styles.xml as the
     * "page_width" and "page_height" properties, in inches. It then gives the template a reader
     * and a writer for the content.xml entry. If styles.xml has no page layout data, or fails to
     * parse, the two properties stay unset. When nonFileSet is true, setLocation is skipped, but
     * setLatestLocation always runs.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Template createTemplate(File inputFile, File outputFile, boolean nonFileSet) throws IOException {
        if (inputFile == null) {
            throw new FileNotFoundException("No input file specific");
        }
        if (outputFile == null) {
            throw new FileNotFoundException("No output file specific");
        }
        Template template = new ODFTemplate(inputFile);
        template.setName(inputFile.getName());
        // Either encoding property may be absent; both then default to utf-8 below.
        String inputEnc = (String) getProperty("template.input.encoding");
        String outputEnc = (String) getProperty("template.output.encoding");

        ZipFile zf = null;
        try {
            zf = new ZipFile(inputFile);
            ZipEntry fileEntry = zf.getEntry("styles.xml");
            if (fileEntry != null) {
                // Up to three bytes can be pushed back, the length of a UTF-8 byte order mark.
                // skipBOM can then read ahead and return what it read when no mark is present.
                PushbackInputStream pushback = new PushbackInputStream(zf.getInputStream(fileEntry), 3);
                InputSource source = new InputSource(pushback);
                try {
                    // skip Byte Order Mark (BOM)
                    XMLUtils.skipBOM(pushback);

                    SAXParserFactory spf = SAXParserFactory.newInstance();
                    spf.setNamespaceAware(true);
                    // With namespace prefixes reported, qName arrives prefixed, as in
                    // "style:page-layout", which is the form the handler compares against.
                    // External entities are switched off.
                    spf.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
                    spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    spf.setValidating(false);
                    SAXParser saxParser = spf.newSAXParser();
                    saxParser.parse(source, new DefaultHandler() {
                        // currentLayoutName is the page layout whose properties come next.
                        // layoutSizes maps each layout name to {content width, content height} in
                        // inches. pageSize is the entry that endDocument publishes.
                        private String currentLayoutName;
                        private Float[] pageSize;

                        private Map<String, Float[]> layoutSizes = new HashMap<String, Float[]>();

                        @Override
                        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
                        @Deprecated
                        public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
                            // Each layout first gets a slot holding two nulls. The slot is filled
                            // only if that layout's properties give a positive page width and
                            // height.
                            if ("style:page-layout".equals(qName)) {
                                currentLayoutName = attrs.getValue("style:name");
                                layoutSizes.put(currentLayoutName, new Float[2]);
                            } else if ("style:page-layout-properties".equals(qName)) {
                                // A missing attribute parses as 0, so a side with no margin given
                                // uses no margin. For a 21cm by 29.7cm page with 2cm margins on
                                // every side, the content size works out to about 6.69in by
                                // 10.12in.
                                float pageWidth = parseLength(attrs.getValue("fo:page-width"));
                                float pageHeight = parseLength(attrs.getValue("fo:page-height"));
                                float marginTop = parseLength(attrs.getValue("fo:margin-top"));
                                float marginBottom = parseLength(attrs.getValue("fo:margin-bottom"));
                                float marginLeft = parseLength(attrs.getValue("fo:margin-left"));
                                float marginRight = parseLength(attrs.getValue("fo:margin-right"));
                                if (pageWidth > 0 && pageHeight > 0) {
                                    float contentWidth = pageWidth - marginLeft - marginRight;
                                    float contentHeight = pageHeight - marginBottom - marginTop;
                                    Float[] size = layoutSizes.get(currentLayoutName);
                                    if (size != null) {
                                        size[0] = contentWidth;
                                        size[1] = contentHeight;
                                    }
                                }
                            } else if ("style:master-page".equals(qName)) {
                                String styleName = attrs.getValue("style:name");
                                // Only a master page named "Standard" or "Default" decides which
                                // layout supplies the page size.
                                if ("Standard".equals(styleName) || "Default".equals(styleName)) {
                                    String layoutName = attrs.getValue("style:page-layout-name");
                                    pageSize = layoutSizes.get(layoutName);
                                }
                            }
                        }

                        @Override
                        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
                        @Deprecated
                        public void endDocument() throws SAXException {
                            // With no such master page, the first value that the HashMap iterator
                            // returns is used. Its two entries can still be null when that layout
                            // had no positive size, so each one is checked before it is stored.
                            if (pageSize == null) {
                                pageSize = layoutSizes.values().iterator().next();
                            }
                            if (pageSize[0] != null) {
                                properties.setProperty("page_width", Float.toString(pageSize[0]));
                            }
                            if (pageSize[1] != null) {
                                properties.setProperty("page_height", Float.toString(pageSize[1]));
                            }
                        }
                    });
                } catch (SAXException e) {
                } catch (ParserConfigurationException e) {
                }
            }
        } finally {
            if (zf != null) {
                zf.close();
            }
        }

        // The package is opened again as a plain stream. This time ODFStreamReader is given
        // "content.xml" as the entry the template reads.
        FileInputStream fis = new FileInputStream(inputFile);
        if (inputEnc == null) {
            inputEnc = "utf-8";
        }

        template.setReader(new ODFStreamReader(fis, "content.xml", inputEnc));

        // Memory-mode evaluation uses this size as the starting capacity of its byte buffers.
        template.setSize(inputFile.length());
        try {
            template.setWriter(new ODFStreamWriter(new FileOutputStream(outputFile), "content.xml",
                    (outputEnc == null ? "utf-8" : outputEnc)));
        } catch (FileNotFoundException e) {
            // If the output file is not writable, the base engine's checkFileNotFoundException
            // deals with the failure. Otherwise the original exception is thrown again.
            if (!outputFile.canWrite()) {
                checkFileNotFoundException(e, outputFile);
            } else {
                throw e;
            }
        }
        if (!nonFileSet) {
            setLocation(inputFile, outputFile);
        }

        setLatestLocation(inputFile, outputFile);

        return template;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Template getTemplate() {
        return currentTemplate;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Set<String> getEntrySet() {
        return entrySet;
    }

    /**
     * Converts an ODF length to a plain number. A value ending in "cm" is divided by 2.54, so
     * "2cm" gives about 0.787. Other units are only stripped of every character except digits and
     * dots, so "8.5in" gives 8.5 and "12pt" gives 12. Null, or text with no number left to parse,
     * gives 0.
     */
    private float parseLength(String length) {
        float result = 0;
        if (length != null) {
            float mult = 1.0f;
            if (length.endsWith("cm")) {
                mult = 2.54f;
            }
            length = length.replaceAll("[^\\d\\.]", "");
            try {
                result = Float.parseFloat(length) / mult;
            } catch (NumberFormatException nfe) {
                result = 0;
            }
        }
        return result;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void handleVTLSyntax(StringBuffer buffer) {
        StringBuilder source = new StringBuilder();
        source.append(buffer);
        buffer.delete(0, buffer.length());

        Matcher m = paragraphPattern.matcher(source);
        while (m.find()) {
            String txt = m.group(3);
            txt = txt.replaceAll("<.*?>", "");
            if (txt.length() > 0) {

                String newText = splitVTLExpression(m.group(3), m.group(1), m.group(4));
                // The replacement holds '$' and '\' characters, which appendReplacement would
                // otherwise read as group references and escapes.
                newText = Matcher.quoteReplacement(newText);
                m.appendReplacement(buffer, newText);
            }
        }
        m.appendTail(buffer);
    }

    /**
     * Returns the index of the first character at or after position that is not part of a tag. It
     * returns NOT_FOUND when the text ends first, when a tag has no '>' or ends the string, or
     * when a text:tab element is met. For example, on "#<text:span>*" starting at 1, it returns
     * the index of '*'.
     */
    private int skipTags(String buff, int position) {
        int slen = buff.length();
        for (int i = position; i < slen; ) {
            switch (buff.charAt(i)) {
                case '<':
                    int tagEnd = buff.indexOf('>', i);
                    String tag = buff.substring(i, tagEnd + 1);
                    if (tagEnd != NOT_FOUND && tagEnd + 1 < slen) {
                        // a tab ends the expression
                        if (tabPattern.matcher(tag).matches()) {
                            return NOT_FOUND;
                        }
                        i = tagEnd + 1;

                    } else {
                        return NOT_FOUND;
                    }
                    break;
                default:
                    return i;
            }
        }
        return NOT_FOUND;
    }

    /**
     * buff starts at a '#' or '$', and the method returns the index of the expression's last
     * character within buff, or NOT_FOUND. A space outside parentheses ends a plain expression.
     * Another '#', '$' or curly quote ends it unless it lies inside parentheses. Closing the
     * outermost parenthesis ends it unless a '.' follows. Tags are skipped. An unmatched ')' or an
     * unclosed '(' gives NOT_FOUND.
     */
    private int findExpressionEnd(String buff) {
        if (buff.length() < 2) {
            return NOT_FOUND;
        }
        // STATES
        final int START = 0;
        // SPACE means a space has followed a name outside parentheses. WORD means the scan is
        // inside parentheses, where spaces and '#' or '$' do not end anything.
        final int SPACE = 1; // spaces
        final int WORD = 2;
        int currentState = START;
        int lastSpaceIndex = 0;
        int depth = 0;
        int slen = buff.length();
        int i = 1;
        while (i < slen) {
            switch (buff.charAt(i)) {
                case '(': {

                    depth++;
                    currentState = WORD;
                    break;
                }
                case '\u2018':
                case '\u2019':
                case '\u201d':
                case '\u201c':
                case '#':
                case '$':
                    if (currentState == WORD) {
                        break;
                    }
                    if (currentState == SPACE) {
                        return lastSpaceIndex;
                    }
                    // A second directive starts here, as in "$a$b", so the expression ends just
                    // before it and "$a" is returned.
                    return i - 1;
                case ')': {
                    if (currentState != WORD) {
                        return NOT_FOUND;
                    }
                    depth--;
                    // For "#if($a) x", depth falls back to 0 at the ')' at index 6, the next
                    // character is not a '.', and 6 is returned, giving "#if($a)". For "$a.b().c",
                    // the '.' after ')' lets the scan go on.
                    if (depth == 0) {
                        currentState = START;
                        int next = i + 1;
                        if (next < slen) {
                            if (buff.charAt(next) != '.') {
                                return i;
                            }
                        }
                    }
                    break;
                }
                case '<':
                    int tagEnd = buff.indexOf('>', i);
                    // The scan resumes just after the tag's '>'. The continue skips the i++ below,
                    // so the character after the tag is not passed over.
                    if (tagEnd > NOT_FOUND) {
                        i = tagEnd + 1;
                    }
                    continue;
                case ' ':
                    if (currentState == WORD || currentState == SPACE) {
                        break;
                    }
                    currentState = SPACE;
                    lastSpaceIndex = i;
                    break;
                default:
                    if (currentState == SPACE) {
                        // For "$name more", the space at index 5 is remembered, and the 'm' that
                        // follows returns 5. The expression is therefore "$name " with its
                        // trailing space.
                        return lastSpaceIndex;
                    }
                    // a directive name ends before a character that no name holds: #end.
                    char c = buff.charAt(i);
                    // For "#end.", the '.' returns 3, giving "#end". This check applies only to
                    // '#' directives and only outside parentheses.
                    if (currentState == START && buff.charAt(0) == '#' && !Character.isLetterOrDigit(c) && c != '_'
                            && c != '-') {
                        return i - 1;
                    }
            }
            i++;
        }
        // The text ran out outside any parentheses, so the whole remainder is the expression:
        // "$a.b()" gives 5.
        if (currentState == START) {
            return i - 1;
        }

        // stopped in SPACE state
        if (currentState == SPACE) {
            return lastSpaceIndex;
        }

        return NOT_FOUND;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected String splitVTLExpression(String text, String prefix, String suffix) {
        VTLContent content = new VTLContent(prefix, suffix);
        // Tabs inside directive text are removed first, because skipTags stops at a tab and would
        // otherwise cut the directive short.
        text = stripTabs(text);

        int i = 0;
        int lastAdded = 0;
        int textlen = text.length();
        while (i < textlen) {
            char current = text.charAt(i);
            String expression;
            switch (current) {
                case '#':
                    int end = NOT_FOUND;
                    try {
                        // skip hexadecimal character entities
                        if (hexEntityPattern.matcher(text.substring(i - 1, i + 5)).find()) {
                            i += 5;
                            continue;
                        }
                    } catch (StringIndexOutOfBoundsException outex) {
                        // too close to the text bounds for an entity
                    }
                    end = skipTags(text, i + 1);
                    if (end != NOT_FOUND) {
                        char type = text.charAt(end);
                        switch (type) {
                            // '#' followed, past any tags, by '*' opens a block comment. "#*"
                            // becomes a directive of its own, and i moves past the two characters
                            // it was written with.
                            case '*':
                                if (i > lastAdded) {
                                    content.addContent(text.substring(lastAdded, i));
                                }
                                content.addSharpExpression("#*");
                                i += 2;
                                lastAdded = i;
                                continue;
                            // "##" starts a line comment, which takes the rest of the paragraph.
                            // addComment keeps only the comment's tags, so the markup stays
                            // balanced.
                            case '#':
                                String newExpression = text.substring(lastAdded, i);
                                if (newExpression.length() > 0) {
                                    content.addContent(newExpression);
                                }
                                content.addComment(text.substring(i));
                                lastAdded = i = textlen;
                                continue;
                        }
                    }
                    // fall through: handled as a directive
                case '$':
                    // findExpressionEnd works on text starting at i, so its result is relative to
                    // i; stop is the index just past the expression. When no end is found, the
                    // character stays part of the plain text.
                    end = findExpressionEnd(text.substring(i, textlen));
                    if (end != NOT_FOUND) {
                        int stop = i + end + 1;
                        String newContent = text.substring(lastAdded, i);
                        expression = text.substring(i, stop);
                        lastAdded = i = stop;
                        if (newContent.length() > 0) {
                            content.addContent(newContent);
                        }
                        if (current == '$') {
                            content.addDollarSignExpression(expression);
                        } else {
                            content.addSharpExpression(expression);
                        }
                        continue;
                    }
                    break;
                // A backslash before '\', '$' or '#', even with tags between them, is dropped. The
                // character is kept, with an empty span placed right after it, so the character is
                // no longer directly followed by a name. Any tags that were between the backslash
                // and the character come after the span. "\$x" becomes "$<text:span />x". Other
                // escapes stay plain.
                case '\\':
                    end = skipTags(text, i + 1);
                    if (end != NOT_FOUND) {
                        String escapedText;
                        StringBuilder builder = new StringBuilder();
                        char escaped = text.charAt(end);
                        switch (escaped) {
                            case '\\':
                            case '$':
                            case '#':
                                builder.append(escaped);
                                builder.append("<text:span />");
                                break;
                            default:
                                break;
                        }
                        if (builder.length() != 0) {
                            String tags = text.substring(i + 1, end);
                            escapedText = text.substring(lastAdded, i);
                            escapedText += builder + tags;
                            lastAdded = i = end + 1;
                            content.addContent(escapedText);
                            continue;
                        }
                    }
                    break;
                // '*' followed, past any tags, by '#' closes a block comment. The directive keeps
                // those tags between its two characters, as in "*<tags>#".
                case '*':
                    end = skipTags(text, i + 1);
                    if (end != NOT_FOUND) {
                        char type = text.charAt(end);
                        switch (type) {
                            case '#':
                                String tags = text.substring(i + 1, end);
                                String newContent = text.substring(lastAdded, i);
                                lastAdded = i = end + 1;
                                if (newContent.length() > 0) {
                                    content.addContent(newContent);
                                }
                                content.addSharpExpression(current + tags + type);
                                continue;
                        }
                    }
                    break;
            }
            i++;
        }

        // add the remaining text
        if (lastAdded < text.length()) {
            String newContent = text.substring(lastAdded, i);
            if (newContent.trim().length() > 0) {
                content.addContent(newContent);
            }
        }


        return content.getJoinContent();

    }

    /**
     * For each stretch that directivePattern matches, all text:tab elements are removed from that
     * stretch, leaving out its leading '#' or '$'. The removal uses String.replace, so every
     * identical stretch in the text changes, not just the one matched.
     */
    private String stripTabs(String text) {

        Matcher m = directivePattern.matcher(text);
        while (m.find()) {
            String repText = m.group().substring(1);
            text = text.replace(repText, repText.replaceAll("<text:tab\\s*/>", ""));
        }

        return text;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void handleMeta(StringBuffer buffer) {
        if ("meta.xml".equals(currentEntryName)) {
            Matcher m = generatorPattern.matcher(buffer);
            if (m.find()) {
                String generator = m.group(1);
                final int start = m.start(1);
                final int end = m.end(1);
                if (generator != null && (generator.startsWith("OpenOffice.org") || generator.startsWith("LibreOffice"))) {
                    buffer.replace(start, end, generator.replaceAll("\\$", "-"));
                }
            }
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void handleContent(StringBuffer buffer) {
        if ("content.xml".equals(currentEntryName)) {
            try {
                StringWriter out = new StringWriter(buffer.length());
                StringReader reader = new StringReader(buffer.toString());
                InputSource source = new InputSource(reader);

                // skip Byte Order Mark (BOM)
                XMLUtils.skipBOM(reader);

                SAXParserFactory spf = SAXParserFactory.newInstance();
                spf.setNamespaceAware(true);
                spf.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
                spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                spf.setValidating(false);
                SAXParser saxParser = spf.newSAXParser();
                saxParser.parse(source, new ContentHandler(out));
                buffer.delete(0, buffer.length());
                buffer.append(out.toString());
                
            } catch (SAXException ex) {
                
            } catch (ParserConfigurationException ex) {

            } catch (IOException ex) {

            }

        }
    }
    
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private static class ContentHandler extends XMLDataHandler {
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public ContentHandler(Writer out) {
            super(out);
        }

        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void startElement(String namespaceURI, String localName, String qName, Attributes attrs) throws SAXException {
            // The attribute loop needs a non-null attribute set; a null set gives a tag with no
            // attributes.
            if (attrs == null) {
                write("<" + qName + ">");
            } else {
                write("<" + qName);
                for (int i = 0; i < attrs.getLength(); ++i) {
                    String aName = attrs.getQName(i);
                    if (
                        "table:base-cell-address".equals(aName)
                        || "table:target-cell-address".equals(aName)
                        || "table:cell-address".equals(aName)
                        || "table:end-cell-address".equals(aName)
                        || "table:cell-range".equals(aName)
                        || "chart:label-cell-address".equals(aName)
                        || "style:base-cell-address".equals(aName)
                        || "table:cell-range-address".equals(aName)
                        || "table:label-cell-range-address".equals(aName)
                        || "table:data-cell-range-address".equals(aName)
                        || "table:target-range-address".equals(aName)
                        || "table:condition-source-range-address".equals(aName)
                        || "chart:values-cell-range-address".equals(aName)
                        || "table:print-ranges".equals(aName)
                        || "table:scenario-ranges".equals(aName)
                        || "table:buttons".equals(aName)
                        || "table:source-cell-range-addresses".equals(aName)
                        ) {
                        // cell addresses may contain '$', escape it for Velocity
                        write(" ");
                        write(aName + "=\"" + XMLUtils.filter(attrs.getValue(i)).replace("$", "\\$") + "\"");
                    } else {
                        write(" ");
                        write(aName + "=\"" + XMLUtils.filter(attrs.getValue(i)) + "\"");
                    }
                }
                write(">");
            }
        }

        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
            write("</" + qName + ">");
        }

        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void characters(char[] ch, int start, int length) throws SAXException {
            writeText(ch, start, length);
        }
    }

    /**
     * Copies all of the template's text into the buffer, then rewrites it in a fixed order.
     * handleVTLSyntax must come first. Once it has moved directives out of paragraphs,
     * handleForPage can find the paragraph that follows a #forpage, and handleForRow the row
     * before a #forrow. A ParseErrorException from any step is passed through processException.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void translate(Template template, StringBuffer buffer) throws ParseErrorException, IOException {
        BufferedReader reader = null;
        try {
            if (template != null) {
                reader = new BufferedReader(template.getReader());
                StringWriter out = new StringWriter();
                FileUtils.copy(reader, out);
                buffer.append(out.getBuffer());

                handleVTLSyntax(buffer);
                handleMeta(buffer);
                // handle #forpage directive
                handleForPage(template, buffer);
                // handle #forrow directive
                handleForRow(template, buffer);
                handleSectionBegin(template, buffer);
                handleIncludeSection(template, buffer);
                handleImport(template, buffer);
            }

        } catch (ParseErrorException ex) {
            throw processException(template, ex);
        }
    }

    /**
     * Handle #forpage directive.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void handleForPage(Template template, StringBuffer buffer) throws ParseErrorException {
        // For each "#forpage(args)" not preceded by '\', removes the directive and inserts
        // "#foreach(args)" before the next "<text:p". The first text:style-name found after that
        // point is pointed at a new automatic style: a child of the old style with a page break
        // before it, so each iteration starts a new page. The next "#endpage" becomes "#end".
        // "#forpage($p in $pages)" thus becomes "#foreach($p in $pages)".
        String start = "<text:p";
        int pos = 0;
        while (pos < buffer.length()) {
            int i = buffer.indexOf("#forpage", pos);
            if (i < 0) {
                break;
            }
            // A directive escaped with '\' is left in place; the search moves past its 8
            // characters.
            if (i > 0 && buffer.charAt(i - 1) == '\\') {
                pos = i + 8;
                continue;
            }
            int argStart = buffer.indexOf("(", i);
            int depth = 1;
            int j = argStart + 1;
            // j is 0 only when indexOf found no '(' and returned -1. The argument scan counts
            // nested parentheses and stops at '#' or '<', so an argument that runs into markup or
            // another directive is reported as unclosed.
            if (j > 0) {
                while (j < buffer.length() && depth > 0) {
                    char ch = buffer.charAt(j++);
                    if (ch == '(') {
                        depth++;
                    } else if (ch == ')') {
                        depth--;
                    } else if (ch == '#' || ch == '<') {
                        break;
                    }
                }
                if (depth > 0) {
                    // The reported line number is lineCount of the text before the directive,
                    // which counts paragraphs and line breaks, not raw text lines.
                    throw new ParseErrorException("Statement #forpage: expected following syntax: )", template,
                            lineCount(buffer.substring(0, i)), -1, buffer.substring(0, i));
                }
            } else {
                throw new ParseErrorException("Statement #forpage: expected following syntax: (", template,
                        lineCount(buffer.substring(0, i)), -1, buffer.substring(0, i));
            }
            String content = buffer.substring(argStart, j);
            buffer.replace(i, j, "");

            int k = buffer.indexOf(start, i);
            if (k < 0) {
                throw new ParseErrorException("Statement #forpage: Invalid statement location: require page: expected following syntax: <text:p>",
                        template, lineCount(buffer.substring(0, i)), -1, buffer.substring(0, i));
            }
            int n = 0;
            if ((n = buffer.indexOf("text:style-name", k)) > 0) {
                if ((n = buffer.indexOf("\"", n)) >= 0) {
                    int e = buffer.indexOf("\"", n + 1);
                    String styleName = buffer.substring(n + 1, e);
                    // The new style's name is built from the paragraph's old style name. The
                    // attribute value is rewritten before anything is inserted at k, so the
                    // indexes n and e are still valid.
                    String id = "mr_" + UUIDGenerator.createId(styleName);
                    StyleStyle style = new StyleStyle();
                    style.setStyleName(id);
                    style.setStyleFamily("paragraph");
                    style.setStyleParentStyleName(styleName);

                    StyleParagraphProperties paragraph = new StyleParagraphProperties();
                    paragraph.setFoBreakBefore("page");
                    style.addStyleContent(paragraph);
                    styleList.add(style);
                    buffer.replace(n + 1, e, id);
                }
            }

            buffer.insert(k, "#foreach" + content);

            n = buffer.indexOf("#endpage", j);

            if (n < 0) {
                throw new ParseErrorException("Statement #forpage: expected following syntax: #endpage", template,
                        lineCount(buffer.substring(0, j)), -1, buffer.substring(0, j));
            }
            // "#endpage" has 8 characters and "#end" has 4, so pos lands just after the new
            // "#end".
            buffer.replace(n, n + 8, "#end");
            pos = n + 4;
        }
    }

    /**
     * Handle #forrow directive.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void handleForRow(Template template, StringBuffer buffer) throws ParseErrorException {
        // For each "#forrow(args)" not preceded by '\', removes the directive and inserts
        // "#foreach(args)" before the last "<table:table-row" that precedes it. It then removes
        // the next "#endrow" and inserts "#end" after the first "</table:table-row>" that follows.
        // The row holding the directives is thus repeated once per loop item. pos continues 8
        // characters after the row start, just inside the inserted "#foreach".
        String rowElement = "table:table-row";
        String start = '<' + rowElement;
        String end = "</" + rowElement + '>';
        int pos = 0;
        while (pos < buffer.length()) {
            int i = buffer.indexOf("#forrow", pos);
            if (i < 0) {
                break;
            }
            if (i > 0 && buffer.charAt(i - 1) == '\\') {
                pos = i + 7;
                continue;
            }
            int argStart = buffer.indexOf("(", i);
            int j = argStart + 1;
            int depth = 1;
            if (j > 0) {
                while (j < buffer.length() && depth > 0) {
                    char ch = buffer.charAt(j++);
                    if (ch == '(') {
                        depth++;
                    } else if (ch == ')') {
                        depth--;
                    } else if (ch == '#' || ch == '<') {
                        break;
                    }
                }
                if (depth > 0) {
                    throw new ParseErrorException("Statement #forrow: expected following syntax: )", template,
                            lineCount(buffer.substring(0, i)), -1, buffer.substring(0, i));
                }
            } else {
                throw new ParseErrorException("Statement #forrow: expected following syntax: (", template,
                        lineCount(buffer.substring(0, i)), -1, buffer.substring(0, i));
            }
            String content = buffer.substring(argStart, j);
            buffer.replace(i, j, "");

            // lastIndexOf searches backwards, so the directive must sit inside, or after, the row
            // it is meant to repeat.
            int k = buffer.lastIndexOf(start, i);
            if (k < 0) {
                throw new ParseErrorException("Statement #forrow: Invalid statement location: require table: expected following syntax: <table:table-row>",
                        template, lineCount(buffer.substring(0, i)), -1, buffer.substring(0, i));
            }

            buffer.insert(k, "#foreach" + content);

            int n = buffer.indexOf("#endrow", j);

            if (n < 0) {
                throw new ParseErrorException("Statement #forrow: expected following syntax: #endrow", template,
                        lineCount(buffer.substring(0, j)), -1, buffer.substring(0, j));
            }
            // "#endrow" has 7 characters and is removed with no replacement. Its position n is
            // where the search for the closing row tag begins.
            buffer.replace(n, n + 7, "");

            int m = buffer.indexOf(end, n);
            if (m < 0) {
                throw new ParseErrorException("Statement #forrow: Invalid statement location: require table: expected following syntax: </table:table-row>",
                        template, lineCount(buffer.substring(0, n)), -1, buffer.substring(0, n));
            }
            buffer.insert(m + end.length(), "#end");
            pos = k + 8;
        }
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void evaluate(Template template) throws TemplateException {
        if (!(template instanceof ODFTemplate)) {
            throw new InitializationEngineException("Invalid template instance! Requires ODFTemplate");
        }
        this.currentTemplate = (ODFTemplate) template;
        File templateFile = ((ODFTemplate) template).getTemplateFile();
        try {
            // setup output for images, binary, styles
            setProperty("template.output.resources", "Pictures");
            String outputEncoding = properties.getProperty("template.output.encoding", "utf-8");

            if (Boolean.parseBoolean((String) getProperty("SHORT_ENGINE"))) {
                process(template);
                return;
            }
            writeMimetype(templateFile, template.getWriter());
            if (isMemoryMode(template)) {
                log.trace("First iteration processing...");
                // The template's size is cast to int and used as the starting capacity of each
                // in-memory package buffer.
                int docSize = (int) template.getSize();
                ByteArrayOutputStream out = new ByteArrayOutputStream(docSize);
                Reader src = template.getReader();
                currentEntryName = "styles.xml";
                // The original reader has to be positioned at styles.xml before the first pass.
                // Later passes get new readers built for their own entry.
                if (src instanceof ODFStreamReader) {
                    ((ODFStreamReader) src).init(currentEntryName);
                }
                ODFStreamWriter wr = new ODFStreamWriter(out, currentEntryName, outputEncoding);
                Template newTemplate = openTemplate(templateFile);
                newTemplate.setName(template.getName());
                newTemplate.setSize(template.getSize());
                newTemplate.setReader(template.getReader());
                newTemplate.setWriter(wr);
                runIteration(newTemplate);

                log.trace("Second iteration processing...");
                currentEntryName = "meta.xml";
                // The second pass reads the first pass's bytes as a package, opened at meta.xml.
                // The third pass does the same with the second pass's bytes, opened at
                // content.xml.
                ODFBufferredStreamReader rd = new ODFBufferredStreamReader(new ByteArrayInputStream(out.toByteArray()),
                        currentEntryName, outputEncoding);
                out = new ByteArrayOutputStream(docSize);
                wr = new ODFStreamWriter(out, currentEntryName, outputEncoding);
                newTemplate = createTemplate();
                newTemplate.setName(template.getName());
                newTemplate.setSize(template.getSize());
                newTemplate.setReader(rd);
                newTemplate.setWriter(wr);
                runIteration(newTemplate);

                log.trace("Third iteration processing...");
                currentEntryName = "content.xml";
                rd = new ODFBufferredStreamReader(new ByteArrayInputStream(out.toByteArray()),
                        currentEntryName, outputEncoding);
                out = new ByteArrayOutputStream(docSize);
                wr = new ODFStreamWriter(out, currentEntryName, outputEncoding);
                newTemplate = createTemplate();
                newTemplate.setName(template.getName());
                newTemplate.setSize(template.getSize());
                newTemplate.setReader(rd);
                newTemplate.setWriter(wr);
                runIteration(newTemplate);

                // fourth iteration (meta manifest)
                log.trace("Forth iteration processing...");
                currentEntryName = "META-INF/manifest.xml";
                rd = new ODFBufferredStreamReader(new ByteArrayInputStream(out.toByteArray()),
                        currentEntryName, outputEncoding);
                // The last pass writes into the template's own writer, which init points at the
                // manifest entry. updateManifest then finalises the whole output.
                ODFStreamWriter outwr = (ODFStreamWriter) template.getWriter();
                outwr.init(currentEntryName);
                newTemplate = createTemplate();
                newTemplate.setName(template.getName());
                newTemplate.setSize(template.getSize());
                newTemplate.setReader(rd);
                newTemplate.setWriter(outwr);
                updateManifest(newTemplate);
            } else {
                log.trace("First iteration processing...");
                // File mode chains the passes through three temp files created in the
                // "template.process.location" folder. Each one is both the next pass's template
                // file and its input stream.
                String tempFolder = properties.getProperty("template.process.location");
                File stylesOutput = FileUtils.createTempFile("md_rpt", ".1.pre", tempFolder, true);
                Reader src = template.getReader();
                currentEntryName = "styles.xml";
                if (src instanceof ODFStreamReader) {
                    ((ODFStreamReader) src).init(currentEntryName);
                }
                ODFStreamWriter wr = new ODFStreamWriter(new FileOutputStream(stylesOutput), currentEntryName, outputEncoding);
                Template stylesTemplate = openTemplate(templateFile);
                stylesTemplate.setName(template.getName());
                stylesTemplate.setSize(template.getSize());
                stylesTemplate.setReader(template.getReader());
                stylesTemplate.setWriter(wr);
                runIteration(stylesTemplate); // generate styles

                log.trace("Second iteration processing...");
                currentEntryName = "meta.xml";
                File metaOutput = FileUtils.createTempFile("md_rpt", ".2.pre", tempFolder, true);
                Template metaTemplate = openTemplate(stylesOutput);
                metaTemplate.setName(template.getName());
                metaTemplate.setSize(template.getSize());
                metaTemplate.setReader(new ODFStreamReader(new FileInputStream(stylesOutput),
                        currentEntryName, outputEncoding));
                metaTemplate.setWriter(new ODFStreamWriter(new FileOutputStream(metaOutput),
                        currentEntryName, outputEncoding));
                runIteration(metaTemplate);

                log.trace("Third iteration processing...");
                currentEntryName = "content.xml";
                File contentOutput = FileUtils.createTempFile("md_rpt", ".3.pre", tempFolder, true);
                Template contentTemplate = openTemplate(metaOutput);
                contentTemplate.setName(template.getName());
                contentTemplate.setSize(template.getSize());
                contentTemplate.setReader(new ODFStreamReader(new FileInputStream(metaOutput),
                        currentEntryName, outputEncoding));
                contentTemplate.setWriter(new ODFStreamWriter(new FileOutputStream(contentOutput),
                        currentEntryName, outputEncoding));                
                runIteration(contentTemplate);

                // fourth iteration (meta manifest)
                log.trace("Forth iteration processing...");
                currentEntryName = "META-INF/manifest.xml";
                ODFStreamWriter outwr = (ODFStreamWriter) template.getWriter();
                outwr.init(currentEntryName);
                Template manifestTemplate = openTemplate(contentOutput);
                manifestTemplate.setName(template.getName());
                manifestTemplate.setSize(template.getSize());
                manifestTemplate.setReader(new ODFStreamReader(new FileInputStream(contentOutput),
                        currentEntryName, outputEncoding));
                manifestTemplate.setWriter(outwr);
                updateManifest(manifestTemplate);
                
                // Each temp file is passed to FileUtils.track together with the template that
                // wrote it.
                FileUtils.track(stylesOutput, stylesTemplate);
                FileUtils.track(metaOutput, metaTemplate);
                FileUtils.track(contentOutput, contentTemplate);
            }
        } catch (IOException ex) {
            throw new TemplateException("Error while creating output file.", ex);
        }
    }

    /**
     * Writes the mimetype entry of the template first into the output package, before any picture; the copy of the
     * other entries skips it.
     */
    private void writeMimetype(File templateFile, Writer writer) throws IOException {
        // Does nothing when there is no template file or when the writer is not an
        // ODFStreamWriter.
        if (templateFile == null || !(writer instanceof ODFStreamWriter)) {
            return;
        }
        ZipFile zf = new ZipFile(templateFile);
        try {
            ZipEntry entry = zf.getEntry("mimetype");
            if (entry != null) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                InputStream in = zf.getInputStream(entry);
                byte[] buffer = new byte[64];
                // The entry is read fully into memory, 64 bytes at a time, before it is written as
                // one block.
                for (int n; (n = in.read(buffer)) > 0;) {
                    data.write(buffer, 0, n);
                }
                ((ODFStreamWriter) writer).putNextEntry(new ODFEntry(entry));
                ((ODFStreamWriter) writer).write(data.toByteArray(), 0, data.size());
                ((ODFStreamWriter) writer).closeEntry();
            }
        } finally {
            zf.close();
        }
    }

    /**
     * Streams the manifest through unchanged. Right after the root manifest:manifest start tag it
     * inserts every collected ODFManifest, followed by one entry for the resources folder
     * ("Pictures/") with an empty media type. Those extra entries appear only when manifestList is
     * not empty. A SAXException is only logged, and finalizeOutput runs in every case, since this
     * is the last write to the output.
     */
    private void updateManifest(Template template) throws IOException {
        try {
            StAXSAXParser parser = new StAXSAXParser();
            parser.setNamespaceAware(true);
            parser.setValidating(false);
            parser.parse(template.getReader(), new XMLDataHandler(template.getWriter()) {
                @Override
                @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
                @Deprecated
                public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
                        throws SAXException {
                    super.startElement(namespaceURI, localName, qName, atts);
                    if ("manifest:manifest".equals(qName)) {
                        if (!ODFEngine.this.manifestList.isEmpty()) {
                            for (ODFManifest manifest : ODFEngine.this.manifestList) {
                                write(manifest.beginTag());
                                write(manifest.endTag());
                            }
                            String resFolder = ODFEngine.this.properties.getProperty("template.output.resources");
                            ODFManifestFileEntry manifest = new ODFManifestFileEntry();
                            manifest.setManifestMediaType("");
                            manifest.setManifestFullPath(resFolder + "/");
                            write(manifest.beginTag());
                            write(manifest.endTag());
                        }
                    }
                }
            });
        } catch (SAXException ex) {
            log.warn(ex.getMessage());
        } finally {
            log.debug("Closing report...");
            template.finalizeOutput();
        }
    }

    /**
     * Calls the base engine's evaluate directly. Calling this class's override would start the
     * whole four-pass run again.
     */
    private void runIteration(Template template) throws TemplateException {
        super.evaluate(template);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void postProcess(Template template) throws TemplateException {
        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {
            if (template != null) {
                reader = new BufferedReader(template.getReader());
                writer = new BufferedWriter(template.getWriter());
                InputSource source = new InputSource(reader);
                try {
                    // skip Byte Order Mark (BOM)
                    XMLUtils.skipBOM(reader);

                    SAXParserFactory spf = SAXParserFactory.newInstance();
                    spf.setNamespaceAware(true);
                    spf.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
                    spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    spf.setValidating(false);
                    SAXParser saxParser = spf.newSAXParser();
                    saxParser.parse(source, new PostProcessHandler(writer));
                } catch (SAXException ex) {
                    throw new ParseErrorException(ex);
                } catch (IOException ex) {
                    throw new ParseErrorException(ex);
                } catch (TransformerFactoryConfigurationError ex) {
                    throw new ParseErrorException(ex);
                } catch (ParserConfigurationException ex) {
                    throw new ParseErrorException(ex);
                }
            }
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {

            }
            try {
                if (writer != null) {
                    writer.flush();
                }
            } catch (IOException ex) {

            }
            fontList = new ArrayList<Font>();
            colorList = new ArrayList<Color>();
        }

    }

    /**
     * Splits paragraph text into plain content and Velocity directives.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private static class VTLContent {
        /**
         * The opening and closing tags of the source paragraph, wrapped around each run of plain
         * content when the parts are joined.
         */
        private String startTag;
        private String endTag;
        /**
         * parts and contentFlags are parallel lists: entry i in one describes entry i in the
         * other.
         */
        private ArrayList<StringBuilder> parts;
        // true for plain content, false for a directive
        private ArrayList<Boolean> contentFlags;

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public VTLContent(String startTag, String endTag) {
            this.startTag = startTag;
            this.endTag = endTag;
            parts = new ArrayList<>();
            contentFlags = new ArrayList<>();
        }

        /**
         * Turns curly quotes into straight ones and XML entities into characters, so Velocity can
         * parse string literals and operators inside a directive.
         */
        private String unescape(String text) {
            return text.replaceAll("[\u201c\u201d]", "\"").replaceAll("[\u2018\u2019]", "'").replaceAll("&quot;", "\"")
                    .replaceAll("&apos;", "'").replaceAll("&amp;", "&").replaceAll("&gt;", ">").replaceAll("&lt;", "<");
        }

        /**
         * '&' is escaped first, so the entities produced for the other characters are not escaped
         * again. "a<b" becomes "a&lt;b".
         */
        private String escape(String text) {
            return text.replaceAll("&", "&amp;").replaceAll("\"", "&quot;").replaceAll("'", "&apos;")
                    .replaceAll(">", "&gt;").replaceAll("<", "&lt;");
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public String[] splitTagFromContent(String text, boolean all) {
            StringBuffer content = new StringBuffer();
            StringBuilder closeTags = new StringBuilder();
            StringBuilder otherTags = new StringBuilder();
            boolean opened = false;
            Matcher m = tagPattern.matcher(text);
            while (m.find()) {
                if (m.group(1) != null) {
                    if (opened) {
                        otherTags.append(m.group());
                    } else {
                        closeTags.append(m.group());
                    }
                } else {
                    otherTags.append(m.group());
                    if (!all) {
                        break;
                    }
                    opened = true;
                }
                m.appendReplacement(content, "");
            }
            m.appendTail(content);
            return new String[]{closeTags.toString(), otherTags.toString(), unescape(content.toString())};
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public String[] splitTagFromContent(String text, int level, boolean all) {
            if (level < 0) {
                level = 0;
            }
            int depth = 0;
            StringBuffer content = new StringBuffer();
            StringBuilder levelTags = new StringBuilder();
            StringBuilder otherTags = new StringBuilder();
            Matcher m = tagPattern.matcher(text);
            while (m.find()) {
                String closing = m.group(1);
                if (depth == level) {
                    if (!all) {
                        break;
                    }
                    otherTags.append(m.group());
                } else {
                    if (closing == null) {
                        depth--;
                    } else {
                        depth++;
                    }
                    levelTags.append(m.group());
                }
                m.appendReplacement(content, "");
            }
            m.appendTail(content);
            return new String[]{levelTags.toString(), otherTags.toString(), unescape(content.toString())};
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void addSharpExpression(String expression) {
            String[] split = splitTagFromContent(expression, true);
            String closeTags = split[0];
            String otherTags = split[1];
            String text = split[2];
            String compact = text.replaceAll("\\s", "");
            // Whitespace is removed first, so "#if ($a)" and "#if($a)" are both recognised.
            if (!compact.startsWith("#set(") && !compact.startsWith("#if(") && !compact.startsWith("#elseif(")
                    && !compact.startsWith("#foreach(") && !compact.startsWith("#include(") && !compact.startsWith("#parse(")
                    && !compact.startsWith("#evaluate(") && !compact.startsWith("#macro(") && !compact.startsWith("#literal(")
                    && !compact.equals("#stop") && !compact.startsWith("#sectionBegin(") && !compact.startsWith("#sectionEnd")
                    && !compact.startsWith("#forrow(") && !compact.startsWith("#endrow") && !compact.startsWith("#forpage(")
                    && !compact.startsWith("#endpage") && !compact.equals("#else") && !compact.equals("#end")
                    && !compact.startsWith("#define(") && !compact.equals("#break") && !compact.startsWith("#evaluate(")
                    && !compact.equals("#*") && !compact.startsWith("#forcol(") && !compact.startsWith("#endcol") && !compact.equals("*#")
                    && !compact.startsWith("#import")) {
                if (compact.startsWith("#") && compact.endsWith(")")) {
                    if (methodCallPattern.matcher(compact).matches()) {
                        addContent(closeTags + text + otherTags);
                    } else {
                        addContent(closeTags + escape(text) + otherTags);
                    }
                } else {
                    addContent(closeTags + escape(text) + otherTags);
                }
            } else {
                addPart(expression, false);
            }
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void addDollarSignExpression(String expression) {
            String[] split = splitTagFromContent(expression, true);
            String closeTags = split[0];
            String otherTags = split[1];
            String text = split[2];
            if (!text.matches(referenceRegex)
                    && !text.matches(propertyRegex)
                    && !text.matches(methodRegex)) {
                text = escape(text);
            }
            addContent(text + closeTags + otherTags);
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void addComment(String comment) {
            String[] split = splitTagFromContent(comment, true);
            String closeTags = split[0];
            String otherTags = split[1];
            String tags = closeTags + otherTags;
            if (tags.length() > 0) {
                addContent(tags.replaceAll("<text:tab\\s*/>", ""));
            }
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void addContent(String text) {
            addPart(text, true);
        }

        // number of opened minus closed tags, self-closing tags ignored
        private int tagBalance(String text) {
            int balance = 0;
            Matcher m = tagPattern.matcher(text);
            while (m.find()) {
                String closing = m.group(1);
                if (m.group(2) == null) {
                    if (closing == null) {
                        balance++;
                        continue;
                    }
                    balance--;
                }
            }
            return balance;
        }

        /**
         * Consecutive plain content is merged into one part. Each directive gets a part of its
         * own, so directives always separate runs of content.
         */
        private void addPart(String text, boolean isContent) {
            if (isContent) {
                int last = contentFlags.size() - 1;
                if (contentFlags.size() > 0 && contentFlags.get(last).booleanValue()) {
                    parts.get(last).append(text);
                } else {
                    parts.add(new StringBuilder(text));
                    contentFlags.add(Boolean.valueOf(isContent));
                }
            } else {
                parts.add(new StringBuilder(text));
                contentFlags.add(Boolean.valueOf(isContent));
            }
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public String getJoinContent() {
            StringBuilder pendingTags = new StringBuilder();
            for (int i = 0; i < parts.size(); i++) {
                // Tags taken off the previous directive are put in front of this part.
                String part = pendingTags + parts.get(i).toString();
                pendingTags = new StringBuilder();
                if (contentFlags.get(i).booleanValue()) {
                    int balance = tagBalance(part);
                    if (balance > 0) {
                        // borrow closing tags from following parts
                        for (int j = i + 1; j < parts.size(); j++) {
                            String[] split = splitTagFromContent(parts.get(j).toString(), balance, false);
                            String tags = split[0];
                            String rest = split[2];
                            parts.set(j, new StringBuilder(rest));
                            part = part + tags;
                            balance = tagBalance(part);
                            if (balance == 0) {
                                break;
                            }
                        }
                        if (balance != 0) {
                            // If enough closing tags were not found, all tags are removed from
                            // this part, and the same happens below when it closes more than it
                            // opens.
                            part = part.replaceAll("<(/)?.*?>", "");
                        }
                    } else if (balance < 0) {
                        part = part.replaceAll("<(/)?.*?>", "");
                    }
                    // drop empty spans
                    boolean spanFound = false;
                    StringBuilder result = new StringBuilder();
                    Matcher m = spanPattern.matcher(part);
                    int last = 0;
                    while (m.find()) {
                        spanFound = true;
                        int start = m.start(1);
                        if (start > last) {
                            result.append(part.substring(last, start));
                        }
                        String spanText = m.group(5);
                        if (spanText != null && spanText.length() > 0) {
                            result.append(part.substring(m.start(1), m.end(6)));
                        }
                        int end = m.end(6);
                        if (end <= part.length()) {
                            last = end;
                        }
                    }
                    if (spanFound) {
                        if (last < part.length()) {
                            part = result + part.substring(last);
                        } else {
                            part = result.toString();
                        }
                    }
                    parts.set(i, new StringBuilder(part));
                } else {
                    // With level 0 and all=true, every tag of the directive lands in otherTags.
                    // The part keeps only its text, and the tags are put in front of the next
                    // part.
                    String[] split = splitTagFromContent(part, 0, true);
                    String closeTags = split[0];
                    String otherTags = split[1];
                    String text = split[2];
                    parts.set(i, new StringBuilder(text));
                    pendingTags.append(closeTags).append(otherTags);
                }
            }
            // find the last closed block directive
            int blockStart = -1;
            int blockEnd = -2;
            Stack<Integer> openBlocks = new Stack<>();
            for (int i = 0; i < parts.size(); i++) {
                if (!contentFlags.get(i).booleanValue()) {
                    String part = parts.get(i).toString();
                    if (!part.startsWith("#foreach") && !part.startsWith("#if") && !part.startsWith("#macro")
                            && !part.startsWith("#sectionBegin") && !part.startsWith("#literal") && !part.startsWith("#define")) {
                        // #set, #else and #elseif neither open nor close a block. Any part
                        // starting with "#end" closes one, including #endrow and #endpage. Only
                        // the last pair closed is kept.
                        if ((part.startsWith("#end") || part.startsWith("#sectionEnd")) && !openBlocks.isEmpty()) {
                            blockStart = openBlocks.pop();
                            blockEnd = i;
                        }
                    } else {
                        openBlocks.push(i);
                    }
                }
            }
            boolean hasContent = false;
            // One part inside the block that is not itself a directive is enough to keep the whole
            // block inside the paragraph.
            for (int i = blockStart + 1; i <= blockEnd - 1; i++) {
                String part = parts.get(i).toString().replaceAll("\\s", "");
                if (!part.startsWith("#set(") && !part.startsWith("#if(") && !part.startsWith("#elseif(")
                        && !part.startsWith("#foreach(") && !part.startsWith("#include(") && !part.startsWith("#parse(")
                        && !part.startsWith("#evaluate(") && !part.startsWith("#macro(") && !part.startsWith("#literal(")
                        && !part.equals("#stop") && !part.startsWith("#sectionBegin(") && !part.startsWith("#sectionEnd")
                        && !part.startsWith("#forrow(") && !part.equals("#endrow") && !part.startsWith("#forpage(")
                        && !part.equals("#endpage") && !part.startsWith("#define(") && !part.equals("#break")
                        && !part.startsWith("#evaluate(") && !part.equals("#else") && !part.equals("#end")) {
                    hasContent = true;
                    break;
                }
            }
            // a block with content stays inside the paragraph
            if (hasContent) {
                for (int i = blockStart; i <= blockEnd; i++) {
                    contentFlags.set(i, true);
                }
            }
            StringBuilder result = new StringBuilder();
            StringBuilder paragraph = new StringBuilder();
            for (int i = 0; i < parts.size(); i++) {
                if (contentFlags.get(i).booleanValue()) {
                    paragraph.append(parts.get(i));
                } else {
                    if (paragraph.length() > 0) {
                        // A run made only of a soft page break is dropped, rather than wrapped in
                        // a paragraph of its own.
                        if (!"<text:soft-page-break/>".equals(paragraph.toString())) {
                            result.append(startTag).append(paragraph).append(endTag);
                        }
                        paragraph = new StringBuilder();
                    }
                    // The marker is an XML comment, so it adds nothing to the document; lineCount
                    // counts it as one line.
                    result.append(parts.get(i)).append("<!--mr_par-->");
                }
            }
            if (paragraph.length() > 0 && !"<text:soft-page-break/>".equals(paragraph.toString())) {
                result.append(startTag).append(paragraph).append(endTag);
            }
            return result.toString();
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected class PostProcessHandler extends XMLDataHandler {
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        protected Stack<ElementNode> stack = new Stack<ElementNode>();
        private boolean inBody;
        /**
         * Set when the document has a section of its own. Its gathered entries are then added
         * inside that section, and no new section is written at office:body.
         */
        private boolean automaticStylesWritten;
        private boolean fontFacesWritten;

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public PostProcessHandler(Writer out) {
            super(out);
        }

        /**
         * One face per gathered font. The font named "mrfont" carries only a size and gets no
         * face.
         */
        private void writeFontFaces() throws SAXException {
            Font font;
            for (int cn = 0; cn < fontList.size(); cn++) {
                font = fontList.get(cn);
                if (!"mrfont".equals(font.getName())) { // a size only font has no face
                    write("<style:font-face style:name=\"" + XMLUtils.filter(font.getName()) + "\" svg:font-family=\""
                            + XMLUtils.filter(font.getName()) + "\"/>");
                }
            }
        }

        /**
         * Writes the four fixed font-effect styles, then "mr_colorN" and "mr_fontN" for each
         * gathered color and font at index N, matching what addColor and addFont returned, and
         * then every entry in styleList.
         */
        private void writeAutomaticStyles() throws SAXException {
            Font font;
            // automatic styles for font effects
            write(ODFStyleCreator.getItalicStyle("mr_italic"));
            write(ODFStyleCreator.getBoldStyle("mr_bold"));
            write(ODFStyleCreator.getUnderLineStyle("mr_underline"));
            write(ODFStyleCreator.getStrikeStyle("mr_strike"));

            Color color;
            for (int cn = 0; cn < colorList.size(); cn++) {
                color = colorList.get(cn);
                write(ODFStyleCreator.getColorStyle("mr_color" + cn, color));
            }
            for (int cn = 0; cn < fontList.size(); cn++) {
                font = fontList.get(cn);
                write(ODFStyleCreator.getFontStyle("mr_font" + cn, font));
            }
            // automatic styles for lists , table, etc.
            ODFNode node;
            ODFStyle style;
            for (int i = 0, slen = styleList.size(); i < slen; i++) {
                node = styleList.get(i);
                if (node instanceof ODFStyle) {
                    style = (ODFStyle) node;
                    write(style.beginTag());
                    write(style.endTag());
                }
            }

        }

        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void startElement(String namespaceURI, String localName, String qName, Attributes attrs)
                throws SAXException {
            // The new node is attached to the tree before it is pushed. A block element has a
            // special path, and any other element simply becomes a child of the element on top of
            // the stack.
            if (inBody) {
                ElementNode newNode = new ElementNode(qName, attrs);
                if (!stack.isEmpty()) {
                    if (blockElementNames.contains(qName)) {
                        ElementNode currentNode = stack.peek();
                        // Inside a list item or table cell, block elements may nest, so the node
                        // is added as a plain child.
                        if ("text:list-item".equals(currentNode.getName())
                                || "table:table-cell".equals(currentNode.getName())) {
                            currentNode.appendChild(newNode);
                        } else {
                            // Walks up from the top node to the nearest enclosing block. A nested
                            // block becomes that block's sibling; the enclosing block is removed
                            // first if it has no text. A top-level block is popped and written,
                            // but only if it has text. For "<text:p>a<text:p>b", the first
                            // paragraph is written with "a" and the second starts a new top-level
                            // tree.
                            while (currentNode != null) {
                                if (blockElementNames.contains(currentNode.getName())) {
                                    ElementNode parentNode = (ElementNode) currentNode.getParentNode();
                                    if (parentNode != null) {
                                        Collection content = currentNode.getChildNodes();

                                        if (!currentNode.hasTextContent(content)) {
                                            parentNode.removeChild(currentNode);
                                        }
                                        currentElement = (ElementNode) parentNode.getLastChild();

                                        parentNode.appendChild(newNode);
                                        break;
                                    } else {
                                        currentNode = stack.pop();
                                        Collection content = currentNode.getChildNodes();
                                        currentElement = currentNode;
                                        if (currentNode.hasTextContent(content)) {
                                            write(currentNode.toString());
                                        }
                                    }
                                }
                                currentNode = (ElementNode) currentNode.getParentNode();
                            }
                            // If no enclosing block had a parent and elements are still open, the
                            // node goes under whatever is now on top of the stack.
                            if (currentNode == null && !stack.isEmpty()) {
                                currentNode = stack.peek();
                                currentNode.appendChild(newNode);
                            }
                        }
                    } else {
                        ElementNode currentNode = stack.peek();
                        currentNode.appendChild(newNode);
                    }
                }
                stack.push(newNode);
            } else {
                if ("office:text".equals(qName) || "office:presentation".equals(qName)
                        || "office:spreadsheet".equals(qName)) {
                    inBody = true;
                }
                write("<" + qName);
                writeAttributes(attrs);
                write(">");
            }

            // When no font-face or automatic-style section was seen before office:body, each is
            // written right after the office:body start tag.
            if ("office:body".equals(qName) && (!fontFacesWritten)) {
                write("<office:font-face-decls>");
                writeFontFaces();
                write("</office:font-face-decls>");
            }
            if ("office:body".equals(qName) && (!automaticStylesWritten)) {
                write("<office:automatic-styles>");
                writeAutomaticStyles();
                write("</office:automatic-styles>");
            }

            // An existing section gets the gathered entries right after its start tag, ahead of
            // its own children.
            if ("office:font-face-decls".equals(qName)) {
                fontFacesWritten = true;
                writeFontFaces();
            }
            if ("office:automatic-styles".equals(qName)) {
                automaticStylesWritten = true;
                writeAutomaticStyles();
            }

        }

        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void characters(char[] ch, int start, int length) throws SAXException {
            if (stack.isEmpty()) {

                StringBuilder sb = new StringBuilder();
                int repeat = 0;

                for (int i = start, end = start + length; i < end; i++) {
                    switch (ch[i]) {
                        case '\u2028':
                            if (repeat > 0) {
                                write("<text:s text:c=\"" + repeat + "\"/>");
                                repeat = 0;
                            } else if (sb.length() > 0) {
                                writeText(sb);
                                sb = new StringBuilder();
                            }
                            write("<text:line-break/>");
                            break;
                        case '\u2008': // space
                            repeat++;
                            if (sb.length() > 0) {
                                writeText(sb); // send older
                                sb = new StringBuilder();
                            }
                            break;
                        default:
                            if (repeat > 0) {
                                write("<text:s text:c=\"" + repeat + "\"/>");
                                repeat = 0;
                            }
                            sb.append(ch[i]);
                            break;
                    }
                }
                if (repeat > 0) {
                    write("<text:s text:c=\"" + repeat + "\"/>");
                } else if (sb.length() > 0) {
                    if (currentElement != null) {
                        ElementNode node = new ElementNode(currentElement.getName(), currentElement.getAttributes());
                        node.appendContent(sb.toString().toCharArray(), 0, sb.length());
                        write(node.toString());
                    } else {
                        writeText(sb); // send older
                    }
                }

                return;
            }
            StringBuilder sb = new StringBuilder();

            // Inside a buffered tree, the same pieces are added as child nodes of the element on
            // top of the stack instead of being written.
            ElementNode currentNode = stack.peek(); // current parent node
            int repeat = 0;
            for (int i = start, end = start + length; i < end; i++) {
                switch (ch[i]) {
                    case '\u2028':
                        if (repeat > 0) {
                            Attr attributes = new Attr();
                            attributes.addAttribute("text", "c", "text:c", "CDATA", String.valueOf(repeat));
                            currentNode.appendChild(new ElementNode("text:s", attributes));
                            repeat = 0;
                        } else if (sb.length() > 0) {
                            currentNode.appendChild(new TextNode(sb.toString()));
                            sb = new StringBuilder();
                        }
                        currentNode.appendChild(new ElementNode("text:line-break"));
                        break;
                    case '\u2008': // space
                        repeat++;
                        if (sb.length() > 0) {
                            currentNode.appendChild(new TextNode(sb.toString()));
                            sb = new StringBuilder();
                        }
                        break;
                    default:
                        if (repeat > 0) {
                            Attr attributes = new Attr();
                            attributes.addAttribute("text", "c", "text:c", "CDATA", String.valueOf(repeat));
                            currentNode.appendChild(new ElementNode("text:s", attributes));
                            repeat = 0;
                        }
                        sb.append(ch[i]);
                        break;
                }
            }

            if (repeat > 0) {
                Attr attributes = new Attr();
                attributes.addAttribute("text", "c", "text:c", "CDATA", String.valueOf(repeat));
                currentNode.appendChild(new ElementNode("text:s", attributes));
            } else if (sb.length() > 0) {
                currentNode.appendChild(new TextNode(sb.toString()));
            }
        }

        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
            if ("office:text".equals(qName) || "office:presentation".equals(qName)
                    || "office:spreadsheet".equals(qName)) {
                inBody = false;
            } else if (inBody) {
                if (stack.isEmpty()) {
                    return;
                }
                if (qName.equals(stack.peek().getName())) {
                    ElementNode node = stack.pop();
                    if (stack.isEmpty()) {
                        write(node.toString());
                    }
                }
                return;
            }
            write("</" + qName + ">");
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected ParseErrorException createParseErrorWrapper(ParseErrorException pex, Reader reader) {
        String msg = pex.getSourceMessage();
        int row = pex.getLineNumber();
        int columnNumber = pex.getColumnNumber();
        if (reader == null) {
            return new ParseErrorException(msg);
        }
        int srcRows = 1;
        try {
            BufferedReader bf = new BufferedReader(reader);
            for (int l = 1; l <= row; l++) {
                String line = bf.readLine();
                if (line == null) {
                    break;
                }
                if (l == row && columnNumber >= 0) {
                    line = line.substring(0, Math.min(columnNumber, line.length()));
                    if (line.lastIndexOf("<text:p") > line.lastIndexOf("</text:p>")) {
                        srcRows--; // the error is in the paragraph counted last
                    }
                }
                srcRows += lineCount(line);
            }
        } catch (IOException ex) {

        }

        pex = pex.copy(msg);
        pex.setLineNumber(srcRows);
        return pex;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected TemplateException processVelocityException(Template template,
            org.apache.velocity.exception.ParseErrorException ex) {
        Reader reader = null;
        try {
            if (isMemoryMode(template)) {
                Reader source = template.getReader();
                if (source instanceof MemoryReader) {
                    reader = new MemoryReader(((MemoryReader) source).getBuffer());
                } else {
                    reader = new MemoryReader(((StringWriter) template.getWriter()).getBuffer());
                }
            } else {
                String outputEncoding = properties.getProperty("template.output.encoding", "utf-8");
                reader = new InputStreamReader(new FileInputStream(preProcessFile), outputEncoding);
            }
            TemplateException rpex = super.processVelocityException(template, ex);
            if (rpex instanceof ParseErrorException) {
                ParseErrorException parseError = createParseErrorWrapper((ParseErrorException) rpex, reader);
                parseError.setTemplate(template);
                return parseError;
            }
            return createParseErrorWrapper(new ParseErrorException(ex.getMessage(), template,
                    ex.getLineNumber(), ex.getColumnNumber()), reader);
        } catch (IOException ioex) {
            // falls back to the Velocity error position
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException closeEx) {

            }
        }
        return createParseErrorWrapper(new ParseErrorException(ex.getMessage(), template,
                ex.getLineNumber(), ex.getColumnNumber()), null);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected int lineCount(String text) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        int lines = 0;
        // lines inside tables and text boxes are not counted
        StringBuilder textSB = new StringBuilder(text);
        String endTag = "</table:table>";
        String beginTag = "<table:table ";
        int i = textSB.indexOf(beginTag);
        while (i >= 0) {
            int j = textSB.indexOf(endTag, i);
            if (j > i) {
                textSB = textSB.replace(i, j, "");
            } else {
                textSB = textSB.replace(i, textSB.length(), "");
            }
            i = textSB.indexOf(beginTag, i);
        }
        beginTag = "<draw:text-box";
        endTag = "</draw:text-box>";
        i = textSB.indexOf(beginTag);
        while (i >= 0) {
            int j = textSB.indexOf(endTag, i);
            if (j > i) {
                textSB = textSB.replace(i, j, "");
            } else {
                textSB = textSB.replace(i, textSB.length(), "");
            }
            i = textSB.indexOf(beginTag, i);
        }
        Matcher m = lineBreakPattern.matcher(textSB.toString());
        while (m.find()) {
            lines++;
        }
        return lines;

    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected String createComment(String text) {
        return "<!--" + text + "-->";
    }

    /**
     * add color to the list.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int addColor(Color color) {
        // Equal colors share one index, so adding red, then blue, then red returns 0, 1, 0. The
        // index names the "mr_colorN" style.
        int index = colorList.indexOf(color);
        if (index < 0) {
            index = colorList.size();
            colorList.add(color);
        }
        return index;
    }

    /**
     * add font to the list.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int addFont(Font font) {
        // Equal fonts share one index, which names the "mr_fontN" style and is the position used
        // when font faces are written.
        int index = fontList.indexOf(font);
        if (index < 0) {
            index = fontList.size();
            fontList.add(font);
        }
        return index;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int addList(com.quadalin.magicreport.format.html.List list) {
        String name = list.getName();
        int listStyleId = 0;
        for (ODFStyle listStyle : styleList) {
            if (listStyle instanceof TextListStyle) {
                TextListStyle lstyle = (TextListStyle) listStyle;
                if (name.equals(lstyle.getStyleName())) {
                    return listStyleId;
                }
            }
        }
        TextListStyle style = new TextListStyle();
        style.setStyleName(name);
        styleList.add(style);
        int defaultLevel = list.getLevel();
        StyleStyle paraStyle;
        for (int i = 1; i <= 6; i++) {

            TextListStyleContent content = null;
            // A list that is neither a BulletList nor a NumberList gets a list style with no
            // levels.
            if (list instanceof BulletList) {
                TextListLevelStyleBullet bullet = new TextListLevelStyleBullet();
                bullet.setTextStyleName("mr_bullet_symbols"); // default bullet characters text style
                String bulletChar = list.getListFormat();
                if (i == defaultLevel && bulletChar != null) {
                    bullet.setTextBulletChar(bulletChar);
                } else {
                    switch (i) {
                        case 1:
                            bullet.setTextBulletChar("\u2022");
                            break;
                        case 2:
                            bullet.setTextBulletChar("\u25cb");
                            break;
                        case 3:
                            bullet.setTextBulletChar("\u25a0");
                            break;
                        case 4:
                            bullet.setTextBulletChar("\u25a0");
                            break;
                        case 5:
                            bullet.setTextBulletChar("\u25a0");
                            break;
                        case 6:
                            bullet.setTextBulletChar("\u25a0");
                            break;

                    }
                }

                content = bullet;
                // default paragraph style
                paraStyle = new StyleStyle();
                paraStyle.setStyleName("mr_bullet_para");
                paraStyle.setStyleFamily("paragraph");
                paraStyle.setStyleListStyleName(list.getName());
                if (i == 1) {
                    styleList.add(paraStyle);
                }
            } else if (list instanceof NumberList) {
                TextListLevelStyleNumber number = new TextListLevelStyleNumber();
                number.setTextStyleName("mr_numbering_symbols"); // default number characters text style
                number.setStyleNumFormat("1");
                number.setStyleNumSuffix(".");
                content = number;
                // default paragraph style
                paraStyle = new StyleStyle();
                paraStyle.setStyleName("mr_numbering_para");
                paraStyle.setStyleFamily("paragraph");
                paraStyle.setStyleListStyleName(list.getName());
                if (i == 1) {
                    styleList.add(paraStyle);
                }
            }

            if (content != null) {

                content.setTextLevel(i);
                final float delta = 0.25f;
                StyleListLevelProperties levelProperties = new StyleListLevelProperties();
                levelProperties.setTextSpaceBefore((delta * i) + "in");
                levelProperties.setTextMinLabelWidth("0.25in");

                content.setStyleListLevelProperties(levelProperties);
                style.addTextListStyleContent(content);
            }
        }
        return 0;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int addStyle(Style rawStyle) {
        int index = styleList.size();

        StyleStyle style = new StyleStyle();
        if (rawStyle instanceof TableStyle) {
            TableStyle tableStyle = (TableStyle) rawStyle;

            String styleName = tableStyle.getName();
            if (styleName == null) {
                styleName = "mr_table" + index;
                tableStyle.setName(styleName);
            }

            style.setStyleName(styleName);
            style.setStyleFamily("table");

            StyleTableProperties tableProperties = new StyleTableProperties();
            style.addStyleContent(tableProperties);

            if (rawStyle.isDefined("width")) {
                tableProperties.setStyleWidth((String) rawStyle.getAttribute("width"));
            }
            if (rawStyle.isDefined("border")) {
                tableProperties.setTableBorderModel((String) rawStyle.getAttribute("border"));
            }
            if (rawStyle.isDefined("bgcolor")) {
                tableProperties.setFoBackgroundColor((String) rawStyle.getAttribute("bgcolor"));
            }
            if (rawStyle.isDefined("margin")) {
                tableProperties.setFoMargin((String) rawStyle.getAttribute("margin"));
            }
            if (rawStyle.isDefined("margin-left")) {
                tableProperties.setFoMarginLeft((String) rawStyle.getAttribute("margin-left"));
            }
            if (rawStyle.isDefined("margin-right")) {
                tableProperties.setFoMarginRight((String) rawStyle.getAttribute("margin-right"));
            }
            if (rawStyle.isDefined("margin-top")) {
                tableProperties.setFoMarginTop((String) rawStyle.getAttribute("margin-top"));
            }
            if (rawStyle.isDefined("margin-bottom")) {
                tableProperties.setFoMarginBottom((String) rawStyle.getAttribute("margin-bottom"));
            }
            if (rawStyle.isDefined("border-left")) {
                tableProperties.setFoBorderLeft((String) rawStyle.getAttribute("border-left"));
            }
            if (rawStyle.isDefined("border-right")) {
                tableProperties.setFoBorderRight((String) rawStyle.getAttribute("border-right"));
            }
            if (rawStyle.isDefined("border-top")) {
                tableProperties.setFoBorderTop((String) rawStyle.getAttribute("border-top"));
            }
            if (rawStyle.isDefined("border-bottom")) {
                tableProperties.setFoBorderBottom((String) rawStyle.getAttribute("border-bottom"));
            }

        } else if (rawStyle instanceof RowStyle) {

            RowStyle rowStyle = (RowStyle) rawStyle;

            String styleName = rowStyle.getName();
            if (styleName == null) {
                styleName = "mr_row" + index;
                rowStyle.setName(styleName);
            }

            style.setStyleName(styleName);
            style.setStyleFamily("table-row");

            StyleTableRowProperties rowProperties = new StyleTableRowProperties();
            style.addStyleContent(rowProperties);
            if (rawStyle.isDefined("bgcolor")) {
                rowProperties.setFoBackgroundColor((String) rawStyle.getAttribute("bgcolor"));
            }
            if (rawStyle.isDefined("align")) {
                rowProperties.setFoTextAlign((String) rawStyle.getAttribute("align"));
            }
            if (rawStyle.isDefined("valign")) {
                rowProperties.setStyleVerticalAlign((String) rawStyle.getAttribute("valign"));
            }
        } else if (rawStyle instanceof CellStyle) {

            CellStyle cellStyle = (CellStyle) rawStyle;

            String styleName = cellStyle.getName();
            if (styleName == null) {
                styleName = "mr_cell" + index;
                cellStyle.setName(styleName);
            }

            style.setStyleName(styleName);
            style.setStyleFamily("table-cell");

            StyleTableCellProperties cellProperties = new StyleTableCellProperties();
            style.addStyleContent(cellProperties);

            if (rawStyle.isDefined("align")) {
                cellProperties.setFoTextAlign((String) rawStyle.getAttribute("align"));
            }
            if (rawStyle.isDefined("bgcolor")) {
                cellProperties.setFoBackgroundColor((String) rawStyle.getAttribute("bgcolor"));
            }
            if (rawStyle.isDefined("nowrap")) {
                cellProperties.setFoWrapOption((String) rawStyle.getAttribute("nowrap"));
            }
            if (rawStyle.isDefined("valign")) {
                cellProperties.setStyleVerticalAlign((String) rawStyle.getAttribute("valign"));
            }
            if (rawStyle.isDefined("border")) {
                cellProperties.setFoBorder((String) rawStyle.getAttribute("border"));
            }
            if (rawStyle.isDefined("border-left")) {
                cellProperties.setFoBorderLeft((String) rawStyle.getAttribute("border-left"));
            }
            if (rawStyle.isDefined("border-right")) {
                cellProperties.setFoBorderRight((String) rawStyle.getAttribute("border-right"));
            }
            if (rawStyle.isDefined("border-top")) {
                cellProperties.setFoBorderTop((String) rawStyle.getAttribute("border-top"));
            }
            if (rawStyle.isDefined("border-bottom")) {
                cellProperties.setFoBorderBottom((String) rawStyle.getAttribute("border-bottom"));
            }

            if (rawStyle.isDefined("padding")) {
                cellProperties.setFoPadding((String) rawStyle.getAttribute("padding"));
            }
            // The camelCase attribute name wins, and the hyphenated one is read only when the
            // camelCase one is absent.
            if (rawStyle.isDefined("paddingLeft")) {
                cellProperties.setFoPaddingLeft((String) rawStyle.getAttribute("paddingLeft"));
            } else if (rawStyle.isDefined("padding-left")) {
                cellProperties.setFoPaddingLeft((String) rawStyle.getAttribute("padding-left"));
            }
            if (rawStyle.isDefined("paddingRight")) {
                cellProperties.setFoPaddingRight((String) rawStyle.getAttribute("paddingRight"));
            } else if (rawStyle.isDefined("padding-right")) {
                cellProperties.setFoPaddingRight((String) rawStyle.getAttribute("padding-right"));
            }
            if (rawStyle.isDefined("padding-top")) {
                cellProperties.setFoPaddingTop((String) rawStyle.getAttribute("padding-top"));
            }
            if (rawStyle.isDefined("padding-bottom")) {
                cellProperties.setFoPaddingBottom((String) rawStyle.getAttribute("padding-bottom"));
            }

            // table:border-line-width="0in 0.002cm 0in" fo:padding="0.097cm" fo:border="0.002cm 
            // solid #000000"
            if (rawStyle.isDefined("border-line-width")) {
                cellProperties.setStyleBorderLineWidth((String) rawStyle.getAttribute("border-line-width"));
            }
            if (rawStyle.isDefined("border-line-width-left")) {
                cellProperties.setStyleBorderLineWidthLeft((String) rawStyle.getAttribute("border-line-width-left"));
            }
            if (rawStyle.isDefined("border-line-width-right")) {
                cellProperties.setStyleBorderLineWidthRight((String) rawStyle.getAttribute("border-line-width-right"));
            }
            if (rawStyle.isDefined("border-line-width-top")) {
                cellProperties.setStyleBorderLineWidthTop((String) rawStyle.getAttribute("border-line-width-top"));
            }
            if (rawStyle.isDefined("border-line-width-bottom")) {
                cellProperties.setStyleBorderLineWidthBottom((String) rawStyle.getAttribute("border-line-width-bottom"));
            }

        } else if (rawStyle instanceof ColumnStyle) {

            ColumnStyle columnStyle = (ColumnStyle) rawStyle;

            String styleName = columnStyle.getName();
            if (styleName == null) {
                styleName = "mr_column" + index;
                columnStyle.setName(styleName);
            }

            style.setStyleName(styleName);
            style.setStyleFamily("table-column");

            StyleTableColumnProperties columnProperties = new StyleTableColumnProperties();
            style.addStyleContent(columnProperties);
            if (rawStyle.isDefined("optimalColumnWidth")) {
                columnProperties.setUseOptimalColumnWidth((Boolean) rawStyle.getAttribute("optimalColumnWidth"));
            }
            if (rawStyle.isDefined("relColumnWidth")) {
                columnProperties.setStyleRelColumnWidth((String) rawStyle.getAttribute("relColumnWidth"));
            }
            if (rawStyle.isDefined("cellWidth")) {
                // The width is taken as inches: a value of 1.5 becomes "1.5in".
                columnProperties.setStyleColumnWidth(
                        String.valueOf(rawStyle.getAttribute("cellWidth")).concat("in"));
            }

        } else if (rawStyle instanceof TextStyle) {
            TextStyle textStyle = (TextStyle) rawStyle;

            String styleName = textStyle.getName();
            if (styleName == null) {
                styleName = "mr_text" + index;
                textStyle.setName(styleName);
            }

            style.setStyleName(styleName);
            style.setStyleFamily("text");

            StyleTextProperties textProperties = new StyleTextProperties();
            style.addStyleContent(textProperties);

            if (textStyle.isDefined("font-weight")) {
                textProperties.setFoFontWeight((String) textStyle.getAttribute("font-weight"));
            }
            if (textStyle.isDefined("background-color")) {
                textProperties.setFoBackgroundColor((String) textStyle.getAttribute("background-color"));
            }
            if (textStyle.isDefined("color")) {
                textProperties.setFoColor((String) textStyle.getAttribute("color"));
            }
            if (textStyle.isDefined("font-weight")) {
                textProperties.setFoFontWeight((String) textStyle.getAttribute("font-weight"));
            }
            if (textStyle.isDefined("font-variant")) {
                textProperties.setFoFontVariant((String) textStyle.getAttribute("font-variant"));
            }
            if (textStyle.isDefined("font-name")) {
                textProperties.setStyleFontName((String) textStyle.getAttribute("font-name"));
            }
            if (textStyle.isDefined("font-style")) {
                textProperties.setFoFontStyle((String) textStyle.getAttribute("font-style"));
            }
            if (textStyle.isDefined("font-family")) {
                textProperties.setFoFontFamily((String) textStyle.getAttribute("font-family"));
            }
            if (textStyle.isDefined("font-family-generic")) {
                textProperties.setFoFontFamilyGeneric((String) textStyle.getAttribute("font-family-generic"));
            }
            if (textStyle.isDefined("text-transform")) {
                textProperties.setFoTextTransform((String) textStyle.getAttribute("text-transform"));
            }
            if (textStyle.isDefined("line-through")) {
                textProperties.setStyleTextLineThroughStyle((String) textStyle.getAttribute("line-through"));
            }
            if (textStyle.isDefined("underline")) {
                textProperties.setStyleTextUnderlineStyle((String) textStyle.getAttribute("underline"));
            }
            if (textStyle.isDefined("blink")) {
                textProperties.setStyleTextBlinking((String) textStyle.getAttribute("blink"));
            }
            if (textStyle.isDefined("font-size")) {
                textProperties.setFoFontSize((String) textStyle.getAttribute("font-size"));
            }
            if (textStyle.isDefined("font-size-asian")) {
                textProperties.setStyleFontSizeAsian((String) textStyle.getAttribute("font-size-asian"));
            }
            if (textStyle.isDefined("font-size-complex")) {
                textProperties.setStyleFontSizeComplex((String) textStyle.getAttribute("font-size-complex"));
            }
            if (textStyle.isDefined("text-position")) {
                textProperties.setStyleTextPosition((String) textStyle.getAttribute("text-position"));
            }

        } else if (rawStyle instanceof GraphicStyle) {

            GraphicStyle graphicStyle = (GraphicStyle) rawStyle;

            String styleName = graphicStyle.getName();
            if (styleName == null) {
                styleName = "mr_graphic" + index;
                graphicStyle.setName(styleName);
            }
            style.setStyleName(styleName);
            style.setStyleFamily("graphic");
            StyleGraphicProperties graphicProperties = new StyleGraphicProperties();
            // A graphic style copies no attributes; it only sets the run-through property to
            // "foreground".
            graphicProperties.setStyleRunThrough("foreground");
            style.addStyleContent(graphicProperties);

        } else {
            String styleName = rawStyle.getName();
            if (styleName == null) {
                styleName = "mr_para" + index;
                // Only a SimpleStyle gets the generated name written back. Any other style keeps
                // no name, though its ODF style still uses the generated one.
                if (rawStyle instanceof SimpleStyle) {
                    ((SimpleStyle) rawStyle).setName(styleName);
                }
            }

            style.setStyleName(styleName);
            style.setStyleFamily("paragraph");

            StyleParagraphProperties paraProperties = new StyleParagraphProperties();
            style.addStyleContent(paraProperties);

            if (rawStyle.isDefined("align")) {
                paraProperties.setFoTextAlign((String) rawStyle.getAttribute("align"));
            }
            if (rawStyle.isDefined("margin")) {
                paraProperties.setFoMargin((String) rawStyle.getAttribute("margin"));
            }
            if (rawStyle.isDefined("margin-left")) {
                paraProperties.setFoMarginLeft((String) rawStyle.getAttribute("margin-left"));
            }
            if (rawStyle.isDefined("margin-right")) {
                paraProperties.setFoMarginRight((String) rawStyle.getAttribute("margin-right"));
            }
            if (rawStyle.isDefined("margin-top")) {
                paraProperties.setFoMarginTop((String) rawStyle.getAttribute("margin-top"));
            }
            if (rawStyle.isDefined("margin-bottom")) {
                paraProperties.setFoMarginBottom((String) rawStyle.getAttribute("margin-bottom"));
            }

            // padding
            if (rawStyle.isDefined("padding")) {
                paraProperties.setFoPadding((String) rawStyle.getAttribute("padding"));
            }
            if (rawStyle.isDefined("padding-left")) {
                paraProperties.setFoPaddingLeft((String) rawStyle.getAttribute("padding-left"));
            }
            if (rawStyle.isDefined("padding-right")) {
                paraProperties.setFoPaddingRight((String) rawStyle.getAttribute("padding-right"));
            }
            if (rawStyle.isDefined("padding-top")) {
                paraProperties.setFoPaddingTop((String) rawStyle.getAttribute("padding-top"));
            }
            if (rawStyle.isDefined("padding-bottom")) {
                paraProperties.setFoPaddingBottom((String) rawStyle.getAttribute("padding-bottom"));
            }

            if (rawStyle.isDefined("background-color")) {
                paraProperties.setFoBackgroundColor((String) rawStyle.getAttribute("background-color"));
            }

            if (rawStyle.isDefined("border")) {
                paraProperties.setFoBorder((String) rawStyle.getAttribute("border"));
            }
            if (rawStyle.isDefined("border-left")) {
                paraProperties.setFoBorderLeft((String) rawStyle.getAttribute("border-left"));
            }
            if (rawStyle.isDefined("border-right")) {
                paraProperties.setFoBorderRight((String) rawStyle.getAttribute("border-right"));
            }
            if (rawStyle.isDefined("border-top")) {
                paraProperties.setFoBorderTop((String) rawStyle.getAttribute("border-top"));
            }
            if (rawStyle.isDefined("border-bottom")) {
                paraProperties.setFoBorderBottom((String) rawStyle.getAttribute("border-bottom"));
            }

            // def text properties
            StyleTextProperties textProperties = new StyleTextProperties();
            style.addStyleContent(textProperties);
            if (rawStyle.isDefined("color")) {
                textProperties.setFoColor((String) rawStyle.getAttribute("color"));
            }
            if (rawStyle.isDefined("text-transform")) {
                textProperties.setFoTextTransform((String) rawStyle.getAttribute("text-transform"));
            }
            if (rawStyle.isDefined("line-through")) {
                textProperties.setStyleTextLineThroughStyle((String) rawStyle.getAttribute("line-through"));
            }
            if (rawStyle.isDefined("underline")) {
                textProperties.setStyleTextUnderlineStyle((String) rawStyle.getAttribute("underline"));
            }
            if (rawStyle.isDefined("blink")) {
                textProperties.setStyleTextBlinking((String) rawStyle.getAttribute("blink"));
            }
            if (rawStyle.isDefined("font-weight")) {
                textProperties.setFoFontWeight((String) rawStyle.getAttribute("font-weight"));
            }
            if (rawStyle.isDefined("font-variant")) {
                textProperties.setFoFontVariant((String) rawStyle.getAttribute("font-variant"));
            }
            if (rawStyle.isDefined("font-style")) {
                textProperties.setFoFontStyle((String) rawStyle.getAttribute("font-style"));
            }
            if (rawStyle.isDefined("font-family")) {
                textProperties.setFoFontFamily((String) rawStyle.getAttribute("font-family"));
            }
            if (rawStyle.isDefined("font-family-generic")) {
                textProperties.setFoFontFamilyGeneric((String) rawStyle.getAttribute("font-family-generic"));
            }
            if (rawStyle.isDefined("font-size")) {
                textProperties.setFoFontSize((String) rawStyle.getAttribute("font-size"));
            }

        }
        this.styleList.add(style); // add as ODFStyle
        return index;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int addObject(Object rawNode) {
        if (rawNode instanceof ODFManifest) {
            this.manifestList.add((ODFManifest) rawNode);
        }
        return 0;
    }
}
