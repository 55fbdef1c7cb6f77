/*
 * Each test picks an engine from TemplateEngineFactory by a file name's extension, runs template
 * text or a template file through it, and compares the written output with fixed strings. render
 * masks generated identifiers so that those comparisons can work. picture() puts a 2x2 PNG into
 * the JUnit temporary folder for the image tests to copy, and each copy is later decoded to prove
 * it is a real image. Properties and context values set on one engine still apply to later render
 * calls on that same engine, and htmlEscapesValuesAndRepeatsRows relies on this after it switches
 * the output format.
 */
package com.quadalin.magicreport.engine.velocity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quadalin.magicreport.ParseErrorException;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.TemplateEngineFactory;
import com.quadalin.magicreport.engine.ITemplateEngine;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * HTML, XML, DocBook and LaTeX reports through the factory's engines.
 */
public class MarkupEnginesTest
{
    /**
     * Wraps one %s in a DocBook article that declares the xlink prefix, so the same string can
     * build both the template text and the expected output.
     */
    private static final String DOCBOOK = "<article xmlns:xlink=\"http://www.w3.org/1999/xlink\"><para>%s</para></article>";

    /**
     * Gives each test a fresh directory that is deleted after the test, so fixed names such as
     * pic.png cannot collide between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The named file is not created before this call in most tests; the extension decides which
     * engine comes back, as the casts to XMLEngine and LaTeXEngine show.
     */
    private static ITemplateEngine engine(String name)
    {
        return TemplateEngineFactory.getInstance().createTemplateEngine(new File(name));
    }

    /**
     * Uses a name, a reader and a writer on a fresh template from the engine, then evaluates it,
     * so the output comes only from this text and the engine's current properties and context.
     */
    private static String render(ITemplateEngine engine, String text)
    {
        Template template = engine.createTemplate();
        template.setName("test");
        template.setReader(new StringReader(text));
        StringWriter out = new StringWriter();
        template.setWriter(out);
        engine.evaluate(template);
        // Replaces each underscore followed by exactly 32 lowercase hex digits with ID, so that
        // generated names compare equal to fixed text; for example, a copied image name of that
        // form ending in .jpg becomes ID.jpg, and a bookmark id becomes ID.
        return out.toString().replaceAll("_[0-9a-f]{32}", "ID");
    }

    private File picture() throws IOException
    {
        // newFile fails if pic.png already exists, so a test may call this at most once.
        File picture = folder.newFile("pic.png");
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", picture);
        return picture;
    }

    @Test
    public void htmlEscapesValuesAndRepeatsRows()
    {
        ITemplateEngine engine = engine("x.html");
        engine.addContext("v", "a<b\nc");
        engine.addContext("h", "<html><head></head><body><b>X</b></body></html>");
        engine.addContext("rows", Arrays.asList("1", "2"));
        // The newline in v becomes <br> and its < is escaped, while h is a whole HTML document and
        // only its body content <b>X</b> is inserted unescaped; #forrow repeats the whole
        // enclosing <tr> line once for each of the two rows.
        assertEquals("<p>a&lt;b<br>c <b>X</b></p>\n<table>\n<tr><td>1</td></tr>\n<tr><td>2</td></tr>\n</table>",
                render(engine, "<p>$v $h</p>\n<table>\n<tr><td>#forrow($r in $rows)$r#endrow</td></tr>\n</table>"));
        // The same engine keeps v and rows, so only the format changes: the line break becomes
        // <br/> and, because this template has no newlines, the repeated rows are joined without
        // any.
        engine.setProperty("template.output.format", "xhtml");
        assertEquals("a&lt;b<br/>c", render(engine, "$v"));
        assertEquals("<tr><td>1</td></tr><tr><td>2</td></tr>", render(engine, "<tr><td>#forrow($r in $rows)$r#endrow</td></tr>"));
    }

