package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents attlist of the {@code style:drop-cap} element.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface StyleDropCapAttlist extends ODFAttribute
{
    /**
     * Gets the {@code style:length} property information.
     * @return the {@code style:length} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleLength();

    /**
     * Sets the {@code style:length} property information.
     * @param styleLength is the {@code style:length} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleLength(String styleLength);

    /**
     * Gets the {@code style:lines} property information.
     * @return the {@code style:lines} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    int getStyleLines();

    /**
     * Sets the {@code style:lines} property information.
     * @param styleLines is the {@code style:lines} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleLines(int styleLines);

    /**
     * Gets the {@code style:distance} property information.
     * @return the {@code style:distance} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleDistance();

    /**
     * Sets the {@code style:distance} property information.
     * @param styleDistance is the {@code style:distance} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleDistance(String styleDistance);

    /**
     * Gets the {@code style:style-name} property information.
     * @return the {@code style:style-name} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleStyleName();

    /**
     * Sets the {@code style:style-name} property information.
     * @param styleStyleName is the {@code style:style-name} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleStyleName(String styleStyleName);
}
