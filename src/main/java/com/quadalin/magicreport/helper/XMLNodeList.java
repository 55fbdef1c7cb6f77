package com.quadalin.magicreport.helper;

import com.quadalin.annotation.OpenApiAll;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class to emulate an XML node list with a list.
 */
@OpenApiAll
public class XMLNodeList implements NodeList
{
    /**
     * An ordered collection of XML nodes.
     */
    private List<Node> nodes;

    /**
     * Default constructor.
     */
    public XMLNodeList()
    {
        this.nodes = new ArrayList<Node>();
    }

    /**
     * @see org.w3c.dom.NodeList#item(int)
     */
    @Override
    public Node item(final int index)
    {
        // An out-of-range index returns null instead of throwing, as NodeList.item expects.
        if (this.nodes.isEmpty() || index >= this.nodes.size() || index < 0)
        {
            return null;
        }
        else
        {
            return this.nodes.get(index);
        }
    }

    /**
     * @see org.w3c.dom.NodeList#getLength()
     */
    @Override
    public int getLength()
    {
        return this.nodes.size();
    }

    /**
     * Add a node into the list.
     * @param node The node to be stored.
     */
    void addNode(final Node node)
    {
        // Package-private, so only this package can add nodes. Duplicates and null are stored as
        // given.
        this.nodes.add(node);
    }
}
