/*
 * Pairs a DOM node with an int processing code. The one-argument constructor sets the code to 1,
 * and both values can later be replaced through setters without any checks.
 */
package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.InternalApi;

import org.w3c.dom.Node;

/**
 * Holds the current node together with a processing code.
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
class HashCommand 
{
    private Node currentNode;
    /**
     * Processing code; values other than the default 1 come only from the two-argument constructor
     * or setPCode.
     */
    private int pCode; 

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
        public HashCommand(Node currentNodeArg, int pCodeArg) 
    {
        currentNode = currentNodeArg;
        pCode = pCodeArg;
    }
    
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
        public HashCommand(Node currentNodeArg) 
    {
        currentNode = currentNodeArg;
        // A node passed alone gets code 1, the same as calling the two-argument constructor with
        // 1.
        pCode = 1;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
        public Node getCurrentNode() 
    {
        return currentNode;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
        public void setCurrentNode(Node currentNodeArg) 
    {
        // Replaces the node but keeps the current code, so the two values can be updated
        // independently.
        currentNode = currentNodeArg;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
        public int getPCode() 
    {
        return pCode;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
        public void setPCode(int pCodeArg) 
    {
        pCode = pCodeArg;
    }
}
