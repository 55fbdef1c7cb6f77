package com.quadalin.magicreport.engine.odf.manifest;

import com.quadalin.annotation.InternalApi;

/**
 * This is ODF manifest full path
 * 
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public interface ODFManifestFullPath
    extends ODFManifest
{

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    String getManifestFullPath();

    /**
     * Set attribute value.
     * 
     * @param manifestFullPath the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    void setManifestFullPath( String manifestFullPath );

}
