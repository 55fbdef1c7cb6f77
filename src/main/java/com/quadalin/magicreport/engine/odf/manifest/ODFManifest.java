package com.quadalin.magicreport.engine.odf.manifest;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.node.ODFNode;

/**
 * This is ODF manifest
 * 
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public interface ODFManifest
    extends ODFNode
{
}
