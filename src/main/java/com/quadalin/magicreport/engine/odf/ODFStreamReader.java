package com.quadalin.magicreport.engine.odf;

import com.quadalin.annotation.InternalApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reader over one entry of an ODF ZIP package. The entry is located lazily on the first read, so
 * constructing the reader consumes nothing from the stream.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class ODFStreamReader extends Reader {

	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	protected ZipInputStream zipInputStream;

	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	protected ODFXMLReader contentReader;

	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	protected ODFEntry contentEntry;

	private String contentFileName;

	/**
	 * Default constructor.
	 *
	 * @param inputStream InputStream.
	 * @throws IOException IOException.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ODFStreamReader(final InputStream inputStream) throws IOException {
		this(inputStream, "content.xml");
	}

	/**
	 * The constructor.
	 *
	 * @param inputStream InputStream.
	 * @param contentFileName String.
	 * @throws IOException IOException.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ODFStreamReader(final InputStream inputStream, final String contentFileName) throws IOException {
		this(inputStream, contentFileName, "UTF-8");
	}

	/**
	 * The constructor.
	 *
	 * @param inputStream InputStream.
	 * @param contentFileName String.
	 * @param encoding String.
	 * @throws IOException IOException.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ODFStreamReader(final InputStream inputStream, final String contentFileName,
			final String encoding) throws IOException {
		zipInputStream = new ZipInputStream(inputStream);
		// Both character and byte reads consume this same ZipInputStream, which yields only the
		// data of its current entry. An unknown encoding name fails here with
		// UnsupportedEncodingException.
		contentReader = new ODFXMLReader(new InputStreamReader(zipInputStream, encoding));
		this.contentFileName = contentFileName;
	}

	/**
	 * Skips ZIP stream entries until the entry with the given name is found
	 * and stores it as the content entry.
	 *
	 * @param contentEntryName String.
	 * @throws IOException IOException if no such entry is found.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void init(final String contentEntryName) throws IOException {
		ZipEntry zipEntry;
		contentEntry = null;
		// ZipInputStream reads forward only, so entries before the match are skipped for good, and
		// a second call continues from the current position.
		while ((zipEntry = zipInputStream.getNextEntry()) != null) {
			if (contentEntryName.equals(zipEntry.getName())) {
				contentEntry = new ODFEntry(zipEntry);
				break;
			}
		}
		// Running out of entries, including in an empty archive, leaves contentEntry null, so each
		// later read repeats the search and fails again.
		if (contentEntry == null) {
			throw new IOException("Invalid ODF stream");
		}
	}

	/**
	 * Returns the read content entry.
	 *
	 * @return ODFEntry.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ODFEntry getContentEntry() {
		return contentEntry;
	}

	/**
	 * Locates the content entry if not done yet and ensures the stream is not closed.
	 *
	 * @throws IOException IOException.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	protected void ensureOpen() throws IOException {
		// The first read or getNextEntry triggers the lookup, consuming entries up to the content
		// entry; this happens before the closed check.
		if (contentEntry == null) {
			init(contentFileName);
		}
		if ((contentReader == null) || (zipInputStream == null)) {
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
		// contentReader doubles as the closed flag, so a second close returns early.
		synchronized (lock) {
			if (contentReader == null) {
				return;
			}
			contentReader.close();
			// Only contentReader is nulled; isClosed and ensureOpen test it, while zipInputStream
			// keeps its reference.
			contentReader = null;
			// closing zip stream as last
			zipInputStream.close();
		}
	}

	/**
	 * Returns true if stream is closed.
	 *
	 * @return boolean.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public boolean isClosed() {
		return (contentReader == null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public int read(char[] buffer, int offset, int length) throws IOException {
		int readLength;
		synchronized (lock) {
			ensureOpen();
			// Returns -1 at the end of the current entry, not of the archive.
			readLength = contentReader.read(buffer, offset, length);
		}
		return readLength;
	}

	/**
	 * Reads a sequence of bytes of current zip entry data into an array of bytes.
	 *
	 * @param buffer byte[].
	 * @param offset int.
	 * @param length int.
	 * @throws IOException IOException.
	 * @return int.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public int read(byte[] buffer, int offset, int length) throws IOException {
		int readLength;
		synchronized (lock) {
			ensureOpen();
			// Bytes come from the current entry only, with -1 at its end until getNextEntry moves
			// on.
			readLength = zipInputStream.read(buffer, offset, length);
		}
		return readLength;
	}

	/**
	 * Goes to next entry in zipped input stream.
	 *
	 * @throws IOException IOException.
	 * @return ODFEntry.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ODFEntry getNextEntry() throws IOException {
		synchronized (lock) {
			ensureOpen();
			ZipEntry zipEntry = zipInputStream.getNextEntry();
			// Null means the archive has no more entries.
			return zipEntry == null ? null : new ODFEntry(zipEntry);
		}
	}
}
