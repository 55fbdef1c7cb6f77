/*
 * Tests the RTF template engine on RTF written inline as strings. Most tests append a body to
 * HEAD, render it through TextEngineTest.render with an engine made for a .rtf name, and check
 * that braces are balanced. They then compare the plain text that the JDK's RTFEditorKit reads
 * back, or search the raw RTF for expected control words. One test goes through real files in the
 * TemporaryFolder, and a few drive RTFImageOutputStream or RTFParser directly.
 */
package com.quadalin.magicreport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.rtf.RTFImageOutputStream;
import com.quadalin.magicreport.engine.rtf.RTFParser;
import com.quadalin.magicreport.engine.rtf.node.RTFControl;
import com.quadalin.magicreport.engine.tools.BookmarkTool;
import com.quadalin.magicreport.engine.tools.ImageTool;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RTFEngineTest
{
    /**
     * HEAD opens the document group but never closes it, so every test body must end with "}" or
     * render's balance check fails; its color table holds one color after the empty auto entry,
     * which is why a converted HTML color later becomes \cf2.
     */
    private static final String HEAD = "{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Arial;}}{\\colortbl;\\red0\\green0\\blue0;}\n";

    /**
     * Each test gets a fresh directory, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static ITemplateEngine engine()
    {
        // This path is never created by these tests; it only gives the factory a .rtf name to
        // choose the engine from.
        return TemplateEngineFactory.getInstance().createTemplateEngine(new File("x.rtf"));
    }

    /** Renders the RTF, checks that its braces are balanced and returns it. */
    private static String render(ITemplateEngine engine, String rtf)
    {
        // The engine renders first, and the rest of this method only checks its output.
        String out = TextEngineTest.render(engine, rtf);
        int depth = 0;
        for (int i = 0; i < out.length(); i++)
        {
            char c = out.charAt(i);
            // The character after a backslash is skipped, so escaped \{ \} and \\ are not counted
            // as groups.
            if (c == '\\')
            {
                i++;
            }
            else if (c == '{' || c == '}')
            {
                depth += c == '{' ? 1 : -1;
                // Depth must never go below zero, since a closing brace with no open group breaks
                // the document; for example "{\b x}}" reaches -1 at the last brace.
                assertTrue(out, depth >= 0);
            }
        }
        // Every group must be closed by the end, so the final depth is zero.
        assertEquals(out, 0, depth);
        return out;
    }

    /** The text of the RTF as the JDK reads it. */
    private static String text(String rtf) throws Exception
    {
        RTFEditorKit kit = new RTFEditorKit();
        Document document = kit.createDefaultDocument();
        // The JDK reader turns paragraph marks into "\n", so expected texts end each paragraph
        // with a newline.
        kit.read(new StringReader(rtf), document, 0);
        return document.getText(0, document.getLength());
    }

    private static int count(String text, String part)
    {
        // Pattern.quote makes the backslashes literal, and limit -1 keeps trailing empty pieces so
        // a match at the very end still counts: "a\row b\row" splits into three pieces, giving 2.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void mergesReferenceSplitAcrossRunsAndRsids() throws Exception
    {
        // "$customer.name" is split across three groups with two different rsids, so the engine
        // must join the pieces before it can resolve the reference.
        File in = TextEngineTest.write(folder.newFile("in.rtf"), HEAD
                + "{\\*\\rsidtbl \\rsid555\\rsid777}\\paperw12240\\paperh15840\\margl1800\\margr1800\n"
                + "\\sectd\\pard\\plain\\insrsid555 Hello {\\rtlch\\insrsid555 $cus}{\\rtlch\\insrsid777 tomer.na}"
                + "{\\insrsid777 me}\\par\n}\n");
        File out = new File(folder.getRoot(), "out.rtf");
        ITemplateEngine engine = TemplateEngineFactory.getInstance().createTemplateEngine(in);
        engine.addContext("customer", Collections.singletonMap("name", "ACME"));
        engine.evaluate(engine.createTemplate(in, out));
        // The output file is read back here and then rendered again with a fresh engine, only to
        // check its braces.
        String rtf = TextEngineTest.read(out);
        render(engine(), rtf); // balanced
        assertEquals("Hello ACME\n", text(rtf));
        // The page size must appear once, so document settings are not duplicated in the output.
        assertEquals(rtf, 1, count(rtf, "\\paperw12240"));
        assertEquals("12240", engine.getProperties().getProperty("paperw"));
    }

    @Test
    public void directivesLeaveNoEmptyParagraphs() throws Exception
    {
        ITemplateEngine engine = engine();
        engine.addContext("list", Arrays.asList("a", "b"));
        engine.addContext("name", "ACME");
        // Lines that hold only a directive and its \par must vanish; the curly quotes around ACME
        // act as string quotes in the condition, since "yes" is printed, and the escaped \\$name
        // stays literal.
        String rtf = render(engine, HEAD + "\\pard\\plain #foreach($i in $list)\\par\nItem $i\\par\n#end\\par\n"
                + "#if($name == \\ldblquote ACME\\rdblquote )\\par\nyes\\par\n#\\{else\\}\\par\nno\\par\n#end\\par\n"
                + "#set($n = 2)\\par\n\\\\$name \\b\nis ## comment\\par\n#stop $n ##\\par\n}");
        assertEquals("Item a\nItem b\nyes\n$name is #stop 2 \n", text(rtf));
    }

    /** A paragraph as Word writes it: a run with its rsid, the text and the paragraph mark. */
    private static String para(String text)
    {
        return "{\\rtlch\\fcs1 \\af0 \\ltrch\\fcs0 \\insrsid1189 " + text + "\n\\par }";
    }

    @Test
    public void keepsParagraphMarksOfTextBesideDirectives() throws Exception
    {
        // Text next to a directive in the same paragraph keeps its paragraph mark, "#A12" is not
        // taken as a directive, and paragraphs holding only #if or #end disappear.
        String rtf = render(engine(), HEAD + "\\sectd\\pard\\plain \\ltrpar\\ql\\pararsid1189 "
                + para("#set($n = 3)Prices in euro") + para("Total: $n EUR") + para("Ticket #A12") + para("#if($n == 3)")
                + para("Status: open") + para("#end") + para("#sectionBegin(terms)Terms apply") + para("See the list#sectionEnd")
                + "}");
        assertEquals("Prices in euro\nTotal: 3 EUR\nTicket #A12\nStatus: open\nTerms apply\nSee the list\n", text(rtf));
    }

    @Test
    public void stripsParagraphRsids() throws Exception
    {
        ITemplateEngine engine = engine();
        // With this property set to false, both \pararsid and \insrsid words are removed.
        engine.setProperty("template.rtf.rsid", "false");
        String rtf = render(engine, HEAD + "\\sectd\\pard\\plain \\ltrpar\\ql\\pararsid1189 " + para("Total") + "}");
        assertFalse(rtf, rtf.contains("rsid"));
        assertEquals("Total\n", text(rtf));
    }

    @Test
    public void keepsBackslashesOfValues() throws Exception
    {
        ITemplateEngine engine = engine();
        // In Java this value is C:\$Recycle.Bin\#1; its backslashes must be escaped for RTF, and
        // its $ and # must not be evaluated again.
        engine.addContext("path", "C:\\$Recycle.Bin\\#1");
        String rtf = render(engine, HEAD + "\\sectd\\pard\\plain \\ltrpar\\ql\\pararsid1189 " + para("Path: $path") + "}");
        assertEquals("Path: C:\\$Recycle.Bin\\#1\n", text(rtf));
    }

    @Test
    public void repeatsRowsAndPagesAndBalancesSections() throws Exception
    {
        ITemplateEngine engine = engine();
        engine.addContext("list", Arrays.asList("a", "b", "c"));
        // #forrow repeats the table row once per element and #forpage repeats its content with a
        // page-break section each time; the section body "{\b one}}" closes one more group than it
        // opens, yet the output must still balance.
        String rtf = render(engine, HEAD + "\\sectd\\pard\\plain\n\\trowd\\cellx2000\\cellx4000\\pard\\intbl "
                + "#forrow($i in $list)$i\\cell {\\b x}#endrow\\cell\\row\n"
                + "\\pard #forpage($p in $list)Page $p#endpage\\par\n#sectionBegin(s){\\b one}} two#sectionEnd\\par\n}");
        assertEquals(rtf, 3, count(rtf, "\\row"));
        assertEquals(rtf, 3, count(rtf, "\\sbkpage\\sect"));
        assertEquals("axbxcxPage aPage bPage c\none two\n", text(rtf));
    }

    @Test
    public void escapesValuesAsAscii() throws Exception
    {
        ITemplateEngine engine = engine();
        // The value mixes RTF special characters, a non-ASCII letter and a newline.
        engine.addContext("v", "a{b}\\c \u00e9\nnext");
        String rtf = render(engine, HEAD + "\\pard $v\\par\n}");
        // Output must be pure ASCII, so é has to be written as an escape; the next line checks
        // that it reads back unchanged.
        assertTrue(rtf, rtf.matches("\\p{ASCII}*"));
        assertEquals("a{b}\\c \u00e9\nnext\n", text(rtf));
    }

    @Test
    public void convertsHtmlValues() throws Exception
    {
        ITemplateEngine engine = engine();
        engine.addContext("html", "<html><body><b>B</b> <font color=\"#ff0000\">R</font><ul><li>x</li></ul>"
                + "<table><tr><td>1</td><td>2</td></tr></table></body></html>");
        String rtf = render(engine, HEAD + "\\pard H: $html\\par\n}");
        // The red font color is added to the color table as its second entry, which the run then
        // uses as \cf2.
        assertTrue(rtf, rtf.contains("{\\colortbl;\\red0\\green0\\blue0;\\red255\\green0\\blue0;}"));
        assertTrue(rtf, rtf.contains("{\\b B} {\\cf2 R}"));
        assertTrue(rtf, rtf.contains("\\listoverride\\listid1\\listoverridecount0\\ls1}"));
        assertTrue(rtf, rtf.contains("\\pard\\ls1\\ilvl0\\fi-360\\li720 x\\par "));
        // Both cells of the converted table get equal widths: 4320 twips each, ending at 8640.
        assertTrue(rtf, rtf.contains("\\trowd\\trgaph108\\cellx4320\\cellx8640\\pard\\intbl 1\\cell \\pard\\intbl 2\\cell \\row"));
        assertEquals("H: B R\nx\n12\n", text(rtf));
    }

    @Test
    public void leavesOutRelativeFontSizes() throws Exception
    {
        String html = "<p><span style=\"font-size: 150%\">big</span> <span style=\"font-size: 1.5em\">em</span> "
                + "<span style=\"font-size: 9pt\">nine</span></p>";
        ITemplateEngine engine = engine();
        engine.addContext("html", "<html><body>" + html + "</body></html>");
        String rtf = render(engine, HEAD + "\\pard H: $html\\par\n}");
        // Percent and em sizes are dropped, while 9pt becomes \fs18 because RTF font sizes are in
        // half-points.
        assertTrue(rtf, rtf.contains("H: big em {\\fs18 nine}"));
    }

    @Test
    public void embedsImagesAndScalesAndRotatesThem() throws Exception
    {
        File png = folder.newFile("img.png");
        // A 40 x 20 pixel image; at 15 twips per pixel the expected goal size is 600 x 300 twips.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        ITemplateEngine engine = engine();
        engine.addContext("image", new ImageTool(engine));
        engine.addContext("img", new Image("i1", png, false));
        String rtf = render(engine, HEAD + "\\pard $img|$image.scale($img, 0.5, 0.5)|$image.rotateImage($img, 90)\\par\n}");
        // The picw and pich values are the goal size in 0.01 mm: 600 * 2540 / 1440 = 1058.3,
        // giving 1058, and 300 gives 529.
        assertTrue(rtf, rtf.contains("{\\pict\\picw1058\\pich529\\picwgoal600\\pichgoal300\\pngblip"));
        // Scaled by 0.5 the goals become 300 x 150 twips; pich is 150 * 2540 / 1440 = 264.6,
        // written as 265.
        assertTrue(rtf, rtf.contains("{\\pict\\picw529\\pich265\\picwgoal300\\pichgoal150\\pngblip"));
        // A 90 degree rotation swaps width and height to 300 x 600 twips.
        assertTrue(rtf, rtf.contains("{\\pict\\picw529\\pich1058\\picwgoal300\\pichgoal600\\pngblip"));
        // The first \pngblip found belongs to the unscaled image, whose hex data is decoded here
        // and must equal the PNG file byte for byte.
        Matcher m = Pattern.compile("\\\\pngblip\\s*([0-9a-f\\s]+)\\}").matcher(rtf);
        assertTrue(rtf, m.find());
        String hex = m.group(1).replaceAll("\\s", "");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
        {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        assertArrayEquals(Files.readAllBytes(png.toPath()), bytes);
    }

    /** An engine with the image tool, $wmf (2160 x 1080 at 1440 units per inch) and $emf (frame 5080 x 2540 0.01 mm). */
    private ITemplateEngine metafileEngine() throws IOException
    {
        // placeable WMF of 2160 x 1080 at 1440 units per inch (key, hmf, bbox, inch, reserved, checksum), META header, EOF
        ByteBuffer wmf = ByteBuffer.allocate(46).order(ByteOrder.LITTLE_ENDIAN).putInt(0x9AC6CDD7).putShort((short)0)
                .putShort((short)0).putShort((short)0).putShort((short)2160).putShort((short)1080).putShort((short)1440)
                .putInt(0).putShort((short)0x5EF9).putShort((short)1).putShort((short)9).putShort((short)0x300).putInt(12)
                .putShort((short)0).putInt(3).putShort((short)0).putInt(3).putShort((short)0);
        // EMF header of 192 x 96 pixels, frame 5080 x 2540 (0.01 mm), on a 1920 x 1080 px, 508 x 286 mm device; EOF
        ByteBuffer emf = ByteBuffer.allocate(108).order(ByteOrder.LITTLE_ENDIAN).putInt(1).putInt(88).putInt(0).putInt(0)
                .putInt(191).putInt(95).putInt(0).putInt(0).putInt(5080).putInt(2540).putInt(0x464D4520).putInt(0x10000)
                .putInt(108).putInt(2).putShort((short)1).putShort((short)0).putInt(0).putInt(0).putInt(0).putInt(1920)
                .putInt(1080).putInt(508).putInt(286).putInt(14).putInt(20).putInt(0).putInt(16).putInt(20);
        File wmfFile = folder.newFile("img.wmf");
        File emfFile = folder.newFile("img.emf");
        Files.write(wmfFile.toPath(), wmf.array());
        Files.write(emfFile.toPath(), emf.array());
        ITemplateEngine engine = engine();
        engine.addContext("wmf", new Image("w", wmfFile, false));
        engine.addContext("emf", new Image("e", emfFile, false));
        engine.addContext("image", new ImageTool(engine));
        return engine;
    }

    @Test
    public void sizesMetafilesFromTheirHeaders() throws Exception
    {
        String rtf = render(metafileEngine(), HEAD + "\\sectd\\pard\\plain \\ltrpar\\ql\\pararsid1189 " + para("$wmf $emf")
                + "}");
        // WMF: 2160 / 1440 x 1080 / 1440 inch; EMF: 5080 x 2540 (0.01 mm)
        assertTrue(rtf, rtf.contains("{\\pict\\picw" + 2160 * 2540 / 1440 + "\\pich" + 1080 * 2540 / 1440 + "\\picwgoal2160"
                + "\\pichgoal1080\\wmetafile8"));
        // For EMF the 0.01 mm frame is used as picw/pich, and the goals are 5080 * 1440 / 2540 =
        // 2880 and 1440 twips.
        assertTrue(rtf, rtf.contains("{\\pict\\picw5080\\pich2540\\picwgoal" + 5080 * 1440 / 2540 + "\\pichgoal"
                + 2540 * 1440 / 2540 + "\\emfblip"));
    }

    @Test
    public void scalesMetafilesAndWritesRotatedOnesUnturned() throws Exception
    {
        String rtf = render(metafileEngine(), HEAD + "\\sectd\\pard\\plain \\ltrpar\\ql\\pararsid1189 " + para(
                "$image.scale($wmf, 0.5, 0.5) $image.rotateImage($wmf, 90) $image.scale($emf, 0.5, 0.5) $image.rotateImage($emf, -90)")
                + "}");
        // Scaling halves the WMF goals from 2160 x 1080 to 1080 x 540.
        assertTrue(rtf, rtf.contains("\\picwgoal1080\\pichgoal540\\wmetafile8"));
        // A rotated WMF keeps its original 2160 x 1080 size rather than being swapped.
        assertTrue(rtf, rtf.contains("\\picwgoal2160\\pichgoal1080\\wmetafile8"));
        assertTrue(rtf, rtf.contains("\\picwgoal1440\\pichgoal720\\emfblip"));
        // The EMF rotated by -90 likewise keeps its unscaled 2880 x 1440.
        assertTrue(rtf, rtf.contains("\\picwgoal2880\\pichgoal1440\\emfblip"));
        // Exactly one picture is written for each of the four expressions.
        assertEquals(rtf, 4, count(rtf, "{\\pict"));
    }

    @Test
    public void leavesOutTheWmfHeaderOfAPictureWrittenInChunks() throws Exception
    {
        byte[] wmf = new byte[30];
        for (int i = 0; i < wmf.length; i++)
        {
            wmf[i] = (byte) i;
        }
        StringWriter hex = new StringWriter();
        RTFImageOutputStream out = new RTFImageOutputStream(hex, "wmf");
        // The 30 bytes are written in two chunks, 10 then 20, so the skipped leading part spans
        // the chunk boundary.
        out.write(wmf, 0, 10);
        out.write(wmf, 10, 20);
        // Only bytes 22 to 29 (hex 16 to 1d) remain, so the first 22 bytes are left out across
        // both writes.
        assertEquals("161718191a1b1c1d", hex.toString().trim());
    }

    @Test
    public void parsesNegativeParameterOfControlWord()
    {
        RTFControl control = (RTFControl) RTFParser.parse("\\li-360");
        assertEquals("li", control.getName());
        // The minus sign belongs to the parameter, so the value is -360 rather than a separate
        // text character.
        assertEquals(-360, control.getParameterValue());
    }

    @Test
    public void writesBookmarksAndLinksAndStripsRsids() throws Exception
    {
        ITemplateEngine engine = engine();
        engine.setProperty("template.rtf.rsid", "false");
        engine.addContext("bookmark", new BookmarkTool());
        String rtf = render(engine, HEAD + "\\pard\\plain\\insrsid555 Name $bookmark.create(\"k\", \"T\") "
                + "{\\insrsid555 $bookmark.open(\"k\", \"go\")} $bookmark.openURL(\"http://x.org\", \"site\")\\par\n}");
        // A fresh BookmarkTool gives the same id for "k" as the one used in the template, and the
        // assertions rely on that.
        String id = new BookmarkTool().getBookmarkId("k");
        assertFalse(rtf, rtf.contains("insrsid"));
        assertTrue(rtf, rtf.contains("{\\*\\bkmkstart " + id + "}T{\\*\\bkmkend " + id + "}"));
        // An internal link is written as a HYPERLINK field with the \l switch pointing at the
        // bookmark id.
        assertTrue(rtf, rtf.contains("{\\field{\\*\\fldinst HYPERLINK \\\\l \"" + id + "\"}{\\fldrslt go}}"));
        assertTrue(rtf, rtf.contains("{\\field{\\*\\fldinst HYPERLINK \"http://x.org\"}{\\fldrslt site}}"));
        assertTrue(text(rtf).startsWith("Name T "));
    }

    @Test
    public void movesMarkedCommentBeforeTheParagraphMarkOfItsLine() throws Exception
    {
        String rtf = render(engine(), HEAD + "\\pard\\plain {\\*\\mrCStart}1.{\\*\\mrCEnd} {Item}\\par\n\\pard Next\\par\n}");
        // The marked group "1." is moved to just before the paragraph mark of its line, so the
        // line reads "Item1. ".
        assertEquals("Item1. \nNext\n", text(rtf));
    }

    /**
     * The timeout fails the test if rendering text that merely names the marker never finishes.
     */
    @Test(timeout = 20000)
    public void keepsTextNamingTheLinkedPictureMarker() throws Exception
    {
        String rtf = render(engine(), HEAD + "\\pard The MR_LINKEDPICTURE marker {\\i stays}\\par\n}");
        assertEquals("The MR_LINKEDPICTURE marker stays\n", text(rtf));
    }

    @Test
    public void syntaxErrorNamesTableCell()
    {
        try
        {
            render(engine(), HEAD + "\\sectd\\pard\\plain Head\\par\n"
                    + "\\trowd\\cellx2000\\cellx4000\\pard\\intbl a\\cell #if($x b\\cell\\row\n\\pard end\\par\n}");
            // Reaching this line means the unclosed #if was accepted, which fails the test.
            fail();
        }
        catch (ParseErrorException e)
        {
            // The error position is given as table row 1, column 2, since the unclosed #if sits in
            // the second cell of the first row.
            assertTrue(e.getSourceMessage(), e.getSourceMessage().contains("(table row 1, column 2, line 1)"));
        }
    }
}
