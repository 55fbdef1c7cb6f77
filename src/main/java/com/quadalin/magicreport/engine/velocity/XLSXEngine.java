/*
 * Turns an .xlsx template package into a report package. createTemplate prepares the package
 * template and stores the printable page size. evaluate opens the template zip, and evaluateSheets
 * inlines the shared strings of each worksheet, runs the inherited evaluation on it, splits the
 * result into sheet copies and completes each copy with finishSheet. translate rewrites #forpage,
 * #forrow and #forcol into Velocity loops around the sheet, row or cell that holds them, leaving
 * marks that renumber reads later. Image and link marks carry indices into objectList and become
 * drawings, media parts and hyperlink relationships. Every new part text is gathered in one
 * ordered map and written to the package writer, and the remaining parts are copied.
 */
package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.InitializationEngineException;
import com.quadalin.magicreport.OOXMLTemplate;
import com.quadalin.magicreport.ParseErrorException;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.TemplateException;
import com.quadalin.magicreport.engine.MemoryReader;
import com.quadalin.magicreport.engine.ooxml.OOXMLEntry;
import com.quadalin.magicreport.engine.ooxml.OOXMLStreamWriter;
import com.quadalin.magicreport.engine.ooxml.XLSXConstants;
import com.quadalin.magicreport.engine.ooxml.XLSXParseErrorException;
import com.quadalin.magicreport.format.XLSXFormatter;
import com.quadalin.magicreport.format.html.StyledDocument;
import com.quadalin.magicreport.helper.FileUtils;
import com.quadalin.magicreport.helper.XMLUtils;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.text.Style;

/**
 * The Excel (.xlsx) implementation of the template engine. Every worksheet is evaluated on its own, with the text
 * of its shared-string cells brought into the cells (inline strings), so that each cell is evaluated on its own;
 * the rows and cells are renumbered afterwards. #forrow repeats rows, #forcol cells and #forpage whole sheets. The
 * workbook, its relationships and content types are written again; the other parts are copied.
 */
@OpenApiAll
public class XLSXEngine extends DefaultTemplateEngine implements StyledDocument, XLSXConstants {

    /**
     * Put in front of a generated part, or a sheet copy, whose text does not already start with a
     * declaration.
     */
    private static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n";
    /**
     * Relationship namespace, used both for the Type attributes of new relationships and for the
     * xmlns:r declaration that r:id attributes need.
     */
    private static final String REL_NS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    /**
     * Path of the workbook relationships; new sheet copies get their relationship appended here.
     */
    private static final String FILE_WORKBOOK_RELATION = "xl/_rels/workbook.xml.rels";
    /**
     * The calc chain lists cells by their template positions; its relationship and override are
     * removed and its name is put in the written set, so it is neither written nor copied.
     */
    private static final String FILE_CALCCHAIN = "xl/calcChain.xml";
    /**
     * Written after each </worksheet> of a #forpage loop; the merged text is split on it, one
     * piece per sheet copy.
     */
    private static final String SHEET_MARK = "<!--mr_sheet-->";
    /**
     * Written once, before the #foreach of a #forrow, so that renumber can save the numbering
     * state at the start of the loop.
     */
    private static final String ROWS_MARK = "<!--mr_forrow-->";
    /** A '$' and a '#' of a formula or a value, kept away from Velocity. */
    private static final char FORMULA_DOLLAR = '\uE000';
    /**
     * Both chars lie in the Unicode private use area, so they cannot clash with the text of a
     * cell; finishSheet turns them back into '$' and '#'.
     */
    private static final char FORMULA_SHARP = '\uE001';

    /**
     * Matches the self-closing sheet elements of the workbook, each of which names one worksheet.
     */
    private static final Pattern sheetPattern = Pattern.compile("<sheet\\s[^>]*?/>");
    /**
     * Group 1 is null for an empty <si/>, which is stored as an empty string so that the list
     * indices stay aligned.
     */
    private static final Pattern siPattern = Pattern.compile("<si>(.*?)</si>|<si/>", Pattern.DOTALL);
    /**
     * Group 1 is the content of one text run; used to join the runs of a rich-text string.
     */
    private static final Pattern textPattern = Pattern.compile("<t(?:\\s[^>]*)?>(.*?)</t>", Pattern.DOTALL);
    /**
     * Passed to handleVTLSyntax, with "</t>" as the end, as the boundaries of cell text.
     */
    private static final Pattern textStartPattern = Pattern.compile("<t(\\s[^>]*)?>");
    /**
     * Only a shared-string cell holding nothing but its <v> index matches: group 1 and group 2 are
     * the attributes around t="s", group 3 the string index.
     */
    private static final Pattern sharedCellPattern = Pattern.compile(
            "<c(\\s[^>]*?)\\st=\"s\"([^>]*)>\\s*<v>(\\d+)</v>\\s*</c>");
    /**
     * Matches <f> or <v> with content; the back-reference makes the closing tag the same element
     * as the opening one.
     */
    private static final Pattern formulaPattern = Pattern.compile("<(f|v)(\\s[^>/]*)?>(.*?)</\\1>", Pattern.DOTALL);
    /**
     * The lookaheads keep <rowBreaks>, <col> and <cols> out; the last alternative is the
     * end-of-rows comment, whose groups give the template rows of #forrow and #endrow.
     */
    private static final Pattern rowOrCellPattern = Pattern.compile(
            "<row(?=[\\s>/])[^>]*>|<c(?=[\\s>/])[^>]*>|" + ROWS_MARK + "|<!--mr_endrow (\\d+) (\\d+)-->");
    /**
     * On a cell, r="AB12" gives "AB" and "12"; on a row, r="12" gives an empty group 1. The
     * leading whitespace keeps attributes such as sqref from matching.
     */
    private static final Pattern refPattern = Pattern.compile("\\sr=\"([A-Z]*)(\\d+)\"");
    /**
     * A whole cell, self-closing or up to its first </c>.
     */
    private static final Pattern cellPattern = Pattern.compile("<c(?=[\\s>/])[^>]*?(?:/>|>.*?</c>)", Pattern.DOTALL);
    /**
     * Image or link mark: group 2 indexes objectList; an image adds width (group 3) and height
     * (group 4).
     */
    private static final Pattern markPattern = Pattern.compile("<!--(" + CUSTOM_IMAGE + "|" + CUSTOM_LINK
            + "):(\\d+)(?::(\\d+):(\\d+))?-->");
    /**
     * An inline-string cell whose text is the fix-to-number comment followed by a plain decimal or
     * exponent number; groups 1 and 2 are its other attributes, group 3 the number.
     */
    private static final Pattern numberPattern = Pattern.compile("<c(\\s[^>]*?)\\st=\"inlineStr\"([^>]*)><is><t[^>]*>"
            + "<!--" + CUSTOM_FIX_TO_NUMBER + "-->(-?\\d+(?:\\.\\d+)?(?:[Ee][+-]?\\d+)?)</t></is></c>");
    /**
     * Only the first mergeCells element of the sheet is rewritten.
     */
    private static final Pattern mergePattern = Pattern.compile("<mergeCells[^>]*>(.*?)</mergeCells>", Pattern.DOTALL);
    /**
     * Groups: first column, first row, last column, last row of a merged range; single cells are
     * not matched.
     */
    private static final Pattern mergeRefPattern = Pattern.compile(
            "<mergeCell\\s+ref=\"([A-Z]+)(\\d+):([A-Z]+)(\\d+)\"\\s*/>");
    /**
     * Sheet-scoped defined names refer to a sheet by its position in the workbook.
     */
    private static final Pattern localSheetPattern = Pattern.compile("\\slocalSheetId=\"(\\d+)\"");
    /**
     * Only a single-cell ref matches, because the row digits must be followed by the closing
     * quote.
     */
    private static final Pattern hyperlinkPattern = Pattern.compile("(<hyperlink\\s[^>]*?ref=\")([A-Z]+)(\\d+)\"");
    /**
     * Accepts prefixed names, so "r:id" is a key of the map that attributes returns.
     */
    private static final Pattern attributePattern = Pattern.compile("(\\w+(?::\\w+)?)=\"([^\"]*)\"");

