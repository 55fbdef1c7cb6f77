package com.quadalin.magicreport.engine.xml;

import com.quadalin.annotation.OpenApiAll;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parser that reads XML with StAX and reports it to a SAX handler.
 * Namespace declarations are reported as {@code xmlns} attributes, so that a handler
 * which writes the events back out (like {@link XMLDataHandler}) keeps them.
 * 
 */
@OpenApiAll
public class StAXSAXParser {

  private static final char BOM = '\uFEFF';

  private boolean namespaceAware;

  private boolean validating;

  /**
   * Sets whether the parser processes namespaces. If it does, the namespace URI and the local name
   * of elements and attributes are reported, otherwise they are empty strings.
   * 
   * @param namespaceAware -
   *          true to process namespaces.
   */
  public void setNamespaceAware(boolean namespaceAware) {
    this.namespaceAware = namespaceAware;
  }

  /**
   * Sets whether the parser validates the document.
   * 
   * @param validating -
   *          true to validate.
   */
  public void setValidating(boolean validating) {
    this.validating = validating;
  }

  /**
   * Parses the XML from the reader and reports it to the handler.
   * A leading byte order mark is skipped. DTDs and external entities are not loaded.
   * 
   * @param reader -
   *          the XML source.
   * @param handler -
   *          the SAX handler.
   * @throws SAXException if the XML cannot be parsed or the handler fails.
   * @throws IOException if the reader fails.
   */
  public void parse(Reader reader, DefaultHandler handler) throws SAXException, IOException {
    XMLInputFactory factory = XMLInputFactory.newInstance();
    factory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.valueOf(namespaceAware));
    factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
    factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
    try {
      factory.setProperty(XMLInputFactory.IS_VALIDATING, Boolean.valueOf(validating));
    } catch (IllegalArgumentException e) {
      throw new SAXException(e.getMessage(), e);
    }

    PushbackReader source = new PushbackReader(reader, 1);
    int first = source.read();
    if (first != -1 && first != BOM) {
      source.unread(first);
    }

    XMLStreamReader stream = null;
    try {
      stream = factory.createXMLStreamReader(source);
      handler.startDocument();
      int depth = 0;
      while (stream.hasNext()) {
        switch (stream.next()) {
        case XMLStreamConstants.START_ELEMENT:
          depth++;
          handler.startElement(getURI(stream.getNamespaceURI()), getLocalName(stream.getLocalName()),
              getQName(stream.getPrefix(), stream.getLocalName()), getAttributes(stream));
          break;
        case XMLStreamConstants.END_ELEMENT:
          depth--;
          handler.endElement(getURI(stream.getNamespaceURI()), getLocalName(stream.getLocalName()),
              getQName(stream.getPrefix(), stream.getLocalName()));
          break;
        case XMLStreamConstants.CHARACTERS:
        case XMLStreamConstants.CDATA:
        case XMLStreamConstants.SPACE:
          if (depth > 0) {
            handler.characters(stream.getTextCharacters(), stream.getTextStart(), stream.getTextLength());
          }
          break;
        case XMLStreamConstants.END_DOCUMENT:
          handler.endDocument();
          break;
        default:
          break;
        }
      }
    } catch (XMLStreamException e) {
      if (e.getNestedException() instanceof IOException) {
        throw (IOException) e.getNestedException();
      }
      throw new SAXException(e.getMessage(), e);
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (XMLStreamException e) {
        }
      }
    }
  }

  /*
   * Collects the namespace declarations and the attributes of the current element.
   */
  private AttributesImpl getAttributes(XMLStreamReader stream) {
    AttributesImpl atts = new AttributesImpl();
    for (int i = 0; i < stream.getNamespaceCount(); i++) {
      String prefix = stream.getNamespacePrefix(i);
      String nsURI = stream.getNamespaceURI(i);
      if (prefix == null || prefix.length() == 0) {
        atts.addAttribute("", getLocalName("xmlns"), "xmlns", "CDATA", nsURI == null ? "" : nsURI);
      } else {
        atts.addAttribute("", getLocalName(prefix), "xmlns:" + prefix, "CDATA", nsURI == null ? "" : nsURI);
      }
    }
    for (int i = 0; i < stream.getAttributeCount(); i++) {
      String type = stream.getAttributeType(i);
      atts.addAttribute(getURI(stream.getAttributeNamespace(i)), getLocalName(stream.getAttributeLocalName(i)),
          getQName(stream.getAttributePrefix(i), stream.getAttributeLocalName(i)),
          type == null ? "CDATA" : type, stream.getAttributeValue(i));
    }
    return atts;
  }

  /*
   * Returns the namespace URI to report: empty if not known or namespaces are not processed.
   */
  private String getURI(String uri) {
    return (namespaceAware && uri != null) ? uri : "";
  }

  /*
   * Returns the local name to report: empty if namespaces are not processed.
   */
  private String getLocalName(String localName) {
    return namespaceAware ? localName : "";
  }

  /*
   * Builds the qualified name from the prefix and the local name.
   */
  private static String getQName(String prefix, String localName) {
    if (prefix == null || prefix.length() == 0) {
      return localName;
    }
    return prefix + ":" + localName;
  }
}
