package com.quadalin.magicreport.engine.xml;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.helper.VTLUtil;
import com.quadalin.magicreport.helper.XMLUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * An XML element node in DOM model.
 * 
 */
@OpenApiAll
public class ElementNode implements Node, Serializable {

  private static final long serialVersionUID = -2122787585750062292L;
  
  private String       name;

  private List<Node>   children         = new ArrayList<Node>();

  private Node         parentNode;

  private Attributes   attributes;

  private Map<String, Object> customProperties  = new HashMap<String, Object>();
  /**
   * Creata a new ElementNode.
   * 
   * @param name -
   *          element name.
   */
  public ElementNode(String name) {
    this(name, null);
  }

  /**
   * Create a nwe ElementNode.
   * 
   * @param name -
   *          element name.
   * @param atts -
   *          element attributes.
   */
  public ElementNode(String name, Attributes atts) {
    this.name = name;
    // Attributes are copied into a new Attr rather than keeping the passed object, so later
    // changes to that object do not reach this node. The field is never null after either
    // constructor.
    Attr a = new Attr();
    if (atts != null) {
      try {
        for (int i = 0; i < atts.getLength(); i++) {
          a.addAttribute(atts.getURI(i), atts.getLocalName(i), atts.getQName(i), atts.getType(i),
            atts.getValue(i));
        }
      } catch (org.w3c.dom.DOMException exc) {
        throw unwrapDomException(exc);
      }
    }

    this.attributes = a;
  }

  /**
   * Gets whole text node content contained within this element node. Note, it does not include any text
   * from child element nodes.
   * 
   * @return - Element node text content.
   */
  public StringBuffer getContent() {
    // Only direct TextNode children are joined. Text inside child elements is skipped.
    StringBuilder sb = new StringBuilder();

    for (Node n : children) {
      try {
        if (n instanceof TextNode) {
          sb.append(((TextNode) n).getContent());
        }
      } catch (org.w3c.dom.DOMException exc) {
        throw unwrapDomException(exc);
      }
    }
    // A fresh buffer is returned, so appending to it does not change any child text node.
    return new StringBuffer(sb);
  }

  /**
   * Checks if there are any nodes containing a text content.
   * 
   * @param nodes -
   *          collection of nodes to check.
   * @return - true if text content is present, otherwise false.
   */
  public boolean hasTextContent(Collection<Node> nodes) {
    boolean textFound = false;
    // Recursive depth-first search over the given nodes, not over this element's children. An
    // empty collection gives false.
    for (Node n : nodes) {
      // A TextNode counts as text even when its content is empty.
      if (n instanceof TextNode) {
        textFound = true;
        break;
      }
      // textFound is overwritten for each sibling, but the loop stops as soon as it turns true.
      // The result is true if any node in any subtree is a TextNode.
      textFound = hasTextContent(n.getChildNodes());
      try {
        if (textFound) {
          break;
        }
      } catch (org.w3c.dom.DOMException exc) {
        throw unwrapDomException(exc);
      }
    }
    return textFound;
  }

  /**
   * Append text to node content.
   * 
   * @param array -
   *          text content array.
   * @param start -
   *          text array start position.
   * @param length -
   *          number of characters to append.
   */
  public void appendContent(char[] array, int start, int length) {
    // Each call adds a new TextNode instead of extending the last one. A text run split over
    // several calls becomes several sibling nodes, and getContent joins them again.
    TextNode t = new TextNode();
    t.appendContent(array, start, length);
    appendChild(t);
  }

  /**
   * Gets element name.
   * 
   * @return - element name.
   */
  public String getName() {
    return name;
  }

