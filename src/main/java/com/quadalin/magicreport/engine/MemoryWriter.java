package com.quadalin.magicreport.engine;

import com.quadalin.annotation.OpenApiAll;

import java.io.IOException;
import java.io.Writer;

/**
 * Writer collecting its output in an in-memory {@link StringBuffer}, similar to
 * StringWriter.
 */
@OpenApiAll
public class MemoryWriter extends Writer
{
    /** String buffer for final output collection */
    private StringBuffer buffer;

    /**
     * Create a new string writer using the default initial string-buffer
     * size.
     */
    public MemoryWriter()
    {
        super();
        this.buffer = new StringBuffer();
        // Writer methods that lock now use the buffer's own monitor.
        lock = buffer;
    }

    /**
     * Create a new string writer using the specified initial string-buffer
     * size.
     *
     * @param initialSize The number of <code>char</code> values that will fit into this
     *            buffer before it is automatically expanded. Size of the value cannot be
     *            negative.
     * @exception IllegalArgumentException If initialSize is negative
     */
    public MemoryWriter(int initialSize)
    {
        super();
        if (initialSize < 0)
        {
            throw new IllegalArgumentException("Negative buffer size");
        }
        buffer = new StringBuffer(initialSize);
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
     * Writes a single character.
     *
     * @param c int specifying a character to be written.
     * @exception IOException If an I/O error occurs
     */
    @Override
    public void write(int c) throws IOException
    {
        ensureOpen();
        // The cast keeps the low 16 bits. For example, 0x10041 writes 'A'.
        buffer.append((char) c);
    }

    /**
     * Writes a portion of an array of characters.
     *
     * @param cbuf Array of characters
     * @param off Offset from which to start writing characters
     * @param len Number of characters to write
     * @exception IOException If an I/O error occurs
     */
    @Override
    public void write(char cbuf[], int off, int len) throws IOException
    {
        ensureOpen();
        // The checks on off + len catch int overflow when the sum wraps to a negative value.
        if ((off < 0) || (off > cbuf.length) || (len < 0) ||
            ((off + len) > cbuf.length) || ((off + len) < 0))
        {
            throw new IndexOutOfBoundsException();
        }
        else if (len == 0)
        {
            return;
        }
        buffer.append(cbuf, off, len);
    }

    /**
     * Writes a string.
     * @param str String to be written
     */
    @Override
    public void write(String str)
    {
        // This skips ensureOpen(). A null string appends the text "null", as StringBuffer.append
        // does.
        buffer.append(str);
    }

    /**
     * Writes a substring of the given string.
     * @param str String to be written
     * @param off Offset from which to start writing characters
     * @param len Number of characters to write
     */
    @Override
    public void write(String str, int off, int len)
    {
        // An invalid range throws StringIndexOutOfBoundsException from substring(). A null string
        // throws NullPointerException.
        buffer.append(str.substring(off, (off + len)));
    }

    /**
     * Returns the buffer's current value as a string.
     */
    @Override
    public String toString()
    {
        return buffer.toString();
    }

    /**
     * Flush the stream.
     */
    @Override
    public void flush()
    {
    }

    /**
     * Closing a <tt>MemoryWriter</tt> has no effect. The methods in this
     * class can be called after the stream has been closed without generating an
     * <tt>IOException</tt>.
     *
     * @exception IOException If an I/O error occurs
     */
    @Override
    public void close() throws IOException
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
     * Simple method that gets the size
     * @return size of the writer.
     */
    public long size()
    {
        // The length in chars, not bytes.
        return buffer.length();
    }

}