    @Test
    public void htmlMisplacedForRowIsReported()
    {
        try
        {
            // #forrow sits inside a paragraph instead of a table row, and the directive is on the
            // template's second line, after "<p>\n", which is the line the exception must report.
            render(engine("x.htm"), "<p>\n#forrow($r in $rows)$r#endrow</p>");
            fail();
        }
        catch (ParseErrorException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("Statement #forrow: Invalid statement location"));
            assertEquals(2, e.getLineNumber());
        }
    }

    @Test
    public void xmlEscapesValuesAndForcesHtmlToText()
    {
        ITemplateEngine engine = engine("x.xml");
        engine.addContext("v", "a<b & \"c\"");
        engine.addContext("h", "<html><body><p>One &amp; two</p></body></html>");
        // Both the attribute and the element content are escaped; the HTML value counts as plain
        // text here, so its own &amp; is escaped again as &amp;amp;.
        assertEquals("<r a=\"a&lt;b &amp; &quot;c&quot;\">&lt;html&gt;&lt;body&gt;&lt;p&gt;One &amp;amp; two"
                + "&lt;/p&gt;&lt;/body&gt;&lt;/html&gt;</r>", render(engine, "<r a=\"$v\">$h</r>"));
        // With this property the HTML value is reduced to its text, "One & two", which is then
        // escaped once for XML.
        engine.setProperty("template.force.html", "true");
        assertEquals("<r>One &amp; two</r>", render(engine, "<r>$h</r>"));
        assertEquals("<!--note-->", ((XMLEngine) engine).createComment("note"));
    }

    @Test
    public void docBookConvertsHtml() throws IOException
    {
        ITemplateEngine engine = engine("x.dbk");
        // The copied image is written into the temporary root, next to pic.png.
        engine.setProperty("template.output.location", folder.getRoot().getPath());
        engine.addContext("h", "<html><body><p>Hi <b>bold</b></p><p><img src=\"" + picture().getPath() + "\"></p>"
                + "<ul><li>one</li></ul><ol><li>two</li></ol><p><a href=\"http://x.org\">link</a></p></body></html>");
        // The output gains an XML declaration, and each HTML construct maps to a DocBook one: b to
        // bold emphasis, img to an inlinemediaobject whose fileref is the masked generated name,
        // ul and ol to itemized and ordered lists, and a to an xlink link.
        assertEquals("<?xml version='1.0' encoding='UTF-8'?><article xmlns:xlink=\"http://www.w3.org/1999/xlink\">"
                + "<para>Hi <emphasis role=\"bold\">bold</emphasis></para><para><inlinemediaobject><imageobject>"
                + "<imagedata fileref=\"ID.jpg\"></imagedata></imageobject></inlinemediaobject></para>"
                + "<itemizedlist><listitem><para>one</para></listitem></itemizedlist><orderedlist><listitem>"
                + "<para>two</para></listitem></orderedlist><para><link xlink:href=\"http://x.org\">link</link></para>"
                + "</article>", render(engine, String.format(DOCBOOK, "$h")));
        // Two entries means pic.png plus exactly one image copy.
        assertEquals(2, folder.getRoot().list().length);
    }

    @Test
    public void docBookTableAfterListKeepsCellStyle()
    {
        ITemplateEngine engine = engine("x.dbk");
        engine.addContext("h", "<html><body><ul><li>one</li></ul><table><tr><td style=\"font-weight: bold\">cell</td>"
                + "</tr></table></body></html>");
        String docBook = render(engine, String.format(DOCBOOK, "$h"));
        // The bold style on the cell must still become emphasis when the table follows a list.
        assertTrue(docBook, docBook.contains("<entry><emphasis role=\"bold\">cell</emphasis></entry>"));
    }

    @Test
    public void latexEscapesSpecialCharacters()
    {
        ITemplateEngine engine = engine("x.tex");
        engine.addContext("v", "50% & $x_1");
        // Each of %, &, $ and _ comes out as a braced, backslash-escaped command; Java doubles the
        // backslashes in the expected string.
        assertEquals("50{\\%} {\\&} {\\$}x{\\_}1", render(engine, "$v"));
        // LaTeX comments begin with a percent sign and a space.
        assertEquals("% note", ((LaTeXEngine) engine).createComment("note"));
    }

    @Test
    public void latexEscapesInvertedQuestionMark()
    {
        ITemplateEngine engine = engine("x.tex");
        engine.addContext("v", "\u00bfSi?");
        // The inverted question mark, U+00BF, is written as a braced \textquestiondown command.
        assertEquals("{\\textquestiondown}Si?", render(engine, "$v"));
    }

    @Test
    public void imagesAreWrittenUnderResources() throws IOException
    {
        // The template files in the loop name pic.png without a folder and sit in the same
        // temporary root as the picture.
        picture();
        String[] names = { "x.html", "x.xml", "x.dbk", "x.tex" };
        // HTML links to a .png copy and the other three formats link to a .jpg copy; DocBook also
        // wraps the path in imagedata and adds an XML declaration. Each entry is relative to the
        // res folder.
        String[] expected = { "<article><para>res/ID.png</para></article>", "<article><para>res/ID.jpg</para></article>",
            "<?xml version='1.0' encoding='UTF-8'?><article><para><inlinemediaobject><imageobject><imagedata "
                    + "fileref=\"res/ID.jpg\"></imagedata></imageobject></inlinemediaobject></para></article>",
            "<article><para>res/ID.jpg</para></article>" };
        for (int i = 0; i < names.length; i++)
        {
            File in = folder.newFile(names[i]);
            Files.write(in.toPath(), "<article><para>$image.copy('pic.png')</para></article>".getBytes(StandardCharsets.UTF_8));
            // Each format gets its own new folder, so its res folder receives only that run's
            // image.
            File out = new File(folder.newFolder(), names[i]);
            ITemplateEngine engine = engine(names[i]);
            engine.setProperty("template.output.resources", "res");
            engine.evaluate(engine.createTemplate(in, out));
            // The file is read back directly instead of through render, so names are not masked;
            // the next lines put the real file name into the expected string.
            String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
            // The res folder is resolved next to the output file, and it holds a single image, so
            // entry 0 is that copy.
            String image = new File(out.getParentFile(), "res").list()[0];
            assertEquals(expected[i].replace("ID.png", image).replace("ID.jpg", image), text);
            // A width of 2 shows the copy decodes to an image as wide as the source picture.
            assertEquals(2, ImageIO.read(new File(out.getParentFile(), "res/" + image)).getWidth());
        }
    }

    @Test
    public void imagesAreWrittenIntoRelativeOutputLocation() throws IOException
    {
        String picture = picture().getPath();
        File out = folder.newFolder("out");
        // Makes the output folder relative to the working directory; for example, with a working
        // directory of /w and an output folder of /tmp/j/out, this gives ../tmp/j/out.
        String location = new File("").getAbsoluteFile().toPath().relativize(out.toPath()).toString();
        String[] names = { "x.html", "x.xml", "x.dbk", "x.tex" };
        // Each link is just the masked file name, with no folder part, for html, xml, dbk and tex
        // in that order.
        String[] links = { ">ID.png<", ">ID.jpg<", "fileref=\"ID.jpg\"", ">ID.jpg<" };
        for (int i = 0; i < names.length; i++)
        {
            ITemplateEngine engine = engine(names[i]);
            engine.setProperty("template.output.location", location);
            String text = render(engine, "<article><para>$image.copy('" + picture + "')</para></article>");
            assertTrue(text, text.contains(links[i]));
        }
        String[] images = out.list();
        // After four evaluations that use two extensions, exactly two image files are expected in
        // the output folder.
        assertEquals(Arrays.toString(images), 2, images.length);
        for (String image : images)
        {
            assertEquals(2, ImageIO.read(new File(out, image)).getWidth());
        }
    }

    @Test
    public void textImageUnderAbsoluteResources() throws IOException
    {
        picture();
        File in = folder.newFile("x.txt");
        Files.write(in.toPath(), "$image.copy('pic.png')".getBytes(StandardCharsets.UTF_8));
        File out = new File(folder.newFolder(), "x.txt");
        ITemplateEngine engine = engine("x.txt");
        // An absolute path is given as the resources folder here, unlike the relative res used for
        // markup formats.
        engine.setProperty("template.output.resources", new File(folder.getRoot(), "res").getPath());
        engine.evaluate(engine.createTemplate(in, out));
        String path = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        // The text output is read as the path of the copied image, and that file must decode.
        assertEquals(2, ImageIO.read(new File(path)).getWidth());
    }

    @Test
    public void bookmarksAndLinks()
    {
        // create defines bookmark k with text T, open links to k, and openURL links to an external
        // address; the generated ids are masked as ID.
        String text = "$bookmark.create('k', 'T') $bookmark.open('k', 'go') $bookmark.openURL('http://x.org', 'x')";
        assertEquals("<p><label id=\"ID\">T</label> <a href=\"#ID\">go</a> <a href=\"http://x.org\">x</a></p>",
                render(engine("x.html"), "<p>" + text + "</p>"));
        // DocBook uses xml:id on a literal for the target, linkend for the internal link and
        // xlink:href for the URL.
        assertEquals("<?xml version='1.0' encoding='UTF-8'?>" + String.format(DOCBOOK, "<literal xml:id=\"ID\">T</literal>"
                + " <link linkend=\"ID\">go</link> <link xlink:href=\"http://x.org\">x</link>"),
                render(engine("x.dbk"), String.format(DOCBOOK, text)));
    }

    @Test
    public void docBookEscapesLinkUrl()
    {
        ITemplateEngine engine = engine("x.dbk");
        engine.addContext("url", "http://x.org/?a=1&b=2");
        // The & in the URL value must be escaped as &amp; inside the xlink:href attribute.
        assertEquals("<?xml version='1.0' encoding='UTF-8'?>" + String.format(DOCBOOK,
                "<link xlink:href=\"http://x.org/?a=1&amp;b=2\">site</link>"),
                render(engine, String.format(DOCBOOK, "$bookmark.openURL($url, 'site')")));
    }
}
