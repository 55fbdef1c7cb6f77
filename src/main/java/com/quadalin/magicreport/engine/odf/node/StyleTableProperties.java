/*
 * Holds the attribute values of an ODF style:table-properties element in nullable fields and turns
 * them into XML text. Callers fill the fields through the setters, many of which implement the
 * StyleTablePropertiesContentStrict contract, and then call beginTag and endTag to get the opening
 * and closing tags. A null field means its attribute is left out, and a set value is written
 * exactly as stored, inside double quotes. The only derived output is table:align="margins". It is
 * added when any margin is set and no alignment was given. A background image, when present, is
 * written as a complete child element right after the opening bracket, so beginTag's result
 * already contains it.
 */
package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.StyleTablePropertiesContentStrict;

/**
 * Each instance describes one element and holds no shared state. beginTag and endTag only read the
 * fields, so the same instance can be rendered any number of times and gives the same text until a
 * setter changes it.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class StyleTableProperties
    implements ODFNode, StyleTablePropertiesContentStrict
{
    /**
     * Java serialization compares this value when reading a stored instance back, so changing it
     * makes forms written earlier unreadable.
     */
    private static final long serialVersionUID = 8444793463668880403L;

    /**
     * Width and relative width are independent, and beginTag writes both when both are set.
     */
    private String styleWidth;

    private String styleRelWidth;

    /**
     * Besides being written directly, this field decides whether beginTag adds the derived
     * alignment: only while it is null does a set margin add table:align="margins".
     */
    private String tableAlign;

    /**
     * Boolean rather than boolean, so that null can mean "not set" and keep the attribute out. A
     * set value is appended as the text true or false.
     */
    private Boolean styleMayBreakBetweenRows;

    private String tableBorderModel;

    /**
     * Uses the same three states as styleMayBreakBetweenRows: null leaves table:display out, and
     * otherwise true or false is written.
     */
    private Boolean tableDisplay;

    /**
     * The four side margins and foMargin each count as a margin for the derived table:align.
     * Setting foMargin does not clear the side values, so all of them can appear in one tag.
     */
    private String foMarginLeft;

    private String foMarginRight;

    private String foMarginTop;

    private String foMarginBottom;

    private String foMargin;

    private String pageNumber;

    private String foBreakBefore;

    private String foBreakAfter;

    private String foBackgroundColor;

    private String styleShadow;

    private String foKeepWithNext;

    private String foBorder;

    private String foBorderLeft;

    private String foBorderRight;

    private String foBorderTop;

    private String foBorderBottom;

    private String styleWritingMode;

    /**
     * Rendered as a child element placed after the opening bracket, not as an attribute of this
     * element.
     */
    private StyleBackgroundImage styleBackgroundImage;


    /**
     * Leaves every field null, so a new instance renders as just <style:table-properties> until
     * setters are called.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public StyleTableProperties ()
    {
        super();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getFoBorder ()
    {
        return foBorder;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFoBorder (final String foBorder)
    {
        this.foBorder = foBorder;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getFoBorderLeft ()
    {
        return foBorderLeft;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFoBorderLeft (final String foBorderLeft)
    {
        this.foBorderLeft = foBorderLeft;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getFoBorderRight ()
    {
        return foBorderRight;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFoBorderRight (final String foBorderRight)
    {
        this.foBorderRight = foBorderRight;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getFoBorderTop ()
    {
        return foBorderTop;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFoBorderTop (final String foBorderTop)
    {
        this.foBorderTop = foBorderTop;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getFoBorderBottom ()
    {
        return foBorderBottom;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFoBorderBottom (final String foBorderBottom)
    {
        this.foBorderBottom = foBorderBottom;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getFoMargin ()
    {
        return foMargin;
    }

    /**
     * Passing null removes fo:margin from the next beginTag output, and with it this field's share
     * in the derived table:align.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFoMargin (final String foMargin)
    {
        this.foMargin = foMargin;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getPageNumber ()
    {
        return pageNumber;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setPageNumber (final String pageNumber)
    {
        this.pageNumber = pageNumber;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getFoBreakBefore ()
    {
        return foBreakBefore;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFoBreakBefore (final String foBreakBefore)
    {
        this.foBreakBefore = foBreakBefore;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getFoBreakAfter ()
    {
        return foBreakAfter;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFoBreakAfter (final String foBreakAfter)
    {
        this.foBreakAfter = foBreakAfter;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getFoBackgroundColor ()
    {
        return foBackgroundColor;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFoBackgroundColor (final String foBackgroundColor)
    {
        this.foBackgroundColor = foBackgroundColor;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getStyleShadow ()
    {
        return styleShadow;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setStyleShadow (final String styleShadow)
    {
        this.styleShadow = styleShadow;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getStyleWidth ()
    {
        return styleWidth;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setStyleWidth (final String styleWidth)
    {
        this.styleWidth = styleWidth;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getStyleRelWidth ()
    {
        return styleRelWidth;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setStyleRelWidth (final String styleRelWidth)
    {
        this.styleRelWidth = styleRelWidth;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getTableAlign ()
    {
        return tableAlign;
    }

    /**
     * Any non-null value set here, "margins" included, turns off the derived alignment in
     * beginTag, because that default applies only while this field is null.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setTableAlign (final String tableAlign)
    {
        this.tableAlign = tableAlign;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getFoMarginLeft ()
    {
        return foMarginLeft;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFoMarginLeft (final String foMarginLeft)
    {
        this.foMarginLeft = foMarginLeft;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getFoMarginRight ()
    {
        return foMarginRight;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFoMarginRight (final String foMarginRight)
    {
        this.foMarginRight = foMarginRight;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getFoMarginTop ()
    {
        return foMarginTop;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFoMarginTop (final String foMarginTop)
    {
        this.foMarginTop = foMarginTop;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getFoMarginBottom ()
    {
        return foMarginBottom;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFoMarginBottom (final String foMarginBottom)
    {
        this.foMarginBottom = foMarginBottom;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getFoKeepWithNext ()
    {
        return foKeepWithNext;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFoKeepWithNext (final String foKeepWithNext)
    {
        this.foKeepWithNext = foKeepWithNext;
    }

    /**
     * Returns null when the value was never set, so a caller unboxing the result to boolean must
     * check for null first or get a NullPointerException.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Boolean isStyleMayBreakBetweenRows ()
    {
        return styleMayBreakBetweenRows;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setStyleMayBreakBetweenRows (final Boolean styleMayBreakBetweenRows)
    {
        this.styleMayBreakBetweenRows = styleMayBreakBetweenRows;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getTableBorderModel ()
    {
        return tableBorderModel;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setTableBorderModel (final String tableBorderModel)
    {
        this.tableBorderModel = tableBorderModel;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getStyleWritingMode ()
    {
        return styleWritingMode;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setStyleWritingMode (final String styleWritingMode)
    {
        this.styleWritingMode = styleWritingMode;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Boolean isTableDisplay ()
    {
        return tableDisplay;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setTableDisplay (final Boolean tableDisplay)
    {
        this.tableDisplay = tableDisplay;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public StyleBackgroundImage getStyleBackgroundImage ()
    {
        return styleBackgroundImage;
    }

    /**
     * Only the reference is stored, and beginTag calls the image's own beginTag and endTag on
     * every call. Later changes to that object therefore show up in later output.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setStyleBackgroundImage (final StyleBackgroundImage styleBackgroundImage)
    {
        this.styleBackgroundImage = styleBackgroundImage;
    }

    /**
     * @see com.quadalin.magicreport.engine.odf.node.ODFNode#beginTag()
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String beginTag ()
    {
        // Becomes true as soon as any of the five margin attributes is written. It is read only
        // after all margin checks are done.
        boolean included = false;
        // This is only a starting capacity; the builder grows as attributes are appended.
        final StringBuilder builder = new StringBuilder(82);

        // The bracket is left open here so the attributes can follow it.
        builder.append('<').append("style:table-properties");

        // Each non-null field adds one attribute with a leading space, in the fixed order of these
        // checks. For example, a width of "17cm" alone gives <style:table-properties
        // style:width="17cm">.
        if (styleWidth != null) {
            builder.append(" style:width=\"").append(styleWidth).append('"');
        }

        if (styleRelWidth != null) {
            builder.append(" style:rel-width=\"").append(styleRelWidth).append('"');
        }

        // An explicit alignment is written here, before the margins, so the derived default
        // further down never produces a second table:align.
        if (tableAlign != null) {
            builder.append(" table:align=\"").append(tableAlign).append('"');
        }

        // The margin checks set included but do not look at tableAlign. That decision is left to
        // the single test after them.
        if (foMarginLeft != null) {
            included = true;
            builder.append(" fo:margin-left=\"").append(foMarginLeft).append('"');
        }

        if (foMarginRight != null) {
            included = true;
            builder.append(" fo:margin-right=\"").append(foMarginRight).append('"');
        }

        if (foMarginTop != null) {
            included = true;
            builder.append(" fo:margin-top=\"").append(foMarginTop).append('"');
        }

        if (foMarginBottom != null) {
            included = true;
            builder.append(" fo:margin-bottom=\"").append(foMarginBottom).append('"');
        }

        if (foMargin != null) {
            included = true;
            builder.append(" fo:margin=\"").append(foMargin).append('"');
        }

        // Worked case: with foMarginLeft "1cm" and tableAlign null, the output gets
        // fo:margin-left="1cm" followed by table:align="margins". With tableAlign "center", only
        // the table:align="center" written above appears.
        if (included && tableAlign == null) {
            builder.append(" table:align=\"margins\"");
        }
        
        // The remaining attributes do not depend on one another and are copied straight from their
        // fields.
        if (pageNumber != null) {
            builder.append(" style:page-number=\"").append(pageNumber).append('"');
        }

        if (foBreakBefore != null) {
            builder.append(" fo:break-before=\"").append(foBreakBefore).append('"');
        }

        if (foBreakAfter != null) {
            builder.append(" fo:break-after=\"").append(foBreakAfter).append('"');
        }

        if (foBackgroundColor != null) {
            builder.append(" fo:background-color=\"").append(foBackgroundColor).append('"');
        }

        if (styleShadow != null) {
            builder.append(" style:shadow=\"").append(styleShadow).append('"');
        }

        if (foKeepWithNext != null) {
            builder.append(" fo:keep-with-next=\"").append(foKeepWithNext).append('"');
        }

        // Appending a Boolean goes through String.valueOf, so the attribute reads "true" or
        // "false".
        if (styleMayBreakBetweenRows != null) {
            builder.append(" style:may-break-between-rows=\"").append(styleMayBreakBetweenRows).append('"');
        }

        if (tableBorderModel != null) {
            builder.append(" table:border-model=\"").append(tableBorderModel).append('"');
        }

        if (styleWritingMode != null) {
            builder.append(" style:writing-mode=\"").append(styleWritingMode).append('"');
        }

        // Same Boolean rendering as may-break-between-rows; this is the last attribute written.
        if (tableDisplay != null) {
            builder.append(" table:display=\"").append(tableDisplay).append('"');
        }

        // Closes the opening tag. Everything from here on is element content, not attributes.
        builder.append('>');
        
        // The image is written as its begin tag directly followed by its end tag, with nothing
        // between them. The caller must still append this element's endTag after any further
        // content.
        if (styleBackgroundImage != null) {
            builder.append(styleBackgroundImage.beginTag())
                .append(styleBackgroundImage.endTag());
        }

        // Returns the opening tag, plus the image child when set, without the closing tag.
        return (builder.toString());
    }

    /**
     * @see com.quadalin.magicreport.engine.odf.node.ODFNode#endTag()
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String endTag ()
    {
        // 25 is exactly the length of "</style:table-properties>": 2 characters for "</", 22 for
        // the name and 1 for ">".
        final StringBuilder builder = new StringBuilder(25);

        // The element name must match the one in beginTag for the pair to form well-formed XML.
        builder.append("</").append("style:table-properties").append('>');

        return (builder.toString());
    }
}
