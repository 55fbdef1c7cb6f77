package com.quadalin.magicreport.engine.xml;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.helper.XMLUtils;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that writes the received events back out as XML text.
 * 
 */
@OpenApiAll
public class XMLDataHandler extends DefaultHandler {

  /**
   * The writer belongs to the caller. This handler flushes it at endDocument but never closes it.
   */
  protected Writer writer; 

  /**
   * Creates a new XMLHandler.
   * 
   * @param wr -
   *          a writer to store the output.
   */
  public XMLDataHandler(Writer wr) {
    this.writer = wr;
  }

  /**
   * Outputs String to output stream.
   * 
   * @param str -
   *          String.
   * @throws SAXException if IOExceptin occurs.
   */
  protected void write(String str) throws SAXException {
    try {
      writer.write(str);
    } catch (IOException e) {
      // IOException is wrapped because ContentHandler methods may only throw SAXException.
      throw new SAXException(e);
    }
  }

  /**
   * Outputs StringBuffer to output stream.
   * 
   * @param str -
   *          StringBuffer.
   * @throws SAXException if IOException occurs.
   */
  protected void write(StringBuffer str) throws SAXException {
    try {
      // The buffer is copied at its current length. Characters appended later are not written.
      char chars[] = new char[str.length()];
      str.getChars(0, chars.length, chars, 0);
      writer.write(chars, 0, chars.length);
    } catch (IOException e) {
      throw new SAXException(e);
    }
  }

  /**
   * Outputs char to output stream.
   * 
   * @param chr -
   *          char.
   * @throws SAXException if IOException occurs.
   */
  protected void write(char chr) throws SAXException {
    try {
      writer.write(chr);
    } catch (IOException e) {
      throw new SAXException(e);
    }
  }

  /**
   * Outputs char array to output stream.
   * 
   * @param array -
   *          char array.
   * @param offset -
   *          start offset.
   * @param cnt -
   *          number of characters to output.
   * @throws SAXException if IOException occurs.
   */
  protected void write(char[] array, int offset, int cnt) throws SAXException {
    try {
      writer.write(array, offset, cnt);
    } catch (IOException e) {
      throw new SAXException(e);
    }

  }

  /**
   * Outputs char to output stream, escape XML symbols if required.
   * 
   * @param ch -
   *          char.
   * @throws SAXException if I/O exception occurs.
   */
  protected void writeText(char ch) throws SAXException {
    try {
      switch (ch) {
      case '<':
        write("&lt;"); //$NON-NLS-1$
        break;
      case '>':
        write("&gt;"); //$NON-NLS-1$
        break;
      case '&':
        write("&amp;"); //$NON-NLS-1$
        break;
      default:
        write(ch);
      }
    } catch (org.xml.sax.SAXException exc) {
      throw unwrapSaxException(exc);
    }
  }

  /**
   * Outputs char array to output stream, escapes XML symbols in textual nodes.
   * 
   * @param array -
   *          char array.
   * @param offset -
   *          start offset.
   * @param cnt -
   *          number of characters to output.
   * @throws SAXException if I/O exception occurs.
   */
  protected void writeText(char[] array, int offset, int cnt) throws SAXException {
    try {
      // Characters are written one by one. If offset + cnt runs past the array, the characters
      // before the bad index are already written when ArrayIndexOutOfBoundsException is thrown.
      for (int i = offset; i < offset + cnt; i++) {
        writeText(array[i]);
      }
    } catch (org.xml.sax.SAXException exc) {
      throw unwrapSaxException(exc);
    }
  }

  /**
   * Outputs CharSequence to output stream.
   * 
   * @param str -
   *          CharSequence.
   * @throws SAXException if I/O exception occurs.
   */
  protected void writeText(CharSequence str) throws SAXException {
    // Null produces no output.
    if (str == null) {
      return;
    } else {
      try {
        for (int i = 0; i < str.length(); i++) {
          writeText(str.charAt(i));
        }
      } catch (org.xml.sax.SAXException exc) {
        throw unwrapSaxException(exc);
      }
    }

  }

  /**
   * Outputs list of XML attributes to output stream.
   * 
   * @param atts -
   *          XML attributes.
   * @throws SAXException if IOExceptiopn occurs.
   */
  protected void writeAttributes(Attributes atts) throws SAXException {
    if (atts != null) {
      for (int i = 0; i < atts.getLength(); i++) {
        String attName = atts.getQName(i);

        write(" ");
        // Values are XML-filtered without the VTL unescaping that ElementNode.getStartText
        // applies. Names are written unescaped.
        write(attName + "=" + "\"" + XMLUtils.filter(atts.getValue(i)) + "\"");
      }
    }
  }

  /**
   * 
   * @see org.xml.sax.ContentHandler#startDocument()
   */
  @Override
  public void startDocument() throws SAXException {
    // The declaration always says UTF-8, but the writer's real encoding is set by the caller. No
    // line break follows it.
    write("<?xml version='1.0' encoding='UTF-8'?>");
  }

  /**
   * 
   * @see org.xml.sax.ContentHandler#endDocument()
   */
  @Override
  public void endDocument() throws SAXException {
    try {
        writer.flush();
    } catch (IOException e) {
        throw new SAXException(e);
    }
  }

  /**
   * 
   * @see org.xml.sax.ContentHandler#startElement(java.lang.String, java.lang.String, java.lang.String,
   *      org.xml.sax.Attributes)
   */
  @Override
  public void startElement(String uri, String loc, String name, Attributes atts) throws SAXException {

    // The qName is written, so prefixes are kept only if the parser reports qNames. Every element
    // becomes a start/end pair: an empty element "<br/>" is written as "<br></br>".
    write("<");
    write(name);
    writeAttributes(atts);
    write(">");

  }

  /**
   * 
   * @see org.xml.sax.ContentHandler#characters(char[], int, int)
   */
  @Override
  public void characters(char[] ch, int start, int length) throws SAXException {
    // ignorableWhitespace and processingInstruction are left to DefaultHandler, which writes
    // nothing.
    writeText(ch, start, length);
  }

  /**
   * 
   * @see org.xml.sax.ContentHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
   */
  @Override
  public void endElement(String uri, String loc, String name) throws SAXException {
    write("</");
    write(name);
    write(">");

  }
  
  /*
   * Returns the given exception unchanged so that it can be rethrown.
   */
  private static org.xml.sax.SAXException unwrapSaxException(org.xml.sax.SAXException exception) {
    return exception;
  }

}
