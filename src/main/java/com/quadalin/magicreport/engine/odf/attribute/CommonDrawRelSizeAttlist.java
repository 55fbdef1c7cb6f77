package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common draw relative size attribute list
 * ({@code style:rel-width} and {@code style:rel-height}) together with the draw size attributes.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonDrawRelSizeAttlist extends CommonDrawSizeAttlist
{
    /**
     * Gets the {@code style:rel-width} property information.
     * @return the {@code style:rel-width} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleRelWidth();

    /**
     * Sets the {@code style:rel-width} property information.
     * @param styleRelWidth is the {@code style:rel-width} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleRelWidth(String styleRelWidth);

    /**
     * Gets the {@code style:rel-height} property information.
     * @return the {@code style:rel-height} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleRelHeight();

    /**
     * Sets the {@code style:rel-height} property information.
     * @param styleRelHeight is the {@code style:rel-height} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleRelHeight(String styleRelHeight);
}
