package com.quadalin.magicreport.engine.xml;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.helper.VTLUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * XML text node.
 */
@OpenApiAll
public class TextNode implements Node, Serializable {

  private static final long serialVersionUID = 416001718180763986L;

  private StringBuffer      content          = new StringBuffer();

  private Node              parentNode;

  /**
   * Children are kept only to meet the Node contract. toString never writes them.
   */
  private List<Node>        children         = new ArrayList<Node>();
  
  /**
   * Create new TextNode.
   */
  public TextNode() {

  }

  /**
   * Create TextNode with init content.
   * @param cnt - initial content.
   */
  public TextNode(String cnt) {
    // A null argument appends the four characters "null", as StringBuffer.append does.
    content.append(cnt);
  }

  /**
   * Gets text node content.
   * @return - node content.
   */
  public StringBuffer getContent() {
    // This returns the live buffer, so appending to it changes this node's text.
    return content;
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
    content.append(array, start, length);
  }

  /**
   * 
   * @see com.quadalin.magicreport.engine.xml.Node#getChildNodes()
   */
  @Override
  public Collection<Node> getChildNodes() {
    return Collections.unmodifiableCollection(children);
  }

  /**
   * Convert node to XML text. 
   * @return - XML text.
   */
  @Override
  public String toString() {

    StringBuilder escaped = new StringBuilder();
    // Always true, since the field is initialised and never reassigned.
    if (content != null) {
      // unescape VTL first, then escape XML special characters

      StringBuilder unescaped = new StringBuilder(VTLUtil.unescapeVTL(content));
      // Each character is escaped on its own, so content already holding "&lt;" comes out as
      // "&amp;lt;". Quotes are left as is, which suits element text but not attribute values.
      for (int i = 0; i < unescaped.length(); i++) {
        char ch = unescaped.charAt(i);

        switch (ch) {
        case '<':
          escaped.append("&lt;"); //$NON-NLS-1$
          break;
        case '>':
          escaped.append("&gt;"); //$NON-NLS-1$
          break;
        case '&':
          escaped.append("&amp;"); //$NON-NLS-1$
          break;
        default:
          escaped.append(ch);
        }
      }

    }
    return escaped.toString();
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
   * 
   * @see com.quadalin.magicreport.engine.xml.Node#getParentNode()
   */
  @Override
  public Node getParentNode() {
    return parentNode;
  }

  /**
   * 
   * @see com.quadalin.magicreport.engine.xml.Node#appendChild(com.quadalin.magicreport.engine.xml.Node)
   */
  @Override
  public void appendChild(Node node) {
    children.add(node);
    node.setParentNode(this);
  }

  /**
   * 
   * @see com.quadalin.magicreport.engine.xml.Node#removeChild(com.quadalin.magicreport.engine.xml.Node)
   */
  @Override
  public Node removeChild(Node node) {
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
    children.add(i, node);
    node.setParentNode(this);
  }
}
