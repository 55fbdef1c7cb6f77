package com.quadalin.magicreport.engine.odf;

import com.quadalin.annotation.InternalApi;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Adds no behaviour to ODFStreamWriter; every constructor passes straight through, so content is
 * still buffered in memory and written to the ZIP only on close.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class ODFBufferredStreamWriter extends ODFStreamWriter {

	/**
	 * Default constructor.
	 *
	 * @param outputStream OutputStream.
	 * @throws IOException IOException.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ODFBufferredStreamWriter(final OutputStream outputStream) throws IOException {
		// Defaults the content entry to content.xml and, through the next constructor, the
		// encoding to UTF-8.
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
	public ODFBufferredStreamWriter(final OutputStream outputStream, final String contentFileName) throws IOException {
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
	public ODFBufferredStreamWriter(final OutputStream outputStream, final String contentFileName,
			final String encoding) throws IOException {
		super(outputStream, contentFileName, encoding);
	}
}
