package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common draw position attribute list
 * ({@code svg:x} and {@code svg:y}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonDrawPosition extends ODFAttribute
{
    /**
     * Gets the {@code svg:x} property information.
     * @return the {@code svg:x} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getSVGX();

    /**
     * Sets the {@code svg:x} property information.
     * @param svgX is the {@code svg:x} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setSVGX(String svgX);

    /**
     * Gets the {@code svg:y} property information.
     * @return the {@code svg:y} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getSVGY();

    /**
     * Sets the {@code svg:y} property information.
     * @param svgY is the {@code svg:y} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setSVGY(String svgY);
}
