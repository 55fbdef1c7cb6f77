package com.quadalin.magicreport.engine.ooxml;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.helper.FileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

/**
 * A class that allow write a ooxml file (zip file).
 * Need to use closeEntry when finishing writing an entry
 */
@OpenApiAll
public class OOXMLStreamWriter extends Writer {
    private static Logger logger = Logger.getLogger("REPORTS");
    protected ZipOutputStream zipOutputStream;
    private Writer contentBuffer;
    private String encoding;
    private File bufferFile;
    private String entryName;

    /**
     * Constructs a ZipOutputStream with default encoding "UTF-8" for entry content
     * @param os
     * @throws IOException
     */
    public OOXMLStreamWriter(OutputStream os, String entryName)
            throws IOException {
        this(os, entryName, "UTF-8");
    }

    /**
     * Constructs a ZipOutputStream with specific encoding for entry content.
     * @param os
     * @param entryName
     * @param encoding
     * @throws IOException
     */
    public OOXMLStreamWriter(OutputStream os, String entryName, String encoding)
            throws IOException {
        this(os, entryName, encoding, null);
    }

    /**
     * With a null bufferFile, character output is kept in memory; otherwise it is spooled to that
     * file. Either way, characters reach the zip only at closeEntry, close or putNextEntry.
     */
    public OOXMLStreamWriter(OutputStream os, String entryName, String encoding, File bufferFile)
            throws IOException {
        zipOutputStream = new ZipOutputStream(os);
        this.encoding = encoding;
        this.bufferFile = bufferFile;
        this.entryName = entryName;
        if (bufferFile != null) {
            FileUtils.track(bufferFile, this);
        }
    }

    /**
     * Checks to make sure that this stream has not been closed
     *
     * @exception IOException If the stream is closed
     */
    protected void ensureOpen()
            throws IOException {
        if (contentBuffer == null && zipOutputStream == null) {
            throw new IOException("Stream closed");
        }
    }

    /**
     * Closes this ZIP output stream.
     */
    @Override
    public void close()
    throws IOException {
        synchronized (lock) {
            if (zipOutputStream == null) {
                return;
            }
            try {
                closeEntry();
            }
            finally {
                // If deletion fails, the file is kept and the field left set. zipOutputStream is
                // nulled before closing so that a second close returns early even if this one
                // throws.
                if (bufferFile != null && bufferFile.delete()) {
                    bufferFile = null;
                }
                ZipOutputStream zip = zipOutputStream;
                zipOutputStream = null;
                zip.close();
            }
        }
    }

    /**
     * flush underlying ZipOutputStream
     *
     * @exception IOException If the stream is closed
     */
    @Override
    public void flush()
    throws IOException {
        synchronized (lock) {
            ensureOpen();
            zipOutputStream.flush();
        }
    }

    /**
     * Write a portion of an array of characters.
     * @param cbuf <code>char[]</code> CHAR ARRAY INPUT to write
     * @param off <code>int</code> OFFSET TO START WRITTING THE READ CHAR
     * @param len <code>int</code> LENGTH OF CHARS TO BE READ
     * @exception IOException If the stream is closed
     */
    @Override
    public void write(char[] cbuf, int off, int len)
    throws IOException {
        synchronized (lock) {
            ensureOpen();
            if (contentBuffer == null) {
                if (bufferFile == null) {
                    contentBuffer = new CharArrayWriter();
                }
                else {
                    // The buffer file is always UTF-8, whatever encoding was given; that encoding
                    // applies only when copying into the zip. A new FileOutputStream truncates the
                    // file, so each entry reuses it from empty.
                    contentBuffer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(bufferFile), "utf-8"));
                }
            }
            contentBuffer.write(cbuf, off, len);
        }
    }

    /**
     * Write a String
     * @param str <code>String</code> the input String to write
     * @exception IOException If the stream is closed
     */
    @Override
    public void write(String str)
    throws IOException {
        synchronized (lock) {
            ensureOpen();
            if (contentBuffer == null) {
                if (bufferFile == null) {
                    contentBuffer = new CharArrayWriter();
                }
                else {
                    contentBuffer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(bufferFile), "utf-8"));
                }
            }
            contentBuffer.write(str.toCharArray());
        }
    }

    /**
     * Get underlying OutputStream
     * @exception IOException If the stream is closed
     */
    public OutputStream getOutputStream()
    throws IOException {
        // Bytes written to the returned stream skip the character buffer and the pending
        // constructor entry name, and land in whichever entry is open. This call takes no lock.
        ensureOpen();
        return zipOutputStream;
    }

    /**
     * Begins writing a new ZIP file entry and positions the stream to the start of the entry data.
     * @param entry <code>OOXMLEntry</code> the zip entry to be written
     * @throws IOException If the stream is closed
     */
    public void putNextEntry(OOXMLEntry entry)
    throws IOException {
        synchronized (lock) {
            ensureOpen();
            // Buffered characters belong to the previous entry and must be written before the zip
            // moves on. Otherwise they would later be copied into the new entry.
            if (contentBuffer != null) {
                closeEntry();
            }
            // From here on the constructor's entry name is never used. A null entry starts
            // nothing.
            entryName = null;
            if (entry != null) {
                zipOutputStream.putNextEntry(new ZipEntry(entry.getName()));
            }
        }
    }

    /**
     * Close the current entry. Need to call this function when finishing writing an entry.
     * @throws IOException If the stream is closed
     */
    public void closeEntry()
    throws IOException {
        synchronized (lock) {
            ensureOpen();
            if (contentBuffer != null) {
                try {
                    // Opens the constructor-named entry if none was put, so text written before
                    // any putNextEntry lands in it.
                    putNamedEntry();
                    // Flushed but never closed, because closing it would close the zip stream too.
                    OutputStreamWriter osw = new OutputStreamWriter(zipOutputStream, encoding);
                    if (bufferFile == null) {
                        osw.write(((CharArrayWriter) contentBuffer).toCharArray());
                    }
                    else {
                        contentBuffer.flush();
                        BufferedReader br = null;
                        try {
                            br = new BufferedReader(new InputStreamReader(new FileInputStream(bufferFile), "utf-8"));
                            FileUtils.copy(br, osw);
                        }
                        catch (IOException ex) {
                            logger.warn("Error while reading content buffered from " + bufferFile, ex);
                            throw ex;
                        }
                        finally {
                            try {
                                if (br != null) {
                                    br.close();
                                }
                            }
                            catch (IOException ex) {
                            }
                        }
                    }
                    osw.flush();
                }
                finally {
                    // Runs even when the copy fails, so the buffered content is dropped and the
                    // next write starts a fresh buffer.
                    contentBuffer.close();
                    contentBuffer = null;
                }
            }
            zipOutputStream.closeEntry();
        }
    }

    /**
     * Writes an array of bytes to the current ZIP file entry data.
     *
     * @param b the data to be written
     * @param off the start offset of the data
     * @param len the length of the data
     * @exception  IOException If the stream is closed
     */
    public void write(byte[] b, int off, int len)
    throws IOException {
        synchronized (lock) {
            ensureOpen();
            // Bytes go straight into the zip while characters wait in the buffer. Bytes written
            // after pending characters therefore still come before them in the entry.
            putNamedEntry();
            zipOutputStream.write(b, off, len);
        }
    }

    /**
     * Begins the entry named at construction if no entry has been put yet.
     * @throws IOException If the entry cannot be begun
     */
    private void putNamedEntry()
    throws IOException {
        if (entryName != null) {
            zipOutputStream.putNextEntry(new ZipEntry(entryName));
            entryName = null;
        }
    }
}
