package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Input stream that detects a leading Unicode byte order mark (UTF-8, UTF-16 or UTF-32) and can skip it.
 */
@OpenApiAll
public class UnicodeBOMInputStream extends InputStream
{
    /**
     * Byte order marks this stream recognizes.
     */
    public enum BOM
    {
        /** No byte order mark. */
        NONE(),
        /** UTF-8: EF BB BF. */
        UTF_8(0xEF, 0xBB, 0xBF),
        /** UTF-16, little endian: FF FE. */
        UTF_16_LE(0xFF, 0xFE),
        /** UTF-16, big endian: FE FF. */
        UTF_16_BE(0xFE, 0xFF),
        /** UTF-32, little endian: FF FE 00 00. */
        UTF_32_LE(0xFF, 0xFE, 0x00, 0x00),
        /** UTF-32, big endian: 00 00 FE FF. */
        UTF_32_BE(0x00, 0x00, 0xFE, 0xFF);

        private final int[] bytes;

        BOM(int... bytes)
        {
            this.bytes = bytes;
        }
    }

    private final PushbackInputStream in;

    private final BOM bom;

    private boolean skipped;

    /**
     * Constructor; reads ahead to detect the byte order mark.
     *
     * @param inputStream the stream to be wrapped.
     * @throws IOException if reading fails.
     */
    public UnicodeBOMInputStream(InputStream inputStream) throws IOException
    {
        in = new PushbackInputStream(inputStream, 4);
        byte[] head = new byte[4];
        int count = 0;
        int read;
        while (count < 4 && (read = in.read(head, count, 4 - count)) != -1)
        {
            count += read;
        }
        // UTF-32 LE before UTF-16 LE, they share the first two bytes
        BOM found = BOM.NONE;
        for (BOM candidate : new BOM[] {BOM.UTF_32_LE, BOM.UTF_32_BE, BOM.UTF_8, BOM.UTF_16_LE, BOM.UTF_16_BE})
        {
            if (startsWith(head, count, candidate.bytes))
            {
                found = candidate;
                break;
            }
        }
        bom = found;
        if (count > 0)
        {
            in.unread(head, 0, count);
        }
    }

    /**
     * Returns the detected byte order mark.
     *
     * @return the byte order mark, {@link BOM#NONE} if there is none.
     */
    public BOM getBOM()
    {
        return bom;
    }

    /**
     * Skips the byte order mark, if any. Calling it again has no effect.
     *
     * @return this stream.
     * @throws IOException if reading fails.
     */
    public synchronized UnicodeBOMInputStream skipBOM() throws IOException
    {
        if (!skipped)
        {
            for (int i = 0; i < bom.bytes.length; i++)
            {
                in.read();
            }
            skipped = true;
        }
        return this;
    }

    @Override
    public int read() throws IOException
    {
        return in.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException
    {
        return in.read(b, off, len);
    }

    @Override
    public int available() throws IOException
    {
        return in.available();
    }

    @Override
    public void close() throws IOException
    {
        in.close();
    }

    @Override
    public synchronized void mark(int readlimit)
    {
        in.mark(readlimit);
    }

    @Override
    public synchronized void reset() throws IOException
    {
        in.reset();
    }

    @Override
    public boolean markSupported()
    {
        return in.markSupported();
    }

    private static boolean startsWith(byte[] head, int count, int[] bytes)
    {
        if (bytes.length > count)
        {
            return false;
        }
        for (int i = 0; i < bytes.length; i++)
        {
            if ((head[i] & 0xFF) != bytes[i])
            {
                return false;
            }
        }
        return true;
    }
}
