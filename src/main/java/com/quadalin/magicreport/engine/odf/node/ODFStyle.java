package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;

/**
 * This is ODF style element
 * 
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public interface ODFStyle
    extends ODFNode
{
}
