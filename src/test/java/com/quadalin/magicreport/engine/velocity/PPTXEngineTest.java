/*
 * Builds minimal presentation packages with pptx(), one slide per argument, from text-box XML made
 * by shape and by the paragraph helpers p and paragraph. render evaluates them with the engine
 * chosen for the .pptx extension and returns the output parts from Packages.unzip as a map from
 * entry name to text. Values are passed to render as name/value pairs, and the key SHORT_ENGINE
 * goes to setProperty instead of the context. The tests check substitution across split runs,
 * repetition of paragraphs and table rows, HTML conversion to DrawingML with hyperlink
 * relationships, image placement, errors that name the slide, and how far a link's style extends.
 */
package com.quadalin.magicreport.engine.velocity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.Packages;
import com.quadalin.magicreport.TemplateEngineFactory;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.ITool;
import com.quadalin.magicreport.engine.ooxml.PPTXParseErrorException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PPTXEngineTest
{
    private static final String P = "http://schemas.openxmlformats.org/presentationml/2006/main";
    private static final String A = "http://schemas.openxmlformats.org/drawingml/2006/main";
    private static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    private static final String PR = "http://schemas.openxmlformats.org/package/2006/relationships";
    /**
     * Prepended to every part written by pptx.
     */
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes a .pptx with one slide per shape tree content. */
    private File pptx(String... slides) throws IOException
    {
        // A LinkedHashMap keeps insertion order, so zip entries are written in the order they are
        // put: the slide parts first, then the package-level parts.
        Map<String, String> entries = new LinkedHashMap<String, String>();
        StringBuilder types = new StringBuilder(XML + "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/"
                + "content-types\"><Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package"
                + ".relationships+xml\"/><Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                + "<Override PartName=\"/ppt/presentation.xml\" ContentType=\"application/vnd.openxmlformats-"
                + "officedocument.presentationml.presentation.main+xml\"/>");
        StringBuilder ids = new StringBuilder();
        StringBuilder rels = new StringBuilder();
        for (int i = 1; i <= slides.length; i++)
        {
            types.append("<Override PartName=\"/ppt/slides/slide").append(i).append(".xml\" ContentType=\"application/"
                    + "vnd.openxmlformats-officedocument.presentationml.slide+xml\"/>");
            // Slide ids start at 256; for example, slide 1 gets id 256 and r:id rId1, which
            // matches the relationship appended on the next line.
            ids.append("<p:sldId id=\"").append(255 + i).append("\" r:id=\"rId").append(i).append("\"/>");
            rels.append("<Relationship Id=\"rId").append(i).append("\" Type=\"").append(R).append("/slide\" Target="
                    + "\"slides/slide").append(i).append(".xml\"/>");
            // Each shape tree starts with the group properties it requires; the caller's shapes
            // follow them.
            entries.put("ppt/slides/slide" + i + ".xml", XML + "<p:sld xmlns:a=\"" + A + "\" xmlns:r=\"" + R
                    + "\" xmlns:p=\"" + P + "\"><p:cSld><p:spTree><p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/>"
                    + "<p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr><p:grpSpPr/>" + slides[i - 1]
                    + "</p:spTree></p:cSld></p:sld>");
            // Each slide starts with an empty relationships part; the image and hyperlink tests
            // expect entries to be added to it.
            entries.put("ppt/slides/_rels/slide" + i + ".xml.rels", XML + "<Relationships xmlns=\"" + PR + "\"/>");
        }
        // Closed only after the loop, because one Override per slide is appended inside it.
        entries.put("[Content_Types].xml", types + "</Types>");
        entries.put("_rels/.rels", XML + "<Relationships xmlns=\"" + PR + "\"><Relationship Id=\"rId1\" Type=\"" + R
                + "/officeDocument\" Target=\"ppt/presentation.xml\"/></Relationships>");
        entries.put("ppt/presentation.xml", XML + "<p:presentation xmlns:a=\"" + A + "\" xmlns:r=\"" + R
                + "\" xmlns:p=\"" + P + "\"><p:sldIdLst>" + ids + "</p:sldIdLst><p:sldSz cx=\"9144000\" cy=\"6858000\"/>"
                + "<p:notesSz cx=\"6858000\" cy=\"9144000\"/></p:presentation>");
        entries.put("ppt/_rels/presentation.xml.rels", XML + "<Relationships xmlns=\"" + PR + "\">" + rels
                + "</Relationships>");
        // newFile fails if template.pptx exists, so each test can build only one package.
        File file = folder.newFile("template.pptx");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        for (Map.Entry<String, String> entry : entries.entrySet())
        {
            zip.putNextEntry(new ZipEntry(entry.getKey()));
            zip.write(entry.getValue().getBytes(StandardCharsets.UTF_8));
        }
        zip.close();
        return file;
    }

    /** A text box shape whose text body holds the paragraphs. */
    private static String shape(String paragraphs)
    {
        // The text box sits at offset x=100, y=200; placesImageOnItsSlide expects an image placed
        // on this shape to take the same offset.
        return "<p:sp><p:nvSpPr><p:cNvPr id=\"2\" name=\"Text 1\"/><p:cNvSpPr txBox=\"1\"/><p:nvPr/></p:nvSpPr>"
                + "<p:spPr><a:xfrm><a:off x=\"100\" y=\"200\"/><a:ext cx=\"5000\" cy=\"1000\"/></a:xfrm></p:spPr>"
                + "<p:txBody><a:bodyPr/><a:lstStyle/>" + paragraphs + "</p:txBody></p:sp>";
    }

    /**
     * Each argument becomes its own run with one a:t, so p("Hello $na", "me") splits a reference
     * across two runs.
     */
    private static String p(String... runs)
    {
        StringBuilder sb = new StringBuilder("<a:p>");
        for (String run : runs)
        {
            sb.append("<a:r><a:rPr lang=\"en-US\"/><a:t>").append(run).append("</a:t></a:r>");
        }
        return sb.append("</a:p>").toString();
    }

    /** A paragraph as PowerPoint writes it: paragraph properties, runs with language and dirty flag, end properties. */
    private static String paragraph(String... runs)
    {
        StringBuilder sb = new StringBuilder("<a:p><a:pPr algn=\"l\"/>");
        for (String run : runs)
        {
            sb.append("<a:r><a:rPr lang=\"en-US\" sz=\"2400\" dirty=\"0\"/><a:t>").append(run).append("</a:t></a:r>");
        }
        return sb.append("<a:endParaRPr lang=\"en-US\" sz=\"2400\" dirty=\"0\"/></a:p>").toString();
    }

    /** Renders the template through the factory; every part of the output must parse. Returns the parts. */
    private Map<String, String> render(File template, Object... values) throws Exception
    {
        File out = new File(folder.getRoot(), "out.pptx");
        ITemplateEngine engine = TemplateEngineFactory.getInstance().createTemplateEngine(new File("x.pptx"));
        // Values must come in name/value pairs, because each step reads values[i + 1].
        for (int i = 0; i < values.length; i += 2)
        {
            if ("SHORT_ENGINE".equals(values[i]))
            {
                // The property value is passed exactly as given, so the tests pass the string true
                // rather than a Boolean.
                engine.setProperty((String) values[i], values[i + 1]);
            }
            else
            {
                engine.addContext((String) values[i], values[i + 1]);
            }
        }
        // The output always goes to out.pptx in the temporary root.
        engine.evaluate(engine.createTemplate(template, out));
        return Packages.unzip(out);
    }

    @Test
    public void shortEngineMergesEachSlideIntoTheWholePackage() throws Exception
    {
        Map<String, String> parts = render(pptx(shape(p("Hello $name"))), "SHORT_ENGINE", "true", "name", "World");
        // With the property on, the output must still hold the package-level parts as well as the
        // merged slide.
        assertTrue(parts.keySet().toString(), parts.containsKey("[Content_Types].xml") && parts.containsKey("ppt/presentation.xml"));
        assertTrue(parts.get("ppt/slides/slide1.xml"), parts.get("ppt/slides/slide1.xml").contains("Hello World</a:t>"));
    }

    @Test
    public void replacesValuesSplitAcrossRuns() throws Exception
    {
        // The runs join to "Hello $name and ${who}!", so both references cross run boundaries, and
        // the second value contains characters that need escaping.
        Map<String, String> parts = render(pptx(shape(p("Hello $na", "me and ${", "who}!"))), "name", "World",
                "who", "<you>");
        String slide = parts.get("ppt/slides/slide1.xml");
        // Removing tags leaves the raw XML text, so the escaped form &lt;you&gt; is what must
        // appear.
        assertTrue(slide, slide.replaceAll("<[^>]*>", "").contains("Hello World and &lt;you&gt;!"));
        assertTrue(parts.containsKey("ppt/presentation.xml"));
        assertTrue(parts.containsKey("[Content_Types].xml"));
        assertTrue(parts.containsKey("ppt/_rels/presentation.xml.rels"));
    }

    @Test
    public void repeatsParagraphsAndTableRows() throws Exception
    {
        String table = "<p:graphicFrame><p:nvGraphicFramePr><p:cNvPr id=\"3\" name=\"Table\"/><p:cNvGraphicFramePr/>"
                + "<p:nvPr/></p:nvGraphicFramePr><p:xfrm><a:off x=\"0\" y=\"0\"/><a:ext cx=\"1\" cy=\"1\"/></p:xfrm>"
                + "<a:graphic><a:graphicData uri=\"http://schemas.openxmlformats.org/drawingml/2006/table\"><a:tbl>"
                + "<a:tblGrid><a:gridCol w=\"100\"/><a:gridCol w=\"100\"/></a:tblGrid>"
                + "<a:tr h=\"10\"><a:tc><a:txBody><a:bodyPr/>" + p("Name") + "</a:txBody></a:tc><a:tc><a:txBody>"
                + "<a:bodyPr/>" + p("Size") + "</a:txBody></a:tc></a:tr>"
                + "<a:tr h=\"10\"><a:tc><a:txBody><a:bodyPr/>" + p("#forrow($r in $i", "tems)$r") + "</a:txBody>"
                + "</a:tc><a:tc><a:txBody><a:bodyPr/>" + p("${r.length()}#endrow") + "</a:txBody></a:tc></a:tr>"
                + "</a:tbl></a:graphicData></a:graphic></p:graphicFrame>";
        // The #foreach loop and the #if block are spread over separate paragraphs and split runs;
        // paragraphs that hold only directives must not leave empty paragraphs behind.
        Map<String, String> parts = render(pptx(shape(p("#foreach($i in $items)") + p("[$i]") + p("#if($i", " == 'bb')")
                + p("two") + p("#end#end")) + table), "items", Arrays.asList("a", "bb", "ccc"));
        String slide = parts.get("ppt/slides/slide1.xml");
        // Turns each tag into | and collapses runs of bars, so neighbouring texts read as |a|b|.
        String text = slide.replaceAll("<[^>]*>", "|").replaceAll("\\|+", "|");
        assertTrue(text, text.contains("|[a]|[bb]|two|[ccc]|"));
        assertFalse(slide, slide.contains("<a:t></a:t></a:r></a:p><a:p>"));
        // The header row comes first, then one row per item, with r.length() giving 1, 2 and 3.
        assertTrue(text, text.contains("|Name|Size|a|1|bb|2|ccc|3|"));
        // Splitting on n occurrences gives n + 1 pieces, so 4 means the header row plus three
        // repeated rows.
        assertEquals(4, slide.split("<a:tr ").length - 1);
    }

    @Test
    public void convertsHtmlToDrawingML() throws Exception
    {
        Map<String, String> parts = render(pptx(shape(p("Before $html after"))), "html", new ITool.HTMLString(
                "<p><b>Bold</b> text</p><ul><li>one</li><li>two</li></ul><p><a href=\"http://example.com/x\">site</a></p>"));
        String slide = parts.get("ppt/slides/slide1.xml");
        // No element whose name starts with <mr_ may remain in the converted slide.
        assertFalse(slide, slide.contains("<mr_"));
        assertTrue(slide, slide.contains("b=\"1\""));
        assertTrue(slide, slide.contains("<a:buChar"));
        // Bold becomes b="1", list items get a bullet character, and the anchor becomes a
        // hlinkClick run whose rId1 must match the external hyperlink relationship in the slide's
        // rels part.
        assertTrue(slide, slide.contains("<a:hlinkClick r:id=\"rId1\"/></a:rPr><a:t>site</a:t>"));
        assertTrue(parts.get("ppt/slides/_rels/slide1.xml.rels").contains("Id=\"rId1\" Type=\"" + R
                + "/hyperlink\" Target=\"http://example.com/x\" TargetMode=\"External\""));
    }

    @Test
    public void putsHtmlTextIntoParagraphsAndTabsBetweenCells() throws Exception
    {
        String slide = render(pptx(shape(paragraph("$html"))), "html", new ITool.HTMLString(
                "Plain text<table><tr><td>a</td><td>b <b>c</b></td></tr></table>")).get("ppt/slides/slide1.xml");
        // Plain text before the table becomes its own paragraph with bullets turned off.
        assertTrue(slide, slide.contains("<a:p><a:pPr><a:buNone/></a:pPr><a:r><a:t>Plain text</a:t></a:r></a:p>"));
        // Both cells of the row share one paragraph; the second cell's text starts with a tab, and
        // the bold part gets a separate run.
        assertTrue(slide, slide.contains("<a:r><a:t>a</a:t></a:r><a:r><a:t>\tb </a:t></a:r><a:r><a:rPr b=\"1\"></a:rPr>"
                + "<a:t>c</a:t></a:r></a:p>"));
    }

    @Test
    public void placesImageOnItsSlide() throws Exception
    {
        // A 4x2 image named pic is placed only on slide 2.
        Image image = new Image("pic", new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), "png", false);
        Map<String, String> parts = render(pptx(shape(p("Title")), shape(p("$image"))), "image", image);
        assertFalse(parts.get("ppt/slides/slide1.xml").contains("<p:pic>"));
        String slide = parts.get("ppt/slides/slide2.xml");
        assertFalse(slide, slide.contains("<mr_"));
        assertTrue(slide, slide.contains("</p:sp><p:pic>"));
        assertTrue(slide, slide.contains("<a:blip r:embed=\"rId1\"/>"));
        // The picture takes the text box's offset, and its extent is 9525 EMU per pixel: 4 x 9525
        // = 38100 and 2 x 9525 = 19050.
        assertTrue(slide, slide.contains("<a:off x=\"100\" y=\"200\"/><a:ext cx=\"38100\" cy=\"19050\"/>"));
        // The media part is stored as pic.jpg, linked from slide 2's rels part, and declared with
        // a jpg Default in the content types.
        assertTrue(parts.get("ppt/slides/_rels/slide2.xml.rels").contains("Target=\"../media/pic.jpg\""));
        assertTrue(parts.containsKey("ppt/media/pic.jpg"));
        assertTrue(parts.get("[Content_Types].xml").contains("<Default Extension=\"jpg\" ContentType=\"image/jpeg\"/>"));
    }

    @Test
    public void namesTheSlideOfASyntaxError() throws Exception
    {
        try
        {
            // Slide 1 is valid; slide 2 holds an unfinished #if split across two runs.
            render(pptx(shape(p("fine $x")), shape(p("#if($x", " ==")) ));
            fail("syntax error expected");
        }
        catch (PPTXParseErrorException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("at Slide 2"));
        }
    }

    @Test
    public void keepsTextAroundInlineDirectivesInRuns() throws Exception
    {
        // Each directive is split across runs in the middle of text. late is FALSE, so the else
        // branch runs; names is a non-empty string, so the if branch runs.
        Map<String, String> parts = render(pptx(shape(paragraph("Status: #if($la", "te)late#else on time#end.")
                + paragraph("#set($h = \"Hi\")$h $na", "mes") + paragraph("Names: #if($names)gi", "ven#else none#end."))),
                "late", Boolean.FALSE, "names", "Ann,Bob,Cyril");
        String slide = parts.get("ppt/slides/slide1.xml");
        // After removing every a:t element with its text and then all tags, nothing may be left,
        // so no text escapes outside a:t.
        assertEquals(slide, "", slide.replaceAll("<a:t>[^<]*</a:t>|<[^>]*>", "").trim());
        // The two split counts are equal only if every <a:r> is followed by the original run
        // properties, so no run loses its styling.
        assertEquals(slide, slide.split("<a:r>").length, slide.split("<a:r><a:rPr lang=\"en-US\" sz=\"2400\"").length);
        String text = slide.replaceAll("<[^>]*>", "");
        assertTrue(text, text.contains("on time.") && text.contains("Hi Ann,Bob,Cyril")
                && text.contains("Names: given."));
    }

    @Test
    public void repeatsTableRowOverArgumentWithCommaAndParentheses() throws Exception
    {
        String table = "<p:graphicFrame><p:nvGraphicFramePr><p:cNvPr id=\"3\" name=\"Table\"/><p:cNvGraphicFramePr/>"
                + "<p:nvPr/></p:nvGraphicFramePr><p:xfrm><a:off x=\"0\" y=\"0\"/><a:ext cx=\"1\" cy=\"1\"/></p:xfrm>"
                + "<a:graphic><a:graphicData uri=\"http://schemas.openxmlformats.org/drawingml/2006/table\"><a:tbl>"
                + "<a:tblGrid><a:gridCol w=\"100\"/></a:tblGrid><a:tr h=\"10\"><a:tc><a:txBody><a:bodyPr/><a:lstStyle/>"
                + paragraph("#forrow($n in $names.split(\",\"", "))$n#endrow") + "</a:txBody><a:tcPr/></a:tc></a:tr>"
                + "</a:tbl></a:graphicData></a:graphic></p:graphicFrame>";
        // The #forrow argument contains a comma and nested parentheses and is split across runs,
        // and it must still yield one row for each of Ann and Bob.
        String slide = render(pptx(shape(paragraph("Names")) + table), "names", "Ann,Bob").get("ppt/slides/slide1.xml");
        assertTrue(slide, slide.replaceAll("<[^>]*>", "|").replaceAll("\\|+", "|").contains("|Names|Ann|Bob|"));
        // One template row becomes two rows.
        assertEquals(2, slide.split("<a:tr ").length - 1);
    }

    @Test
    public void endsLinkStyleWithItsElement() throws Exception
    {
        Map<String, String> parts = render(pptx(shape(paragraph("$html"))), "html", new ITool.HTMLString(
                "<p>See <a href=\"http://x.org\">site</a> now <font color=\"#ff0000\">red</font> plain</p>"));
        String slide = parts.get("ppt/slides/slide1.xml");
        // Exactly one hyperlink and one colour must appear, so the link style does not carry over
        // into "now", and the colour applies only to "red".
        assertEquals(slide, 1, slide.split("hlinkClick").length - 1);
        assertEquals(slide, 1, slide.split("<a:srgbClr").length - 1);
    }
}
