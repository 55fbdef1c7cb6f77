package com.quadalin.magicreport.engine.odf.manifest;

import com.quadalin.annotation.InternalApi;

/**
 * This is ODF manifest media type
 * 
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public interface ODFManifestMediaType
    extends ODFManifest
{

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    String getManifestMediaType();

    /**
     * Set attribute value.
     * 
     * @param manifestMediaType the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    void setManifestMediaType( String manifestMediaType );

}
