package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common style direction attribute list ({@code style:direction}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonStyleDirectionAttlist extends ODFAttribute
{
    /**
     * Gets the {@code style:direction} property information.
     * @return the {@code style:direction} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleDirection();
}
