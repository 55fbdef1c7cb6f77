package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.StyleColumnSepAttlist;

/**
 * Writes a style:column-sep element. Every attribute uses the style: prefix, and each field maps
 * to the attribute with the matching suffix, for example styleVerticalAlign to
 * style:vertical-align.
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class StyleColumnSep
    implements ODFNode, StyleColumnSepAttlist
{

    /**
     * Kept fixed so that serialized separators stay readable. Changing it makes earlier serialized
     * forms fail to load.
     */
    private static final long serialVersionUID = -3362494547570316068L;

    /**
     * Raw attribute text. Null omits the attribute, while an empty string writes it with an empty
     * value. All five fields start null, so a new instance writes "<style:column-sep>".
     */
    private String styleStyle;
    private String styleWidth;
    private String styleHeight;
    private String styleVerticalAlign;
    private String styleColor;

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public StyleColumnSep()
    {
        super();
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getStyleStyle()
    {
        return styleStyle;
    }

    /**
     * Set attribute value.
     * 
     * @param style the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setStyleStyle( String style )
    {
        // Stores the value as given. It is read only when beginTag runs, so a string returned
        // earlier does not change.
        styleStyle = style;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getStyleWidth()
    {
        return styleWidth;
    }

    /**
     * Set attribute value.
     * 
     * @param width the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setStyleWidth( String width )
    {
        styleWidth = width;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getStyleHeight()
    {
        return styleHeight;
    }

    /**
     * Set attribute value.
     * 
     * @param height the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setStyleHeight( String height )
    {
        styleHeight = height;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getStyleVerticalAlign()
    {
        return styleVerticalAlign;
    }

    /**
     * Set attribute value.
     * 
     * @param verticalAlign the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setStyleVerticalAlign( String verticalAlign )
    {
        styleVerticalAlign = verticalAlign;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getStyleColor()
    {
        return styleColor;
    }

    /**
     * Set attribute value.
     * 
     * @param color the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setStyleColor( String color )
    {
        styleColor = color;
    }

    /**
     * Create begin tag.
     * 
     * @return begin tag.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String beginTag()
    {
        // Capacity 28 fits "<style:column-sep>" (18 characters). The shortest attribute, '
        // style:style=""' at 15 characters, already exceeds it and the builder grows.
        StringBuilder buff = new StringBuilder( 28 );
        buff.append( '<' ).append( "style:column-sep" );

        // Output order is style, width, height, vertical-align, color. XML gives it no meaning,
        // but text comparisons depend on it.
        if ( styleStyle != null )
        {
            buff.append( " style:style=\"" ).append( styleStyle ).append( '"' );
        }
        if ( styleWidth != null )
        {
            buff.append( " style:width=\"" ).append( styleWidth ).append( '"' );
        }
        if ( styleHeight != null )
        {
            buff.append( " style:height=\"" ).append( styleHeight ).append( '"' );
        }
        if ( styleVerticalAlign != null )
        {
            buff.append( " style:vertical-align=\"" ).append( styleVerticalAlign ).append( '"' );
        }
        if ( styleColor != null )
        {
            buff.append( " style:color=\"" ).append( styleColor ).append( '"' );
        }
        // The start tag is never self-closed, so a matching endTag call is always needed.
        buff.append( '>' );
        return buff.toString();
    }

    /**
     * Create end tag.
     * 
     * @return end tag.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String endTag()
    {
        // Capacity 19 is exactly "</style:column-sep>": 2 + 16 + 1.
        StringBuilder buff = new StringBuilder( 19 );
        buff.append( "</" ).append( "style:column-sep" ).append( '>' );
        return buff.toString();
    }
}
