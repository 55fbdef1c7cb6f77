package com.quadalin.magicreport.engine.odf;

import com.quadalin.annotation.InternalApi;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes an ODF ZIP package. Characters from the Writer methods are buffered in memory and emitted
 * as one content entry on close, after every entry added through putNextEntry; byte entries go
 * straight to the ZIP.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class ODFStreamWriter extends Writer {

	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	protected ZipOutputStream zipOutputStream;

	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	protected CharArrayWriter contentWriter;

	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	protected ODFEntry contentEntry;

	private String encoding;

	private String contentFileName;

	/**
	 * Names already put, so a repeated name is dropped instead of making ZipOutputStream fail with
	 * a duplicate entry error.
	 */
	private final Set<String> entryNames = new HashSet<String>();

	/**
	 * True while the current entry is a duplicate; its byte writes are dropped until the next
	 * putNextEntry.
	 */
	private boolean skipEntry;

	/**
	 * Default constructor.
	 *
	 * @param outputStream OutputStream.
	 * @throws IOException IOException.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ODFStreamWriter(final OutputStream outputStream) throws IOException {
		this(outputStream, "content.xml");
	}

	/**
	 * The constructor.
	 *
	 * @param outputStream OutputStream.
	 * @param contentFileName String.
	 * @throws IOException IOException.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ODFStreamWriter(final OutputStream outputStream, final String contentFileName) throws IOException {
		this(outputStream, contentFileName, "UTF-8");
	}

	/**
	 * The constructor.
	 *
	 * @param outputStream OutputStream.
	 * @param contentFileName String.
	 * @param encoding String.
	 * @throws IOException IOException.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ODFStreamWriter(final OutputStream outputStream, final String contentFileName,
			final String encoding) throws IOException {
		zipOutputStream = new ZipOutputStream(outputStream);
		contentWriter = new CharArrayWriter();
		this.encoding = encoding;
		this.contentFileName = contentFileName;
	}

	/**
	 * Creates the content entry with the given name; the buffered content
	 * is written to it on close.
	 *
	 * @param contentEntryName String.
	 * @throws IOException IOException.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void init(final String contentEntryName) throws IOException {
		// Only records the name; nothing reaches the ZIP until close, so a later call replaces the
		// name.
		contentEntry = new ODFEntry(contentEntryName);
	}

	/**
	 * @return the contentEntry
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ODFEntry getContentEntry() {
		return contentEntry;
	}

	/**
	 * Creates the content entry if not done yet and ensures the stream is not closed.
	 *
	 * @throws IOException IOException
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	protected void ensureOpen() throws IOException {
		// Creates the content entry with the default name on first use, so init must be called
		// before any write to choose another name.
		if (contentEntry == null) {
			init(contentFileName);
		}
		if ((contentWriter == null) || (zipOutputStream == null)) {
			throw new IOException("Stream closed");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void close() throws IOException {
		synchronized (lock) {
			// contentWriter doubles as the closed flag, so a second close does nothing.
			if (contentWriter == null) {
				return;
			}
			// With no prior writes this still creates the entry, so an empty content entry is
			// written.
			ensureOpen();
			try {
				// If a byte entry is still open, ZipOutputStream closes it before starting this
				// one.
				zipOutputStream.putNextEntry(new ZipEntry(contentEntry.getName()));
				Writer writer = null;
				try {
					writer = new OutputStreamWriter(zipOutputStream, encoding);
					writer.write(contentWriter.toCharArray());
				} finally {
					// flush only: closing the writer would close the zip stream before the entry is closed
					if (writer != null) {
						writer.flush();
					}
				}
				zipOutputStream.closeEntry();
			} finally {
				// Runs even when writing fails, so the stream ends up closed and later calls see
				// it closed.
				contentWriter.close();
				contentWriter = null;
				zipOutputStream.close();
			}
		}
	}

	/**
	 * Flushes the stream.
	 *
         * @throws IOException the IOException
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void flush() throws IOException {
		synchronized (lock) {
			ensureOpen();
			// Buffered characters are not flushed; they stay in memory until close.
			zipOutputStream.flush();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void write(char[] buffer, int offset, int len) throws IOException {
		synchronized (lock) {
			ensureOpen();
			// Characters go only into the memory buffer, never into the currently open byte entry.
			contentWriter.write(buffer, offset, len);
		}
	}

	/**
	 * Gets ZipOutputStream for passing through images.
	 *
	 * @return OutputStream.
	 * @throws IOException IOException.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public OutputStream getOutputStream() throws IOException {
		// Bytes written to this stream bypass duplicate skipping and go into whatever entry is
		// open.
		ensureOpen();
		return zipOutputStream;
	}

	/**
	 * Puts next entry into the stream.
	 *
	 * @param entry ODFEntry.
	 * @throws IOException IOException.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void putNextEntry(final ODFEntry entry) throws IOException {
		synchronized (lock) {
			ensureOpen();
			// an entry already in the package (e.g. the mimetype written first) is skipped with its bytes
			skipEntry = entry != null && !entryNames.add(entry.getName());
			// A null entry puts nothing and clears skipping, so following bytes go to the entry
			// still open.
			if (entry != null && !skipEntry) {
				// A fresh entry keeps only the name, so source time and extra fields are dropped
				// and the default DEFLATED method applies.
				ZipEntry zipEntry = new ZipEntry(entry.getName());
				// stored entries (the mimetype) stay uncompressed
				if (entry.getMethod() == ZipEntry.STORED && entry.getSize() >= 0 && entry.getCrc() != -1) {
					zipEntry.setMethod(ZipEntry.STORED);
					zipEntry.setSize(entry.getSize());
					// ZipOutputStream needs size, compressed size and CRC before STORED data; both
					// sizes match because nothing is compressed.
					zipEntry.setCompressedSize(entry.getSize());
					zipEntry.setCrc(entry.getCrc());
				}
				zipOutputStream.putNextEntry(zipEntry);
			}
		}
	}

	/**
	 * Closes current zip entry.
	 *
	 * @throws IOException IOException.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void closeEntry() throws IOException {
		synchronized (lock) {
			ensureOpen();
			zipOutputStream.closeEntry();
		}
	}

	/**
	 * Writes an array of bytes to a current ZipEntry.
	 *
	 * @param buffer byte[]
	 * @param offset int
	 * @param length int
	 * @throws IOException IOException
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void write(byte[] buffer, int offset, int length) throws IOException {
		synchronized (lock) {
			ensureOpen();
			// Bytes of a duplicate entry are discarded.
			if (!skipEntry) {
				zipOutputStream.write(buffer, offset, length);
			}
		}
	}
}
