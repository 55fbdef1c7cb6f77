package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common background color attribute list ({@code fo:background-color}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonBackgroundColorAttlist extends ODFAttribute
{
    /**
     * Gets the {@code fo:background-color} property information.
     * @return the {@code fo:background-color} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoBackgroundColor();

    /**
     * Sets the {@code fo:background-color} property information.
     * @param foBackgroundColor is the {@code fo:background-color} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoBackgroundColor(String foBackgroundColor);
}
