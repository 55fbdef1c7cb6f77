package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.engine.odf.ODFBufferredStreamReader;
import com.quadalin.magicreport.engine.odf.ODFEntry;
import com.quadalin.magicreport.engine.odf.ODFStreamWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Logger;

/**
 * Template file for ODF formats (odt, ods).
 *
 */
@OpenApiAll
public class ODFTemplate extends Template
{
    private static final long serialVersionUID = -6201532723555871495L;
    /**
     * Size of buffer used for copying ZIP template.
     */
    private static final int BUFFER_SIZE = 4096;
    private static Logger log = Logger.getLogger("REPORTS");

    /**
     * Template file. If null, data will be taken from reader in {@link #finalizeOutput()} method, otherwise, data will be taken from file.
     */
    private File templateFile;

    /**
     * Default constructor.
     */
    public ODFTemplate()
    {
        // A null template file makes finalizeOutput copy the remaining entries from the reader
        // instead of from a file.
        this(null);
    }

    /**
     * Constructor with template file.
     * @param templateFile template file.
     */
    public ODFTemplate(File templateFile)
    {
        this.templateFile = templateFile;
    }

    /**
     * @return template file.
     */
    public File getTemplateFile()
    {
        return this.templateFile;
    }

    /**
     * Finalize ODF writing process. Any streams will be closed. Template file will be copied into output. 
     *
     * @throws TemplateException if the template file cannot be read or the output cannot be written.
     */
    @Override
    public void finalizeOutput()
    {
        ZipInputStream templateIn = null;
        Writer writer = null;
        Reader reader = null;
        try
        {
            // The reader is fetched in both branches so the finally block can close and clear it
            // whichever way the copy goes.
            reader = getReader();
            if (templateFile == null)
            {
                writer = getWriter();
                // Entries are copied only when both sides are the ODF stream types; any other
                // pairing copies nothing and only closes the streams.
                if (reader instanceof ODFBufferredStreamReader
                        && writer instanceof ODFStreamWriter)
                {
                    ODFBufferredStreamReader odfReader = (ODFBufferredStreamReader) reader;
                    // A closed reader has nothing left to copy, so this case is only traced.
                    if (!odfReader.isClosed())
                    {
                        ODFStreamWriter odfWriter = (ODFStreamWriter) writer;
                        ODFEntry contentEntry = odfReader.getContentEntry();
                        ODFEntry entry;
                        while ((entry = odfReader.getNextEntry()) != null)
                        {
                            // The content entry is skipped here because the writer writes it
                            // itself on close.
                            if (!entry.equals(contentEntry))
                            {
                                odfWriter.putNextEntry(entry);

                                byte[] buffer = new byte[BUFFER_SIZE];
                                int bytesRead = 0;

                                // Bytes are copied until read returns -1, which ends the current
                                // entry, so they land under the entry just put.
                                while ((bytesRead = odfReader.read(buffer, 0, buffer.length)) != -1)
                                {
                                    odfWriter.write(buffer, 0, bytesRead);
                                }
                            }
                        }
                    }
                    else
                    {
                        if (log.isTraceEnabled())
                            {
                                log.trace("ODFReaderStream is closed");
                            }
                    }
                }
            }
            else
            {
                // The template is opened before the writer is fetched; if opening fails, the
                // finally block still closes and clears the writer and reader.
                templateIn = new ZipInputStream(new FileInputStream(this.templateFile));
                writer = getWriter();
                if (writer instanceof ODFStreamWriter)
                {
                    ODFStreamWriter odfWriter = (ODFStreamWriter) writer;
                    ZipEntry zipEntry;
                    // With a template file there is no ODF reader, so the content entry to skip
                    // comes from the writer.
                    ODFEntry contentEntry = odfWriter.getContentEntry();
                    while ((zipEntry = templateIn.getNextEntry()) != null)
                    {
                        // Two separate ODFEntry objects are built from the same ZipEntry, so the
                        // skip depends on ODFEntry.equals and not on identity.
                        if (!new ODFEntry(zipEntry).equals(contentEntry))
                        {
                            odfWriter.putNextEntry(new ODFEntry(zipEntry));
                            // Define a byte array.
                            byte[] buffer = new byte[BUFFER_SIZE];
                            int bytesRead = 0;
                            // Read a chunk of bytes into the buffer, then write them out,
                            // looping until we reach the end of the file (when read() returns -1).
                            while ((bytesRead = templateIn.read(buffer, 0, buffer.length)) != -1)
                            {
                                odfWriter.write(buffer, 0, bytesRead);
                            }
                        }
                    }
                }
            }
        }
        catch (IOException ex)
        {
            throw new TemplateException("Error while writing the output: " + ex.getMessage(), ex);
        }
        finally
        {
            // Close order is template stream, writer, reader. Only a writer close failure is
            // reported; failures closing the template stream or the reader are ignored.
            IOException writeError = null;
            if (templateIn != null)
            {
                try
                {
                    templateIn.close();
                }
                catch (IOException e)
                {
                }
            }
            try
            {
                if (writer != null)
                {
                    writer.close();
                }
                // This clear sits inside the try, so the writer stays set when its close throws.
                setWriter(null);
            }
            catch (IOException ex)
            {
                writeError = ex; // the content entry is written on close
            }
            try
            {
                if (reader != null)
                {
                    reader.close();
                }
                setReader(null);
            }
            catch (IOException ex)
            {
            }
            // This is thrown only after the reader is closed. Because it is thrown from finally,
            // it replaces any exception already leaving the try block.
            if (writeError != null)
            {
                throw new TemplateException("Error while writing the output: " + writeError.getMessage(), writeError);
            }
        }
    }

}
