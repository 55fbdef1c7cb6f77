package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common shadow attribute list ({@code style:shadow}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonShadowAttlist extends ODFAttribute
{
    /**
     * Gets the {@code style:shadow} property information.
     * @return the {@code style:shadow} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleShadow();

    /**
     * Sets the {@code style:shadow} property information.
     * @param styleShadow is the {@code style:shadow} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleShadow(String styleShadow);
}
