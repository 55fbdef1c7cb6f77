package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common margin attribute list ({@code fo:margin}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonMarginAttlist extends ODFAttribute
{
    /**
     * Gets the {@code fo:margin} property information.
     * @return the {@code fo:margin} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoMargin();

    /**
     * Sets the {@code fo:margin} property information.
     * @param foMargin is the {@code fo:margin} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoMargin(String foMargin);
}
