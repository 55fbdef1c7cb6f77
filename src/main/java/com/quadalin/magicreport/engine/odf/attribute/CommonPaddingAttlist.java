package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common padding attribute list
 * ({@code fo:padding}, {@code fo:padding-top}, {@code fo:padding-bottom}, {@code fo:padding-left} and {@code fo:padding-right}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonPaddingAttlist extends ODFAttribute
{
    /**
     * Gets the {@code fo:padding} property information.
     * @return the {@code fo:padding} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoPadding();

    /**
     * Sets the {@code fo:padding} property information.
     * @param foPadding is the {@code fo:padding} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoPadding(String foPadding);

    /**
     * Gets the {@code fo:padding-top} property information.
     * @return the {@code fo:padding-top} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoPaddingTop();

    /**
     * Sets the {@code fo:padding-top} property information.
     * @param foPaddingTop is the {@code fo:padding-top} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoPaddingTop(String foPaddingTop);

    /**
     * Gets the {@code fo:padding-bottom} property information.
     * @return the {@code fo:padding-bottom} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoPaddingBottom();

    /**
     * Sets the {@code fo:padding-bottom} property information.
     * @param foPaddingBottom is the {@code fo:padding-bottom} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoPaddingBottom(String foPaddingBottom);

    /**
     * Gets the {@code fo:padding-left} property information.
     * @return the {@code fo:padding-left} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoPaddingLeft();

    /**
     * Sets the {@code fo:padding-left} property information.
     * @param foPaddingLeft is the {@code fo:padding-left} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoPaddingLeft(String foPaddingLeft);

    /**
     * Gets the {@code fo:padding-right} property information.
     * @return the {@code fo:padding-right} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoPaddingRight();

    /**
     * Sets the {@code fo:padding-right} property information.
     * @param foPaddingRight is the {@code fo:padding-right} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoPaddingRight(String foPaddingRight);
}
