package com.quadalin.magicreport.engine.xml;

import com.quadalin.annotation.OpenApiAll;

import java.util.Collection;

/**
 * Abstract XML document node DOM model.
 * 
 */
@OpenApiAll
public interface Node {

  /**
   * Set parent node.
   * @param node - parent node.
   */
  public void setParentNode(Node node);
  /**
   * Gets parent node.
   * @return - parent node.
   */
  public Node getParentNode();
  /**
   * Append a child node.
   * @param node - child node.
   */
  public void appendChild(Node node);
  /**
   * Gets all child nodes.
   * @return - child nodes.
   */
  public Collection<Node> getChildNodes();
  /**
   * Insert child node before position <code>i</code>.
   * @param node - child node.
   * @param i - child index.
   */
  public void insertBefore(Node node, int i);

  /**
   * Remove child node.
   * @param node - child node.
   * @return - removed child node.
   */
  public Node removeChild(Node node);

}
