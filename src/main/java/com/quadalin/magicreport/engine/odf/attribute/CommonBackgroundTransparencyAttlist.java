package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common background transparency attribute list
 * ({@code style:background-transparency}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonBackgroundTransparencyAttlist extends ODFAttribute
{
    /**
     * Gets the {@code style:background-transparency} property information.
     * @return the {@code style:background-transparency} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleBackgroundTransparency();

    /**
     * Sets the {@code style:background-transparency} property information.
     * @param styleBackgroundTransparency is the {@code style:background-transparency} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleBackgroundTransparency(String styleBackgroundTransparency);
}
