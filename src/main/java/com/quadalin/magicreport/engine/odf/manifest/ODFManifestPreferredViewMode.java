package com.quadalin.magicreport.engine.odf.manifest;

import com.quadalin.annotation.InternalApi;

/**
 * This is ODF manifest preferred view mode
 * 
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public interface ODFManifestPreferredViewMode
    extends ODFManifest
{

    /**
     * Edit state of mode.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    String EDIT = "edit";

    /**
     * Presentation slide show state of mode.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    String PRESENTATION_SLIDE_SHOW = "presentation-slide-show";

    /**
     * Read only state of mode.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    String READ_ONLY = "read-only";

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    String getManifestPreferredViewMode();

    /**
     * Set attribute value.
     * 
     * @param manifestPreferredViewMode the new value of the attribute. If the value is null then it is removed from
     *            attribute list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    void setManifestPreferredViewMode( String manifestPreferredViewMode );

}
