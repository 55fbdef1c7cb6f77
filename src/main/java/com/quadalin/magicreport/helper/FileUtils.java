package com.quadalin.magicreport.helper;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.TempFile;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Helper class with static file operations: temporary files, their clean-up and file names.
 */
@OpenApiAll
public final class FileUtils
{
    /**
     * Queue that receives the references of garbage-collected markers.
     */
    private static final ReferenceQueue<Object> queue = new ReferenceQueue<Object>();

    /**
     * Pending references; keeps them reachable until their marker is collected.
     */
    private static final Set<Tracker> trackers = Collections.synchronizedSet(new HashSet<Tracker>());

    /**
     * Daemon thread that deletes the tracked files, started on first use.
     */
    private static Thread reaper;

    /**
     * Hidden constructor.<br>
     * <br>
     * <b>Warning</b>: To ensure cohesion this class should only have static methods.
     */
    private FileUtils()
    {
        // Hidden default constructor
    }

    /**
     * Returns the MagicReport temporary directory, a <code>magicreport</code> directory under <code>java.io.tmpdir</code>.
     * The directory is created if it does not exist.
     * @return The absolute path of the directory, never <code>null</code>.
     */
    public static String getMrTempDir()
    {
        File dir = new File(System.getProperty("java.io.tmpdir"), "magicreport");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Creates a new empty temporary file. The directory is created if it does not exist.
     * @param prefix The prefix of the file name; padded if shorter than 3 characters.
     * @param suffix The suffix of the file name, e.g. <code>".tmp"</code>.
     * @param dir The directory of the file; the {@link #getMrTempDir() MagicReport temporary directory} if <code>null</code> or empty.
     * @param deleteOnExit Whether the file shall be deleted when the virtual machine terminates.
     * @return The created file, a {@link TempFile}.
     * @throws IOException If the file could not be created.
     */
    public static File createTempFile(String prefix, String suffix, String dir, boolean deleteOnExit) throws IOException
    {
        File directory = new File(dir == null || dir.isEmpty() ? getMrTempDir() : dir);
        directory.mkdirs();
        String name = prefix == null ? "" : prefix;
        if (name.length() < 3)
        {
            name = "mr_" + name;
        }
        File file = new TempFile(File.createTempFile(name, suffix, directory).getPath());
        if (deleteOnExit)
        {
            file.deleteOnExit();
        }
        return file;
    }

    /**
     * Deletes a file once the marker object is garbage-collected.
     * @param file The file to be deleted.
     * @param marker The object whose collection triggers the deletion.
     */
    public static void track(File file, Object marker)
    {
        if (file == null || marker == null)
        {
            return;
        }
        trackers.add(new Tracker(file, marker));
        synchronized (FileUtils.class)
        {
            if (reaper == null)
            {
                reaper = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            while (true)
                            {
                                Tracker tracker = (Tracker) queue.remove();
                                trackers.remove(tracker);
                                new File(tracker.path).delete();
                            }
                        }
                        catch (InterruptedException e)
                        {
                            // stop deleting
                        }
                    }
                }, "MagicReport temporary file cleaner");
                reaper.setDaemon(true);
                reaper.start();
            }
        }
    }

    /**
     * Copies all characters from a reader to a writer. Neither is closed nor flushed.
     * @param reader The source.
     * @param writer The destination.
     * @throws IOException If reading or writing fails.
     */
    public static void copy(Reader reader, Writer writer) throws IOException
    {
        char[] buffer = new char[8192];
        int count;
        while ((count = reader.read(buffer)) != -1)
        {
            writer.write(buffer, 0, count);
        }
    }

    /**
     * Returns the extension of a file.
     * @param file The file.
     * @return The extension without the dot, or an empty string if there is none.
     */
    public static String getExtension(File file)
    {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Returns a file name without its extension.
     * @param fileName The file name, e.g. <code>"report.docx"</code>.
     * @return The name without the extension, e.g. <code>"report"</code>.
     */
    public static String getName(String fileName)
    {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    /**
     * Reference to a marker, remembering the file to be deleted.
     */
    private static final class Tracker extends PhantomReference<Object>
    {
        private final String path;

        private Tracker(File file, Object marker)
        {
            super(marker, queue);
            this.path = file.getPath();
        }
    }
}
