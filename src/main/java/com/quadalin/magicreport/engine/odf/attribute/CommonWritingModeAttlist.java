package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common writing mode attribute list ({@code style:writing-mode}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonWritingModeAttlist extends ODFAttribute
{
    /**
     * Gets the {@code style:writing-mode} property information.
     * @return the {@code style:writing-mode} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleWritingMode();

    /**
     * Sets the {@code style:writing-mode} property information.
     * @param styleWritingMode is the {@code style:writing-mode} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleWritingMode(String styleWritingMode);
}
