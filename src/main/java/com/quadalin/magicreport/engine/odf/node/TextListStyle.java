/*
 * Models an ODF list style and renders it as XML markup. The attribute fields and the child level
 * entries are filled through setters and addTextListStyleContent. Then beginTag writes the opening
 * text:list-style element with its attributes, followed by the complete markup of every child.
 * Callers must append endTag after beginTag to close the element. The two methods share no state
 * beyond the fields, so either can be called repeatedly.
 */
package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.TextListStyleAttr;
import com.quadalin.magicreport.helper.XMLUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances of this class represent style of list.
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TextListStyle
implements ODFNode, TextListStyleAttr, ODFStyle {
	private static final long serialVersionUID = -5759621875407823659L;
	/**
	 * Each of these three attributes is optional: a null value means beginTag leaves that
	 * attribute out of the opening tag.
	 */
	private String styleName;
    private String styleDisplayName;
    private String textConsecutiveNumbering;

    /**
     * Stays null until the first addTextListStyleContent call. An empty list and a null list both
     * produce no child markup.
     */
    private List<TextListStyleContent> textListStyleContents;

	/**
	 * Creates an empty list style.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public TextListStyle() {
	}

	/**
	 * Gets name of list style.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public String getStyleName() {
		return styleName;
	}

	/**
	 * Sets name of list style.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public String getStyleDisplayName() {
		return styleDisplayName;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setStyleDisplayName(String styleDisplayName) {
		this.styleDisplayName = styleDisplayName;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public String getTextConsecutiveNumbering() {
		return textConsecutiveNumbering;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setTextConsecutiveNumbering(String textConsecutiveNumbering) {
		this.textConsecutiveNumbering = textConsecutiveNumbering;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public List<TextListStyleContent> getTextListStyleContent() {
		// Returns the stored list itself, so changes made through it alter what beginTag renders.
		// Before anything is added, it returns null rather than an empty list.
		return textListStyleContents;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addTextListStyleContent(TextListStyleContent textListStyleContent) {
		// The list is created lazily, so a style with no levels never allocates one. Duplicates
		// and null entries are accepted as given.
		if (textListStyleContents == null) {
			textListStyleContents = new ArrayList<TextListStyleContent>();
		}
		this.textListStyleContents.add(textListStyleContent);
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public String beginTag() {
		StringBuilder sb = new StringBuilder(23);
		sb.append('<').append("text:list-style");
		// Only non-null attributes are written. For example, with only styleName "L1" set and no
		// children, the result is <text:list-style style:name="L1">.
		if (styleName != null) {
			sb.append(" style:name=\"").append(XMLUtils.filter(styleName)).append('"');
		}
		if (styleDisplayName != null) {
			sb.append(" style:display-name=\"").append(XMLUtils.filter(styleDisplayName)).append('"');
		}
		if (textConsecutiveNumbering != null) {
			sb.append(" text:consecutive-numbering=\"").append(textConsecutiveNumbering).append('"');
		}
		sb.append('>');
		// content of tag text:list-style
		if (textListStyleContents != null) {
			// Children are rendered in insertion order. Each one is opened and immediately closed,
			// so the returned string already contains the whole body and endTag only has to close
			// the element.
			for (TextListStyleContent textListStyleContent : textListStyleContents) {
				sb.append(textListStyleContent.beginTag());
				sb.append(textListStyleContent.endTag());
			}
		}
		return sb.toString();
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public String endTag() {
		// The capacity of 18 equals the length of the fixed closing tag: 2 for "</", 15 for the
		// element name and 1 for ">".
		StringBuilder sb = new StringBuilder(18);
		sb.append("</").append("text:list-style").append('>');
		return sb.toString();
	}

}
