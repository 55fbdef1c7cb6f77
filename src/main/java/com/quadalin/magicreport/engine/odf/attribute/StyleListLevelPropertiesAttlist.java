/*
 * Declares the list level property attributes as string getter and setter pairs, grouped into
 * plain, style and graphic sets by the comments between them. Every value is a String, so lengths
 * and keywords are carried as text with no unit or range checks at this level. It extends
 * ODFAttribute like the other attribute lists, and StyleListLevelPropertiesContentStrict combines
 * it with the list level elements.
 */
package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents attlist of list level properties attributes,
 * all attributes are optional for this interface.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface StyleListLevelPropertiesAttlist extends ODFAttribute
{
//Optional PLAIN ones
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoTextAlign();

    /**
     * Pairs with getFoTextAlign; the value is kept as text, not as an enumeration.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoTextAlign(String foTextAlign);

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getTextSpaceBefore();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setTextSpaceBefore(String textSpaceBefore);

    /**
     * The minimum label width is kept as a length string, just like the space-before value above.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getTextMinLabelWidth();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setTextMinLabelWidth(String textMinLabelWidth);

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getTextMinLabelDistance();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setTextMinLabelDistance(String textMinLabelDistance);

//Optional STYLE ones
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleFontName();

    /**
     * Font name setter; font name is the only property in the style group.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleFontName(String styleFontName);

//Optional GRAPHIC relevant ones
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoWidth();

    /**
     * Width setter of the graphic group; like the other members it accepts any string, so a
     * malformed length is not caught here.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoWidth(String foWidth);

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoHeight();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoHeight(String foHeight);

    /**
     * Read together with getStyleVerticalRel below, since both are placement attributes of the
     * graphic group.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleVerticalPos();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleVerticalPos(String styleVerticalPos);

    /**
     * Also a plain String, so the relation keyword is not checked against any fixed set here.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleVerticalRel();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleVerticalRel(String styleVerticalRel);
}
