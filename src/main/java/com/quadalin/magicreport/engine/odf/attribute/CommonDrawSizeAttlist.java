package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common draw size attribute list
 * ({@code svg:width} and {@code svg:height}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonDrawSizeAttlist extends ODFAttribute
{
    /**
     * Gets the {@code svg:width} property information.
     * @return the {@code svg:width} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getSVGWidth();

    /**
     * Sets the {@code svg:width} property information.
     * @param svgWidth is the {@code svg:width} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setSVGWidth(String svgWidth);

    /**
     * Gets the {@code svg:height} property information.
     * @return the {@code svg:height} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getSVGHeight();

    /**
     * Sets the {@code svg:height} property information.
     * @param svgHeight is the {@code svg:height} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setSVGHeight(String svgHeight);
}
