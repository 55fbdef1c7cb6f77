package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common vertical position attribute list
 * ({@code style:vertical-pos} and {@code svg:y}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonVerticalPosAttlist extends ODFAttribute
{
    /**
     * Gets the {@code style:vertical-pos} property information.
     * @return the {@code style:vertical-pos} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleVerticalPos();

    /**
     * Sets the {@code style:vertical-pos} property information.
     * @param styleVerticalPos is the {@code style:vertical-pos} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleVerticalPos(String styleVerticalPos);

    /**
     * Gets the {@code svg:y} property information.
     * @return the {@code svg:y} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getSvgY();

    /**
     * Sets the {@code svg:y} property information.
     * @param svgY is the {@code svg:y} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setSvgY(String svgY);
}
