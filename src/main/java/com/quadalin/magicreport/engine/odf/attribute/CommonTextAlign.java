package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common text align attribute ({@code fo:text-align}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonTextAlign extends ODFAttribute
{
    /**
     * Gets the {@code fo:text-align} property information.
     * @return the {@code fo:text-align} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoTextAlign();

    /**
     * Sets the {@code fo:text-align} property information.
     * @param foTextAlign is the {@code fo:text-align} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoTextAlign(String foTextAlign);
}