  /**
   * Gets start element text, '&lt;elementName attName=attValue&gt;'.
   * 
   * @return - start element text.
   */
  public String getStartText() {
    StringBuilder sb = new StringBuilder();
    sb.append('<').append(getName());

    if (attributes != null) {

      for (int i = 0; i < attributes.getLength(); i++) {
        String attName = attributes.getQName(i);
        sb.append(' ');
        // The value is VTL-unescaped before XML filtering, so characters produced by unescaping
        // are filtered too. The attribute name is written as is.
        sb.append(attName).append("=\"").append(XMLUtils.filter(VTLUtil.unescapeVTL(attributes.getValue(i)))).append('"');
      }
    }
    sb.append('>');
    return sb.toString();
  }

  /**
   * Gets end element text. '&lt;/elementName&gt;'.
   * 
   * @return - end element text.
   */
  public String getEndText() {
    StringBuilder sb = new StringBuilder();
    sb.append("</").append(getName()).append('>');
    return sb.toString();
  }

  /**
   * Set element attribute.
   * 
   * @param uri -
   *          attribute URI.
   * @param localName -
   *          attribute local name.
   * @param qName -
   *          attribute q name.
   * @param type -
   *          attribute type.
   * @param value -
   *          attribute value.
   */
  public void setAttribute(String uri, String localName, String qName, String type, String value) {
    try {
      if (attributes == null) {
        attributes = new Attr();
      }
    } catch (org.w3c.dom.DOMException exc) {
      throw unwrapDomException(exc);
    }
    // An attribute with the same qName is replaced in place and keeps its position; otherwise it
    // is appended. The Attr casts hold because attributes is only ever assigned Attr instances.
    int index = attributes.getIndex(qName);

    try {
      if (index >= 0) {
        ((Attr) attributes).setAttribute(index, uri, localName, qName, type, value);
      } else {
        ((Attr) attributes).addAttribute(uri, localName, qName, type, value);
      }
    } catch (org.w3c.dom.DOMException exc) {
      throw unwrapDomException(exc);
    }
  }

  
  /**
   * Gets element attribute.
   * 
   * @param attName - the name of the attribute.
   * @return - attribute value. If the element has no attributes returns empty string.
   */
  public String getAttribute(String attName) {
    try {
      if (attributes != null) {
        // For a name that is not present, this returns getValue's result for a missing qName (null
        // under the SAX Attributes contract), not the empty string.
        return attributes.getValue(attName);
      }
    } catch (org.w3c.dom.DOMException exc) {
      throw unwrapDomException(exc);
    }
    return "";
  }

  
  /**
   * Gets attributes node.
   * @return - attributes node.
   */
  public Attributes getAttributes() {
    return attributes;
  }
  
  /**
   * Set element attribute.
   * 
   * @param qName -
   *          attribute q name.
   * @param value -
   *          attribute value.
   * @throws org.w3c.dom.DOMException -
   */
  public void setAttribute(String qName, String value) throws org.w3c.dom.DOMException {
    try {
      if (attributes == null) {
        attributes = new Attr();
      }
    } catch (org.w3c.dom.DOMException exc) {
      throw unwrapDomException(exc);
    }
    // This form stores a null URI, uses qName as the local name and always uses type CDATA.
    int index = attributes.getIndex(qName);

    try {
      if (index >= 0) {
        ((Attr) attributes).setAttribute(index, null, qName, qName, "CDATA", value); //$NON-NLS-1$
      } else {
        ((Attr) attributes).addAttribute(null, qName, qName, "CDATA", value); //$NON-NLS-1$
      }
    } catch (org.w3c.dom.DOMException exc) {
      throw unwrapDomException(exc);
    }
  }

  /**
   * Gets XML from the node and all it's children.
   * 
   * @return XML from the node and all it's children.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(getStartText());
    try {
      for (Node n : children) {
        // Children serialise themselves recursively: text is escaped by TextNode, and child
        // elements repeat this method.
        sb.append(n);
      }
    } catch (org.w3c.dom.DOMException exc) {
      throw unwrapDomException(exc);
    }
    sb.append(getEndText());
    return sb.toString();
  }

  /**
   * 
   * @see com.quadalin.magicreport.engine.xml.Node#appendChild(com.quadalin.magicreport.engine.xml.Node)
   */
  @Override
  public void appendChild(Node node) {
    // The node is not removed from a previous parent's list. Only its parent link is overwritten,
    // so appending it twice leaves it listed in both parents.
    children.add(node);
    node.setParentNode(this);
  }

