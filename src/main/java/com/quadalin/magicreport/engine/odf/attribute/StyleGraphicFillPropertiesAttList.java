package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents attlist of graphic fill properties,
 * all attributes are optional for this interface.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface StyleGraphicFillPropertiesAttList extends ODFAttribute
{
    /**
     * Gets the {@code draw:fill} property information.
     * @return the {@code draw:fill} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getDrawFill();

    /**
     * Sets the {@code draw:fill} property information.
     * @param drawFill is the {@code draw:fill} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setDrawFill(String drawFill);

    /**
     * Gets the {@code draw:fill-color} property information.
     * @return the {@code draw:fill-color} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getDrawFillColor();

    /**
     * Sets the {@code draw:fill-color} property information.
     * @param drawFillColor is the {@code draw:fill-color} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setDrawFillColor(String drawFillColor);

    /**
     * Gets the {@code draw:secondary-fill-color} property information.
     * @return the {@code draw:secondary-fill-color} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getDrawSecondaryFillColor();

    /**
     * Sets the {@code draw:secondary-fill-color} property information.
     * @param drawSecondaryFillColor is the {@code draw:secondary-fill-color} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setDrawSecondaryFillColor(String drawSecondaryFillColor);

    /**
     * Gets the {@code draw:fill-gradient-name} property information.
     * @return the {@code draw:fill-gradient-name} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getDrawFillGradientName();

    /**
     * Sets the {@code draw:fill-gradient-name} property information.
     * @param drawFillGradientName is the {@code draw:fill-gradient-name} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setDrawFillGradientName(String drawFillGradientName);

    /**
     * Gets the {@code draw:gradient-step-count} property information.
     * @return the {@code draw:gradient-step-count} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    int getDrawGradientStepCount();

    /**
     * Sets the {@code draw:gradient-step-count} property information.
     * @param drawGradientStepCount is the {@code draw:gradient-step-count} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setDrawGradientStepCount(int drawGradientStepCount);

    /**
     * Gets the {@code draw:fill-hatch-name} property information.
     * @return the {@code draw:fill-hatch-name} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getDrawFillHatchName();

    /**
     * Sets the {@code draw:fill-hatch-name} property information.
     * @param drawFillHatchName is the {@code draw:fill-hatch-name} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setDrawFillHatchName(String drawFillHatchName);

    /**
     * Gets the {@code draw:fill-hatch-solid} property information.
     * @return the {@code draw:fill-hatch-solid} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Boolean isDrawFillHatchSolid();

    /**
     * Sets the {@code draw:fill-hatch-solid} property information.
     * @param drawFillHatchSolid is the {@code draw:fill-hatch-solid} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setDrawFillHatchSolid(Boolean drawFillHatchSolid);

    /**
     * Gets the {@code draw:fill-image-name} property information.
     * @return the {@code draw:fill-image-name} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getDrawFillImageName();

    /**
     * Sets the {@code draw:fill-image-name} property information.
     * @param drawFillImageName is the {@code draw:fill-image-name} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setDrawFillImageName(String drawFillImageName);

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
     * Gets the {@code draw:fill-image-width} property information.
     * @return the {@code draw:fill-image-width} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getDrawFillImageWidth();

    /**
     * Sets the {@code draw:fill-image-width} property information.
     * @param drawFillImageWidth is the {@code draw:fill-image-width} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setDrawFillImageWidth(String drawFillImageWidth);

    /**
     * Gets the {@code draw:fill-image-height} property information.
     * @return the {@code draw:fill-image-height} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getDrawFillImageHeight();

    /**
     * Sets the {@code draw:fill-image-height} property information.
     * @param drawFillImageHeight is the {@code draw:fill-image-height} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setDrawFillImageHeight(String drawFillImageHeight);

    /**
     * Gets the {@code draw:fill-image-ref-point-x} property information.
     * @return the {@code draw:fill-image-ref-point-x} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getDrawFillImageRefPointX();

    /**
     * Sets the {@code draw:fill-image-ref-point-x} property information.
     * @param drawFillImageRefPointX is the {@code draw:fill-image-ref-point-x} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setDrawFillImageRefPointX(String drawFillImageRefPointX);

    /**
     * Gets the {@code draw:fill-image-ref-point-y} property information.
     * @return the {@code draw:fill-image-ref-point-y} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getDrawFillImageRefPointY();

    /**
     * Sets the {@code draw:fill-image-ref-point-y} property information.
     * @param drawFillImageRefPointY is the {@code draw:fill-image-ref-point-y} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setDrawFillImageRefPointY(String drawFillImageRefPointY);

    /**
     * Gets the {@code draw:fill-image-ref-point} property information.
     * @return the {@code draw:fill-image-ref-point} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getDrawFillImageRefPoint();

    /**
     * Sets the {@code draw:fill-image-ref-point} property information.
     * @param drawFillImageRefPoint is the {@code draw:fill-image-ref-point} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setDrawFillImageRefPoint(String drawFillImageRefPoint);

    /**
     * Gets the {@code draw:tile-repeat-offset} property information.
     * @return the {@code draw:tile-repeat-offset} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getDrawTileRepeatOffset();

    /**
     * Sets the {@code draw:tile-repeat-offset} property information.
     * @param drawTileRepeatOffset is the {@code draw:tile-repeat-offset} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setDrawTileRepeatOffset(String drawTileRepeatOffset);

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

    /**
     * Gets the {@code draw:opacity-name} property information.
     * @return the {@code draw:opacity-name} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getDrawOpacityName();

    /**
     * Sets the {@code draw:opacity-name} property information.
     * @param drawOpacityName is the {@code draw:opacity-name} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setDrawOpacityName(String drawOpacityName);

    /**
     * Gets the {@code svg:fill-rule} property information.
     * @return the {@code svg:fill-rule} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getSvgFillRule();

    /**
     * Sets the {@code svg:fill-rule} property information.
     * @param svgFillRule is the {@code svg:fill-rule} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setSvgFillRule(String svgFillRule);
}
