/*
 * Checks the tools the engine puts into template contexts: template, array, map, group, sorter,
 * table and page markers, bookmarks, file, image and generic helpers. Most tests render short
 * in-memory templates through TextEngineTest.render; others render template files written into a
 * temporary folder. Three nested classes supply user code. Person is a bean to sort, SpecialSearch
 * is a file search registered with the search factory, and Collector is a ConcurrentTool whose
 * consumption the test thread checks afterwards. The concurrent tests also scan live thread names
 * to make sure worker threads end.
 */
package com.quadalin.magicreport.engine.tools;

import static com.quadalin.magicreport.TextEngineTest.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.TemplateEngineFactory;
import com.quadalin.magicreport.engine.ConcurrentTool;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.helper.file.FileSearchFactory;
import com.quadalin.magicreport.helper.file.IFileSearch;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ToolsTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A bean to sort. */
    public static class Person
    {
        private final String name;

        public Person(String name)
        {
            this.name = name;
        }

        /**
         * The sorter reads this through the property name 'name' in collectionToolsAndSorter.
         */
        public String getName()
        {
            return name;
        }
    }

    /** A registered file search that knows one name. */
    public static class SpecialSearch implements IFileSearch
    {
        /**
         * Static, so the test can set the file before it registers the class, since the factory is
         * handed the class rather than an instance.
         */
        static File found;

        public File search(String project, String name, String suffixType)
        {
            // Answers only the exact name special and returns null for every other name.
            return "special".equals(name) ? found : null;
        }

        public File search(String project, List<String> list, String type)
        {
            return null;
        }
    }

    /** A concurrent tool that collects what it consumes; a value "fail" cannot be consumed. */
    public static class Collector extends ConcurrentTool
    {
        /**
         * Synchronized because consume runs on worker threads, while the test thread reads the
         * lists afterwards.
         */
        final List<Object> consumed = Collections.synchronizedList(new ArrayList<Object>());
        /**
         * One entry per successful consume, holding isRunning() as seen from inside consume.
         */
        final List<Boolean> running = Collections.synchronizedList(new ArrayList<Boolean>());

        Collector()
        {
            // The concurrent tests later wait for threads whose names start with this same word.
            super("collector");
        }

        public void add(Object value)
        {
            // Stores the value under the key value, which consume reads back with getValue, and
            // queues it through offer.
            offer(new ConsumeObject(new Object[][] { { "value", value } }));
        }

        @Override
        public void consume(ConsumeObject consumeObject)
        {
            Object value = consumeObject.getValue("value");
            // A failing item throws before anything is recorded, so running and consumed stay the
            // same length and the failure leaves no entry in either.
            if ("fail".equals(value))
            {
                throw new IllegalStateException("cannot consume " + value);
            }
            // Any throwable from isRunning is rethrown unchecked, so consume fails for that item
            // instead of recording a guessed flag.
            try
            {
                running.add(isRunning());
            }
            catch (Throwable e)
            {
                throw new IllegalStateException(e);
            }
            consumed.add(value);
        }
    }

    /** Waits up to ten seconds until no thread whose name starts with the prefix is alive. */
    private static boolean threadsEnd(String prefix) throws InterruptedException
    {
        // 200 checks 50 ms apart make up the ten-second limit; false means a matching thread was
        // still alive at the last check.
        for (int i = 0; i < 200; i++)
        {
            boolean alive = false;
            for (Thread thread : Thread.getAllStackTraces().keySet())
            {
                // A single live thread with the prefix is enough to keep waiting.
                alive |= thread.getName().startsWith(prefix);
            }
            if (!alive)
            {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static ITemplateEngine engine()
    {
        return TemplateEngineFactory.getInstance().createTemplateEngine(new File("x.txt"));
    }

    private File write(String name, String text) throws IOException
    {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Renders the template file to out/out.txt and returns the output. */
    private String renderFile(ITemplateEngine engine, File in) throws IOException
    {
        // TemporaryFolder.newFolder throws if out already exists, so each test can call this at
        // most once.
        File out = new File(folder.newFolder("out"), "out.txt");
        engine.evaluate(engine.createTemplate(in, out));
        return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void templateToolGivesNameAndLocations() throws IOException
    {
        // in.txt sits in the temp root and out.txt in its out folder, so input locations expect
        // the root and output locations expect out; the name without extension is out, from
        // out.txt.
        File in = write("in.txt", "$template.name|$template.file|$template.location|$template.outputFile|"
                + "$template.outputLocation|$template.outputFileNameNoExt|$template.mainTemplateLocation|"
                + "$template.mainOutputLocation|$template.latestInputFile|$template.latestOutputLocation");
        String root = folder.getRoot().getAbsolutePath();
        String out = new File(root, "out").getPath();
        assertEquals("in.txt|in.txt|" + root + "|" + out + File.separator + "out.txt|" + out + "|out|" + root + "|"
                + out + "|in.txt|" + out, renderFile(engine(), in));
    }

    @Test
    public void collectionToolsAndSorter()
    {
        ITemplateEngine engine = engine();
        engine.addContext("people", Arrays.asList(new Person("Cid"), new Person("Ann"), new Person("Bob")));
        // subList(list, 2) cuts [1, 2, 3] into chunks of two, giving [[1, 2], [3]]. The TreeMap
        // put is hidden inside #set, and group.put prints nothing while get returns the values
        // under g as [1]. The sorter orders the people by name.
        assertEquals("[[1, 2], [3]]|{a=1}|[1]|true|Ann,Bob,Cid,", render(engine, "$array.subList([1, 2, 3], 2)|"
                + "#set($m = $map.createTreeMap())#set($x = $m.put('a', 1))$m|$group.put('g', 1)$group.get('g')|"
                + "$group.contains('g')|#foreach($p in $sorter.sort($people, 'name'))$p.name,#end"));
    }

    @Test
    public void tableAndPageMarkersPrintNothingInText()
    {
        // Each marker is printed first by class name and then on its own; in text output all five
        // print as empty strings, leaving only the five separators.
        assertEquals("GridSpan Column GridRowSpan DocumentPage|||||",
                render(engine(), "#set($s = $tableprop.mergeColumns(2))$s.class.simpleName "
                        + "$tableprop.increaseCol(1).class.simpleName $tableprop.internalMergeRows(2).class.simpleName "
                        + "$pageprop.startPage(1, 2, 3, 4, 5, 6, 7, 8, 9, 10).class.simpleName|$s|"
                        + "$tableprop.increaseCol(1)|$tableprop.internalMergeRows(2)|"
                        + "$pageprop.startPage(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)|$pageprop.endPage()"));
    }

    @Test
    public void bookmarksInText()
    {
        // In text output, bookmarks and links reduce to their visible text; neither the key nor
        // the target appears.
        assertEquals("Title|go|site|see", render(engine(), "$bookmark.create('k', 'Title')|$bookmark.open('k', 'go')|"
                + "$bookmark.openURL('http://example.com', 'site')|$bookmark.createRef('k', 'see')"));
    }

    @Test
    public void fileToolFindsBesideTemplateAndThroughSearch() throws IOException
    {
        // data.csv lies in the same folder as in.txt, while no file is named special, so that name
        // can resolve only through SpecialSearch.
        write("data.csv", "1,2");
        SpecialSearch.found = write("elsewhere.bin", "");
        // Registration is held by the factory singleton, so the finally block removes it to keep
        // other tests from seeing SpecialSearch.
        FileSearchFactory.getInstance().registerFileSearchClass(SpecialSearch.class);
        try
        {
            File in = write("in.txt", "$file.search('data.csv').name|$file.search('special').name");
            assertEquals("data.csv|elsewhere.bin", renderFile(engine(), in));
        }
        finally
        {
            FileSearchFactory.getInstance().unregisterFileSearchClass(SpecialSearch.class);
        }
    }

    /**
     * The timeout keeps a render or a worker that never finishes from hanging the build.
     */
    @Test(timeout = 20000)
    public void concurrentToolRunsOnAfterAFailedItemAndIsRunningWhileConsuming()
    {
        ITemplateEngine engine = engine();
        Collector collector = new Collector();
        engine.addContext("work", collector);
        // fail is offered first and throws in consume. The lists are read straight after render,
        // so the test expects a to be consumed by then, with the tool reporting itself running
        // while it did so.
        render(engine, "$work.add('fail')$work.add('a')");
        assertEquals(Arrays.asList("a"), collector.consumed);
        assertEquals(Arrays.asList(true), collector.running);
    }

    @Test(timeout = 20000)
    public void concurrentToolRestartedAfterItStoppedLeavesNoPoolThreads() throws InterruptedException
    {
        ITemplateEngine engine = engine();
        Collector collector = new Collector();
        engine.addContext("work", collector);
        // The first item goes through a render; the later ones are added directly, each after the
        // previous run's threads have ended.
        render(engine, "$work.add('a')");
        for (String value : new String[] { "b", "c" })
        {
            collector.add(value);
            // Waiting for the collector threads to end before the next add makes each value need a
            // fresh start of the stopped tool.
            assertTrue(threadsEnd("collector"));
        }
        // After destroy, all three values must have been consumed and no thread with the pool
        // prefix checked below may remain.
        collector.destroy();
        assertEquals(Arrays.asList("a", "b", "c"), collector.consumed);
        assertTrue(threadsEnd("MagicReport-pool-"));
    }

    @Test
    public void imageCopiedBesideTemplateIsWrittenToResources() throws IOException
    {
        // A 4 by 3 image written next to the template, which copy finds by its bare name.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "pic.png"));
        File in = write("in.txt", "#set($img = $image.copy('pic.png'))$img.width|$image.rotateImage($img, 90)");
        // The output is the image width, then the path of the rotated image relative to the out
        // folder.
        String[] output = renderFile(engine(), in).split("\\|");
        assertEquals("4", output[0]);
        // The rotated image goes under resources/ with a generated name and a .jpg extension,
        // although the source is a png.
        assertTrue(output[1], output[1].matches("resources/[^/]+\\.jpg"));
        // The width read back from the written file is still 4, the source width, despite the
        // 90-degree rotation.
        assertEquals(4, ImageIO.read(new File(folder.getRoot(), "out/" + output[1])).getWidth());
    }

    @Test
    public void velocityGenericTools()
    {
        ITemplateEngine engine = engine();
        // A fixed date makes the formatted output predictable; Calendar months start at zero,
        // hence the MARCH constant.
        engine.addContext("day", new GregorianCalendar(2020, Calendar.MARCH, 4).getTime());
        // add sums, integer parses the string, size counts the list, xml escapes the angle
        // brackets, format applies the pattern, and wrap gives an iterator whose next returns a.
        assertEquals("3|42|2|&lt;a&gt;|2020-03-04|a", render(engine, "$mathTool.add(1, 2)|$numberTool.integer('42')|"
                + "$list.size([1, 2])|$escapeTool.xml('<a>')|$date.format('yyyy-MM-dd', $day)|"
                + "$iterator.wrap(['a']).next()"));
    }

    @Test
    public void genericToolManagerLoadsToolsFromProperties() throws IOException
    {
        // Each line maps a context name to a tool class; SortTool is one of the generic tools of
        // the Velocity library.
        File tools = write("tools.properties", "sorter2=org.apache.velocity.tools.generic.SortTool\n"
                + "tpl=com.quadalin.magicreport.engine.tools.TemplateTool\n");
        ITemplateEngine engine = engine();
        GenericToolManager manager = new GenericToolManager();
        // The manager goes into the engine's context before loading, and the loaded tools then
        // appear under their keys in the next render.
        engine.addContext("toolManager", manager);
        manager.loadGenericTool(tools.getPath());
        // tpl is a TemplateTool, so it prints the name that render gives its template, test.txt.
        assertEquals("[1, 2, 3]|test.txt", render(engine, "$sorter2.sort([3, 1, 2])|$tpl.name"));
    }

    @Test
    public void imageToolRotatesWithTheOdfWrapper() throws IOException
    {
        File pic = new File(folder.getRoot(), "pic.png");
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", pic);
        // An .odt file name gives an engine whose context holds its own image tool under the name
        // image.
        ITemplateEngine engine = TemplateEngineFactory.getInstance().createTemplateEngine(new File("x.odt"));
        ImageTool tool = (ImageTool) engine.getContext().get("image");
        Image rotated = tool.rotateImage(tool.copy(pic.getPath()), 90);
        // Here a rotation right is recorded as flags on the Image, FORCE_ROTATE combined with
        // FORCE_ROTATE_RIGHT.
        assertEquals(Image.FORCE_ROTATE | Image.FORCE_ROTATE_RIGHT, rotated.getTransformationOption());
    }
}
