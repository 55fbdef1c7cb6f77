/*
 * Exercises the text template engine end to end. Each test gets an engine from the factory for a
 * template file, fills its context or properties, and evaluates a template. The template is read
 * either from a file in a temporary folder or from a string through render, and the produced text
 * is compared with what is expected. The cases cover values and directives, chunked processing of
 * large input, parse errors, imports and named sections, blank-field and handler hooks, quiet
 * references, and an observer that aborts. ToolsTest also calls render, so the name test.txt it
 * gives each in-memory template is asserted there too.
 */
package com.quadalin.magicreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quadalin.magicreport.engine.IInvalidReferenceHandler;
import com.quadalin.magicreport.engine.IReferenceInsertionHandler;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.ObserverEvent;
import com.quadalin.magicreport.parser.Directive;
import com.quadalin.magicreport.parser.TemplateParser;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextEngineTest
{
    /**
     * Gives each test a fresh temporary directory that JUnit deletes afterwards, so template and
     * output files cannot leak between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the text as UTF-8, replacing any earlier content, and returns the same file so a call
     * can be passed straight to engine(...).
     */
    static File write(File file, String text) throws IOException
    {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static String read(File file) throws IOException
    {
        // Decodes with the same UTF-8 charset that write uses, so non-ASCII output compares equal
        // to the expected string.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Renders the template text through the factory's engine for a .txt file, in memory. */
    public static String render(ITemplateEngine engine, String text)
    {
        // The name is set before evaluation because it is the only identity an in-memory template
        // has; syntaxErrorNamesTemplateAndLine expects parse errors to quote it.
        Template template = engine.createTemplate();
        template.setName("test.txt");
        template.setReader(new StringReader(text));
        StringWriter out = new StringWriter();
        template.setWriter(out);
        // evaluate writes into the StringWriter set above, and the result is whatever reached it,
        // so an aborted run returns an empty string.
        engine.evaluate(template);
        return out.toString();
    }

    private ITemplateEngine engine(File template)
    {
        // The engine follows the file passed in, which need not exist: the in-memory tests pass a
        // bare x.txt.
        return TemplateEngineFactory.getInstance().createTemplateEngine(template);
    }

    @Test
    public void rendersTemplateFileWithValuesAndDirectives() throws IOException
    {
        // #set and #if leave no text of their own, so the second line renders as just two. The
        // #foreach has no separator and gives [a][b], and without a final newline none is
        // expected.
        File in = write(folder.newFile("hello.txt"), "Hello $name!\n#set($n = 2)#if($n == 2)two#end\n"
                + "#foreach($i in $items)[$i]#end");
        File out = new File(folder.getRoot(), "out.txt");
        ITemplateEngine engine = engine(in);
        engine.addContext("name", "World");
        engine.addContext("items", Arrays.asList("a", "b"));
        engine.evaluate(engine.createTemplate(in, out));
        assertEquals("Hello World!\ntwo[a][b]", read(out));
    }

    @Test
    public void rendersInMemory()
    {
        ITemplateEngine engine = engine(new File("x.txt"));
        engine.addContext("name", "World");
        // The template ends in three spaces that the expected output lacks, so trailing blanks
        // must not reach the output.
        assertEquals("Hi World", render(engine, "Hi $name   "));
    }

    @Test
    public void largeTemplateRunsThroughTempFiles() throws IOException
    {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 200; i++)
        {
            // Each line carries its number, so the comparison below fails if splitting the input
            // drops, repeats or reorders any line.
            text.append("line ").append(i).append(" $name\n");
        }
        File in = write(folder.newFile("big.txt"), text.toString());
        File out = new File(folder.getRoot(), "big.out");
        ITemplateEngine engine = engine(in);
        // Lowers the processing size far below the size of the generated text, so this template
        // takes the path through temporary files; it is set before evaluate.
        engine.setProperty("template.process.size", "100");
        engine.addContext("name", "x");
        engine.evaluate(engine.createTemplate(in, out));
        assertEquals(text.toString().replace("$name", "x"), read(out));
    }

    @Test
    public void syntaxErrorNamesTemplateAndLine()
    {
        try
        {
            render(engine(new File("x.txt")), "one\ntwo\n#if($a\nthree");
            fail();
        }
        catch (ParseErrorException e)
        {
            // The message must quote the name set by render, so errors in in-memory templates
            // still identify their source.
            assertTrue(e.getMessage(), e.getMessage().contains("\"test.txt\""));
            assertEquals(4, e.getLineNumber());
        }
    }

    @Test
    public void importsAndIncludesSections() throws IOException
    {
        // part.txt has text both outside and inside the section greet; the import brings the whole
        // file with the section markers removed, while includeSection takes only the inside.
        write(folder.newFile("part.txt"), "A#sectionBegin(greet)Hello $name#sectionEnd B");
        File in = write(folder.newFile("main.txt"), "#import('part.txt')|#includeSection('part.txt', 'greet')|"
                + "#sectionBegin(own)mine#sectionEnd");
        File out = new File(folder.getRoot(), "main.out");
        ITemplateEngine engine = engine(in);
        engine.addContext("name", "Bob");
        engine.evaluate(engine.createTemplate(in, out));
        // The space before B comes from part.txt itself; the main template's own section prints in
        // place, and Bob reaches text taken from part.txt.
        assertEquals("AHello Bob B|Hello Bob|mine", read(out));
        // After the run, the property names the last template read, part.txt, not main.txt.
        assertEquals("part.txt", engine.getProperty("template.latest.input.file"));
    }

    @Test
    public void includeSkipsSectionCommentedOutBelowBlockComment() throws IOException
    {
        // part.txt holds a block comment, section a, a line comment with an older section b and
        // then the real b; the expected B means both comments are skipped instead of taking the
        // first b found.
        write(folder.newFile("part.txt"), "#* parts of the report *#\n#sectionBegin(a)A#sectionEnd\n"
                + "## #sectionBegin(b)old#sectionEnd\n#sectionBegin(b)B#sectionEnd");
        File in = write(folder.newFile("main.txt"), "#includeSection('part.txt', 'b')");
        File out = new File(folder.getRoot(), "main.out");
        ITemplateEngine engine = engine(in);
        engine.evaluate(engine.createTemplate(in, out));
        assertEquals("B", read(out));
    }

    @Test
    public void directiveWithoutParametersEndsPastItsParenthesis()
    {
        // In a #stop() b, #stop starts at index 2 and its closing parenthesis is at index 8, so
        // the end position 9 is one past it.
        Directive directive = new TemplateParser().extractDirective(new StringBuffer("a #stop() b"), 0, "#stop", null,
                null);
        assertEquals(9, directive.getEndPosition());
    }

    @Test
    public void missingSectionEndIsReported()
    {
        try
        {
            render(engine(new File("x.txt")), "a\n#sectionBegin(s) b");
            fail();
        }
        catch (ParseErrorException e)
        {
            assertTrue(e.getMessage().contains("#sectionBegin: expected following syntax: #sectionEnd"));
            assertEquals(2, e.getLineNumber());
        }
    }

    @Test
    public void blankFieldAndCallerHandlers()
    {
        ITemplateEngine engine = engine(new File("x.txt"));
        // Blank fields print - instead of nothing; $missing shows up as - in the expected output.
        engine.setProperty("template.output.on.blank.field", "-");
        engine.addContext("name", "ann");
        engine.addContext("list", new ArrayList<String>());
        // Upper-cases every inserted value; FIXED-NOSUCH shows it also sees the value returned by
        // the invalid-reference handler below.
        engine.addReferenceInsertionHandler(new IReferenceInsertionHandler()
        {
            public Object referenceInsert(String name, Object value, Properties context)
            {
                return value == null ? null : value.toString().toUpperCase();
            }
        });
        // Only invalidProperty supplies a value: $list.nosuch asks an empty list for nosuch, and
        // fixed-nosuch is printed. The hooks returning null leave $missing to the blank-field
        // output.
        engine.addInvalidReferenceHandler(new IInvalidReferenceHandler()
        {
            public Object methodException(Class<?> type, String method, Exception e, Properties context)
            {
                return null;
            }

            public Object invalidProperty(String name, Object source, String target, Properties context)
            {
                return "fixed-" + target;
            }

            public Object invalidReference(String name, Object source, String target, Properties context)
            {
                return null;
            }

            public Object invalidMethod(String name, Object source, String method, Properties context)
            {
                return null;
            }
        });
        assertEquals("ANN - FIXED-NOSUCH", render(engine, "$name $missing $list.nosuch"));
    }

    @Test
    public void quietReferenceWithoutValuePrintsNothing()
    {
        ITemplateEngine engine = engine(new File("x.txt"));
        // With no blank-field setting, $!x and $!{y} print nothing, while the plain $z stays as
        // literal text.
        assertEquals("a[] b[] c[$z]", render(engine, "a[$!x] b[$!{y}] c[$z]"));
        // The blank-field output applies to quiet references as well, turning $!x into -.
        engine.setProperty("template.output.on.blank.field", "-");
        assertEquals("a[-]", render(engine, "a[$!x]"));
    }

    @Test
    public void methodAfterMissingPropertyEndsAsTheProperty()
    {
        ITemplateEngine engine = engine(new File("x.txt"));
        engine.addContext("name", "ann");
        // A string has no nosuch property, yet the expected [ANN] shows the chain keeps ann and
        // applies toUpperCase() to it.
        assertEquals("[ANN]", render(engine, "[$name.nosuch.toUpperCase()]"));
    }

    @Test
    public void observerGetsRenderEventAndAbortStops()
    {
        ITemplateEngine engine = engine(new File("x.txt"));
        final List<String> events = new ArrayList<String>();
        // Final copy for the observer, which aborts the engine from inside its first notification.
        final ITemplateEngine running = engine;
        ((Observable) engine).addObserver(new Observer()
        {
            public void update(Observable o, Object arg)
            {
                // The event argument is cast to ObserverEvent, and only its name is recorded.
                events.add(((ObserverEvent) arg).getName());
                running.abort();
            }
        });
        // Aborting during the render event stops all output, and exactly one event arrives.
        assertEquals("", render(engine, "text"));
        assertEquals(Arrays.asList("TASK_RENDER_REPORT"), events);
    }
}
