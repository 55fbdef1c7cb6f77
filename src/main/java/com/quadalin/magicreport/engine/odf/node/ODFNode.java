package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;

import java.io.Serializable;

/**
 * This is ODF node
 * 
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public interface ODFNode
    extends Serializable
{

    /**
     * Create begin tag.
     * 
     * @return begin tag.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    String beginTag();

    /**
     * Create end tag.
     * 
     * @return end tag.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    String endTag();

}
