package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common number format attribute list ({@code style:num-format}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonNumFormatAttlist extends ODFAttribute
{
    /**
     * Gets the {@code style:num-format} property information.
     * @return the {@code style:num-format} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleNumFormat();

    /**
     * Sets the {@code style:num-format} property information.
     * @param styleNumFormat is the {@code style:num-format} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleNumFormat(String styleNumFormat);
}
