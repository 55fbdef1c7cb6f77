/*
 * Adapts the Swing HTML parser to the IHTMLHandler interface. parse passes the reader to a
 * ParserDelegator along with an inner callback, which forwards comments, tags and text to the
 * handler. The callback drops html, head, body and title tags and any text inside script elements.
 * The script flag lives on the HTMLParser instance, so it is shared by every parse call on that
 * object.
 */
package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.InternalApi;
import com.quadalin.annotation.OpenApiAll;

import java.io.IOException;
import java.io.Reader;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

@OpenApiAll
public class HTMLParser
{
	private boolean inScript;

	/**
	 * Constructor.
	 */
	public HTMLParser(){
        // empty constructor to be accessible by clients
    }

	/**
	 * Parse and send events to the handler.
	 *
	 * @param reader
	 *            reader
	 * @param handler
	 *            handler
	 * @exception java.io.IOException
	 *                java.io.IOException
	 */
	public void parse(Reader reader, IHTMLHandler handler)
	  throws IOException
	{
		ParserDelegator delegator = new ParserDelegator();
		// The true argument tells the Swing parser to ignore any charset the document declares.
		delegator.parse(reader, new Callback(handler), true);
	}

	@InternalApi(reason="No Magic internal API. This code can change without any notification.")
	@Deprecated
    private class Callback extends HTMLEditorKit.ParserCallback
	{
		private IHTMLHandler handler;

		@InternalApi(reason="No Magic internal API. This code can change without any notification.")
		@Deprecated
        public Callback(IHTMLHandler handler){
			this.handler = handler;
		}

		@InternalApi(reason="No Magic internal API. This code can change without any notification.")
		@Deprecated
        @Override
		public void handleComment(char[] text, int pos){
			handler.comment(text);
		}

		@InternalApi(reason="No Magic internal API. This code can change without any notification.")
		@Deprecated
        @Override
		public void handleEndTag(HTML.Tag t, int pos){
			// A script end tag only clears the flag, so the handler never sees script start or end
			// tags.
			if (t == HTML.Tag.SCRIPT){
				inScript = false;
			} else if (t == HTML.Tag.HTML
			  || t == HTML.Tag.HEAD
			  || t == HTML.Tag.BODY
			  || t == HTML.Tag.TITLE){
				// nothing to do
			} else{
				handler.endTag(t);
			}
		}

		/**
		 * Parser errors are discarded, so malformed HTML is handled only as far as the Swing
		 * parser recovers from it.
		 */
		@InternalApi(reason="No Magic internal API. This code can change without any notification.")
		@Deprecated
        @Override
		public void handleError(String errorMsg, int pos){
		}


		@InternalApi(reason="No Magic internal API. This code can change without any notification.")
		@Deprecated
        @Override
		public void handleSimpleTag(HTML.Tag t, MutableAttributeSet a, int pos){
			// Simple tags are forwarded as a startTag with no matching endTag, and they skip the
			// structural-tag filter that handleStartTag applies.
			handler.startTag(t, a);
		}

		@InternalApi(reason="No Magic internal API. This code can change without any notification.")
		@Deprecated
        @Override
		public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos){
			if (t == HTML.Tag.SCRIPT){
				inScript = true;
			} else if (t == HTML.Tag.HTML
			  || t == HTML.Tag.HEAD
			  || t == HTML.Tag.BODY
			  || t == HTML.Tag.TITLE){
				// nothing to do
			} else{
				handler.startTag(t, a);
			}
		}


		@InternalApi(reason="No Magic internal API. This code can change without any notification.")
		@Deprecated
        @Override
		public void handleText(char[] data, int pos){
			// Only script content is held back; text inside a title element still reaches
			// characters.
			if (!inScript){
				handler.characters(data);
			}
		}

		@InternalApi(reason="No Magic internal API. This code can change without any notification.")
		@Deprecated
        @Override
		public void handleEndOfLineString(String data){
			// Swing calls this once after the whole stream has been parsed, so it serves as the
			// end-of-document signal; the line-ending string itself is ignored.
			handler.endDocument();
		}
	}
}
