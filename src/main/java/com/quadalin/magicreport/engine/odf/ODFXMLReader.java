package com.quadalin.magicreport.engine.odf;

import com.quadalin.annotation.InternalApi;

import java.io.FilterReader;
import java.io.Reader;

/**
 * Character reader over the XML of the current ODF package entry.
 * The characters are passed through unchanged.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class ODFXMLReader extends FilterReader {

	/**
	 * Default constructor.
	 *
	 * @param reader Reader of the entry characters.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ODFXMLReader(final Reader reader) {
		super(reader);
	}
}