    /**
     * The style lists are filled through the StyledDocument add methods below.
     */
    protected List<Color> colorList = new ArrayList<>();
    protected List<Font> fontList = new ArrayList<>();
    protected List<Object> styleList = new ArrayList<>();
    /**
     * Holds both objects and lists; the index in an image or link mark, and in a media part name,
     * is a position in this list.
     */
    protected List<Object> objectList = new ArrayList<>();

    /** The name of the sheet being evaluated, for the error locations. */
    private String sheetName;
    /** Gives the unescaping of the statements and references of the cells, shared with the ODF engine. */
    private ODFEngine vtlSplitter;

    /**
     * Creates an instance of the engine.
     */
    public XLSXEngine() {
        // The input format property tells the inherited code which template kind it handles; the
        // formatter gets this engine so that it can register styles and objects.
        super();
        properties.put("template.input.format", "xlsx");
        setFormatter(new XLSXFormatter(this));
    }

    @Override
    public Template createTemplate(File inputFile, File outputFile) throws IOException {
        // A plain call is treated as a template backed by files, not a set of non-file resources.
        return createTemplate(inputFile, outputFile, false);
    }

    /**
     * Creates a template that reads the .xlsx package and writes the output package. The size of the printed area
     * of the first sheet is read, in inches, into 'page_width' and 'page_height'.
     */
    @Override
    public Template createTemplate(File inputFile, File outputFile, boolean nonFileSet) throws IOException {
        // The package template is built with the workbook as its main part; only afterwards is the
        // page size read from the same input.
        Template template = DOCXEngine.createPackageTemplate(this, inputFile, outputFile, nonFileSet, FILE_WORKBOOK,
                getProcessSize());
        readPageSize(inputFile);
        return template;
    }

    /**
     * Reads the paper size and the margins of the first sheet; letter paper with the Excel margins by default.
     */
    private void readPageSize(File inputFile) throws IOException {
        // Letter size in inches; margins are ordered left, right, top, bottom.
        float width = 8.5f;
        float height = 11f;
        float[] margins = { 0.7f, 0.7f, 0.75f, 0.75f };
        // Closed in the finally block, also when a part cannot be read.
        ZipFile zip = new ZipFile(inputFile);
        try {
            // The part is read by fixed name; when it is absent text returns "", no tags are found
            // and every default stays.
            String sheet = text(zip, "xl/worksheets/sheet1.xml");
            Map<String, String> setup = attributes(tagOf(sheet, "<pageSetup"));
            // Only paperSize "9" changes the size, to 8.27 by 11.69 inches; any other value or no
            // attribute keeps letter.
            if ("9".equals(setup.get("paperSize"))) {
                width = 8.27f;
                height = 11.69f;
            }
            // Landscape swaps width and height, before the margins are subtracted.
            if ("landscape".equals(setup.get("orientation"))) {
                float w = width;
                width = height;
                height = w;
            }
            Map<String, String> pageMargins = attributes(tagOf(sheet, "<pageMargins"));
            String[] names = { "left", "right", "top", "bottom" };
            for (int i = 0; i < names.length; i++) {
                try {
                    // A missing attribute gives null, which Float.parseFloat rejects with a
                    // NullPointerException; both that and malformed text keep the default.
                    margins[i] = Float.parseFloat(pageMargins.get(names[i]));
                } catch (NullPointerException | NumberFormatException e) {
                    // keeps the default margin
                }
            }
        } finally {
            zip.close();
        }
        // With the defaults, width is 8.5 - 0.7 - 0.7 = 7.1 and height 11 - 0.75 - 0.75 = 9.5.
        properties.setProperty("page_width", Float.toString(width - margins[0] - margins[1]));
        properties.setProperty("page_height", Float.toString(height - margins[2] - margins[3]));
    }

    private static String tagOf(String text, String tagStart) {
        int start = text.indexOf(tagStart);
        // Takes the text from the first occurrence of tagStart up to and including the next '>',
        // so tagStart must include "<" and must be precise enough to hit the right element.
        return start < 0 ? "" : text.substring(start, text.indexOf('>', start) + 1);
    }

    private static Map<String, String> attributes(String tag) {
        Map<String, String> map = new HashMap<>();
        Matcher m = attributePattern.matcher(tag);
        while (m.find()) {
            // A repeated attribute name keeps its last value.
            map.put(m.group(1), m.group(2));
        }
        return map;
    }

