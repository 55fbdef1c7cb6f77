/*
 * Wraps a possibly null character sequence as a CharSequence and an IVariable. Null content
 * behaves like an empty string for length and toString, but charAt and subSequence throw. Equality
 * and hashing compare the text, not object identity.
 */
package com.quadalin.magicreport.engine.ooxml;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.IVariable;

@OpenApiAll
public class OOXMLTagString implements CharSequence, IVariable {
	private static final long serialVersionUID = 3508850092250281481L;
	/**
	 * Holds the reference that was passed in rather than a copy. If a mutable sequence such as a
	 * StringBuilder is changed later, this object's text changes with it.
	 */
	private CharSequence content;

    public OOXMLTagString(CharSequence content) {
        this.content = content;
    }

    @Override
    public char charAt(int i) {
        // With null content the length is 0, so every index is out of range.
        if (content == null) {
            throw new IndexOutOfBoundsException();
        }
        return content.charAt(i);
    }

    @Override
    public int length() {
        if (content == null) return 0;
        return content.length();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // With null content this throws even for subSequence(0, 0), whereas an empty String would
        // return an empty sequence.
        if (content == null) {
            throw new IndexOutOfBoundsException();
        }
        return content.subSequence(start, end);
    }

    @Override
    public String toString() {
        if (content == null) return "";
        return content.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof OOXMLTagString) {
            // Compares rendered text, so new OOXMLTagString(null) equals new OOXMLTagString(""),
            // because both render as "".
            return ((OOXMLTagString) obj).toString().equals(this.toString());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Derived from the same toString value that equals compares, so equal instances always
        // produce equal hash codes.
        return this.toString().hashCode();
    }
}
