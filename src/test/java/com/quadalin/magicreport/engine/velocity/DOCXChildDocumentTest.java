/*
 * Builds small .docx packages as zip files in a temporary folder, renders a parent that imports a
 * child with #import, and inspects the unzipped parts of the output. docx writes content types,
 * package and document relationships, the body, styles, optional numbering and any extra parts, so
 * each test spells out only the XML that matters to it. The tests check several results of the
 * import. The child's paragraphs are evaluated with the parent's context, and styles and numbering
 * merge according to the docx settings. Child images, hyperlinks and headers arrive under child0_
 * names. Syntax errors point into the child, and bookmark and drawing ids continue after the
 * parent's.
 */
package com.quadalin.magicreport.engine.velocity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quadalin.magicreport.Packages;
import com.quadalin.magicreport.ParseErrorException;
import com.quadalin.magicreport.TemplateEngineFactory;
import com.quadalin.magicreport.engine.ITemplateEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DOCXChildDocumentTest
{
    /**
     * XML declaration placed in front of every generated part.
     */
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
    /**
     * Namespace URIs bound in the generated parts, for the wordprocessing, relationship, picture,
     * drawing and wordprocessing-drawing vocabularies.
     */
    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    private static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    private static final String PIC = "http://schemas.openxmlformats.org/drawingml/2006/picture";
    /**
     * Shared prefix of the part content types; a suffix such as document.main+xml or header+xml
     * completes it.
     */
    private static final String MAIN = "application/vnd.openxmlformats-officedocument.wordprocessingml.";
    private static final String A = "http://schemas.openxmlformats.org/drawingml/2006/main";
    private static final String WP = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
    /**
     * An image relationship with id rId5, the id that drawing() embeds, pointing at
     * media/image1.png.
     */
    private static final String IMAGE = "<Relationship Id=\"rId5\" Type=\"" + R + "/image\""
            + " Target=\"media/image1.png\"/>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a .docx whose body holds the given XML; styles and numbering hold the inside of their parts (none when
     * null), relationships the inside of the document relationships; extra parts are name, content pairs.
     */
    private File docx(String name, String body, String styles, String numbering, String relationships,
            String... parts) throws IOException
    {
        // LinkedHashMap keeps insertion order, so [Content_Types].xml is the first zip entry and
        // extra parts come last; an extra part with a name already used would replace the earlier
        // content.
        Map<String, String> entries = new LinkedHashMap<String, String>();
        StringBuilder overrides = new StringBuilder();
        // Only parts matching word/headerN.xml or word/footerN.xml get an Override, whose content
        // type ends in header+xml or footer+xml as captured by the group.
        for (int i = 0; i < parts.length; i += 2)
        {
            Matcher part = Pattern.compile("word/(header|footer)\\d+\\.xml").matcher(parts[i]);
            if (part.matches())
            {
                overrides.append("<Override PartName=\"/" + parts[i] + "\" ContentType=\"" + MAIN + part.group(1)
                        + "+xml\"/>");
            }
        }
        // The png Default is added whenever extra parts are passed, image or not; numbering gets
        // its Override only when numbering content is given.
        entries.put("[Content_Types].xml", XML + "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/"
                + "content-types\"><Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package"
                + ".relationships+xml\"/><Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                + (parts.length > 0 ? "<Default Extension=\"png\" ContentType=\"image/png\"/>" : "") + overrides
                + "<Override PartName=\"/word/document.xml\" ContentType=\"" + MAIN + "document.main+xml\"/>"
                + "<Override PartName=\"/word/styles.xml\" ContentType=\"" + MAIN + "styles+xml\"/>"
                + (numbering == null ? "" : "<Override PartName=\"/word/numbering.xml\" ContentType=\"" + MAIN
                + "numbering+xml\"/>") + "</Types>");
        entries.put("_rels/.rels", XML + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/"
                + "relationships\"><Relationship Id=\"rId1\" Type=\"" + R + "/officeDocument\" Target=\"word/"
                + "document.xml\"/></Relationships>");
        // A body that already ends with its own sectPr is kept as is; otherwise a default sectPr
        // with a page size is appended after it.
        entries.put("word/document.xml", XML + "<w:document xmlns:w=\"" + W + "\" xmlns:r=\"" + R + "\" xmlns:a=\""
                + A + "\" xmlns:wp=\"" + WP + "\"><w:body>" + body + (body.endsWith("</w:sectPr>") ? ""
                : "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr>") + "</w:body></w:document>");
        // Styles are always rId1 and numbering rId2 when present; the caller's relationships are
        // appended after them, so they use other ids, or rId2 only when numbering is null.
        entries.put("word/_rels/document.xml.rels", XML + "<Relationships xmlns=\"http://schemas.openxmlformats.org/"
                + "package/2006/relationships\"><Relationship Id=\"rId1\" Type=\"" + R + "/styles\" Target=\"styles"
                + ".xml\"/>" + (numbering == null ? "" : "<Relationship Id=\"rId2\" Type=\"" + R + "/numbering\""
                + " Target=\"numbering.xml\"/>") + relationships + "</Relationships>");
        entries.put("word/styles.xml", XML + "<w:styles xmlns:w=\"" + W + "\">" + styles + "</w:styles>");
        if (numbering != null)
        {
            entries.put("word/numbering.xml", XML + "<w:numbering xmlns:w=\"" + W + "\">" + numbering
                    + "</w:numbering>");
        }
        // parts must hold name and content pairs, so an odd length would run past the array at
        // parts[i + 1].
        for (int i = 0; i < parts.length; i += 2)
        {
            entries.put(parts[i], parts[i + 1]);
        }
        File file = new File(folder.getRoot(), name);
        // Entries are written in map order as UTF-8 text; close finishes the archive before the
        // file is returned.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        for (Map.Entry<String, String> entry : entries.entrySet())
        {
            zip.putNextEntry(new ZipEntry(entry.getKey()));
            zip.write(entry.getValue().getBytes(StandardCharsets.UTF_8));
        }
        zip.close();
        return file;
    }

    private static String p(String text)
    {
        // Bare paragraph with a single run and no properties.
        return "<w:p><w:r><w:t>" + text + "</w:t></w:r></w:p>";
    }

    /** A paragraph as Word writes it, with its properties. */
    private static String p(String properties, String text)
    {
        return "<w:p w:rsidR=\"00C41A2B\"><w:pPr>" + properties + "</w:pPr><w:r><w:t>" + text + "</w:t></w:r></w:p>";
    }

    /** Renders the template through the factory; every XML part of the output must parse. */
    private Map<String, String> render(File template, String... values) throws Exception
    {
        // values alternate key and value: keys starting with template. become engine properties,
        // all others context entries, so a docx setting and a context value can be passed
        // together.
        ITemplateEngine engine = TemplateEngineFactory.getInstance().createTemplateEngine(template);
        for (int i = 0; i < values.length; i += 2)
        {
            if (values[i].startsWith("template."))
            {
                engine.setProperty(values[i], values[i + 1]);
            }
            else
            {
                engine.addContext(values[i], values[i + 1]);
            }
        }
        // Every render writes the same out.docx, so repeated renders in one test replace each
        // other's output.
        File out = new File(folder.getRoot(), "out.docx");
        engine.evaluate(engine.createTemplate(template, out));
        return Packages.unzip(out);
    }

    @Test
    public void importsChildParagraphsEvaluatedWithParentContext() throws Exception
    {
        // The child's #foreach spans four paragraphs, so the loop must repeat the whole Line
        // paragraph, not just its text.
        docx("child.docx", p("Child of $name") + p("#foreach($i in [1..2])") + p("Line $i") + p("#end"), "", null,
                "");
        File parent = docx("parent.docx", p("Before $name") + p("#import('child.docx')") + p("After"), "", null, "");
        // xml:space attributes are removed so the output can be compared with plain p() markup.
        String document = render(parent, "name", "World").get("word/document.xml")
                .replace(" xml:space=\"preserve\"", "");
        // The import paragraph disappears, the child's paragraphs take its place in order, and all
        // of them come before the parent's sectPr.
        assertTrue(document, document.contains("<w:body>" + p("Before World") + p("Child of World") + p("Line 1")
                + p("Line 2") + p("After") + "<w:sectPr>"));
    }

    private static String style(String id, String properties)
    {
        // Paragraph style whose display name equals its id.
        return "<w:style w:type=\"paragraph\" w:styleId=\"" + id + "\"><w:name w:val=\"" + id + "\"/>" + properties
                + "</w:style>";
    }

    private static String numbering(String format)
    {
        // Abstract numbering 1 with one level of the given format, used by num 1; parent and child
        // share these ids, so a merge must renumber one side.
        return "<w:abstractNum w:abstractNumId=\"1\"><w:lvl w:ilvl=\"0\"><w:numFmt w:val=\"" + format + "\"/></w:lvl>"
                + "</w:abstractNum><w:num w:numId=\"1\"><w:abstractNumId w:val=\"1\"/></w:num>";
    }

    private static int count(String text, String part)
    {
        // With limit -1, split keeps trailing empty strings, so the pieces minus one count every
        // match, even one at the very end; abab split on b gives a, a and an empty string, a count
        // of 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void mergesChildStylesAndNumberingUnderEachSetting() throws Exception
    {
        // Child: Title is italic and its first paragraph uses numbering 1; Quote is based on
        // Title, and the numbering format is bullet.
        docx("child.docx", "<w:p><w:pPr><w:pStyle w:val=\"Title\"/><w:numPr><w:numId w:val=\"1\"/></w:numPr></w:pPr>"
                + "<w:r><w:t>child</w:t></w:r></w:p><w:p><w:pPr><w:pStyle w:val=\"Quote\"/></w:pPr></w:p>",
                style("Title", "<w:rPr><w:i/></w:rPr>") + style("Quote", "<w:basedOn w:val=\"Title\"/>"),
                numbering("bullet"), "");
        // Parent: a bold Title of its own and decimal numbering 1, with $list filled by an HTML
        // list, so numbering comes from three sources.
        File parent = docx("parent.docx", p("#import('child.docx')") + p("$list"),
                style("Title", "<w:rPr><w:b/></w:rPr>"), numbering("decimal"), "");
        // Per row: the setting, the style the child paragraph ends up with, the text the single
        // Title must hold, and whether Quote is carried over. Ignoring child styles keeps the bold
        // Title and drops Quote. Ignoring duplicates keeps the bold Title but adds Quote. Forcing
        // applies the child's italic Title.
        String[][] expected = {
                { "template.docx.ignorechildstyle", "Title", "<w:b/>", "" },
                { "template.docx.ignoreduplicatedchildstyle", "Title", "<w:b/>", "Quote" },
                { "template.docx.forceapplychildstyle", "Title", "<w:i></w:i>", "Quote" } };
        for (String[] setting : expected)
        {
            Map<String, String> parts = render(parent, setting[0], "true", "list",
                    "<html><body><ul><li>x</li></ul></body></html>");
            String document = parts.get("word/document.xml");
            String styles = parts.get("word/styles.xml");
            String numbering = parts.get("word/numbering.xml");
            // The child paragraph's numbering moves from id 1 to id 2, since the parent keeps 1.
            assertTrue(setting[0] + document, document.contains("<w:pStyle w:val=\"" + setting[1] + "\"></w:pStyle>"
                    + "<w:numPr><w:numId w:val=\"2\"></w:numId>"));
            assertEquals(setting[0], 1, count(styles, "w:styleId=\"Title\""));
            assertTrue(setting[0] + styles, styles.contains(setting[2]));
            // A non-empty fourth column means Quote must appear exactly once, an empty one that it
            // must be absent.
            assertEquals(setting[0], setting[3].length() > 0 ? 1 : 0, count(styles, "w:styleId=\"Quote\""));
            // Numbering 2 refers to abstract numbering 2, and every abstractNum comes before the
            // first num.
            assertTrue(numbering, numbering.contains("<w:num w:numId=\"2\"><w:abstractNumId w:val=\"2\">")
                    && numbering.lastIndexOf("<w:abstractNum ") < numbering.indexOf("<w:num "));
            // Ids 1 to 3 each appear exactly once as abstract and as concrete numbering: three
            // numberings in all, with none duplicated.
            for (String id : new String[] { "1", "2", "3" })
            {
                assertEquals(numbering, 1, count(numbering, "w:abstractNumId=\"" + id + "\">"));
                assertEquals(numbering, 1, count(numbering, "w:numId=\"" + id + "\">"));
            }
        }
    }

    /** A run with a picture (relationship rId5) whose drawing has the id. */
    private static String drawing(int id)
    {
        // The id goes into wp:docPr, the value that renumbersChildDrawingsPastTheParents counts.
        return "<w:r><w:drawing><wp:inline><wp:extent cx=\"9525\" cy=\"9525\"/><wp:docPr id=\"" + id + "\""
                + " name=\"Picture " + id + "\"/><a:graphic><a:graphicData uri=\"" + PIC + "\"><pic:pic xmlns:pic=\""
                + PIC + "\"><pic:blipFill><a:blip r:embed=\"rId5\"/></pic:blipFill></pic:pic></a:graphicData>"
                + "</a:graphic></wp:inline></w:drawing></w:r>";
    }

    @Test
    public void takesChildImageAndHyperlinkWithNewIds() throws Exception
    {
        // The child has an image under rId5 and an external hyperlink under rId6, while the parent
        // already uses rId5 for a hyperlink of its own, so the child's ids must change.
        docx("child.docx", "<w:p>" + drawing(1) + "<w:hyperlink r:id=\"rId6\"><w:r><w:t>$name</w:t></w:r>"
                + "</w:hyperlink></w:p>", "", null, IMAGE + "<Relationship Id=\"rId6\" Type=\"" + R + "/hyperlink\""
                + " Target=\"http://example.org/\" TargetMode=\"External\"/>", "word/media/image1.png", "PNG");
        File parent = docx("parent.docx", p("#import('child.docx')"), "", null, "<Relationship Id=\"rId5\" Type=\""
                + R + "/hyperlink\" Target=\"http://parent.org/\" TargetMode=\"External\"/>");
        Map<String, String> parts = render(parent, "name", "link");
        String document = parts.get("word/document.xml");
        // The child's relationship ids are prefixed with child0_ in the body, and the hyperlink
        // text $name is evaluated to link.
        assertTrue(document, document.contains("<a:blip r:embed=\"child0_rId5\">"));
        assertTrue(document, document.contains("<w:hyperlink r:id=\"child0_rId6\"><w:r>"
                + "<w:t xml:space=\"preserve\">link"));
        String relationships = parts.get("word/_rels/document.xml.rels");
        // Only the parent's own relationship keeps the plain id rId5.
        assertEquals(1, count(relationships, "Id=\"rId5\""));
        assertTrue(relationships, relationships.contains("<Relationship Id=\"child0_rId5\" Type=\"" + R
                + "/image\" Target=\"media/child0_image1.png\"/>"));
        assertTrue(relationships, relationships.contains("<Relationship Id=\"child0_rId6\" Type=\"" + R
                + "/hyperlink\" Target=\"http://example.org/\" TargetMode=\"External\"/>"));
        // The media part is copied under a prefixed name with its content unchanged.
        assertEquals("PNG", parts.get("word/media/child0_image1.png"));
        // The parent was built without extra parts and so without a png Default; the output must
        // have gained one for the copied image.
        assertTrue(parts.get("[Content_Types].xml").contains("<Default Extension=\"png\""
                + " ContentType=\"image/png\"/>"));
    }

    @Test
    public void bringsChildHeaderEvaluatedUnderNewNameAndId() throws Exception
    {
        // Page settings that close both section properties, so the child and parent sections
        // differ only in their header or footer reference.
        String section = "<w:pgSz w:w=\"12240\" w:h=\"15840\"/><w:pgMar w:top=\"1440\" w:right=\"1440\""
                + " w:bottom=\"1440\" w:left=\"1440\" w:header=\"708\" w:footer=\"708\" w:gutter=\"0\"/></w:sectPr>";
        // The child's section properties sit in its first paragraph's pPr with a header under
        // rId2. The header splits $ and name across runs with spell-check marks between them,
        // which must be joined for the reference to evaluate.
        docx("child.docx", p("<w:sectPr w:rsidR=\"00C41A2B\"><w:headerReference w:type=\"default\" r:id=\"rId2\"/>"
                + section, "First") + p("<w:jc w:val=\"center\"/>", "Second"), "", null, "<Relationship Id=\"rId2\""
                + " Type=\"" + R + "/header\" Target=\"header1.xml\"/>", "word/header1.xml", XML + "<w:hdr xmlns:w=\""
                + W + "\" xmlns:r=\"" + R + "\"><w:p><w:pPr><w:pStyle w:val=\"Header\"/></w:pPr><w:r><w:t>Head of $"
                + "</w:t></w:r><w:proofErr w:type=\"spellStart\"/><w:r><w:t>name</w:t></w:r><w:proofErr"
                + " w:type=\"spellEnd\"/></w:p></w:hdr>");
        // The parent names the child between typographic quotes and uses rId2 for its own footer,
        // so the child's rId2 must be renamed.
        File parent = docx("parent.docx", p("<w:jc w:val=\"left\"/>", "#import(\u2018child.docx\u2019)")
                + "<w:sectPr><w:footerReference w:type=\"default\" r:id=\"rId2\"/>" + section, "", null,
                "<Relationship Id=\"rId2\" Type=\"" + R + "/footer\" Target=\"footer1.xml\"/>", "word/footer1.xml",
                XML + "<w:ftr xmlns:w=\"" + W + "\"><w:p><w:pPr><w:pStyle w:val=\"Footer\"/></w:pPr><w:r><w:t>Foot"
                + "</w:t></w:r></w:p></w:ftr>");
        Map<String, String> parts = render(parent, "name", "World");
        assertTrue(parts.get("word/document.xml"), parts.get("word/document.xml").contains("<w:headerReference"
                + " w:type=\"default\" r:id=\"child0_rId2\">"));
        String relationships = parts.get("word/_rels/document.xml.rels");
        // Only the parent's footer relationship keeps rId2.
        assertEquals(relationships, 1, count(relationships, "Id=\"rId2\""));
        assertTrue(relationships, relationships.contains("<Relationship Id=\"child0_rId2\" Type=\"" + R
                + "/header\" Target=\"child0_header1.xml\"/>"));
        String header = parts.get("word/child0_header1.xml");
        // The header is evaluated with the parent's context, giving Head of World in one text
        // element.
        assertTrue(header, header.contains("<w:t xml:space=\"preserve\">Head of World</w:t>"));
        // The renamed header part gets its own content-type override.
        assertTrue(parts.get("[Content_Types].xml").contains("<Override PartName=\"/word/child0_header1.xml\""
                + " ContentType=\"" + MAIN + "header+xml\"/>"));
    }

    @Test
    public void bringsChildHeaderPictureWithItsRelationships() throws Exception
    {
        // The header's picture relationship, rId1, lives in the header's own rels part, not in the
        // document's.
        docx("child.docx", p("<w:sectPr w:rsidR=\"00C41A2B\"><w:headerReference w:type=\"default\" r:id=\"rId2\"/>"
                + "<w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr>", "Body"), "", null, "<Relationship Id=\"rId2\""
                + " Type=\"" + R + "/header\" Target=\"header1.xml\"/>", "word/header1.xml", XML + "<w:hdr xmlns:w=\""
                + W + "\" xmlns:r=\"" + R + "\" xmlns:a=\"" + A + "\" xmlns:wp=\"" + WP + "\"><w:p><w:pPr><w:pStyle"
                + " w:val=\"Header\"/></w:pPr>" + drawing(1).replace("rId5", "rId1") + "</w:p></w:hdr>",
                "word/_rels/header1.xml.rels", XML + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/"
                + "2006/relationships\"><Relationship Id=\"rId1\" Type=\"" + R + "/image\" Target=\"media/logo.png\"/>"
                + "</Relationships>", "word/media/logo.png", "PNG");
        // This import names the child between double quotes.
        Map<String, String> parts = render(docx("parent.docx", p("#import(\"child.docx\")"), "", null, ""));
        // Inside the header the id stays rId1, because the header has its own relationship ids;
        // only the header and image file names get the child0_ prefix.
        assertTrue(parts.get("word/child0_header1.xml").contains("r:embed=\"rId1\""));
        String relationships = parts.get("word/_rels/child0_header1.xml.rels");
        assertTrue(relationships, relationships.contains("<Relationship Id=\"rId1\" Type=\"" + R
                + "/image\" Target=\"media/child0_logo.png\"/>"));
        assertEquals("PNG", parts.get("word/media/child0_logo.png"));
        assertTrue(parts.get("[Content_Types].xml").contains("<Default Extension=\"png\""
                + " ContentType=\"image/png\"/>"));
    }

    @Test
    public void namesChildAndItsParagraphInSyntaxError() throws Exception
    {
        String left = "<w:jc w:val=\"left\"/>";
        // The child's second paragraph holds #if( and $flag in separate runs split by spell-check
        // marks, and the parenthesis never closes.
        docx("child.docx", p(left, "Child") + "<w:p w:rsidR=\"00C41A2B\"><w:pPr>" + left + "</w:pPr><w:r><w:t>#if("
                + "</w:t></w:r><w:proofErr w:type=\"spellStart\"/><w:r><w:t>$flag</w:t></w:r><w:proofErr"
                + " w:type=\"spellEnd\"/></w:p>" + p(left, "Yes") + p(left, "#end"), "", null, "");
        File parent = docx("pbad.docx", p(left, "One") + p(left, "Two") + p(left, "#import('child.docx')"), "", null,
                "");
        try
        {
            render(parent, "flag", "true");
            fail("no syntax error");
        }
        catch (ParseErrorException e)
        {
            // The error names the child, not pbad.docx, and counts lines by the child's own
            // paragraphs, in which the broken one is the second, whatever the parent holds before
            // the import.
            assertEquals(e.getMessage(), "child.docx", e.getTemplate().getName());
            assertEquals(e.getMessage(), 2, e.getLineNumber());
        }
    }

    @Test
    public void numbersBookmarksAfterThoseOfTheParentTemplate() throws Exception
    {
        docx("child.docx", p("Child"), "", null, "");
        // The parent already holds bookmark id 0, so the bookmark created by the tool must start
        // at id 1 with a name beginning in an underscore.
        File parent = docx("parent.docx", p("#import('child.docx')") + "<w:p><w:r><w:t>See $bookmark.create('Top')"
                + "</w:t></w:r><w:bookmarkStart w:id=\"0\" w:name=\"_GoBack\"/><w:bookmarkEnd w:id=\"0\"/></w:p>", "",
                null, "");
        String document = render(parent).get("word/document.xml");
        assertTrue(document, document.contains("<w:bookmarkStart w:id=\"1\" w:name=\"_"));
    }

    @Test
    public void renumbersChildDrawingsPastTheParents() throws Exception
    {
        String paragraph = "<w:p w:rsidR=\"00C41A2B\"><w:pPr><w:jc w:val=\"center\"/></w:pPr>";
        docx("child.docx", paragraph + drawing(1) + "</w:p>", "", null, IMAGE, "word/media/image1.png", "PNG");
        // The parent's drawings have ids 1 and 2 and the child's has 1; each of 1, 2 and 3 must
        // then appear exactly once, so the child's drawing moves on to 3.
        File parent = docx("parent.docx", paragraph + drawing(1) + drawing(2) + "</w:p>" + p("<w:jc w:val=\"left\"/>",
                "#import('child.docx')"), "", null, IMAGE, "word/media/image1.png", "PNG");
        String document = render(parent).get("word/document.xml");
        for (int id = 1; id <= 3; id++)
        {
            assertEquals(document, 1, count(document, "<wp:docPr id=\"" + id + "\""));
        }
    }
}
