package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTML;

/**
 * Receives HTMLParser events. startTag covers both start and empty tags, and no events arrive for
 * html, head, body or title.
 */
@OpenApiAll
public interface IHTMLHandler
{
	/**
	 * Comment.
	 *
	 * @param ch
	 *            ch
	 */
	void comment(char[] ch);

	/**
	 * StartTag.
	 *
	 * @param t
	 *            t
	 * @param a
	 *            a
	 */
	void startTag(HTML.Tag t, AttributeSet a);

	/**
	 * EndTag.
	 *
	 * @param t
	 *            t
	 */
	void endTag(HTML.Tag t);

	/**
	 * Characters.
	 *
	 * @param ch
	 *            ch
	 */
	void characters(char[] ch);

	/**
	 * Ends Document.
	 */
	void endDocument();
}
