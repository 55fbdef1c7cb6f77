/*
 * A ZIP entry whose equality and hash code depend only on the entry name, so two entries with the
 * same name match in hash-based sets and maps whatever their size, method or timestamps.
 */
package com.quadalin.magicreport.engine.odf;

import com.quadalin.annotation.InternalApi;

import java.util.zip.ZipEntry;

@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class ODFEntry extends ZipEntry {

	/**
	 * Default constructor.
	 *
	 * @param entryName String.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ODFEntry(final String entryName) {
		super(entryName);
	}

	/**
	 * The constructor.
	 *
	 * @param entry ZipEntry.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ODFEntry(final ZipEntry entry) {
		// The ZipEntry copy constructor takes over all fields of the given entry, including its
		// method, size and CRC.
		super(entry);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public int hashCode() {
		// Hashes the name alone, which keeps it consistent with equals.
		return this.getName().hashCode();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public boolean equals(final Object object) {
		if (object == this) {
			return true;
		} else if (object instanceof ODFEntry) {
			// Only ODFEntry instances are compared, so a plain ZipEntry with the same name is not
			// equal to this entry.
			return ((ODFEntry) object).getName().equals(this.getName());
		} else {
			return false;
		}
	}
}
