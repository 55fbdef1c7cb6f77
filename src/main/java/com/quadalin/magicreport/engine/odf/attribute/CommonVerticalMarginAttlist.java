package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common vertical margin attribute list
 * ({@code fo:margin-top} and {@code fo:margin-bottom}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonVerticalMarginAttlist extends ODFAttribute
{
    /**
     * Gets the {@code fo:margin-top} property information.
     * @return the {@code fo:margin-top} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoMarginTop();

    /**
     * Sets the {@code fo:margin-top} property information.
     * @param foMarginTop is the {@code fo:margin-top} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoMarginTop(String foMarginTop);

    /**
     * Gets the {@code fo:margin-bottom} property information.
     * @return the {@code fo:margin-bottom} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoMarginBottom();

    /**
     * Sets the {@code fo:margin-bottom} property information.
     * @param foMarginBottom is the {@code fo:margin-bottom} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoMarginBottom(String foMarginBottom);
}
