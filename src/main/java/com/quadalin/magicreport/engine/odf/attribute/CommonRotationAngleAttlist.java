package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common rotation angle attribute list ({@code style:rotation-angle}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonRotationAngleAttlist extends ODFAttribute
{
    /**
     * Gets the {@code style:rotation-angle} property information.
     * @return the {@code style:rotation-angle} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleRotationAngle();

    /**
     * Sets the {@code style:rotation-angle} property information.
     * @param styleRotationAngle is the {@code style:rotation-angle} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleRotationAngle(String styleRotationAngle);
}
