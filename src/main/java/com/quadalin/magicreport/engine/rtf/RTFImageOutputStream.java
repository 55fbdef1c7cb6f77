package com.quadalin.magicreport.engine.rtf;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.helper.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * This class when write converts bytes to hexadecimal string.
 */
@OpenApiAll
public class RTFImageOutputStream extends OutputStream {

    /**
     * Size of placeable WMF header.
     */
    public static final int WMF_PLACEABLE_HEADER_SIZE = 22;
    /**
     * Length of line separator.
     */
    private final int lineSeparatorLength = StringUtils.LINE_SEPARATOR.length();

    /**
     * Max hex string length includes line separator.
     */
    private final int hexLineLength = 128 + lineSeparatorLength;

    /**
     * Contains size of header in bytes.
     */
    private int headerSize;

    /**
     * Total number of written chars.
     */
    private long totalWrittenChars;

    /**
     * Number of written bytes.
     */
    private int writtenBytes;

    /**
     * Writer.
     */
    private Writer writer;

    /**
     * Constructor.
     *
     * @param writer
     *            instance of writer, where hex string will be saved.
     * @param imageFormat
     *            could be wmf.
     */
    public RTFImageOutputStream(Writer writer, String imageFormat) {
        super();
        if (writer == null) {
            throw new IllegalArgumentException("Writer is null");
        }
        this.writer = writer;
        // A null or non-WMF format leaves headerSize at 0, so every byte is written.
        if ("wmf".equalsIgnoreCase(imageFormat)) {
            // These leading bytes are counted but not written as hex.
            headerSize = WMF_PLACEABLE_HEADER_SIZE;
        }
    }

    /**
     * Write byte into writer in hex format.
     *
     * @param b
     *            byte need to convert into hex
     * @throws IOException
     *             when can not write to writer
     */
    protected void writeHex(byte b) throws IOException {
        // write splitter
        if (totalWrittenChars % hexLineLength == 0) {
            // The counter includes separators, so a break falls after every 128 hex chars, which
            // is 64 bytes. The counter starts at 0, so the output begins with a separator.
            writer.append(StringUtils.LINE_SEPARATOR);
            totalWrittenChars += lineSeparatorLength;
        }

        // Pads values below 16 to two digits, e.g. 0x0A becomes "0a".
        writer.append((b & 0xFF) < 16 ? "0" : "");
        // handling negative byte value
        writer.append(Integer.toHexString(b & 0xFF));
        totalWrittenChars += 2;
    }

    /**
     * Write one byte into RTF.
     */
    @SuppressWarnings("SynchronizeOnNonFinalField")
    @Override
    public synchronized void write(int b) throws IOException {
        int newWrittenBytes = writtenBytes + 1;
        // Header bytes are skipped, but they are still counted below.
        if (newWrittenBytes > headerSize) {
            writeHex((byte) b);
        }
        writtenBytes = newWrittenBytes;
    }

    /**
     * Write byte[] from defined offset of specifield lenght.
     */
    @SuppressWarnings({ "SynchronizeOnNonFinalField", "CheckStyle" })
    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException {
        // The (off + len) < 0 check catches int overflow, which would otherwise pass the other
        // checks.
        if ((off < 0) || (off > b.length) || (len < 0) || ((off + len) > b.length)
                || ((off + len) < 0)) {
            throw new IndexOutOfBoundsException();
        }

        if (len == 0) {
            return;
        }

        int startWriteFrom = 0;
        if (writtenBytes < headerSize) {
            // The whole chunk lies inside the header, so it is only counted.
            if (writtenBytes + len <= headerSize) {
                writtenBytes = writtenBytes + len;
                return;
            }
            // Example: headerSize 22, writtenBytes 10, len 20 skips 12 bytes, writes 8, and leaves
            // writtenBytes at 30.
            startWriteFrom = headerSize - writtenBytes;
        }

        int writeUntil = writtenBytes + len;
        for (int i = off + startWriteFrom; i < off + len; i++) {
            writeHex(b[i]);
        }
        writtenBytes = writeUntil;
    }

    /**
     * Getting total number of chars which was written into writer.
     *
     * @return total number of written chars
     */
    public long getTotalWrittenChars() {
        // The count includes line separators as well as hex digits.
        return totalWrittenChars;
    }

    /**
     * Closing this writer.
     */
    @Override
    public void close() throws IOException {
        //the writer is not owned by this stream, so it is only released, not closed
        writer = null;
    }
}
