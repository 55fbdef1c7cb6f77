package com.quadalin.magicreport.engine;

import com.quadalin.annotation.OpenApiAll;

import java.io.IOException;
import java.io.Reader;

/**
 * Reader over an in-memory {@link StringBuffer}, with access to the buffer.
 */
@OpenApiAll
public class MemoryReader extends Reader
{
    // Current position
    private int position;

    // Mark position
    private int markPosition;

    // Characters to read
    private StringBuffer buffer;

    // actual length
    private int length;

    /**
     * Takes StringBuffer and makes a reader of it.
     */
    public MemoryReader(StringBuffer value)
    {
        // The given buffer is used directly. length is fixed here, so characters appended to the
        // buffer later are never read. A null value throws NullPointerException.
        this.buffer = value;
        this.length = buffer.length();
        // mark() locks on the buffer, the same monitor StringBuffer's own methods use.
        lock = this.buffer;
    }

    /**
     * Takes String object and makes a reader of it.
     * @param string is original string to make the reader from.
     */
    public MemoryReader(String string)
    {
        // Copies the string into a new buffer.
        buffer = new StringBuffer(string);
        length = string.length();
        lock = buffer;
    }

    /** Check to make sure that the stream has not been closed */
    private void ensureOpen() throws IOException
    {
        if (buffer == null)
        {
            throw new IOException("Stream closed");
        }
    }

    /**
     * Reads a single character.
     *
     * @return The character read, or -1 if the end of the stream has been
     *  reached
     * @exception IOException If an I/O error occurs
     */
    @Override
    public int read() throws IOException
    {
        ensureOpen();
        if (position >= length)
        {
            return -1;
        }
        return buffer.charAt(position++);
    }

    /**
     * Reads characters into a portion of an array.
     * @param cbuf Destination buffer
     * @param off Offset at which to start storing characters
     * @param len Maximum number of characters to read
     * @return The number of characters read, or -1 if the end of the stream has been reached
     * @exception IOException If an I/O error occurs
     */
    @Override
    public int read(char cbuf[], int off, int len) throws IOException
    {
        ensureOpen();
        // The checks on off + len catch int overflow. For example, off 1 and len Integer.MAX_VALUE
        // wrap to a negative sum.
        if ((off < 0) || (off > cbuf.length) || (len < 0) ||
            ((off + len) > cbuf.length) || ((off + len) < 0))
        {
            throw new IndexOutOfBoundsException();
        }
        else if (len == 0)
        {
            return 0;
        }

        if (position >= length)
        {
            return -1;
        }
        // For example, length 10, position 7 and len 5 read 3 characters.
        int n = Math.min(length - position, len);
        buffer.getChars(position, (position + n), cbuf, off);
        position += n;
        return n;
    }

    /**
     * Skips the specified number of characters in the stream. Returns
     * the number of characters that were skipped. The <code>ns</code> parameter may be
     * negative, even though the <code>skip</code> method of the
     * {@link Reader} superclass throws an exception in this case. Negative <code>ns</code>
     * parameter cause the stream to skip backwards. Negative return values indicate a skip
     * backwards.
     * @param ns The number of characters to skip
     * @return The number of characters actually skipped
     * @exception IOException If the stream is closed, or an I/O error occurs
     */
    @Override
    public long skip(long ns) throws IOException
    {
        ensureOpen();
        // At the end of the text nothing is skipped, even for a negative ns.
        if (position >= length)
        {
            return 0;
        }
        // Bound skip by beginning and end of the source
        long n = Math.min(length - position, ns);
        // Prevent the position from going before the start of the string
        n = Math.max(-position, n);
        position += n;
        // Negative values indicate length of the skip
        return n;
    }

    /**
     * Tells whether this stream is ready to be read.
     * @return  True if the next read() is guaranteed not to block for input
     * @exception IOException If the stream is closed
     */
    @Override
    public boolean ready() throws IOException
    {
        ensureOpen();
        return true;
    }

    /**
     * Tells whether this stream supports the mark() operation, which it does.
     * @return is always true
     */
    @Override
    public boolean markSupported()
    {
        return true;
    }

    /**
     * Marks the present position in the stream. Subsequent calls to reset() will reposition
     * the stream to this point.
     * @param readAheadLimit Limit on the number of characters that may be read while still
     *        preserving the mark. Because the
     *        entire content is kept, the limit is not checked.
     * @exception IOException If an I/O error occurs
     */
    @Override
    public void mark(int readAheadLimit) throws IOException
    {
        if (readAheadLimit < 0)
        {
            throw new IllegalArgumentException("Read-ahead limit < 0");
        }
        synchronized (lock)
        {
            ensureOpen();
            markPosition = position;
        }
    }

    /**
     * Resets the stream to the most recent mark, or to the beginning if never marked.
     * @exception IOException If the stream is closed
     */
    @Override
    public void reset() throws IOException
    {
        ensureOpen();
        // markPosition starts at 0, so reset() without a mark goes back to the beginning.
        position = markPosition;
    }

    /**
     * Does nothing; the reader can still be used after closing.
     */
    @Override
    public void close()
    {
    }

    /**
     * Method that gives access to the internal buffer.
     * @return the internal string buffer of characters
     * @throws IOException if the stream is closed.
     */
    public StringBuffer getBuffer() throws IOException
    {
        ensureOpen();
        return buffer;
    }

    /**
     * Gets the entire text of the buffer, regardless of the read position.
     * @return the text of the buffer.
     * @see MemoryReader#getBuffer()
     */
    @Override
    public String toString()
    {
        return buffer.toString();
    }
}
