package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents attlist of the {@code style:background-image} element,
 * all attributes are optional for this interface.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface StyleBackgroundImageAttlist extends ODFAttribute
{
    /**
     * Gets the {@code style:repeat} property information.
     * @return the {@code style:repeat} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleRepeat();

    /**
     * Sets the {@code style:repeat} property information.
     * @param styleRepeat is the {@code style:repeat} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleRepeat(String styleRepeat);

    /**
     * Gets the {@code style:position} property information.
     * @return the {@code style:position} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStylePosition();

    /**
     * Sets the {@code style:position} property information.
     * @param stylePosition is the {@code style:position} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStylePosition(String stylePosition);

    /**
     * Gets the {@code style:filter-name} property information.
     * @return the {@code style:filter-name} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleFilterName();

    /**
     * Sets the {@code style:filter-name} property information.
     * @param styleFilterName is the {@code style:filter-name} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleFilterName(String styleFilterName);

    /**
     * Gets the {@code draw:opacity} property information.
     * @return the {@code draw:opacity} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getDrawOpacity();

    /**
     * Sets the {@code draw:opacity} property information.
     * @param drawOpacity is the {@code draw:opacity} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setDrawOpacity(String drawOpacity);
}
