/*
 * End-to-end tests of the ODF template engine, plus serialization tests of single ODF style nodes.
 * Each engine test builds a minimal package with odt, fills a fresh engine from engine() with
 * context values and properties, and runs it through evaluate. It then inspects the entries that
 * unzip returns, usually the text body that body() cuts out. The node tests serialize one node,
 * parse it namespace-aware through assertAttributes, and walk its children with child.
 */
package com.quadalin.magicreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.odf.node.ODFNode;
import com.quadalin.magicreport.engine.odf.node.StyleBackgroundImage;
import com.quadalin.magicreport.engine.odf.node.StyleGraphicProperties;
import com.quadalin.magicreport.engine.odf.node.StyleParagraphProperties;
import com.quadalin.magicreport.engine.odf.node.StyleStyle;
import com.quadalin.magicreport.engine.odf.node.StyleTabStops;
import com.quadalin.magicreport.engine.odf.node.StyleTableCellProperties;
import com.quadalin.magicreport.engine.odf.node.StyleTableProperties;
import com.quadalin.magicreport.engine.odf.node.StyleTableRowProperties;
import com.quadalin.magicreport.engine.odf.node.TextListLevelStyleImage;
import com.quadalin.magicreport.engine.odf.node.TextListStyle;
import com.quadalin.magicreport.engine.tools.BookmarkTool;
import com.quadalin.magicreport.engine.tools.ImageTool;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class ODFEngineTest
{
    /**
     * Namespace declarations and office version shared by every generated part; assertAttributes
     * reuses them, so that serialized node tags using these prefixes resolve when parsed.
     */
    private static final String NS = " xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
            + " xmlns:style=\"urn:oasis:names:tc:opendocument:xmlns:style:1.0\""
            + " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\""
            + " xmlns:table=\"urn:oasis:names:tc:opendocument:xmlns:table:1.0\""
            + " xmlns:draw=\"urn:oasis:names:tc:opendocument:xmlns:drawing:1.0\""
            + " xmlns:fo=\"urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0\""
            + " xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
            + " xmlns:meta=\"urn:oasis:names:tc:opendocument:xmlns:meta:1.0\""
            + " xmlns:svg=\"urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0\" office:version=\"1.2\"";

    /**
     * JUnit gives each test a new empty folder and deletes it afterwards; templates, images and
     * outputs all go there, and evaluate counts its entries to name each output.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes an .odt package: the body of content.xml, the footer of the page style and the title. */
    private File odt(String body, String footer, String title) throws IOException
    {
        File file = folder.newFile();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        try
        {
            // The mimetype entry is written first and uncompressed, as ODF packages require.
            // ZipOutputStream rejects a STORED entry whose size and CRC are not set before
            // writing, so both are computed from the bytes here.
            byte[] mimetype = "application/vnd.oasis.opendocument.text".getBytes(StandardCharsets.US_ASCII);
            ZipEntry entry = new ZipEntry("mimetype");
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(mimetype.length);
            CRC32 crc = new CRC32();
            crc.update(mimetype);
            entry.setCrc(crc.getValue());
            zip.putNextEntry(entry);
            zip.write(mimetype);
            // The caller's body goes inside office:text, which body() later cuts out of the
            // engine's output again.
            put(zip, "content.xml", "<office:document-content" + NS + "><office:font-face-decls/>"
                    + "<office:automatic-styles/><office:body><office:text>" + body
                    + "</office:text></office:body></office:document-content>");
            // styles.xml holds a Standard paragraph style and one master page whose footer
            // paragraph carries the footer text, so expressions placed there are evaluated in
            // styles.xml rather than in content.xml.
            put(zip, "styles.xml", "<office:document-styles" + NS + "><office:styles>"
                    + "<style:style style:name=\"Standard\" style:family=\"paragraph\"/></office:styles>"
                    + "<office:automatic-styles><style:page-layout style:name=\"pm1\"><style:page-layout-properties"
                    + " fo:page-width=\"8.5in\" fo:page-height=\"11in\" fo:margin-top=\"1in\" fo:margin-bottom=\"1in\""
                    + " fo:margin-left=\"1in\" fo:margin-right=\"1in\"/></style:page-layout></office:automatic-styles>"
                    + "<office:master-styles><style:master-page style:name=\"Standard\" style:page-layout-name=\"pm1\">"
                    + "<style:footer><text:p>" + footer + "</text:p></style:footer></style:master-page>"
                    + "</office:master-styles></office:document-styles>");
            // The title goes into dc:title. The generator value contains a dollar sign before a
            // name that no test puts into a context, which fillsHeaderFooterAndProperties uses to
            // check that this text survives evaluation.
            put(zip, "meta.xml", "<office:document-meta" + NS + "><office:meta><meta:generator>"
                    + "LibreOffice/7.4.7.2$Linux_X86_64 LibreOffice_project/40$Build-2</meta:generator><dc:title>"
                    + title + "</dc:title></office:meta></office:document-meta>");
            // The manifest lists only the three XML parts; insertsRotatedAndScaledImages expects
            // the output manifest to gain an entry for each stored picture.
            put(zip, "META-INF/manifest.xml", "<manifest:manifest"
                    + " xmlns:manifest=\"urn:oasis:names:tc:opendocument:xmlns:manifest:1.0\" manifest:version=\"1.2\">"
                    + "<manifest:file-entry manifest:full-path=\"/\""
                    + " manifest:media-type=\"application/vnd.oasis.opendocument.text\"/>"
                    + "<manifest:file-entry manifest:full-path=\"content.xml\" manifest:media-type=\"text/xml\"/>"
                    + "<manifest:file-entry manifest:full-path=\"styles.xml\" manifest:media-type=\"text/xml\"/>"
                    + "<manifest:file-entry manifest:full-path=\"meta.xml\" manifest:media-type=\"text/xml\"/>"
                    + "</manifest:manifest>");
        }
        finally
        {
            // Closing in finally also finishes the last entry. put never closes its entries
            // because each putNextEntry closes the previous one.
            zip.close();
        }
        return file;
    }

    private static void put(ZipOutputStream zip, String name, String xml) throws IOException
    {
        zip.putNextEntry(new ZipEntry(name));
        // Every part gets a UTF-8 XML declaration and is encoded in UTF-8 to match it.
        zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads the output package: checks that mimetype is its first entry and stored and that every XML part parses.
     *
     * @return the entries by name.
     */
    static Map<String, String> unzip(File file) throws Exception
    {
        ZipInputStream zip = new ZipInputStream(new FileInputStream(file));
        ZipEntry first = zip.getNextEntry();
        // Only the first entry is needed here, so the stream is closed at once and the full read
        // is left to Packages.unzip.
        zip.close();
        // The engine writes a new package, so these checks prove that it keeps mimetype first and
        // stored, as the template has it.
        assertEquals("mimetype", first.getName());
        assertEquals(ZipEntry.STORED, first.getMethod());
        return Packages.unzip(file);
    }

    private ITemplateEngine engine()
    {
        // The file is never created; it is only handed to the factory as an .odt file name.
        return TemplateEngineFactory.getInstance().createTemplateEngine(new File("x.odt"));
    }

    private Map<String, String> evaluate(ITemplateEngine engine, File template) throws Exception
    {
        // Example: after odt has written one file the root holds one entry, so the output is
        // out1.odt; a second call in the same test sees two entries and writes out2.odt, so
        // outputs never overwrite each other.
        File out = new File(folder.getRoot(), "out" + folder.getRoot().list().length + ".odt");
        // createTemplate binds the template to the output file, and evaluate writes the filled
        // package there; it is then read back with the mimetype checks.
        engine.evaluate(engine.createTemplate(template, out));
        return unzip(out);
    }

    private static String body(Map<String, String> entries)
    {
        String content = entries.get("content.xml");
        // The cut starts at the opening office:text tag and stops before the closing one, so the
        // result begins with that opening tag; the split counts below rely on that non-empty
        // leading piece.
        return content.substring(content.indexOf("<office:text>"), content.indexOf("</office:text>"));
    }

    @Test
    public void fillsValuesIntoValidPackage() throws Exception
    {
        File template = odt("<text:p text:style-name=\"Standard\">Hello $name</text:p>", "", "");
        ITemplateEngine engine = engine();
        // The ampersand must come out as &amp;, or content.xml would not be well-formed XML.
        engine.addContext("name", "World & Co");
        Map<String, String> entries = evaluate(engine, template);
        // Comparing the sorted key sets checks that the engine neither drops nor adds parts when
        // no pictures are inserted.
        assertEquals(new TreeSet<String>(unzip(template).keySet()), new TreeSet<String>(entries.keySet()));
        assertTrue(body(entries), body(entries).contains("<text:p text:style-name=\"Standard\">Hello World &amp; Co</text:p>"));
    }

    @Test
    public void fillsHeaderFooterAndProperties() throws Exception
    {
        // The footer and the title hold expressions, so styles.xml and meta.xml have to be
        // evaluated as well as content.xml.
        File template = odt("", "Footer of $title", "$title");
        ITemplateEngine engine = engine();
        engine.setProperty("template.output.on.blank.field", "");
        engine.addContext("title", "Report");
        Map<String, String> entries = evaluate(engine, template);
        assertTrue(entries.get("styles.xml").contains("<style:footer><text:p>Footer of Report</text:p>"));
        assertTrue(entries.get("meta.xml").contains("<dc:title>Report</dc:title>"));
        // The generator text has a dollar sign before a name that no context defines; the text
        // after it must still be in meta.xml.
        assertTrue(entries.get("meta.xml"), entries.get("meta.xml").contains("Linux_X86_64"));
    }

    @Test
    public void repeatsAndHidesParagraphsSplitOverSpans() throws Exception
    {
        // Each directive or reference is split between the paragraph text and a span: '#fore' plus
        // a span holding 'ach($i in $items)', '$' plus a span holding 'i', and '#e' plus a span
        // holding 'nd'. The engine has to join them into #foreach, $i and #end.
        File template = odt("<text:p>#fore<text:span text:style-name=\"T1\">ach($i in $items)</text:span></text:p>"
                + "<text:p>Item $<text:span text:style-name=\"T1\">i</text:span></text:p><text:p>#e<text:span"
                + " text:style-name=\"T1\">nd</text:span></text:p><text:p>#if($hide)</text:p><text:p>Hidden</text:p>"
                + "<text:p>#end</text:p><text:p>End</text:p>", "", "");
        ITemplateEngine engine = engine();
        engine.addContext("items", Arrays.asList("a", "b", "c"));
        // With hide false, the #if block drops the Hidden paragraph; the paragraphs that hold only
        // directives must disappear as well.
        engine.addContext("hide", Boolean.FALSE);
        String body = body(evaluate(engine, template));
        // The body begins with office:text, so split yields one piece before the first paragraph
        // plus one piece per paragraph: 5 pieces mean 4 paragraphs, Item a, Item b, Item c and
        // End.
        assertEquals(body, 5, body.split("<text:p").length);
        // Item c followed directly by End shows that the #end, #if and second #end paragraphs left
        // nothing between them.
        assertTrue(body, body.contains("<text:p>Item c</text:p><text:p>End</text:p>"));
        assertFalse(body, body.contains("Hidden") || body.contains("#"));
    }

    @Test
    public void keepsTextBeforeABlockComment() throws Exception
    {
        // A #* ... *# block comment runs across a span holding an escaped ampersand; everything
        // inside it, tags included, must vanish, while the text before and after it stays.
        File template = odt("<text:p text:style-name=\"Standard\">Total #* checked by <text:span text:style-name=\"T1\">"
                + "Q&amp;A</text:span> *#$n EUR</text:p>", "", "");
        ITemplateEngine engine = engine();
        engine.addContext("n", 3);
        String body = body(evaluate(engine, template));
        // Stripping all tags leaves only text: 'Total ' before the comment, 3 for $n and ' EUR'
        // after it give 'Total 3 EUR'.
        assertEquals(body, "Total 3 EUR", body.replaceAll("<[^>]*>", ""));
    }

    @Test
    public void repeatsTableRowsAndPages() throws Exception
    {
        // #forrow inside a cell repeats the whole table row once per item. #forpage repeats the
        // paragraphs between it and #endpage, and the style check below proves a page break for
        // the last copy.
        File template = odt("<table:table table:name=\"T\"><table:table-column/><table:table-row><table:table-cell>"
                + "<text:p>Head</text:p></table:table-cell></table:table-row><table:table-row><table:table-cell>"
                + "<text:p>#forrow($r in $items)$r#endrow</text:p></table:table-cell></table:table-row></table:table>"
                + "<text:p>#forpage($p in $items)</text:p><text:p text:style-name=\"Standard\">Page $p</text:p>"
                + "<text:p>#endpage</text:p>", "", "");
        ITemplateEngine engine = engine();
        engine.addContext("items", Arrays.asList("a", "b", "c"));
        Map<String, String> entries = evaluate(engine, template);
        String body = body(entries);
        // Four rows: the Head row plus one row each for a, b and c; the fifth piece is the text
        // before the first row.
        assertEquals(body, 5, body.split("<table:table-row").length);
        // The row for c closes the table, so no row still holding the directives is left after it.
        assertTrue(body, body.contains("<text:p>c</text:p></table:table-cell></table:table-row></table:table>"));
        // The page paragraph comes out under a style name the engine chooses, so the name is
        // captured to look up its definition.
        Matcher page = Pattern.compile("<text:p text:style-name=\"([^\"]+)\">Page c</text:p>").matcher(body);
        assertTrue(body, page.find());
        // That automatic style must derive from Standard and add a page break before the
        // paragraph.
        assertTrue(entries.get("content.xml").contains("<style:style style:name=\"" + page.group(1)
                + "\" style:parent-style-name=\"Standard\" style:family=\"paragraph\"><style:paragraph-properties"
                + " fo:break-before=\"page\""));
    }

    @Test
    public void insertsRotatedAndScaledImages() throws Exception
    {
        // Four image expressions; the inner copy calls supply the pictures that rotateImage and
        // scale transform.
        File template = odt("<text:p>$image.copy(\"pic.png\") $image.rotateImage($image.copy(\"pic.png\"), 90)"
                + " $image.scale($image.copy(\"pic.png\"), 2, 2) $image.rotateImage($image.copy(\"gray.png\"), -90)"
                + "</text:p>", "", "");
        // 96 by 48 pixels; the expected sizes below correspond to 96 pixels per inch, so this
        // picture should come out 1 in by 0.5 in.
        ImageIO.write(new BufferedImage(96, 48, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "pic.png"));
        // a grey PNG with transparency, which ImageIO reads as an image of custom type
        ColorModel gray = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY), true, false,
                Transparency.TRANSLUCENT, DataBuffer.TYPE_BYTE);
        ImageIO.write(new BufferedImage(gray, gray.createCompatibleWritableRaster(24, 12), false, null), "png",
                new File(folder.getRoot(), "gray.png"));
        ITemplateEngine engine = engine();
        engine.addContext("image", new ImageTool(engine));
        Map<String, String> entries = evaluate(engine, template);
        List<String> pictures = new ArrayList<String>();
        // Every entry under Pictures/ must be declared in the manifest with the media type the
        // assertion names, and be referenced by a draw:image in the body.
        for (String name : entries.keySet())
        {
            if (name.startsWith("Pictures/"))
            {
                pictures.add(name);
                assertTrue(entries.get("META-INF/manifest.xml").contains("<manifest:file-entry manifest:media-type="
                        + "\"image/jpeg\" manifest:full-path=\"" + name + "\">"));
                assertTrue(body(entries).contains("<draw:image xlink:href=\"" + name + "\""));
            }
        }
        // One picture per top-level expression: the plain copy, the rotation, the scaling and the
        // rotated grey image.
        assertEquals(pictures.toString(), 4, pictures.size());
        String body = body(entries);
        // Traced at 96 pixels per inch: gray 24x12 turned by -90 becomes 12x24, so 0.125 by 0.25
        // in; pic 96x48 gives 1 by 0.5 in, turned by 90 gives 0.5 by 1 in, and scaled by 2 and 2
        // gives 2 by 1 in.
        assertTrue(body, body.contains("svg:width=\"0.1250in\" svg:height=\"0.2500in\""));
        assertTrue(body, body.contains("svg:width=\"1.0000in\" svg:height=\"0.5000in\""));
        assertTrue(body, body.contains("svg:width=\"0.5000in\" svg:height=\"1.0000in\""));
        assertTrue(body, body.contains("svg:width=\"2.0000in\" svg:height=\"1.0000in\""));
    }

    @Test
    public void convertsHtmlToStyledText() throws Exception
    {
        File template = odt("<text:p text:style-name=\"Standard\">$html</text:p>", "", "");
        ITemplateEngine engine = engine();
        // The HTML mixes inline markup (bold text and a red font) with block elements (a bullet
        // list and a table with border=1).
        engine.addContext("html", "<html><body><b>B</b> <font color=red>R</font><ul><li>one</li></ul>"
                + "<table border=1><tr><td>cell</td></tr></table></body></html>");
        String content = evaluate(engine, template).get("content.xml");
        // Inline parts stay in the template paragraph as spans with generated styles. The
        // paragraph is closed before the list, and the list and the table follow it as siblings.
        assertTrue(content, content.contains("<office:text><text:p text:style-name=\"Standard\"><text:span"
                + " text:style-name=\"mr_bold\">B</text:span> <text:span text:style-name=\"mr_color0\">R</text:span>"
                + "</text:p><text:list text:style-name=\"mr_bullet_list\"><text:list-item>"
                + "<text:p text:style-name=\"mr_bullet_para\">one</text:p></text:list-item></text:list><table:table"));
        // The colour name red must be written as #ff0000 in the generated text style.
        assertTrue(content, content.contains("<style:style style:name=\"mr_color0\" style:family=\"text\">"
                + "<style:text-properties fo:color=\"#ff0000\"/>"));
        assertTrue(content, content.contains("<text:list-style style:name=\"mr_bullet_list\">"));
        // The cell style name carries a number, so it is captured; its definition must hold the
        // half-point black border that border=1 stands for.
        Matcher cell = Pattern.compile("<table:table-cell table:style-name=\"(mr_cell\\d+)\"[^>]*><text:p>cell")
                .matcher(content);
        assertTrue(content, cell.find() && content.contains("<style:style style:name=\"" + cell.group(1)
                + "\" style:family=\"table-cell\"><style:table-cell-properties fo:border=\"0.5pt solid #000000\""));
    }

    @Test
    public void countsColumnsOfTableAroundNestedTable() throws Exception
    {
        ITemplateEngine engine = engine();
        // The outer table has three cells in its row, and the third of them holds a one-cell
        // table.
        engine.addContext("html", "<html><body><table><tr><td>a</td><td>b</td><td><table><tr><td>in</td></tr></table>"
                + "</td></tr></table></body></html>");
        String content = evaluate(engine, odt("<text:p>$html</text:p>", "", "")).get("content.xml");
        // Column declarations appear in document order, outer table first: three columns for the
        // outer table, unaffected by the nested cell, then one for the inner table.
        Matcher columns = Pattern.compile("table:number-columns-repeated=\"(\\d+)\"").matcher(content);
        assertTrue(content, columns.find() && "3".equals(columns.group(1)));
        assertTrue(content, columns.find() && "1".equals(columns.group(1)));
    }

    @Test
    public void writesBreaksSpacesTabsBookmarksAndLinks() throws Exception
    {
        // bookmark.create writes a bookmark before the text Target, and bookmark.open writes a
        // link to it with the text Go.
        File template = odt("<text:p>$text</text:p><text:p>$bookmark.create(\"k\", \"Target\")"
                + " $bookmark.open(\"k\", \"Go\")</text:p>", "", "");
        ITemplateEngine engine = engine();
        // A newline, a double space and a tab are the three whitespace cases that ODF text writes
        // as elements.
        engine.addContext("text", "a\nb  c\td");
        engine.addContext("bookmark", new BookmarkTool());
        String body = body(evaluate(engine, template));
        // The newline becomes a line-break element. Of the two spaces the first is kept and the
        // second becomes text:s with count 1. The tab becomes text:tab.
        assertTrue(body, body.contains("<text:p>a<text:line-break></text:line-break>b <text:s text:c=\"1\"></text:s>c"
                + "<text:tab></text:tab>d</text:p>"));
        // The bookmark name is captured rather than assumed; the link must point to it with a
        // leading #.
        Matcher bookmark = Pattern.compile("<text:bookmark text:name=\"([^\"]+)\"></text:bookmark>Target").matcher(body);
        assertTrue(body, bookmark.find());
        assertTrue(body, body.contains("<text:a xlink:type=\"simple\" xlink:href=\"#" + bookmark.group(1)
                + "\">Go</text:a>"));
    }

    @Test
    public void namesTheParagraphOfASyntaxError() throws Exception
    {
        // The unclosed #if( sits in the third paragraph.
        File template = odt("<text:p>one</text:p><text:p>two</text:p><text:p>#if(</text:p>", "", "");
        try
        {
            evaluate(engine(), template);
            // fail throws an AssertionError, which the catch below does not take, so the test
            // fails when no parse error occurs.
            fail();
        }
        catch (ParseErrorException e)
        {
            assertEquals(e.getMessage(), 3, e.getLineNumber());
        }
    }

    @Test
    public void givesTheSameOutputThroughTempFiles() throws Exception
    {
        // The loop in the body and $items in the footer make both content.xml and styles.xml
        // depend on the context.
        File template = odt("<text:p>#foreach($i in $items)$i #end</text:p>", "$items", "");
        ITemplateEngine memory = engine();
        memory.addContext("items", Arrays.asList("a", "b"));
        ITemplateEngine files = engine();
        files.addContext("items", Arrays.asList("a", "b"));
        // A process size of 1 and a process location in a fresh folder make this engine go through
        // temporary files; the other engine keeps the defaults.
        files.setProperty("template.process.size", "1");
        files.setProperty("template.process.location", folder.newFolder().getPath());
        // Both outputs are read with unzip and compared entry by entry, contents included.
        // Arguments run left to right, so the memory output is out2.odt (the template and the new
        // folder already exist) and the other is out3.odt.
        assertEquals(evaluate(memory, template), evaluate(files, template));
    }

    /**
     * Parses the tags of the ODF style node inside an element that declares the namespaces of the styles and checks
     * the given attributes (name, value, ...) of the node's element.
     */
    private static Element assertAttributes(ODFNode node, String... namesAndValues) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // The tags are wrapped in a root that declares the package namespaces plus dr3d, so the
        // namespace-aware parse fails on any undeclared prefix or unescaped character. The cast
        // requires the serialized node to start with its element, not with text.
        Element element = (Element) factory.newDocumentBuilder().parse(new InputSource(new StringReader("<r" + NS
                + " xmlns:dr3d=\"urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0\">" + node.beginTag() + node.endTag()
                + "</r>"))).getDocumentElement().getFirstChild();
        for (int i = 0; i < namesAndValues.length; i += 2)
        {
            // getAttribute matches the qualified name and returns an empty string for a missing
            // attribute, so a missing attribute fails with its name as the message.
            assertEquals(namesAndValues[i], namesAndValues[i + 1], element.getAttribute(namesAndValues[i]));
        }
        return element;
    }

    private static Element child(Element parent, String name)
    {
        // Returns the first descendant with this qualified name in document order, or null when
        // there is none.
        return (Element) parent.getElementsByTagName(name).item(0);
    }

    @Test
    public void writesStyleNamesAndParagraphPropertiesAsWellFormedXml() throws Exception
    {
        StyleStyle style = new StyleStyle();
        style.setStyleName("Heading_20_1");
        // The display name holds <, & and quotes; the parse only succeeds if they are escaped, and
        // the parsed value must equal the original.
        style.setStyleDisplayName("Heading <1> & \"Title\"");
        style.setStyleFamily("paragraph");
        StyleParagraphProperties paragraph = new StyleParagraphProperties();
        paragraph.setPageNumber("2");
        // An empty tab-stops node must still be written as a child element.
        paragraph.setStyleTabStops(new StyleTabStops());
        StyleBackgroundImage image = new StyleBackgroundImage();
        // The binary data must be written as the text of an office:binary-data child, with
        // xlink:show set to embed on the background image.
        image.setOfficeBinaryData("iVBORw0KGgo=");
        paragraph.setStyleBackgroundImage(image);
        style.addStyleContent(paragraph);
        Element element = assertAttributes(style, "style:display-name", "Heading <1> & \"Title\"");
        Element properties = child(element, "style:paragraph-properties");
        assertEquals("2", properties.getAttribute("style:page-number"));
        assertTrue(child(properties, "style:tab-stops") != null);
        Element background = child(properties, "style:background-image");
        assertEquals("embed", background.getAttribute("xlink:show"));
        assertEquals("iVBORw0KGgo=", child(background, "office:binary-data").getTextContent());
    }

    @Test
    public void writesTableRowAndCellPropertiesInTheirNamespaces() throws Exception
    {
        StyleTableProperties table = new StyleTableProperties();
        table.setTableAlign("center");
        table.setFoMarginTop("0.1in");
        table.setTableBorderModel("collapsing");
        table.setFoKeepWithNext("always");
        // Each property must be written with the prefix of its own namespace: table, fo or style.
        assertAttributes(table, "table:align", "center", "table:border-model", "collapsing", "fo:keep-with-next",
                "always");
        StyleTableRowProperties row = new StyleTableRowProperties();
        row.setUseOptimalRowHeight(Boolean.TRUE);
        // Boolean.TRUE must be written as the string true.
        assertAttributes(row, "style:use-optimal-row-height", "true");
        StyleTableCellProperties cell = new StyleTableCellProperties();
        cell.setStyleWritingMode("tb-rl");
        cell.setStyleDiagonalTlBr("0.5pt solid #000000");
        cell.setStyleDiagonalBlTrWidths("0in 0.02in 0in");
        assertAttributes(cell, "style:writing-mode", "tb-rl", "style:diagonal-tl-br", "0.5pt solid #000000",
                "style:diagonal-bl-tr-widths", "0in 0.02in 0in");
    }

    @Test
    public void writesGraphicPropertiesUnderTheirOwnNames() throws Exception
    {
        StyleGraphicProperties graphic = new StyleGraphicProperties();
        graphic.setDrawStroke("solid");
        graphic.setSvgStrokeColor("#ff0000");
        graphic.setDrawMarkerEnd("Arrow");
        graphic.setDrawMarkerEndCenter("true");
        graphic.setTextAnimation("scroll");
        graphic.setDr3dEdgeRoundingMode("correct");
        graphic.setDrawShadow("visible");
        graphic.setFoPadding("0.1in");
        graphic.setStyleShadow("#808080 0.1in 0.1in");
        graphic.setTextAnchorType("paragraph");
        Element element = assertAttributes(graphic, "draw:stroke", "solid", "svg:stroke-color", "#ff0000",
                "draw:marker-end", "Arrow", "draw:marker-end-center", "true", "text:animation", "scroll",
                "dr3d:edge-rounding-mode", "correct", "draw:shadow", "visible", "fo:padding", "0.1in",
                "style:shadow", "#808080 0.1in 0.1in", "text:anchor-type", "paragraph");
        // The graphic node must not write text formatting attributes such as fo:color or
        // fo:font-size.
        assertFalse(element.hasAttribute("fo:color") || element.hasAttribute("fo:font-size"));
    }

    @Test
    public void writesListStylesWithEmbeddedBulletImages() throws Exception
    {
        TextListStyle list = new TextListStyle();
        list.setStyleName("L1");
        list.setTextConsecutiveNumbering("true");
        TextListLevelStyleImage image = new TextListLevelStyleImage();
        image.setTextLevel(1);
        image.setOfficeBinaryData("iVBORw0KGgo=");
        list.addTextListStyleContent(image);
        Element element = assertAttributes(list, "text:consecutive-numbering", "true");
        Element level = child(element, "text:list-level-style-image");
        assertEquals("embed", level.getAttribute("xlink:show"));
        // The image data must go into an office:binary-data child element, not into an attribute
        // of the same name.
        assertFalse(level.hasAttribute("office:binary-data"));
        assertEquals("iVBORw0KGgo=", child(level, "office:binary-data").getTextContent());
    }
}
