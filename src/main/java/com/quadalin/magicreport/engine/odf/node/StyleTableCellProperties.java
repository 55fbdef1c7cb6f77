/*
 * Holds the optional formatting values of one table-cell-properties style element and writes them
 * out as ODF-style XML markup. Each value sits in its own field, is set and read through a getter
 * and setter pair, and stays null until assigned. beginTag turns the non-null values into
 * attributes of an opening tag, in a fixed order, and then nests an optional background image
 * element inside it. endTag produces the matching closing tag, so the caller emits beginTag's
 * output, then any further content, then endTag. No accessor checks or converts its value, and
 * beginTag writes each stored value between the quotes as it is.
 */
package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.StyleTableCellPropertiesContentStrict;

/**
 * The class fills two roles. As an attribute holder for the strict content interface it is filled
 * through setters, and as a node it is rendered through beginTag and endTag. Rendering reads the
 * fields at call time, so output always reflects the latest setter calls.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class StyleTableCellProperties implements ODFNode, StyleTableCellPropertiesContentStrict
{
    /**
     * Java serialization compares this value when it reads an instance back, so changing it stops
     * instances written under the old value from deserializing.
     */
    private static final long serialVersionUID = 3965097807914511806L;
    /**
     * Every field below starts as null, which means "not specified". beginTag emits an attribute
     * only for a non-null field, so setting a field back to null removes that attribute from the
     * output. An empty string is not null, so it still produces an attribute with an empty value,
     * such as style:vertical-align="".
     */
    private String verticalAlign;
    private String textAlignSource;
    private String direction;
    private String glyphOrientationVertical;
    /**
     * The diagonal line values and their widths are separate fields and are emitted separately.
     * Setting widths without the matching line value still writes the widths attribute.
     */
    private String diagonalTlBr;
    private String diagonalTlBrWidths;
    private String diagonalBlTr;
    private String diagonalBlTrWidths;
    private String wrapOption;
    private String rotationAlign;
    private String cellProtect;
    /**
     * This uses Boolean rather than boolean so that null can mean the attribute is absent. When
     * set, beginTag writes it as the text true or false.
     */
    private Boolean printContent;
    /**
     * The value is held as text like the other fields, so no numeric range is checked here. For
     * example, "2" is written as style:decimal-places="2".
     */
    private String decimalPlaces;
    private Boolean repeatContent;
    private Boolean shrinkToFit;
    /**
     * This is the only field rendered as a nested element rather than an attribute. The setter
     * stores the reference itself, so changes made to that node after it is set still appear in
     * later beginTag output.
     */
    private StyleBackgroundImage backgroundImage;
    private String backgroundColor;
    private String shadow;
    /**
     * The fo:border shorthand and the four per-side border fields are independent. Nothing here
     * reconciles them, so the shorthand and side attributes can appear together in one tag, and
     * the same holds for the line-width and padding groups below.
     */
    private String border;
    private String borderTop;
    private String borderBottom;
    private String borderLeft;
    private String borderRight;
    private String borderLineWidth;
    private String borderLineWidthTop;
    private String borderLineWidthBottom;
    private String borderLineWidthLeft;
    private String borderLineWidthRight;
    private String padding;
    private String paddingTop;
    private String paddingBottom;
    private String paddingLeft;
    private String paddingRight;
    private String rotationAngle;
    private String textAlign;
    private String writingMode;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public StyleTableCellProperties()
    {
    }

    /**
     * Builds the opening tag from the current field values, then appends the background image
     * child if one is set. The returned string is therefore the start tag plus any nested image
     * markup, not a bare start tag. Callers must follow it with endTag to close the element.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String beginTag()
    {
        StringBuilder builder = new StringBuilder();
        // The element name comes straight after '<' with no whitespace, and each attribute block
        // below begins with its own leading space. Adding an attribute without that space would
        // merge it into the previous token.
        builder.append('<').append("style:table-cell-properties");

        // Attributes are written in this fixed sequence, not in field declaration order. For
        // example, verticalAlign is declared first but is written near the end. Reordering these
        // blocks changes the order of attributes in the output text but not which attributes
        // appear.
        if (textAlignSource != null) {
            builder.append(" style:text-align-source=\"").append(textAlignSource).append('"');
        }
        if (direction != null) {
            builder.append(" style:direction=\"").append(direction).append('"');
        }
        if (glyphOrientationVertical != null) {
            builder.append(" style:glyph-orientation-vertical=\"").append(glyphOrientationVertical).append('"');
        }
        if (diagonalTlBr != null) {
            builder.append(" style:diagonal-tl-br=\"").append(diagonalTlBr).append('"');
        }
        if (diagonalTlBrWidths != null) {
            builder.append(" style:diagonal-tl-br-widths=\"").append(diagonalTlBrWidths).append('"');
        }
        if (diagonalBlTr != null) {
            builder.append(" style:diagonal-bl-tr=\"").append(diagonalBlTr).append('"');
        }
        if (diagonalBlTrWidths != null) {
            builder.append(" style:diagonal-bl-tr-widths=\"").append(diagonalBlTrWidths).append('"');
        }
        // The namespace prefix is fixed per attribute: fo: for background color, borders, padding,
        // wrap option and text align, and style: for the rest. This matches the Fo/Style prefix of
        // each accessor name.
        if (backgroundColor != null) {
            builder.append(" fo:background-color=\"").append(backgroundColor).append('"');
        }
        if (shadow != null) {
            builder.append(" style:shadow=\"").append(shadow).append('"');
        }
        if (border != null) {
            builder.append(" fo:border=\"").append(border).append('"');
        }
        if (borderTop != null) {
            builder.append(" fo:border-top=\"").append(borderTop).append('"');
        }
        if (borderBottom != null) {
            builder.append(" fo:border-bottom=\"").append(borderBottom).append('"');
        }
        if (borderLeft != null) {
            builder.append(" fo:border-left=\"").append(borderLeft).append('"');
        }
        if (borderRight != null) {
            builder.append(" fo:border-right=\"").append(borderRight).append('"');
        }
        if (borderLineWidth != null) {
            builder.append(" style:border-line-width=\"").append(borderLineWidth).append('"');
        }
        if (borderLineWidthTop != null) {
            builder.append(" style:border-line-width-top=\"").append(borderLineWidthTop).append('"');
        }
        if (borderLineWidthBottom != null) {
            builder.append(" style:border-line-width-bottom=\"").append(borderLineWidthBottom).append('"');
        }
        if (borderLineWidthLeft != null) {
            builder.append(" style:border-line-width-left=\"").append(borderLineWidthLeft).append('"');
        }
        if (borderLineWidthRight != null) {
            builder.append(" style:border-line-width-right=\"").append(borderLineWidthRight).append('"');
        }
        if (padding != null) {
            builder.append(" fo:padding=\"").append(padding).append('"');
        }
        if (paddingTop != null) {
            builder.append(" fo:padding-top=\"").append(paddingTop).append('"');
        }
        if (paddingBottom != null) {
            builder.append(" fo:padding-bottom=\"").append(paddingBottom).append('"');
        }
        if (paddingLeft != null) {
            builder.append(" fo:padding-left=\"").append(paddingLeft).append('"');
        }
        if (paddingRight != null) {
            builder.append(" fo:padding-right=\"").append(paddingRight).append('"');
        }
        if (wrapOption != null) {
            builder.append(" fo:wrap-option=\"").append(wrapOption).append('"');
        }
        if (rotationAngle != null) {
            builder.append(" style:rotation-angle=\"").append(rotationAngle).append('"');
        }
        if (rotationAlign != null) {
            builder.append(" style:rotation-align=\"").append(rotationAlign).append('"');
        }
        if (cellProtect != null) {
            builder.append(" style:cell-protect=\"").append(cellProtect).append('"');
        }
        // Appending a Boolean goes through String.valueOf. With printContent set to Boolean.TRUE,
        // this produces style:print-content="true", and Boolean.FALSE produces "false". The same
        // applies to repeatContent and shrinkToFit.
        if (printContent != null) {
            builder.append(" style:print-content=\"").append(printContent).append('"');
        }
        if (decimalPlaces != null) {
            builder.append(" style:decimal-places=\"").append(decimalPlaces).append('"');
        }
        if (verticalAlign != null) {
            builder.append(" style:vertical-align=\"").append(verticalAlign).append('"');
        }
        if (textAlign != null) {
            builder.append(" fo:text-align=\"").append(textAlign).append('"');
        }
        if (repeatContent != null) {
            builder.append(" style:repeat-content=\"").append(repeatContent).append('"');
        }
        if (shrinkToFit != null) {
            builder.append(" style:shrink-to-fit=\"").append(shrinkToFit).append('"');
        }
        if (writingMode != null) {
            builder.append(" style:writing-mode=\"").append(writingMode).append('"');
        }

        // This '>' has to come after every attribute and before the image markup. That order
        // places the background image inside the element as content rather than inside the start
        // tag.
        builder.append('>');
        // The child is rendered complete, as its own begin and end pair, right after the start
        // tag. As a result, any content the caller adds after beginTag follows the image.
        if (backgroundImage != null) {
            builder.append(backgroundImage.beginTag()).append(backgroundImage.endTag());
        }
        // For example, with only backgroundColor "#ffffff" and verticalAlign "middle" set, the
        // result is <style:table-cell-properties fo:background-color="#ffffff"
        // style:vertical-align="middle">. That is the background color first and the vertical
        // alignment later, following the emission order above.
        return builder.toString();
    }

    /**
     * Returns the same closing tag whatever the field values are. Call it once, after beginTag's
     * output and any other content, so that the nested background image stays enclosed in this
     * element.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String endTag()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("</").append("style:table-cell-properties").append('>');
        return builder.toString();
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getStyleDirection()
    {
        return direction;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setStyleDirection(String direction)
    {
        this.direction = direction;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getStyleTextAlignSource()
    {
        return textAlignSource;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleTextAlignSource(String textAlignSource)
    {
        this.textAlignSource = textAlignSource;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getStyleGlyphOrientationVertical()
    {
        return glyphOrientationVertical;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleGlyphOrientationVertical(String glyphOrientationVertical)
    {
        this.glyphOrientationVertical = glyphOrientationVertical;
    }

    /**
     * Returns the stored text, or null when the background color was never set or was cleared.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getFoBackgroundColor()
    {
        return backgroundColor;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setFoBackgroundColor(String backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getStyleShadow()
    {
        return shadow;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleShadow(String shadow)
    {
        this.shadow = shadow;
    }

    /**
     * Returns the held node reference itself. Modifying the returned node therefore changes what
     * the next beginTag call nests inside this element.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public StyleBackgroundImage getStyleBackgroundImage()
    {
        return backgroundImage;
    }

    /**
     * Passing null removes the nested background image element from later output. A non-null node
     * is rendered through its own beginTag and endTag.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleBackgroundImage(StyleBackgroundImage backgroundImage)
    {
        this.backgroundImage = backgroundImage;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getFoBorder()
    {
        return border;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setFoBorder(String border)
    {
        this.border = border;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getFoBorderTop()
    {
        return borderTop;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setFoBorderTop(String borderTop)
    {
        this.borderTop = borderTop;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getFoBorderBottom()
    {
        return borderBottom;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setFoBorderBottom(String borderBottom)
    {
        this.borderBottom = borderBottom;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getFoBorderLeft()
    {
        return borderLeft;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setFoBorderLeft(String borderLeft)
    {
        this.borderLeft = borderLeft;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getFoBorderRight()
    {
        return borderRight;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setFoBorderRight(String borderRight)
    {
        this.borderRight = borderRight;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getStyleDiagonalTlBr()
    {
        return diagonalTlBr;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleDiagonalTlBr(String diagonalTlBr)
    {
        this.diagonalTlBr = diagonalTlBr;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getStyleDiagonalTlBrWidths()
    {
        return diagonalTlBrWidths;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleDiagonalTlBrWidths(String diagonalTlBrWidths)
    {
        this.diagonalTlBrWidths = diagonalTlBrWidths;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getStyleDiagonalBlTr()
    {
        return diagonalBlTr;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleDiagonalBlTr(String diagonalBlTr)
    {
        this.diagonalBlTr = diagonalBlTr;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getStyleDiagonalBlTrWidths()
    {
        return diagonalBlTrWidths;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleDiagonalBlTrWidths(String diagonalBlTrWidths)
    {
        this.diagonalBlTrWidths = diagonalBlTrWidths;
    }

    /**
     * The style:border-line-width values are written alongside the fo:border values rather than
     * merged with them. Each side field appears only when it is itself non-null.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getStyleBorderLineWidth()
    {
        return borderLineWidth;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleBorderLineWidth(String borderLineWidth)
    {
        this.borderLineWidth = borderLineWidth;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getStyleBorderLineWidthTop()
    {
        return borderLineWidthTop;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleBorderLineWidthTop(String borderLineWidthTop)
    {
        this.borderLineWidthTop = borderLineWidthTop;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getStyleBorderLineWidthBottom()
    {
        return borderLineWidthBottom;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleBorderLineWidthBottom(String borderLineWidthBottom)
    {
        this.borderLineWidthBottom = borderLineWidthBottom;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getStyleBorderLineWidthLeft()
    {
        return borderLineWidthLeft;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleBorderLineWidthLeft(String borderLineWidthLeft)
    {
        this.borderLineWidthLeft = borderLineWidthLeft;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getStyleBorderLineWidthRight()
    {
        return borderLineWidthRight;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleBorderLineWidthRight(String borderLineWidthRight)
    {
        this.borderLineWidthRight = borderLineWidthRight;
    }

    /**
     * Setting the fo:padding shorthand does not clear the per-side padding fields. All non-null
     * padding fields are written.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getFoPadding()
    {
        return padding;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setFoPadding(String padding)
    {
        this.padding = padding;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getFoPaddingTop()
    {
        return paddingTop;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setFoPaddingTop(String paddingTop)
    {
        this.paddingTop = paddingTop;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getFoPaddingBottom()
    {
        return paddingBottom;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setFoPaddingBottom(String paddingBottom)
    {
        this.paddingBottom = paddingBottom;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getFoPaddingLeft()
    {
        return paddingLeft;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setFoPaddingLeft(String paddingLeft)
    {
        this.paddingLeft = paddingLeft;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getFoPaddingRight()
    {
        return paddingRight;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setFoPaddingRight(String paddingRight)
    {
        this.paddingRight = paddingRight;
    }

    /**
     * The value is written as fo:wrap-option, just before the rotation attributes in the output
     * order.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getFoWrapOption()
    {
        return wrapOption;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setFoWrapOption(String wrapOption)
    {
        this.wrapOption = wrapOption;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getStyleRotationAngle()
    {
        return rotationAngle;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleRotationAngle(String rotationAngle)
    {
        this.rotationAngle = rotationAngle;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getStyleRotationAlign()
    {
        return rotationAlign;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setStyleRotationAlign(String rotationAlign)
    {
        this.rotationAlign = rotationAlign;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getStyleCellProtect()
    {
        return cellProtect;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleCellProtect(String cellProtect)
    {
        this.cellProtect = cellProtect;
    }

    /**
     * The result is null when the value is unset. Assigning it to a primitive boolean unboxes it
     * and throws a NullPointerException in that case.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public Boolean getStylePrintContent()
    {
        return printContent;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStylePrintContent(Boolean printContent)
    {
        this.printContent = printContent;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getStyleDecimalPlaces()
    {
        return decimalPlaces;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleDecimalPlaces(String decimalPlaces)
    {
        this.decimalPlaces = decimalPlaces;
    }

    /**
     * The method uses an is-prefix but returns a Boolean that can be null, so the same unboxing
     * caveat applies to this one and to isStyleShrinkToFit.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public Boolean isStyleRepeatContent()
    {
        return repeatContent;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleRepeatContent(Boolean repeatContent)
    {
        this.repeatContent = repeatContent;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public Boolean isStyleShrinkToFit()
    {
        return shrinkToFit;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleShrinkToFit(Boolean shrinkToFit)
    {
        this.shrinkToFit = shrinkToFit;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getStyleVerticalAlign()
    {
        return verticalAlign;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleVerticalAlign(String verticalAlign)
    {
        this.verticalAlign = verticalAlign;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getStyleWritingMode()
    {
        return writingMode;
    }

    /**
     * This value is the last attribute beginTag writes, placed just before the '>' that closes the
     * start tag.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void setStyleWritingMode(String writingMode)
    {
        this.writingMode = writingMode;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getFoTextAlign()
    {
        return textAlign;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFoTextAlign(String textAlign)
    {
        this.textAlign = textAlign;
    }
}
