package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common border attribute list
 * ({@code fo:border}, {@code fo:border-top}, {@code fo:border-bottom}, {@code fo:border-left} and {@code fo:border-right}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonBorderAttlist extends ODFAttribute
{
    /**
     * Gets the {@code fo:border} property information.
     * @return the {@code fo:border} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoBorder();

    /**
     * Sets the {@code fo:border} property information.
     * @param foBorder is the {@code fo:border} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoBorder(String foBorder);

    /**
     * Gets the {@code fo:border-top} property information.
     * @return the {@code fo:border-top} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoBorderTop();

    /**
     * Sets the {@code fo:border-top} property information.
     * @param foBorderTop is the {@code fo:border-top} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoBorderTop(String foBorderTop);

    /**
     * Gets the {@code fo:border-bottom} property information.
     * @return the {@code fo:border-bottom} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoBorderBottom();

    /**
     * Sets the {@code fo:border-bottom} property information.
     * @param foBorderBottom is the {@code fo:border-bottom} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoBorderBottom(String foBorderBottom);

    /**
     * Gets the {@code fo:border-left} property information.
     * @return the {@code fo:border-left} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoBorderLeft();

    /**
     * Sets the {@code fo:border-left} property information.
     * @param foBorderLeft is the {@code fo:border-left} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoBorderLeft(String foBorderLeft);

    /**
     * Gets the {@code fo:border-right} property information.
     * @return the {@code fo:border-right} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoBorderRight();

    /**
     * Sets the {@code fo:border-right} property information.
     * @param foBorderRight is the {@code fo:border-right} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoBorderRight(String foBorderRight);
}