  /**
   * 
   * @see com.quadalin.magicreport.engine.xml.Node#removeChild(com.quadalin.magicreport.engine.xml.Node)
   */
  @Override
  public Node removeChild(Node node) {
    // Nodes match by identity, since no equals is overridden here. A node that is not a child
    // gives index -1, and remove(-1) throws IndexOutOfBoundsException.
    int i = children.indexOf(node);
    Node removedChild = children.remove(i);
    removedChild.setParentNode(null);
    return removedChild;
  }

  /**
   * 
   * @see com.quadalin.magicreport.engine.xml.Node#insertBefore(com.quadalin.magicreport.engine.xml.Node, int)
   */
  @Override
  public void insertBefore(Node node, int i) {
    // i must be in 0..size. i == size appends, and anything else throws IndexOutOfBoundsException.
    children.add(i, node);
    node.setParentNode(this);
  }

  /**
   * 
   * @see com.quadalin.magicreport.engine.xml.Node#getChildNodes()
   */
  @Override
  public Collection<Node> getChildNodes() {
    // The view is read-only but live, so it shows later additions and removals.
    return Collections.unmodifiableCollection(children);
  }

  /**
   * Gets the last child node.
   * 
   * @return - last child node, or null if there are no children.
   */
  public Node getLastChild() {
    try {
      if (children.size() > 0) {
        return children.get(children.size() - 1);
      } else {
        return null;
      }
    } catch (org.w3c.dom.DOMException exc) {
      throw unwrapDomException(exc);
    }
  }

  /**
   * Gets the first child node.
   * 
   * @return - first child node, or null if there are no children.
   */
  public Node getFirstChild() {
    try {
      if (children.size() > 0) {
        return children.get(0);
      } else {
        return null;
      }
    } catch (org.w3c.dom.DOMException exc) {
      throw unwrapDomException(exc);
    }
  }

  /**
   * 
   * @see com.quadalin.magicreport.engine.xml.Node#getParentNode()
   */
  @Override
  public Node getParentNode() {
    return parentNode;
  }

  /**
   * 
   * @see com.quadalin.magicreport.engine.xml.Node#setParentNode(com.quadalin.magicreport.engine.xml.Node)
   */
  @Override
  public void setParentNode(Node parentNode) {
    this.parentNode = parentNode;
  }

  /**
   * Gets custom propery map assigned to this element node. to collect all data that is required for
   * templates custom processing.
   * 
   * @return custom propery map.
   */
  public Map<String, Object> getCustomProperty() {
    // This returns the live map, so changes made through it affect this node.
    return customProperties;
  }

  /**
   * Sets custom property map. Can be used to collect all data that is required for templates custom
   * processing.
   * 
   * @param customProperty -
   *          custom property map.
   */
  public void setCustomProperty(Map<String, Object> customProperty) {
    // Setting null makes getACustomProperty and setACustomProperty throw NullPointerException.
    this.customProperties = customProperty;
  }

  /**
   * Gets a custom property value of this node.
   * 
   * @param key -
   *          property key.
   * @return - property alue.
   */
  public Object getACustomProperty(String key) {
    return customProperties.get(key);
  }

  /**
   * Sets a custom property value of this node.
   * 
   * @param key -
   *          property key.
   * @param value -
   *          property value.
   */
  public void setACustomProperty(String key, Object value) {
    customProperties.put(key, value);
  }

  /*
   * Returns the given exception unchanged so that it can be rethrown.
   */
  private static org.w3c.dom.DOMException unwrapDomException(org.w3c.dom.DOMException exception) {
    return exception;
  }
}
