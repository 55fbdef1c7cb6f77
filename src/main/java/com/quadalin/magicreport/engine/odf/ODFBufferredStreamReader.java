package com.quadalin.magicreport.engine.odf;

import com.quadalin.annotation.InternalApi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;

/**
 * ODF package reader that buffers every entry of the package in memory.
 * The whole ZIP stream is read by the constructor, so {@link #getNextEntry()} returns all entries
 * in their original order, including the entries placed before the content entry.
 * The buffered entries survive {@link #close()}: only the characters of the content entry
 * can no longer be read. The buffer is released by a {@link #close()} that follows
 * the end of the entries.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class ODFBufferredStreamReader extends ODFStreamReader {

	private static final int BUFFER_SIZE = 4096;

	private final String encoding;

	private final String contentFileName;

	private final List<ODFEntry> entries = new ArrayList<ODFEntry>();

	private final List<byte[]> entryData = new ArrayList<byte[]>();

	private int nextEntryIndex;

	private InputStream currentEntryStream;

	private boolean contentClosed;

	private boolean entriesReleased;

	/**
	 * Default constructor.
	 *
	 * @param inputStream InputStream.
	 * @throws IOException IOException.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ODFBufferredStreamReader(final InputStream inputStream) throws IOException {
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
	public ODFBufferredStreamReader(final InputStream inputStream, final String contentFileName) throws IOException {
		this(inputStream, contentFileName, "UTF-8");
	}

	/**
	 * The constructor. Reads the whole ZIP stream and closes it.
	 *
	 * @param inputStream InputStream.
	 * @param contentFileName String.
	 * @param encoding String.
	 * @throws IOException IOException.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ODFBufferredStreamReader(final InputStream inputStream, final String contentFileName,
			final String encoding) throws IOException {
		super(inputStream, contentFileName, encoding);
		this.encoding = encoding;
		this.contentFileName = contentFileName;
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			ZipEntry zipEntry;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				int bytesRead;
				while ((bytesRead = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
					data.write(buffer, 0, bytesRead);
				}
				// created after the data is read, so that size and CRC are known
				entries.add(new ODFEntry(zipEntry));
				entryData.add(data.toByteArray());
			}
		} finally {
			// the reader of the superclass reads the consumed ZIP stream; it is replaced in init()
			contentReader = null;
			zipInputStream.close();
		}
	}

	/**
	 * Finds the buffered entry with the given name and stores it as the content entry.
	 *
	 * @param contentEntryName String.
	 * @throws IOException IOException if no such entry is found.
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void init(final String contentEntryName) throws IOException {
		synchronized (lock) {
			int index = entries.indexOf(new ODFEntry(contentEntryName));
			if (index < 0) {
				throw new IOException("Invalid ODF stream");
			}
			contentEntry = entries.get(index);
			contentReader = new ODFXMLReader(new InputStreamReader(new ByteArrayInputStream(entryData.get(index)),
					encoding));
		}
	}

	/**
	 * Locates the content entry if not done yet and ensures the characters of the content entry
	 * are not closed. The buffered entries do not depend on it.
	 *
	 * @throws IOException IOException.
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	protected void ensureOpen() throws IOException {
		if (contentClosed) {
			throw new IOException("Stream closed");
		}
		if (contentEntry == null) {
			init(contentFileName);
		}
	}

	/**
	 * Closes the characters of the content entry. The buffered entries stay readable through
	 * {@link #getNextEntry()} unless all of them have already been returned, in which case they are released.
	 *
	 * @throws IOException IOException.
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void close() throws IOException {
		synchronized (lock) {
			contentClosed = true;
			if (contentReader != null) {
				contentReader.close();
			}
			if (nextEntryIndex >= entries.size()) {
				entries.clear();
				entryData.clear();
				currentEntryStream = null;
				entriesReleased = true;
			}
		}
	}

	/**
	 * Returns true if the buffered entries have been released.
	 *
	 * @return boolean.
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public boolean isClosed() {
		synchronized (lock) {
			return entriesReleased;
		}
	}

	/**
	 * Reads a sequence of bytes of the entry returned by the last {@link #getNextEntry()}.
	 *
	 * @param buffer byte[].
	 * @param offset int.
	 * @param length int.
	 * @throws IOException IOException.
	 * @return int, -1 at the end of the entry or if there is no current entry.
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public int read(byte[] buffer, int offset, int length) throws IOException {
		synchronized (lock) {
			if (currentEntryStream == null) {
				return -1;
			}
			return currentEntryStream.read(buffer, offset, length);
		}
	}

	/**
	 * Goes to the next buffered entry. All entries of the package are returned in their original order.
	 *
	 * @throws IOException IOException if the entries have been released.
	 * @return ODFEntry, or null after the last entry.
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ODFEntry getNextEntry() throws IOException {
		synchronized (lock) {
			if (entriesReleased) {
				throw new IOException("Stream closed");
			}
			if (nextEntryIndex >= entries.size()) {
				currentEntryStream = null;
				return null;
			}
			currentEntryStream = new ByteArrayInputStream(entryData.get(nextEntryIndex));
			return entries.get(nextEntryIndex++);
		}
	}
}
