package com.quadalin.magicreport.engine.ooxml;

import com.quadalin.annotation.OpenApiAll;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
* Reads from a stream an OOXML zip file
*/
@OpenApiAll
public class OOXMLStreamReader extends Reader {
    protected ZipInputStream zipInputStream;
    protected InputStreamReader contentReader;
    protected OOXMLEntry contentEntry;
    private String initialEntryName;

    /**
     * Constructs a ZIP reader with given entry name.
     * @param in the InputStream INPUT TO CREATE ZipInputStream
     * @param entryName the name of the zip entry, e.g. "content.xml" or ".xml"
     * @throws IOException
     */
    public OOXMLStreamReader(InputStream in, String entryName)
            throws IOException {
        this(in, entryName, "UTF-8");
    }

    /**
     * Constructs a ZIP reader with given entry name and encoding
     * @param in the InputStream INPUT TO CREATE ZipInputStream
     * @param entryName the name of the zip entry, e.g. "content.xml" or ".xml"
     * @param encoding the encoding of character
     * @throws IOException
     */
    public OOXMLStreamReader(InputStream in, String entryName, String encoding)
            throws IOException {
        // Nothing is read here. The entry is searched for lazily by ensureOpen on the first read,
        // so a missing entry surfaces as an IOException from read, not from the constructor.
        zipInputStream = new ZipInputStream(in);
        contentReader = new InputStreamReader(zipInputStream, encoding);
        this.initialEntryName = entryName;
    }

    /**
     * Initialize its entry by the given name.
     * @throws IOException if there is not any entry with given name in its stream.
     */
    public void init(String entryName)
            throws IOException {
		// Scans forward only, and the name comparison ignores case. Entries before the match are
		// consumed and cannot be revisited. contentEntry is cleared first so that a failed search
		// leaves it null, and the next ensureOpen searches again from where the stream now stands,
		// which after a full scan is its end.
		ZipEntry nextEntry = null;
		contentEntry = null;
		while ((nextEntry = zipInputStream.getNextEntry()) != null) {
			if (entryName.equalsIgnoreCase(nextEntry.getName())) {
				contentEntry = new OOXMLEntry(nextEntry);
				break;
			}
		}
		if (contentEntry == null) {
			throw new IOException("Invalid OOXML stream");
		}
    }

    /**
     * @return the content entry
     */
    public OOXMLEntry getContentEntry() {
        return contentEntry;
    }

    /**
     * Checks to make sure that this stream has not been closed
     *
     * @exception IOException If the stream is closed
     */
    protected void ensureOpen()
            throws IOException {
        if (contentEntry == null) {
            init(initialEntryName);
        }
        // close nulls only contentReader, so once an entry was found this is the check that
        // rejects reads after close.
        if (contentReader == null || zipInputStream == null) {
            throw new IOException("Stream closed");
        }
    }

    /**
     * Closes this ZIP reader and the underlying stream.
     * @exception IOException if an I/O error occurs
     */
    @Override
    public void close()
    throws IOException {
        // Returning early on a null contentReader makes a second close a no-op.
        synchronized (lock) {
            if (contentReader == null) {
                return;
            }
            contentReader.close();
            contentReader = null;
            zipInputStream.close();
        }
    }

    /**
     * Reads characters into a portion of an array
     * @param cbuf <code>char[]</code> CHAR ARRAY INPUT. Destination buffer
     * @param off <code>int</code> OFFSET TO START WRITTING THE READ CHAR
     * @param len <code>int</code> LENGTH OF CHARS TO BE READ
     * @return <code>int</code> THE NUMBER OF CHARACTERS READ
     * @throws IOException
     */
    @Override
    public int read(char cbuf[], int off, int len)
    throws IOException {
        synchronized (lock) {
            ensureOpen();
            return contentReader.read(cbuf, off, len);
        }
    }

    /**
     * Reads bytes into a portion of an array
     * @param b <code>byte[]</code> BYTE ARRAY INPUT. Destination buffer
     * @param off <code>int</code> OFFSET TO START WRITTING THE READ CHAR
     * @param len <code>int</code> LENGTH OF CHARS TO BE READ
     * @return <code>int</code> THE NUMBER OF BYTES READ
     * @throws IOException
     */
    public int read(byte[] b, int off, int len)
    throws IOException {
        // Reads raw bytes from the current entry, bypassing the character decoder.
        // InputStreamReader may already have buffered bytes ahead, so mixing this with the char
        // read on the same entry can miss data.
        synchronized (lock) {
            ensureOpen();
            return zipInputStream.read(b, off, len);
        }
    }

    /**
     * Read the next entry
     * @return <code>OOXMLEntry</code> the entry
     * @throws IOException
     */
    public OOXMLEntry getNextEntry()
    throws IOException {
        // Moves past the rest of the current entry, and later reads return the new entry's data.
        // getContentEntry still reports the entry found by init.
        synchronized (lock) {
            ensureOpen();
            ZipEntry entry = zipInputStream.getNextEntry();
            return entry == null ? null : new OOXMLEntry(entry);
        }
    }
}
