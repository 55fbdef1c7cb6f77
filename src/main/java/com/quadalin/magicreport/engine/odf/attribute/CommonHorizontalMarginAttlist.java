package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common horizontal margin attribute list
 * ({@code fo:margin-left} and {@code fo:margin-right}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonHorizontalMarginAttlist extends ODFAttribute
{
    /**
     * Gets the {@code fo:margin-left} property information.
     * @return the {@code fo:margin-left} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoMarginLeft();

    /**
     * Sets the {@code fo:margin-left} property information.
     * @param foMarginLeft is the {@code fo:margin-left} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoMarginLeft(String foMarginLeft);

    /**
     * Gets the {@code fo:margin-right} property information.
     * @return the {@code fo:margin-right} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoMarginRight();

    /**
     * Sets the {@code fo:margin-right} property information.
     * @param foMarginRight is the {@code fo:margin-right} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoMarginRight(String foMarginRight);
}
