package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents attlist of the {@code style:column-sep} element.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface StyleColumnSepAttlist extends ODFAttribute
{
    /**
     * Gets the {@code style:style} property information.
     * @return the {@code style:style} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleStyle();

    /**
     * Sets the {@code style:style} property information.
     * @param styleStyle is the {@code style:style} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleStyle(String styleStyle);

    /**
     * Gets the {@code style:width} property information.
     * @return the {@code style:width} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleWidth();

    /**
     * Sets the {@code style:width} property information.
     * @param styleWidth is the {@code style:width} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleWidth(String styleWidth);

    /**
     * Gets the {@code style:height} property information.
     * @return the {@code style:height} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleHeight();

    /**
     * Sets the {@code style:height} property information.
     * @param styleHeight is the {@code style:height} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleHeight(String styleHeight);

    /**
     * Gets the {@code style:vertical-align} property information.
     * @return the {@code style:vertical-align} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleVerticalAlign();

    /**
     * Sets the {@code style:vertical-align} property information.
     * @param styleVerticalAlign is the {@code style:vertical-align} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleVerticalAlign(String styleVerticalAlign);

    /**
     * Gets the {@code style:color} property information.
     * @return the {@code style:color} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleColor();

    /**
     * Sets the {@code style:color} property information.
     * @param styleColor is the {@code style:color} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleColor(String styleColor);
}
