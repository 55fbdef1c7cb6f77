package com.quadalin.magicreport.engine.odf.manifest;

import com.quadalin.annotation.InternalApi;

/**
 * This is ODF manifest size
 * 
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public interface ODFManifestSize
    extends ODFManifest
{

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    String getManifestSize();

    /**
     * Set attribute value.
     * 
     * @param manifestSize the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    void setManifestSize( String manifestSize );

}
