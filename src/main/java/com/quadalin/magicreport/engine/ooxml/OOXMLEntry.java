package com.quadalin.magicreport.engine.ooxml;

import com.quadalin.annotation.OpenApiAll;

import java.util.zip.ZipEntry;

/**
 * An entry (part) of an OOXML package; entries are equal when their names are.
 */
@OpenApiAll
public class OOXMLEntry extends ZipEntry {

	/**
	 * Creates an entry with the given name.
	 *
	 * @param entryName String.
	 */
	public OOXMLEntry(final String entryName) {
		super(entryName);
	}

	/**
	 * Creates an entry with the fields of the given one.
	 *
	 * @param entry ZipEntry.
	 */
	public OOXMLEntry(final ZipEntry entry) {
		super(entry);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		return this.getName().hashCode();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(final Object object) {
		if (object == this) {
			return true;
		} else if (object instanceof OOXMLEntry) {
			return ((OOXMLEntry) object).getName().equals(this.getName());
		} else {
			return false;
		}
	}
}
