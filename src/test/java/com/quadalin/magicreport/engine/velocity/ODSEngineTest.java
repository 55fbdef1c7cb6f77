/*
 * Builds minimal OpenDocument spreadsheet packages in the temporary folder with ods(), evaluates
 * them with the engine chosen for the .ods extension, and reopens the output zip. evaluate parses
 * every .xml entry with a namespace-aware DOM parser, which fails the test if any part is
 * malformed, and returns content.xml for inspection. text and names flatten matching elements into
 * bracketed strings, so each test can compare a sheet in one assertion. The tests cover value
 * substitution, repetition of pages, rows and columns, images and bookmarks, frames, formula and
 * address attributes, and the sheet and row that parse errors report.
 */
package com.quadalin.magicreport.engine.velocity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quadalin.magicreport.ParseErrorException;
import com.quadalin.magicreport.TemplateEngineFactory;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.odf.ODSParseErrorException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ODSEngineTest
{
    /**
     * Namespace declarations and office:version 1.2, placed inside the root start tag of each XML
     * part; the string starts with a space so it can follow the element name directly.
     */
    private static final String NS = " xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
            + " xmlns:style=\"urn:oasis:names:tc:opendocument:xmlns:style:1.0\""
            + " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\""
            + " xmlns:table=\"urn:oasis:names:tc:opendocument:xmlns:table:1.0\""
            + " xmlns:draw=\"urn:oasis:names:tc:opendocument:xmlns:drawing:1.0\""
            + " xmlns:fo=\"urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0\""
            + " xmlns:svg=\"urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0\""
            + " xmlns:xlink=\"http://www.w3.org/1999/xlink\""
            + " xmlns:meta=\"urn:oasis:names:tc:opendocument:xmlns:meta:1.0\""
            + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
            + " xmlns:of=\"urn:oasis:names:tc:opendocument:xmlns:of:1.2\" office:version=\"1.2\"";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes an .ods package whose spreadsheet body is the given XML. */
    private File ods(String body) throws IOException
    {
        // The name is fixed and newFile fails if the file exists, so a test that builds several
        // packages must delete each one first, as syntaxErrorNamesSheetAndRow does.
        File file = folder.newFile("t.ods");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        byte[] mime = "application/vnd.oasis.opendocument.spreadsheet".getBytes(StandardCharsets.UTF_8);
        // The mimetype entry is written first and uncompressed, as OpenDocument packages require.
        ZipEntry entry = new ZipEntry("mimetype");
        // ZipOutputStream requires a STORED entry to have its size and CRC-32 set before
        // putNextEntry; otherwise writing the entry fails.
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(mime.length);
        CRC32 crc = new CRC32();
        crc.update(mime);
        entry.setCrc(crc.getValue());
        zip.putNextEntry(entry);
        zip.write(mime);
        put(zip, "META-INF/manifest.xml", "<manifest:manifest xmlns:manifest=\"urn:oasis:names:tc:opendocument:xmlns:manifest:1.0\">"
                + "<manifest:file-entry manifest:full-path=\"/\" manifest:media-type=\"application/vnd.oasis.opendocument.spreadsheet\"/>"
                + "<manifest:file-entry manifest:full-path=\"content.xml\" manifest:media-type=\"text/xml\"/>"
                + "<manifest:file-entry manifest:full-path=\"styles.xml\" manifest:media-type=\"text/xml\"/>"
                + "<manifest:file-entry manifest:full-path=\"meta.xml\" manifest:media-type=\"text/xml\"/></manifest:manifest>");
        // Gives the package a page layout of 21cm by 29.7cm and one master page named Default that
        // uses it.
        put(zip, "styles.xml", "<office:document-styles" + NS + "><office:automatic-styles><style:page-layout style:name=\"pm1\">"
                + "<style:page-layout-properties fo:page-width=\"21cm\" fo:page-height=\"29.7cm\"/></style:page-layout>"
                + "</office:automatic-styles><office:master-styles><style:master-page style:name=\"Default\" "
                + "style:page-layout-name=\"pm1\"/></office:master-styles></office:document-styles>");
        put(zip, "meta.xml", "<office:document-meta" + NS + "><office:meta><dc:title>T</dc:title></office:meta></office:document-meta>");
        // The caller's body goes straight inside office:spreadsheet, so it must be a sequence of
        // table:table elements, optionally followed by named expressions.
        put(zip, "content.xml", "<office:document-content" + NS + "><office:automatic-styles/><office:body><office:spreadsheet>"
                + body + "</office:spreadsheet></office:body></office:document-content>");
        // Closing finishes the last entry and writes the zip directory; the file is unreadable as
        // a zip before this point.
        zip.close();
        return file;
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException
    {
        // putNextEntry also closes the previous entry, so no explicit closeEntry is needed between
        // parts.
        zip.putNextEntry(new ZipEntry(name));
        zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + text).getBytes(StandardCharsets.UTF_8));
    }

    private static String cell(String text)
    {
        // A string-typed cell holding a single text paragraph, which is where template directives
        // and references are placed.
        return "<table:table-cell office:value-type=\"string\"><text:p>" + text + "</text:p></table:table-cell>";
    }

    private static ITemplateEngine engine()
    {
        return TemplateEngineFactory.getInstance().createTemplateEngine(new File("x.ods"));
    }

    /** Evaluates the template, checks that every XML part of the output parses and returns content.xml. */
    private Document evaluate(ITemplateEngine engine, File template) throws Exception
    {
        // Every call writes to the same out.ods in the temporary root.
        File out = new File(folder.getRoot(), "out.ods");
        engine.evaluate(engine.createTemplate(template, out));
        ZipFile zip = new ZipFile(out);
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            // Stays null if the output has no content.xml, and null is then returned.
            Document content = null;
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();)
            {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().endsWith(".xml"))
                {
                    // Parsing fails if the part is not well-formed XML, so every XML part is
                    // checked, not only content.xml.
                    Document document = factory.newDocumentBuilder().parse(zip.getInputStream(entry));
                    if ("content.xml".equals(entry.getName()))
                    {
                        content = document;
                    }
                }
            }
            // The four parts that ods() writes must all still be present in the output.
            assertTrue(zip.getEntry("mimetype") != null && zip.getEntry("META-INF/manifest.xml") != null
                    && zip.getEntry("styles.xml") != null && zip.getEntry("meta.xml") != null);
            return content;
        }
        finally
        {
            zip.close();
        }
    }

    /**
     * DOM matches on the qualified name, so the tag must use the prefix the output uses; for
     * example, two cells holding a and b give "[a][b]", and an empty cell gives "[]".
     */
    private static String text(Document document, String tag)
    {
        StringBuilder text = new StringBuilder();
        NodeList nodes = document.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++)
        {
            text.append('[').append(nodes.item(i).getTextContent()).append(']');
        }
        return text.toString();
    }

    /**
     * Lists the table:name of each sheet in document order, bracketed like text does.
     */
    private static String names(Document document)
    {
        StringBuilder text = new StringBuilder();
        NodeList nodes = document.getElementsByTagName("table:table");
        for (int i = 0; i < nodes.getLength(); i++)
        {
            text.append('[').append(((Element) nodes.item(i)).getAttribute("table:name")).append(']');
        }
        return text.toString();
    }

    @Test
    public void fillsCells() throws Exception
    {
        ITemplateEngine engine = engine();
        engine.addContext("name", "World");
        // An Integer value must come out as the text 42 in its cell.
        engine.addContext("n", 42);
        Document content = evaluate(engine, ods("<table:table table:name=\"S\"><table:table-row>" + cell("Hello $name")
                + cell("$n") + "</table:table-row></table:table>"));
        assertEquals("[Hello World][42]", text(content, "table:table-cell"));
    }

    @Test
    public void repeatsRowsCellsAndSheets() throws Exception
    {
        ITemplateEngine engine = engine();
        engine.addContext("items", Arrays.asList("a", "b"));
        engine.addContext("pages", Arrays.asList("p", "q"));
        // #forpage starts in the first cell and ends in the last row, so the whole sheet repeats
        // per page; #forcol repeats its cell per item, and #forrow opens in one cell and closes in
        // the next, so the whole row repeats.
        Document content = evaluate(engine, ods("<table:table table:name=\"S\"><table:table-row>"
                + cell("#forpage($p in $pages)$p") + cell("#forcol($c in $items)$c#endcol") + "</table:table-row>"
                + "<table:table-row>" + cell("#forrow($i in $items)$i") + cell("x#endrow") + "</table:table-row>"
                + "<table:table-row>" + cell("#endpage") + "</table:table-row></table:table>"));
        // Each copy of sheet S is named from S plus a 1-based copy number.
        assertEquals("[S1][S2]", names(content));
        // One page renders as: [p] from the forpage cell, [a][b] from forcol, the two repeated
        // rows [a][x] and [b][x], then [] for the cell that held only #endpage. Page q repeats the
        // same layout.
        assertEquals("[p][a][b][a][x][b][x][][q][a][b][a][x][b][x][]", text(content, "table:table-cell"));
    }

    @Test
    public void putsImagesIntoCellsAndLinksToSheets() throws Exception
    {
        BufferedImage picture = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(picture, "png", new File(folder.getRoot(), "pic.png"));
        ITemplateEngine engine = engine();
        // The picture and template both sit in the temporary root, so the bare pic.png resolves;
        // the second cell links to bookmark k, which is created on sheet B.
        Document content = evaluate(engine, ods("<table:table table:name=\"A\"><table:table-row>"
                + cell("$image.copy('pic.png')") + cell("$bookmark.open('k', 'Go')")
                + "<table:table-cell><draw:frame draw:name=\"f\"><svg:desc>a &amp; b</svg:desc></draw:frame></table:table-cell>"
                + "</table:table-row></table:table>"
                + "<table:table table:name=\"B\"><table:table-row>" + cell("$bookmark.create('k', 'Here')")
                + "</table:table-row></table:table>"));
        NodeList frames = content.getElementsByTagName("draw:frame");
        // One frame is the inserted image and the other is the frame already present in the
        // template.
        assertEquals(2, frames.getLength());
        assertEquals("table:table-cell", frames.item(0).getParentNode().getNodeName());
        // Expects the image frame's first child to be an element that carries the package path of
        // the picture.
        String href = ((Element) frames.item(0).getFirstChild()).getAttribute("xlink:href");
        assertTrue(href, href.startsWith("Pictures/"));
        // The DOM decodes &amp;, so the kept description reads "a & b".
        assertEquals("a & b", frames.item(1).getTextContent());
        // Opening a bookmark links to the sheet that created it, and no bookmark-start element is
        // emitted.
        assertEquals("#B", ((Element) content.getElementsByTagName("text:a").item(0)).getAttribute("xlink:href"));
        assertEquals(0, content.getElementsByTagName("text:bookmark-start").getLength());
    }

    @Test
    public void keepsFramesOfCellsAndOfThePage() throws Exception
    {
        // One frame is anchored to the page in table:shapes and one sits inside a cell next to an
        // empty paragraph; both hold text boxes.
        Document content = evaluate(engine(), ods("<table:table table:name=\"A\"><table:shapes><draw:frame draw:name=\"p\">"
                + "<draw:text-box><text:p>On the page</text:p></draw:text-box></draw:frame></table:shapes><table:table-row>"
                + "<table:table-cell><draw:frame draw:name=\"f\"><draw:text-box><text:p>Go to <text:a xlink:type=\"simple\""
                + " xlink:href=\"https://example.org/?a=1&amp;b=2\">site</text:a> now</text:p></draw:text-box></draw:frame>"
                + "<text:p/></table:table-cell>" + cell("next") + "</table:table-row></table:table>"));
        assertEquals("[On the page][Go to site now]", text(content, "draw:text-box"));
        Element link = (Element) content.getElementsByTagName("text:a").item(0);
        // The link must stay inside its paragraph, and the DOM decodes the &amp; in its href.
        assertEquals("text:p", link.getParentNode().getNodeName());
        assertEquals("https://example.org/?a=1&b=2", link.getAttribute("xlink:href"));
        // A cell's text content includes its frame's text, so the first cell reads "Go to site
        // now" and the empty paragraph adds nothing.
        assertEquals("[Go to site now][next]", text(content, "table:table-cell"));
    }

    @Test
    public void keepsCellAddressesAndFormulas() throws Exception
    {
        ITemplateEngine engine = engine();
        // The formula and range addresses contain $ followed by letters, and the formula contains
        // escaped &, quotes and <; all of these must come out unchanged.
        Document content = evaluate(engine, ods("<table:table table:name=\"S\"><table:table-row>"
                + "<table:table-cell table:formula=\"of:=[.$B$1]&amp;&quot;x&lt;y&quot;\"/></table:table-row></table:table>"
                + "<table:named-expressions><table:named-range table:name=\"r\" table:base-cell-address=\"$S.$A$1\""
                + " table:cell-range-address=\"$S.$A$1:.$B$2\"/></table:named-expressions>"));
        Element cell = (Element) content.getElementsByTagName("table:table-cell").item(0);
        // The DOM decodes &amp;, &quot; and &lt;, so the expected value holds the raw characters.
        assertEquals("of:=[.$B$1]&\"x<y\"", cell.getAttribute("table:formula"));
        Element range = (Element) content.getElementsByTagName("table:named-range").item(0);
        assertEquals("$S.$A$1", range.getAttribute("table:base-cell-address"));
        assertEquals("$S.$A$1:.$B$2", range.getAttribute("table:cell-range-address"));
    }

    @Test
    public void keepsAddressesOfSheetNamedWithAmpersand() throws Exception
    {
        // A sheet name holding & appears quoted both in the print range and in the named-range
        // addresses.
        Document content = evaluate(engine(), ods("<table:table table:name=\"R&amp;D\" table:print-ranges=\"'R&amp;D'.A1:'R&amp;D'.B2\">"
                + "<table:table-row>" + cell("x") + "</table:table-row></table:table><table:named-expressions>"
                + "<table:named-range table:name=\"r\" table:base-cell-address=\"$'R&amp;D'.$A$1\""
                + " table:cell-range-address=\"$'R&amp;D'.$A$1:.$B$2\"/></table:named-expressions>"));
        Element range = (Element) content.getElementsByTagName("table:named-range").item(0);
        assertEquals("$'R&D'.$A$1", range.getAttribute("table:base-cell-address"));
        assertEquals("'R&D'.A1:'R&D'.B2", ((Element) content.getElementsByTagName("table:table").item(0))
                .getAttribute("table:print-ranges"));
    }

    @Test
    public void locatesErrorWhoseColumnIsUnknownOrPastItsLine()
    {
        // Sheet A is complete; the source ends inside an unclosed #if( in the only cell of sheet
        // B.
        String source = "<table:table table:name=\"A\"><table:table-row>" + cell("a") + "</table:table-row></table:table>"
                + "<table:table table:name=\"B\"><table:table-row>" + cell("#if(");
        // -1 stands for an unknown column, and length + 1 lies beyond the end of the single-line
        // source; both must still locate sheet 2.
        for (int column : new int[] { -1, source.length() + 1 })
        {
            ODSParseErrorException e = (ODSParseErrorException) new ODSEngine().createParseErrorWrapper(
                    new ParseErrorException("Encountered \"<EOF>\"", null, 1, column), new StringReader(source));
            assertEquals(2, e.getSheetNumber());
            assertEquals(1, e.getLineNumber());
        }
    }

    @Test
    public void syntaxErrorNamesSheetAndRow() throws Exception
    {
        // a Velocity error and a misplaced directive found by the engine itself
        for (String error : new String[] { "#if($x", "#forrow($i in $items" })
        {
            // The faulty cell is in the second row of the second sheet, so the message must name
            // row 2 of sheet 2.
            File template = ods("<table:table table:name=\"A\"><table:table-row>" + cell("a") + "</table:table-row></table:table>"
                    + "<table:table table:name=\"B\"><table:table-row>" + cell("b") + "</table:table-row>"
                    + "<table:table-row>" + cell(error) + "</table:table-row></table:table>");
            try
            {
                evaluate(engine(), template);
                fail();
            }
            catch (ODSParseErrorException e)
            {
                assertTrue(e.getMessage(), e.getMessage().contains(" at row 2 of sheet 2"));
            }
            // ods() always writes t.ods, so the file must be removed before the next iteration
            // builds its own.
            template.delete();
        }
    }
}
