package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common vertical relation attribute list ({@code style:vertical-rel}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonVerticalRelAttlist extends ODFAttribute
{
    /**
     * Gets the {@code style:vertical-rel} property information.
     * @return the {@code style:vertical-rel} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleVerticalRel();

    /**
     * Sets the {@code style:vertical-rel} property information.
     * @param styleVerticalRel is the {@code style:vertical-rel} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleVerticalRel(String styleVerticalRel);
}
