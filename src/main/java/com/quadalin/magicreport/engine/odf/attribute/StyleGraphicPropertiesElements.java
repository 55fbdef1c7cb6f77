/*
 * Declares getter and setter pairs for three child elements of graphic properties: a text list
 * style, a background image and a column layout, each held as a node object rather than an
 * attribute string. Because it extends ODFAttribute, these element holders can be passed wherever
 * that type is accepted.
 */
package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.node.StyleBackgroundImage;
import com.quadalin.magicreport.engine.odf.node.StyleColumns;
import com.quadalin.magicreport.engine.odf.node.TextListStyle;

/**
 * Interface represents elements of graphics properties attributes
 * of the ODF specification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface StyleGraphicPropertiesElements extends ODFAttribute
{
    /**
     * No default is declared here, so what an unset element returns depends on the implementing
     * class.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    TextListStyle getTextListStyle();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setTextListStyle(TextListStyle textListStyle);

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    StyleBackgroundImage getStyleBackgroundImage();

    /**
     * Takes the node object itself, and the interface sets no rule on null.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleBackgroundImage(StyleBackgroundImage styleBackgroundImage);

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    StyleColumns getStyleColumns();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleColumns(StyleColumns styleColumns);
}
