/*
 * Holds the attribute values of an ODF style:table-row-properties element and turns them into XML
 * text. Each non-null field becomes one attribute in a fixed order, and beginTag and endTag return
 * the opening and closing tags. None of the attributes is derived; every one comes straight from
 * its field. A background image, when set, is written as a complete child element right after the
 * opening bracket, so it is part of beginTag's result. The getters and setters only store and
 * return values, so the fields as they are when beginTag is called fully decide the output.
 */
package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.StyleTableRowPropertiesContentStrict;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class StyleTableRowProperties
    implements ODFNode, StyleTableRowPropertiesContentStrict
{
    /**
     * Java serialization checks this value when reading a stored instance back, and changing it
     * rejects forms written earlier.
     */
    private static final long serialVersionUID = 6299251099703629940L;

    /**
     * Row height and minimum row height are kept separately, and beginTag writes both when both
     * are set.
     */
    private String styleRowHeight;
    
    private String styleMinRowHeight;
    
    /**
     * Boolean rather than boolean, so null keeps the attribute out; otherwise it is written as
     * true or false.
     */
    private Boolean useOptimalRowHeight;
    
    private String foKeepTogether;
    
    /**
     * Rendered as a child element after the opening bracket, not as an attribute, although it is
     * declared among the attribute fields.
     */
    private StyleBackgroundImage styleBackgroundImage;
    
    private String foBreakBefore;
    
    private String foBreakAfter;
    
    private String foBackgroundColor;

    private String foTextAlign;

    private String styleVerticalAlign;

    /**
     * Every field starts null, so a new instance renders as just <style:table-row-properties>.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public StyleTableRowProperties ()
    {
        super();
    }
    
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getStyleRowHeight ()
    {
        return styleRowHeight;
    }
    
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setStyleRowHeight (final String styleRowHeight)
    {
        this.styleRowHeight = styleRowHeight;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getStyleMinRowHeight ()
    {
        return styleMinRowHeight;
    }
    
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setStyleMinRowHeight (final String styleMinRowHeight)
    {
        this.styleMinRowHeight = styleMinRowHeight;
    }

    /**
     * Returns null when the value was never set; unboxing that to boolean throws a
     * NullPointerException.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Boolean getUseOptimalRowHeight ()
    {
        return useOptimalRowHeight;
    }
    
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setUseOptimalRowHeight (final Boolean useOptimalRowHeight)
    {
        this.useOptimalRowHeight = useOptimalRowHeight;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getFoKeepTogether ()
    {
        return foKeepTogether;
    }
    
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFoKeepTogether (final String foKeepTogether)
    {
        this.foKeepTogether = foKeepTogether;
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
    public StyleBackgroundImage getStyleBackgroundImage ()
    {
        return styleBackgroundImage;
    }
    
    /**
     * Only the reference is kept, and beginTag renders it on each call, so later changes to the
     * image show up in later output.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setStyleBackgroundImage (final StyleBackgroundImage styleBackgroundImage)
    {
        this.styleBackgroundImage = styleBackgroundImage;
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

    /**
     * @return the foTextAlign
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getFoTextAlign ()
    {
        return foTextAlign;
    }

    /**
     * @param foTextAlign the foTextAlign to set
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFoTextAlign (final String foTextAlign)
    {
        this.foTextAlign = foTextAlign;
    }

    /**
     * @return the styleVerticalAlign
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getStyleVerticalAlign ()
    {
        return styleVerticalAlign;
    }

    /**
     * @param styleVerticalAlign the styleVerticalAlign to set
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setStyleVerticalAlign (final String styleVerticalAlign)
    {
        this.styleVerticalAlign = styleVerticalAlign;
    }

    /**
     * @see com.quadalin.magicreport.engine.odf.node.ODFNode#beginTag()
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String beginTag() {
        // This is only a starting capacity; longer output makes the builder grow.
        final StringBuilder builder = new StringBuilder(46);
        
        // The bracket stays open so the attributes can be appended after the name.
        builder.append('<').append("style:table-row-properties");
        
        // Example: a styleMinRowHeight of "0.5cm" with all other fields null yields
        // <style:table-row-properties style:min-row-height="0.5cm">.
        if (styleRowHeight != null) {
            builder.append(" style:row-height=\"").append(styleRowHeight).append('"');
        }

        if (styleMinRowHeight != null) {
            builder.append(" style:min-row-height=\"").append(styleMinRowHeight).append('"');
        }

        // The Boolean is appended through String.valueOf and reads "true" or "false".
        if (useOptimalRowHeight != null) {
            builder.append(" style:use-optimal-row-height=\"").append(useOptimalRowHeight).append('"');
        }

        if (foKeepTogether != null) {
            builder.append(" fo:keep-together=\"").append(foKeepTogether).append('"');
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
        
        // The two alignment attributes come last among the attributes, after the background color.
        if (foTextAlign != null) {
            builder.append(" fo:text-align=\"").append(foTextAlign).append('"');
        }

        if (styleVerticalAlign != null) {
            builder.append(" style:vertical-align=\"").append(styleVerticalAlign).append('"');
        }

        // Closes the opening tag, so anything appended after this point is content.
        builder.append('>');
        
        // The image's begin and end tags are written back to back inside this element. The caller
        // appends endTag after any further content.
        if (styleBackgroundImage != null) {
            builder.append(styleBackgroundImage.beginTag())
                .append(styleBackgroundImage.endTag());
        }

        return builder.toString();
    }
    
    /**
     * @see com.quadalin.magicreport.engine.odf.node.ODFNode#endTag()
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String endTag() {
        // 29 is exactly the length of "</style:table-row-properties>": 2 characters for "</", 26
        // for the name and 1 for ">".
        final StringBuilder builder = new StringBuilder(29);

        // The name must match the one in beginTag to give a well-formed pair.
        builder.append("</").append("style:table-row-properties").append('>');

        return (builder.toString());
    }
}
