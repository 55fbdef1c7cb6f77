/*
 * Merges graphic property attributes, graphic fill attributes and the graphic property child
 * elements into one strict content type, so a single implementing object answers for all three. It
 * adds no members of its own: the six accessors below restate those of
 * StyleGraphicPropertiesElements with identical signatures.
 */
package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.node.StyleBackgroundImage;
import com.quadalin.magicreport.engine.odf.node.StyleColumns;
import com.quadalin.magicreport.engine.odf.node.TextListStyle;

/**
 * Interface represents strict content with graphics properties attributes and some elements
 * of the ODF specification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface StyleGraphicPropertiesContentStrict extends StyleGraphicPropertiesAttlist,
                                                             StyleGraphicFillPropertiesAttList,
                                                             StyleGraphicPropertiesElements
{

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    TextListStyle getTextListStyle();

    /**
     * Pairs with getTextListStyle above and has the same signature as the inherited setter.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    void setTextListStyle(TextListStyle textListStyle);

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    StyleBackgroundImage getStyleBackgroundImage();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    void setStyleBackgroundImage(StyleBackgroundImage styleBackgroundImage);

    /**
     * The column layout accessor is restated like the others, with no covariant return.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    StyleColumns getStyleColumns();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    void setStyleColumns(StyleColumns styleColumns);
}