    /**
     * Reads a part of the package as text, empty if the part is absent.
     */
    private static String text(ZipFile zip, String name) throws IOException {
        // An absent part gives "", which callers treat as "no such part" and which still lets
        // their regex searches run.
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            return "";
        }
        StringWriter out = new StringWriter();
        // Package parts are decoded as UTF-8.
        Reader reader = new InputStreamReader(zip.getInputStream(entry), StandardCharsets.UTF_8);
        try {
            FileUtils.copy(reader, out);
        } finally {
            reader.close();
        }
        return out.toString();
    }

    /**
     * Evaluates every worksheet into the output package, writes the workbook, its relationships and content types
     * again, copies the other parts and closes the package. The short engine merges a template that writes no
     * package alone; in a package it merges each sheet without translating it.
     */
    @Override
    public void evaluate(Template template) throws TemplateException {
        // With SHORT_ENGINE set to "true" and a writer that is not a package writer, the template
        // is processed as plain text, without sheets.
        if (Boolean.parseBoolean((String) getProperty("SHORT_ENGINE"))
                && !(template.getWriter() instanceof OOXMLStreamWriter)) {
            process(template);
            return;
        }
        // Every other case needs the package template and its stream writer, as the sheets are
        // read back from the template file.
        if (!(template instanceof OOXMLTemplate) || !(template.getWriter() instanceof OOXMLStreamWriter)) {
            throw new InitializationEngineException("Invalid template instance! Requires OOXMLTemplate");
        }
        OOXMLTemplate ooxmlTemplate = (OOXMLTemplate) template;
        File templateFile = ooxmlTemplate.getTemplateFile();
        OOXMLStreamWriter writer = (OOXMLStreamWriter) template.getWriter();
        setProperty("template.output.resources", FILE_MEDIA);
        try {
            // Keeps insertion order, so drawings, media and sheets are written in the order of the
            // sheets, and the workbook, its relationships and content types come last.
            Map<String, String> parts = new LinkedHashMap<>();
            ZipFile zip = new ZipFile(templateFile);
            // The zip is closed before anything is written; media files are read from their own
            // File objects later.
            try {
                evaluateSheets(template, zip, parts);
            } finally {
                zip.close();
            }
            Set<String> written = new HashSet<>();
            written.add(FILE_CALCCHAIN);
            // Every gathered part is written, and its name is recorded so that copyOtherParts does
            // not copy the template's part over it.
            for (Map.Entry<String, String> part : parts.entrySet()) {
                writer.putNextEntry(new OOXMLEntry(part.getKey()));
                if (part.getValue() != null) {
                    writer.write(part.getValue());
                } else {
                    // A null value marks a media part; the digits of its name give the objectList
                    // index, e.g. "…mr_image12.png" gives 12, as long as no other digit is in the
                    // name.
                    byte[] data = Files.readAllBytes(((File) objectList.get(
                            Integer.parseInt(part.getKey().replaceAll("\\D", "")))).toPath());
                    writer.write(data, 0, data.length);
                }
                writer.closeEntry();
                written.add(part.getKey());
            }
            DOCXEngine.copyOtherParts(templateFile, writer, written);
        } catch (IOException e) {
            throw new TemplateException("Error while creating output file.", e);
        } finally {
            // Runs even when writing fails, so that the output is always finalized.
            ooxmlTemplate.finalizeOutputLater();
        }
    }

    /**
     * Evaluates the sheets in the order of the workbook; the parts to write are put into the map (a null text stands
     * for a media file of the object list, named by its index).
     */
    private void evaluateSheets(Template template, ZipFile zip, Map<String, String> parts) throws IOException {
        // The shared strings in document order, so that list index equals the index stored in a
        // t="s" cell.
        List<String> strings = new ArrayList<>();
        Matcher si = siPattern.matcher(text(zip, FILE_SHAREDSTRINGS));
        while (si.find()) {
            strings.add(si.group(1) == null ? "" : si.group(1));
        }
        String workbook = text(zip, FILE_WORKBOOK);
        String workbookRels = text(zip, FILE_WORKBOOK_RELATION);
        String types = text(zip, FILE_CONTENTTYPE);
        // Each copy of a sheet rewrites its cells, so the calc chain of the template no longer
        // matches and is dropped from the relationships and content types.
        workbookRels = workbookRels.replaceAll("<Relationship\\s[^>]*Target=\"[^\"]*calcChain.xml\"[^>]*/>", "");
        types = types.replaceAll("<Override\\s[^>]*PartName=\"/" + FILE_CALCCHAIN + "\"[^>]*/>", "");
        // New sheet and drawing parts are numbered from 1001 upwards, and new sheetIds from the
        // highest existing one, so that they stay apart from the template's own numbers.
        int sheetNumber = 1000;
        int sheetId = 0;
        int drawingNumber = 1000;
        for (Matcher m = Pattern.compile("sheetId=\"(\\d+)\"").matcher(workbook); m.find();) {
            sheetId = Math.max(sheetId, Integer.parseInt(m.group(1)));
        }
        Matcher sheets = sheetPattern.matcher(workbook);
        // A sheet element the loop skips is not replaced and is copied unchanged into newWorkbook
        // by the next appendReplacement or by appendTail.
        StringBuffer newWorkbook = new StringBuffer();
        while (sheets.find()) {
            // Stops at once; the workbook, its relationships and content types are then not put
            // into the map.
            if (isAborted) {
                return;
            }
            Map<String, String> sheet = attributes(sheets.group());
            String rId = sheet.get("r:id");
            Matcher rel = relation(workbookRels, rId);
            if (!rel.find()) {
                // A sheet without a relationship is left as it stands in the workbook.
                continue;
            }
            String target = attributes(rel.group()).get("Target");
            // An absolute Target drops its "/", a relative one is taken from "xl/":
            // "worksheets/sheet1.xml" gives "xl/worksheets/sheet1.xml" and folder
            // "xl/worksheets/".
            String path = target.startsWith("/") ? target.substring(1) : "xl/" + target;
            String folder = path.substring(0, path.lastIndexOf('/') + 1);
            String sheetRels = text(zip, relationsOf(path));
            // Kept in a field, because the error handlers below have no other way to learn which
            // sheet failed.
            sheetName = XMLUtils.xmlPlainText(sheet.get("name"));

            // The shared strings are inlined first, so each cell carries its own text through
            // Velocity; #forpage output is split into one piece per copy.
            String[] copies = evaluateSheet(template, inlineStrings(text(zip, path), strings)).split(SHEET_MARK);
            StringBuilder sheetElements = new StringBuilder();
            int copy = 0;
            for (String content : copies) {
                // The piece after the last mark holds no worksheet and is skipped; if a #forpage
                // loop runs zero times no piece qualifies and the sheet disappears from the
                // workbook.
                if (content.indexOf("<worksheet") < 0) {
                    continue;
                }
                copy++;
                String copyPath = path;
                String copyRId = rId;
                // The first copy keeps the template path and relationship id; each later copy gets
                // a new part, relationship and content-type override.
                if (copy > 1) {
                    copyPath = folder + "sheet" + (++sheetNumber) + FILE_SUFFIX;
                    copyRId = "rIdMr" + sheetNumber;
                    workbookRels = workbookRels.replace("</Relationships>", "<Relationship Id=\"" + copyRId
                            + "\" Type=\"" + REL_NS + "/worksheet\" Target=\"/" + copyPath + "\"/></Relationships>");
                    types = addOverride(types, copyPath,
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml");
                }
                // Filled by finishSheet for this copy only.
                List<String> images = new ArrayList<>();
                List<String> links = new ArrayList<>();
                content = finishSheet(content, images, links);
                // Each copy starts from the template sheet's own relationships.
                String relations = sheetRels;
                if (!links.isEmpty() || !images.isEmpty()) {
                    StringBuilder newRelations = new StringBuilder();
                    StringBuilder hyperlinks = new StringBuilder();
                    // links holds pairs, cell reference then URL; ids run rIdMrLink0, rIdMrLink1
                    // and so on within the sheet.
                    for (int i = 0; i < links.size(); i += 2) {
                        String id = "rIdMrLink" + (i / 2);
                        hyperlinks.append("<hyperlink ref=\"").append(links.get(i)).append("\" r:id=\"").append(id)
                                .append("\"/>");
                        newRelations.append("<Relationship Id=\"").append(id).append("\" Type=\"").append(REL_NS)
                                .append("/hyperlink\" Target=\"").append(XMLUtils.filter(links.get(i + 1)))
                                .append("\" TargetMode=\"External\"/>");
                    }
                    // An existing hyperlinks element receives the new entries; otherwise a new
                    // element is placed before the first child the SpreadsheetML schema allows
                    // after hyperlinks.
                    if (content.contains("</hyperlinks>")) {
                        content = content.replace("</hyperlinks>", hyperlinks + "</hyperlinks>");
                    } else if (hyperlinks.length() > 0) {
                        content = insertBefore(content, "<hyperlinks>" + hyperlinks + "</hyperlinks>", "printOptions",
                                "pageMargins", "pageSetup", "headerFooter", "rowBreaks", "colBreaks",
                                "customProperties", "cellWatches", "ignoredErrors", "smartTags", "drawing",
                                "legacyDrawing", "legacyDrawingHF", "picture", "oleObjects", "controls",
                                "webPublishItems", "tableParts", "extLst");
                    }
                    if (!images.isEmpty()) {
                        // One new drawing part per copy with pictures, so that copies do not share
                        // one anchor list.
                        String drawingPath = "xl/drawings/drawing" + (++drawingNumber) + FILE_SUFFIX;
                        Matcher drawing = relation(relations, attributes(tagOf(content, "<drawing ")).getOrDefault(
                                "r:id", ""));
                        // The existing drawing is found through the sheet's <drawing r:id> and its
                        // Target resolved against the sheet folder: "../drawings/drawing1.xml"
                        // from "/xl/worksheets/" gives "xl/drawings/drawing1.xml".
                        String oldPath = drawing.find() ? URI.create("/" + folder).resolve(attributes(drawing.group())
                                .get("Target")).getPath().substring(1) : "";
                        // The old drawing and its relationships, if any, are the base of the new
                        // part, so the shapes already drawn stay.
                        parts.put(drawingPath, createDrawing(images, drawingPath, parts, text(zip, oldPath),
                                oldPath.length() > 0 ? text(zip, relationsOf(oldPath)) : ""));
                        for (String image : images) {
                            // Each image extension needs a Default content type; "jpg" maps to
                            // image/jpeg.
                            types = addDefault(types, image.substring(image.lastIndexOf('.') + 1));
                        }
                        types = addOverride(types, drawingPath,
                                "application/vnd.openxmlformats-officedocument.drawing+xml");
                        if (oldPath.length() > 0) {
                            // The sheet already points at a drawing, so only its relationship is
                            // moved to the new part.
                            relations = relations.replace(drawing.group(), drawing.group().replaceFirst(
                                    "\\sTarget=\"[^\"]*\"", " Target=\"/" + drawingPath + "\""));
                        } else {
                            // Without a drawing, a relationship and a <drawing> element are added,
                            // the element before the children that the schema orders after
                            // drawing.
                            newRelations.append("<Relationship Id=\"rIdMrDrawing\" Type=\"").append(REL_NS)
                                    .append("/drawing\" Target=\"/").append(drawingPath).append("\"/>");
                            content = insertBefore(content, "<drawing r:id=\"rIdMrDrawing\"/>", "legacyDrawing",
                                    "legacyDrawingHF", "picture", "oleObjects", "controls", "webPublishItems",
                                    "tableParts", "extLst");
                        }
                    }
                    // The added hyperlink and drawing elements use r:id, which needs the prefix
                    // declared on the root.
                    if (content.indexOf("xmlns:r=") < 0) {
                        content = content.replaceFirst("<worksheet", "<worksheet xmlns:r=\"" + REL_NS + "\"");
                    }
                    relations = addRelations(relations, newRelations);
                }
                // An empty relationship text means the sheet has none, and no part is written for
                // it.
                if (relations.length() > 0) {
                    parts.put(relationsOf(copyPath), relations);
                }
                // Only the first piece still holds the XML declaration of the template sheet;
                // later copies start at <worksheet.
                parts.put(copyPath, content.startsWith("<?xml") ? content : XML_DECLARATION + content.trim());
                // Every copy points to its own relationship; later copies also get a unique name
                // and sheetId, e.g. "Data", "Data (2)", "Data (3)".
                String element = sheets.group().replaceFirst("\\sr:id=\"[^\"]*\"", " r:id=\"" + copyRId + "\"");
                if (copy > 1) {
                    element = element.replaceFirst("\\sname=\"[^\"]*\"",
                            Matcher.quoteReplacement(" name=\"" + sheet.get("name") + " (" + copy + ")\""))
                            .replaceFirst("\\ssheetId=\"\\d+\"", " sheetId=\"" + (++sheetId) + "\"");
                }
                sheetElements.append(element);
            }
            // All copies replace the one template element at its place, so sheet order is kept.
            sheets.appendReplacement(newWorkbook, Matcher.quoteReplacement(sheetElements.toString()));
        }
        sheets.appendTail(newWorkbook);
        // Maps each old localSheetId through its relationship id to the new position, e.g. old ids
        // [rId1, rId2] and new [rId1, rIdMr1001, rId2] turn localSheetId="1" into "2"; a name tied
        // to a copied sheet follows its first copy.
        List<String> oldIds = sheetIds(workbook);
        List<String> newIds = sheetIds(newWorkbook);
        Matcher names = localSheetPattern.matcher(newWorkbook);
        StringBuffer renumbered = new StringBuffer();
        while (names.find()) {
            int index = newIds.indexOf(oldIds.get(Integer.parseInt(names.group(1))));
            // An id that has no new position keeps its old value.
            names.appendReplacement(renumbered, index < 0 ? names.group() : " localSheetId=\"" + index + "\"");
        }
        names.appendTail(renumbered);
        parts.put(FILE_WORKBOOK, renumbered.toString());
        parts.put(FILE_WORKBOOK_RELATION, workbookRels);
        parts.put(FILE_CONTENTTYPE, types);
    }

    /**
     * The relationship ids of the sheets of a workbook, in order.
     */
    private static List<String> sheetIds(CharSequence workbook) {
        List<String> ids = new ArrayList<>();
        for (Matcher m = sheetPattern.matcher(workbook); m.find();) {
            ids.add(attributes(m.group()).get("r:id"));
        }
        return ids;
    }

    /**
     * Finds the relationship of the id in a relationships part.
     */
    private static Matcher relation(String relations, String id) {
        // The id is quoted, so characters that are special in regexes match literally.
        return Pattern.compile("<Relationship\\s[^>]*Id=\"" + Pattern.quote(id) + "\"[^>]*/>").matcher(relations);
    }

    /**
     * The path of the relationships part of a part.
     */
    private static String relationsOf(String path) {
        int folder = path.lastIndexOf('/') + 1;
        // Inserts "_rels/" between the folder and the file name, then adds the relations suffix.
        return path.substring(0, folder) + "_rels/" + path.substring(folder) + FILE_SUFFIX_RELATION;
    }

    /**
     * Adds relationships to a relationships part, a new part if it is empty.
     */
    private static String addRelations(String relations, CharSequence added) {
        // An empty text starts a new relationships part with the package relationships namespace.
        return (relations.length() > 0 ? relations : XML_DECLARATION + "<Relationships xmlns=\""
                + "http://schemas.openxmlformats.org/package/2006/relationships\"></Relationships>")
                .replace("</Relationships>", added + "</Relationships>");
    }

    /**
     * Runs the pipeline of the engine on one sheet.
     */
    private String evaluateSheet(Template template, String content) {
        // A fresh in-memory template per sheet; the name is copied so that messages name the
        // report.
        Template sheet = new Template();
        sheet.setName(template.getName());
        sheet.setSize(content.length());
        sheet.setReader(new StringReader(content));
        StringWriter out = new StringWriter();
        sheet.setWriter(out);
        // Calls the inherited evaluation, not this class's package-level evaluate, so the sheet
        // text goes through the normal merge into the StringWriter.
        super.evaluate(sheet);
        return out.toString();
    }

    private static String addOverride(String types, String path, String type) {
        // Appends without checking for an existing override, so each path must be added once.
        return types.replace("</Types>", "<Override PartName=\"/" + path + "\" ContentType=\"" + type + "\"/></Types>");
    }

    private static String addDefault(String types, String extension) {
        // A plain substring check: any entry already naming the extension is enough.
        if (types.contains("Extension=\"" + extension + "\"")) {
            return types;
        }
        return types.replace("</Types>", "<Default Extension=\"" + extension + "\" ContentType=\"image/"
                + ("jpg".equals(extension) ? "jpeg" : extension) + "\"/></Types>");
    }

    /**
     * Inserts the element before the first of the elements named, else before the end of the worksheet.
     */
    private static String insertBefore(String content, String element, String... followers) {
        // The fallback is the last </worksheet>; each follower found earlier moves the point
        // forward, so the element lands before the first of them present.
        int at = content.lastIndexOf("</worksheet>");
        for (String follower : followers) {
            // The char class after the name keeps "legacyDrawing" from matching "legacyDrawingHF".
            Matcher m = Pattern.compile("<" + follower + "[\\s/>]").matcher(content);
            if (m.find() && m.start() < at) {
                at = m.start();
            }
        }
        return content.substring(0, at) + element + content.substring(at);
    }

    /**
     * Creates the drawing of the pictures of a sheet, each anchored at its cell, with its relationships and media;
     * the pictures are added to the drawing and the relationships of the sheet, if it has them.
     *
     * @param images for each picture: "column:row:width:height:index.extension".
     */
    private String createDrawing(List<String> images, String drawingPath, Map<String, String> parts,
            String sheetDrawing, String sheetDrawingRelations) {
        StringBuilder drawing = new StringBuilder();
        StringBuilder relations = new StringBuilder();
        // Picture ids start at 1001; each is also the rId of its image relationship inside the
        // drawing.
        int id = 1000;
        for (String image : images) {
            // E.g. "2:4:100:50:7.png" anchors at zero-based column 2 and row 4 (cell C5), size 100
            // by 50, media "mr_image7.png".
            String[] p = image.split(":");
            id++;
            String media = FILE_MEDIA + "/mr_image" + p[4];
            // A null value makes evaluate read the bytes from the File in objectList.
            parts.put(media, null);
            relations.append("<Relationship Id=\"rId").append(id).append("\" Type=\"").append(REL_NS)
                    .append("/image\" Target=\"/").append(media).append("\"/>");
            drawing.append("<xdr:oneCellAnchor><xdr:from><xdr:col>").append(p[0])
                    .append("</xdr:col><xdr:colOff>0</xdr:colOff><xdr:row>").append(p[1])
                    .append("</xdr:row><xdr:rowOff>0</xdr:rowOff></xdr:from><xdr:ext cx=\"").append(p[2])
                    .append("\" cy=\"").append(p[3]).append("\"/><xdr:pic><xdr:nvPicPr><xdr:cNvPr id=\"").append(id)
                    .append("\" name=\"Picture ").append(id).append("\"/><xdr:cNvPicPr><a:picLocks noChangeAspect=\"1\"/>"
                            + "</xdr:cNvPicPr></xdr:nvPicPr><xdr:blipFill><a:blip xmlns:r=\"" + REL_NS
                            + "\" r:embed=\"rId").append(id)
                    .append("\"/><a:stretch><a:fillRect/></a:stretch></xdr:blipFill><xdr:spPr><a:xfrm><a:off x=\"0\""
                            + " y=\"0\"/><a:ext cx=\"").append(p[2]).append("\" cy=\"").append(p[3])
                    .append("\"/></a:xfrm><a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></xdr:spPr></xdr:pic>"
                            + "<xdr:clientData/></xdr:oneCellAnchor>");
        }
        // The new image relationships are appended to those of the old drawing, or to a new part.
        parts.put(relationsOf(drawingPath), addRelations(sheetDrawingRelations, relations));
        // Without an old drawing, a new root with the drawing, main and relationship namespaces is
        // created; the anchors are appended before its end tag.
        return (sheetDrawing.length() > 0 ? sheetDrawing : XML_DECLARATION + "<xdr:wsDr xmlns:xdr=\"http://schemas"
                + ".openxmlformats.org/drawingml/2006/spreadsheetDrawing\" xmlns:a=\"http://schemas.openxmlformats.org"
                + "/drawingml/2006/main\" xmlns:r=\"" + REL_NS + "\"></xdr:wsDr>").replace("</xdr:wsDr>",
                        drawing + "</xdr:wsDr>");
    }

    /**
     * Brings the text of the shared-string cells into the cells. A text with a statement or a reference is joined
     * into one run, as the runs of rich text may split it.
     */
    private static String inlineStrings(String sheet, List<String> strings) {
        // Each matching cell becomes t="inlineStr" with its string inside <is>; an index past the
        // list yields an empty string.
        Matcher m = sharedCellPattern.matcher(sheet);
        StringBuffer result = new StringBuffer();
        while (m.find()) {
            int index = Integer.parseInt(m.group(3));
            String text = index < strings.size() ? strings.get(index) : "";
            // Only texts that may hold a statement or reference are flattened; others keep their
            // rich-text runs.
            if (text.indexOf('$') >= 0 || text.indexOf('#') >= 0) {
                StringBuilder joined = new StringBuilder();
                // Phonetic runs are removed first so their text is not joined in; e.g. runs
                // "$cust" and "omer.name" become one run "$customer.name", losing the run
                // formatting.
                Matcher t = textPattern.matcher(text.replaceAll("(?s)<rPh\\b.*?</rPh>", ""));
                while (t.find()) {
                    joined.append(t.group(1));
                }
                text = "<t xml:space=\"preserve\">" + joined + "</t>";
            }
            // quoteReplacement is needed, as the text may contain '$' or '\'.
            m.appendReplacement(result, Matcher.quoteReplacement("<c" + m.group(1) + " t=\"inlineStr\"" + m.group(2)
                    + "><is>" + text + "</is></c>"));
        }
        m.appendTail(result);
        return result.toString();
    }

    /**
     * Reads the sheet and rewrites the report statements into Velocity; the '$' and '#' of formulas and values are
     * kept away from Velocity.
     */
    @Override
    protected void translate(Template template, StringBuffer buffer) throws ParseErrorException, IOException {
        // translate reads the whole sheet first, because the formula masking must see every <f>
        // and <v>.
        try {
            StringWriter out = new StringWriter();
            FileUtils.copy(template.getReader(), out);
            Matcher m = formulaPattern.matcher(out.getBuffer());
            while (m.find()) {
                // Keeps the opening tag, masks '$' and '#' in the content, so a formula such as
                // SUM($A$1:$A$9) is not read as Velocity, and closes the same element again.
                m.appendReplacement(buffer, Matcher.quoteReplacement(m.group().substring(0, m.start(3) - m.start())
                        + m.group(3).replace('$', FORMULA_DOLLAR).replace('#', FORMULA_SHARP) + "</" + m.group(1)
                        + ">"));
            }
            m.appendTail(buffer);
            // Created on first use and kept for later sheets.
            if (vtlSplitter == null) {
                vtlSplitter = new ODFEngine();
            }
            // Statements split across cell text are handled first, so the directive handlers below
            // see them whole.
            DOCXEngine.handleVTLSyntax(buffer, vtlSplitter, textStartPattern, "</t>");
            // Each handler places its #foreach outside the element that holds the statement.
            handleForPage(template, buffer);
            handleForRow(template, buffer);
            handleForColumn(template, buffer);
            handleSectionBegin(template, buffer);
            handleIncludeSection(template, buffer);
            handleImport(template, buffer);
        } catch (ParseErrorException e) {
            // The error gets its sheet, row and cell through processException.
            throw processException(template, e);
        }
    }

    /**
     * Handles #forpage(...) ... #endpage: the whole sheet is repeated.
     */
    @Override
    protected void handleForPage(Template template, StringBuffer buffer) throws ParseErrorException {
        // The loop wraps the whole worksheet; each iteration is followed by SHEET_MARK, on which
        // evaluateSheets splits the copies.
        handleRepetition(template, buffer, "#forpage", "#endpage", "<worksheet", "</worksheet>", "", SHEET_MARK);
    }

    /**
     * Handles #forrow(...) ... #endrow: the rows from the one of #forrow to the one of #endrow are repeated.
     */
    @Override
    protected void handleForRow(Template template, StringBuffer buffer) throws ParseErrorException {
        // A null endMark makes handleRepetition add the end-of-rows comment with both template row
        // numbers.
        handleRepetition(template, buffer, "#forrow", "#endrow", "<row", "</row>", ROWS_MARK, null);
    }

    /**
     * Handles #forcol(...) ... #endcol: the cells from the one of #forcol to the one of #endcol are repeated.
     */
    protected void handleForColumn(Template template, StringBuffer buffer) throws ParseErrorException {
        // Cells need no marks, as renumber follows their order without them.
        handleRepetition(template, buffer, "#forcol", "#endcol", "<c", "</c>", "", "");
    }

    /**
     * Replaces a statement by a #foreach before the element that holds it and its end statement by an #end after the
     * element that holds it.
     *
     * @param endMark written before #end; null for the rows, whose mark names the repeated rows.
     */
    private void handleRepetition(Template template, StringBuffer buffer, String directive, String endDirective,
            String startTag, String endTag, String startMark, String endMark) throws ParseErrorException {
        // Each statement and its end statement are removed; the search then resumes just after the
        // inserted #foreach, so nested statements are also found.
        int start = 0;
        int statement;
        while ((statement = findDirective(buffer, directive, start)) >= 0) {
            int argStart = statement + directive.length();
            while (argStart < buffer.length() && Character.isWhitespace(buffer.charAt(argStart))) {
                argStart++;
            }
            // The argument keeps its parentheses, e.g. "($r in $rows)", and becomes the #foreach
            // argument as written.
            int i = argStart + 1;
            int depth = 1;
            if (argStart >= buffer.length() || buffer.charAt(argStart) != '(') {
                throw error(template, buffer, statement, directive + ": expected following syntax: (");
            }
            while (i < buffer.length() && depth > 0) {
                char ch = buffer.charAt(i++);
                if (ch == '(') {
                    depth++;
                } else if (ch == ')') {
                    depth--;
                } else if (ch == '<') {
                    // The argument cannot span markup; meeting '<' stops the scan, and the
                    // still-open depth gives the ")" error.
                    break;
                }
            }
            if (depth > 0) {
                throw error(template, buffer, statement, directive + ": expected following syntax: )");
            }
            String arg = buffer.substring(argStart, i);
            buffer.delete(statement, i);
            // The nearest start tag before the statement is the element that holds it, such as the
            // row holding #forrow.
            int open = lastTag(buffer, startTag, statement);
            if (open < 0) {
                throw error(template, buffer, statement, directive + ": Invalid statement location: expected following"
                        + " syntax: " + startTag + ">");
            }
            // The template row is read before the insertion, for the end-of-rows comment.
            String first = rowOf(buffer.substring(0, statement));
            buffer.insert(open, startMark + "#foreach" + arg);
            // Searching from the old position works, as the insertion lies before it and only
            // shifts the text.
            int end = findDirective(buffer, endDirective, statement);
            if (end < 0) {
                // Adding the inserted length reports the position where the statement stood in the
                // text.
                throw error(template, buffer, statement + (startMark + "#foreach" + arg).length(), directive
                        + ": expected following syntax: " + endDirective);
            }
            buffer.delete(end, end + endDirective.length());
            // The loop ends after the element that holds the end statement.
            int close = buffer.indexOf(endTag, end);
            if (close < 0) {
                throw error(template, buffer, end, directive + ": Invalid statement location: expected following"
                        + " syntax: " + endTag);
            }
            // E.g. #forrow in row 3 and #endrow in row 5 give "<!--mr_forrow-->#foreach(...)<row
            // r=\"3\"…>…</row>#end<!--mr_endrow 3 5-->".
            String mark = endMark == null ? "<!--mr_endrow " + first + " " + rowOf(buffer.substring(0, end)) + "-->"
                    : "";
            buffer.insert(close + endTag.length(), (endMark == null ? "" : endMark) + "#end" + mark);
            start = open + startMark.length() + "#foreach".length();
        }
    }

    private static int findDirective(StringBuffer buffer, String directive, int from) {
        int i = buffer.indexOf(directive, from);
        // A directive preceded by '\' is escaped and skipped.
        while (i > 0 && buffer.charAt(i - 1) == '\\') {
            i = buffer.indexOf(directive, i + directive.length());
        }
        return i;
    }

    /**
     * Finds the last start of the element before the position, not one of a longer name.
     */
    private static int lastTag(StringBuffer buffer, String tag, int from) {
        int i = buffer.lastIndexOf(tag, from);
        // A match followed by another name character belongs to a longer name, such as "<cols" for
        // "<c", and the search goes back further.
        while (i >= 0 && i + tag.length() < buffer.length()
                && " >/\n\r\t".indexOf(buffer.charAt(i + tag.length())) < 0) {
            i = buffer.lastIndexOf(tag, i - 1);
        }
        return i;
    }

    private ParseErrorException error(Template template, StringBuffer buffer, int position, String message) {
        // The line is the template row before the position, the column is unknown, and the source
        // is the text up to the position, which processException locates.
        return new ParseErrorException("Statement " + message, template, lineCount(buffer.substring(0, position)),
                -1, buffer.substring(0, position));
    }

    /**
     * The number of the row open at the end of the text, "0" if none.
     */
    private static String rowOf(String text) {
        // Index 1 of locate's result is the row number.
        return locate(text)[1];
    }

    /**
     * Locates the end of a sheet text: {row number, cell reference} of the last row and cell started in it.
     */
    private static String[] locate(String text) {
        // Index 0 is the row, index 1 the cell reference; both default to "0" and "".
        String[] location = { "0", "" };
        int row = text.lastIndexOf("<row ");
        if (row >= 0) {
            // Only the last "<row " start before the end of the text counts.
            Matcher m = refPattern.matcher(text.substring(row, text.indexOf('>', row) + 1));
            if (m.find()) {
                location[0] = m.group(2);
            }
        }
        // The last cell start tag wins, e.g. text ending in <row r="7"><c r="B7" s="1"> gives row
        // "7" and cell "B7".
        Matcher cells = Pattern.compile("<c\\s[^>]*>").matcher(text);
        String cell = "";
        while (cells.find()) {
            cell = cells.group();
        }
        Matcher m = refPattern.matcher(cell);
        if (m.find()) {
            location[1] = m.group(1) + m.group(2);
        }
        // Returns {sheet, row, cell}; the sheet slot is left null for the caller to set.
        return new String[] { null, location[0], location[1] };
    }

    /**
     * Copies the merged sheet as it is: the sheet is completed by the engine.
     */
    @Override
    protected void postProcess(Template template) throws TemplateException {
        try {
            // Renumbering and the other completion steps need the whole sheet and the gathered
            // parts, so they run later in finishSheet.
            FileUtils.copy(template.getReader(), template.getWriter());
        } catch (IOException e) {
            throw new TemplateException(e);
        } finally {
            // Finalized also when copying fails.
            template.finalizeOutput();
        }
    }

    /**
     * Completes a merged sheet: formulas restored, rows and cells renumbered with the dimension and the merged cells,
     * numbers written as values, image and link marks taken out of the cells.
     *
     * @param images receives "column:row:width:height:index.extension" of each image.
     * @param links receives the cell reference and the URL of each link.
     */
    private String finishSheet(String content, List<String> images, List<String> links) {
        // Restores the masked formula chars and removes paragraph marks and empty comments left by
        // the merge.
        content = content.replace(FORMULA_DOLLAR, '$').replace(FORMULA_SHARP, '#').replaceAll("<!--("
                + DOCXEngine.CUSTOM_PAR + "|" + DOCXEngine.CUSTOM_PAR_DELETE + ")?-->", "");
        // rows maps a template row to the new numbers of its copies; columns maps a template row
        // to {template column, new column} pairs.
        Map<Integer, List<Integer>> rows = new HashMap<>();
        Map<Integer, List<int[]>> columns = new HashMap<>();
        int[] max = { 0, 0 };
        content = renumber(content, rows, columns, max);
        // A merge whose rows were dropped by the loops is left out.
        Matcher merges = mergePattern.matcher(content);
        if (merges.find()) {
            StringBuilder list = new StringBuilder();
            int count = 0;
            Matcher m = mergeRefPattern.matcher(merges.group(1));
            while (m.find()) {
                List<Integer> from = rows.get(Integer.valueOf(m.group(2)));
                List<Integer> to = rows.get(Integer.valueOf(m.group(4)));
                if (from == null || to == null) {
                    continue;
                }
                String first = newColumn(columns, m.group(2), m.group(1), true);
                String last = newColumn(columns, m.group(4), m.group(3), false);
                // Equal copy counts give one merge per copy, e.g. A3:B3 in a row repeated three
                // times gives A3:B3, A4:B4, A5:B5.
                if (from.size() == to.size()) {
                    for (int i = 0; i < from.size(); i++) {
                        list.append("<mergeCell ref=\"").append(first).append(from.get(i)).append(':')
                                .append(last).append(to.get(i)).append("\"/>");
                        count++;
                    }
                } else {
                    // Unequal counts give one merge from the first copy of the top row to the last
                    // copy of the bottom row, e.g. A3:A4 with row 3 repeated as 3, 4, 5 and row 4
                    // as 6 gives A3:A6.
                    list.append("<mergeCell ref=\"").append(first).append(from.get(0)).append(':')
                            .append(last).append(to.get(to.size() - 1)).append("\"/>");
                    count++;
                }
            }
            // A list left empty removes the mergeCells element.
            content = content.substring(0, merges.start()) + (count == 0 ? "" : "<mergeCells count=\"" + count
                    + "\">" + list + "</mergeCells>") + content.substring(merges.end());
        }
        Matcher link = hyperlinkPattern.matcher(content);
        StringBuffer moved = new StringBuffer();
        while (link.find()) {
            List<Integer> row = rows.get(Integer.valueOf(link.group(3)));
            // A template hyperlink moves to the first copy of its row and its cell's new column;
            // one whose row was dropped is kept unchanged.
            link.appendReplacement(moved, Matcher.quoteReplacement(row == null ? link.group() : link.group(1)
                    + newColumn(columns, link.group(3), link.group(2), true) + row.get(0) + "\""));
        }
        link.appendTail(moved);
        content = moved.toString();
        if (max[0] > 0) {
            // The dimension keeps its start and ends at the highest column and row numbered, e.g.
            // max {12, 4} gives A1:D12.
            content = content.replaceFirst("<dimension ref=\"([A-Z]+\\d+)(:[A-Z]+\\d+)?\"",
                    "<dimension ref=\"$1:" + columnName(max[1]) + max[0] + "\"");
        }
        // A fixed number becomes a numeric <v> cell without a type attribute; a fix comment on
        // other text is only removed.
        content = numberPattern.matcher(content).replaceAll("<c$1$2><v>$3</v></c>")
                .replace("<!--" + CUSTOM_FIX_TO_NUMBER + "-->", "");
        Matcher cells = cellPattern.matcher(content);
        StringBuffer result = new StringBuffer();
        while (cells.find()) {
            String cell = cells.group();
            Matcher mark = markPattern.matcher(cell);
            // Cells without marks are skipped and stay as they are through appendTail.
            if (!mark.find()) {
                continue;
            }
            Matcher ref = refPattern.matcher(cell);
            // A cell without a reference is treated as A1.
            String[] location = ref.find() ? new String[] { ref.group(1), ref.group(2) } : new String[] { "A", "1" };
            do {
                Object object = objectList.get(Integer.parseInt(mark.group(2)));
                if (CUSTOM_IMAGE.equals(mark.group(1))) {
                    String file = ((File) object).getName();
                    // Stored as zero-based column and row, e.g. a mark in C5 for index 7 with size
                    // 100 by 50 and a file "logo.png" gives "2:4:100:50:7.png".
                    images.add((columnNumber(location[0]) - 1) + ":" + (Integer.parseInt(location[1]) - 1) + ":"
                            + mark.group(3) + ":" + mark.group(4) + ":" + mark.group(2)
                            + file.substring(file.lastIndexOf('.')));
                } else {
                    // The link target is the string form of the object in objectList.
                    links.add(location[0] + location[1]);
                    links.add(String.valueOf(object));
                }
            } while (mark.find());
            // All marks are removed from the cell itself; they live on only in the images and
            // links lists.
            cells.appendReplacement(result, Matcher.quoteReplacement(markPattern.matcher(cell).replaceAll("")));
        }
        cells.appendTail(result);
        return result.toString();
    }

    /**
     * Numbers the rows and their cells in order; a repeated row or cell follows the one before it.
     *
     * @param rows receives the new numbers of each template row.
     * @param columns receives, for each template row, the template and the new column of each of its cells.
     * @param max receives the last row and the last column.
     */
    private static String renumber(String content, Map<Integer, List<Integer>> rows,
            Map<Integer, List<int[]>> columns, int[] max) {
        // Walks row starts, cell starts and row-loop marks in document order, keeping the last
        // template and new row and column.
        Matcher m = rowOrCellPattern.matcher(content);
        StringBuffer result = new StringBuffer();
        int prevOrig = 0;
        int prevNew = 0;
        int rowCount = 0;
        int prevCol = 0;
        int prevNewCol = 0;
        List<int[]> blocks = new ArrayList<>();
        while (m.find()) {
            String tag = m.group();
            String replacement = tag;
            if (ROWS_MARK.equals(tag)) {
                // Saves the template row, new row and count of rows written before the loop; a
                // stack, so nested loops pair up.
                blocks.add(new int[] { prevOrig, prevNew, rowCount });
                replacement = "";
            } else if (m.group(1) != null) {
                // An end comment with no saved state gets -1 as its count, which never equals
                // rowCount.
                int[] block = blocks.isEmpty() ? new int[] { prevOrig, prevNew, -1 } : blocks.remove(blocks.size()
                        - 1);
                int first = Integer.parseInt(m.group(1));
                // No rows were written in the loop, so numbering continues as if its rows were
                // removed: rows 1, loop on 3–4 run zero times, then 6 gives prevNew 1 + 3 - 1 - 1
                // = 2, and row 6 becomes 2 + 6 - 4 = 4.
                if (block[2] == rowCount && first > 0) {
                    prevNew = block[1] + first - block[0] - 1;
                }
                // The next template row then measures its gap from the #endrow row.
                prevOrig = Math.max(prevOrig, Integer.parseInt(m.group(2)));
                replacement = "";
            } else if (tag.startsWith("<row")) {
                Matcher ref = refPattern.matcher(tag);
                int orig = ref.find() ? Integer.parseInt(ref.group(2)) : prevOrig + 1;
                // A higher template number keeps the gap; a repeat or a lower number comes right
                // after: rows 2, 3, 3, 3, 5 become 2, 3, 4, 5, 7.
                int number = orig > prevOrig ? prevNew + orig - prevOrig : prevNew + 1;
                List<Integer> list = rows.get(orig);
                if (list == null) {
                    list = new ArrayList<>();
                    rows.put(orig, list);
                }
                list.add(number);
                prevOrig = orig;
                prevNew = number;
                rowCount++;
                prevCol = 0;
                prevNewCol = 0;
                max[0] = Math.max(max[0], number);
                // spans describe the cell range of the template row, so they are removed rather
                // than left stale.
                replacement = tag.replaceFirst("\\sspans=\"[^\"]*\"", "");
                // find(0) resets the matcher; a row without r keeps no number in the output.
                replacement = ref.find(0) ? replacement.replaceFirst(refPattern.pattern(), " r=\"" + number + "\"")
                        : replacement;
            } else {
                Matcher ref = refPattern.matcher(tag);
                if (ref.find()) {
                    int col = columnNumber(ref.group(1));
                    // The same rule for columns within a row, restarting at each row: cells B, B,
                    // D become B, C, E.
                    int number = col > prevCol ? prevNewCol + col - prevCol : prevNewCol + 1;
                    prevCol = col;
                    prevNewCol = number;
                    // Recorded under the template row, for newColumn to move merges and
                    // hyperlinks.
                    columns.computeIfAbsent(prevOrig, k -> new ArrayList<>()).add(new int[] { col, number });
                    max[1] = Math.max(max[1], number);
                    // The reference combines the new column with the row's new number.
                    replacement = tag.replaceFirst(refPattern.pattern(), " r=\"" + columnName(number) + prevNew
                            + "\"");
                }
            }
            m.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(result);
        return result.toString();
    }

    /**
     * The new name of a column of a template row: that of its first or last copy, else moved as the cell before it.
     */
    private static String newColumn(Map<Integer, List<int[]>> columns, String row, String name, boolean first) {
        int column = columnNumber(name);
        int number = column;
        // The last cell at or before the column sets the offset; for the first copy the search
        // stops at an exact match. E.g. B written as B, C, D and then C as E: first B gives B,
        // last B gives D, C gives E.
        for (int[] cell : columns.getOrDefault(Integer.valueOf(row), new ArrayList<>())) {
            if (cell[0] <= column) {
                number = cell[1] + column - cell[0];
                if (first && cell[0] == column) {
                    break;
                }
            }
        }
        // A column with no recorded cell at or before it keeps its number.
        return columnName(number);
    }

    private static int columnNumber(String name) {
        int number = 0;
        for (int i = 0; i < name.length(); i++) {
            // Base-26 with digits 1 to 26: "A" gives 1, "Z" 26, "AA" 27, "" 0.
            number = number * 26 + name.charAt(i) - 'A' + 1;
        }
        return number;
    }

    private static String columnName(int number) {
        StringBuilder name = new StringBuilder();
        // The inverse of columnNumber: 28 gives "AB", 0 gives "".
        for (int n = number; n > 0; n = (n - 1) / 26) {
            name.insert(0, (char) ('A' + (n - 1) % 26));
        }
        return name.toString();
    }

    /**
     * Gives a preprocess error the sheet, the row and the cell where it is.
     */
    @Override
    protected TemplateException processException(Template template, ParseErrorException e) {
        String source = e.getSource() == null ? "" : e.getSource();
        // The source is the text before the statement, so its last row and cell are where the
        // error is.
        String[] location = locate(source);
        location[0] = sheetName;
        return new XLSXParseErrorException(e.getSourceMessage(), template, location, e.getColumnNumber(), source);
    }

    /**
     * Gives a Velocity syntax error the sheet, the row and the cell where it is, found in the merged sheet.
     */
    @Override
    protected TemplateException processVelocityException(Template template,
            org.apache.velocity.exception.ParseErrorException e) {
        String text = "";
        try {
            // The merged text is taken from the in-memory reader or the preprocess file; a read
            // failure leaves it empty and the location unknown.
            if (template.getReader() instanceof MemoryReader) {
                text = ((MemoryReader) template.getReader()).getBuffer().toString();
            } else if (preProcessFile != null) {
                text = new String(Files.readAllBytes(preProcessFile.toPath()), properties.getProperty(
                        "template.output.encoding", "utf-8"));
            }
        } catch (IOException ex) {
            // no location
        }
        int offset = 0;
        // Skips to the start of the error line, then adds the column; the result is kept between 0
        // and the text length.
        for (int line = 1; line < e.getLineNumber() && offset >= 0; line++) {
            offset = text.indexOf('\n', offset) + 1;
        }
        offset = Math.min(Math.max(offset, 0) + Math.max(e.getColumnNumber() - 1, 0), text.length());
        // Velocity lines are found in the merged sheet, then converted to sheet, row and cell.
        String[] location = locate(text.substring(0, offset));
        location[0] = sheetName;
        XLSXParseErrorException error = new XLSXParseErrorException(e.getMessage(), template, location,
                e.getColumnNumber(), e.getInvalidSyntax());
        error.initCause(e);
        return error;
    }

    /**
     * Counts the rows started in the text: the number of the row at its end.
     */
    @Override
    protected int lineCount(String text) {
        try {
            // Preprocess errors report template rows, not text lines; a row number that is not a
            // number gives 0.
            return Integer.parseInt(rowOf(text));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected String createComment(String text) {
        // An XML comment adds no text to a cell value, and markPattern and numberPattern look for
        // marks in this form.
        return "<!--" + text + "-->";
    }

    @Override
    public int addColor(Color color) {
        return DOCXEngine.addTo(colorList, color);
    }

    @Override
    public int addFont(Font font) {
        return DOCXEngine.addTo(fontList, font);
    }

    @Override
    public int addList(com.quadalin.magicreport.format.html.List list) {
        // Lists share objectList with other objects, so their indices come from the same sequence.
        return DOCXEngine.addTo(objectList, list);
    }

    @Override
    public int addObject(Object object) {
        return DOCXEngine.addTo(objectList, object);
    }

    @Override
    public int addStyle(Style style) {
        return DOCXEngine.addTo(styleList, style);
    }
}
