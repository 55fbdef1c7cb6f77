package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.node.StyleBackgroundImage;
import com.quadalin.magicreport.engine.odf.node.StyleDropCap;
import com.quadalin.magicreport.engine.odf.node.StyleTabStops;

/**
 * Interface represents elements of paragraph properties.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface StyleParagraphPropertiesElements extends ODFAttribute
{
    /**
     * Gets the paragraph style tab stops.
     * @return paragraph style tab stops.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    StyleTabStops getStyleTabStops();

    /**
     * Sets the paragraph style tab stops.
     * @param styleTabStops is the paragraph tab stops to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleTabStops(StyleTabStops styleTabStops);

    /**
     * Gets the paragraph drop cap element.
     * @return the paragraph drop cap element.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    StyleDropCap getStyleDropCap();

    /**
     * Sets the paragraph drop cap element.
     * @param styleDropCap is the drop cap Element to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleDropCap(StyleDropCap styleDropCap);

    /**
     * Gets the paragraph style background image.
     * @return the paragraph style background image.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    StyleBackgroundImage getStyleBackgroundImage();

    /**
     * Sets the paragraph style background image.
     * @param styleBackgroundImage is the background image to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleBackgroundImage(StyleBackgroundImage styleBackgroundImage);
}
