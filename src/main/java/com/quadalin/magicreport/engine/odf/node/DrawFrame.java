package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.CommonDrawPosition;
import com.quadalin.magicreport.engine.odf.attribute.CommonDrawSizeAttlist;

/**
 * This is ODF draw frame
 * 
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class DrawFrame
    implements ODFNode, CommonDrawPosition, CommonDrawSizeAttlist
{

    /**
     * ODFNode is Serializable. Keeping this value fixed lets earlier serialized frames still load;
     * changing it makes them fail to load.
     */
    private static final long serialVersionUID = -1339697109720421215L;

    /**
     * Raw attribute text for svg:x, svg:y, svg:height and svg:width, copied into the tag as given.
     * Null omits the attribute, while an empty string writes it with an empty value.
     */
    private String svgX;
    private String svgY;
    private String svgHeight;
    private String svgWidth;

    /**
     * All four attributes start null, so a new frame writes the bare "<draw:frame>".
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public DrawFrame()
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
    public String getSVGX()
    {
        return svgX;
    }

    /**
     * Set attribute value.
     * 
     * @param svgX the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setSVGX( String svgX )
    {
        this.svgX = svgX;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getSVGY()
    {
        return svgY;
    }

    /**
     * Set attribute value.
     * 
     * @param svgY the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setSVGY( String svgY )
    {
        this.svgY = svgY;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getSVGHeight()
    {
        return svgHeight;
    }

    /**
     * Set attribute value.
     * 
     * @param svgHeight the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setSVGHeight( String svgHeight )
    {
        this.svgHeight = svgHeight;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getSVGWidth()
    {
        return svgWidth;
    }

    /**
     * Set attribute value.
     * 
     * @param svgWidth the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setSVGWidth( String svgWidth )
    {
        this.svgWidth = svgWidth;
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
        // Capacity 20 fits "<draw:frame>" (12 characters). Any one attribute, for example '
        // svg:x=""' at 9 characters, takes it past 20 and the builder grows.
        StringBuilder buff = new StringBuilder( 20 );
        buff.append( '<' ).append( "draw:frame" );
        // Output order is x, y, height, width. XML gives this order no meaning, but text
        // comparisons of the tag depend on it.
        if ( svgX != null )
        {
            buff.append( " svg:x=\"" ).append( svgX ).append( '"' );
        }
        if ( svgY != null )
        {
            buff.append( " svg:y=\"" ).append( svgY ).append( '"' );
        }
        if ( svgHeight != null )
        {
            buff.append( " svg:height=\"" ).append( svgHeight ).append( '"' );
        }
        if ( svgWidth != null )
        {
            buff.append( " svg:width=\"" ).append( svgWidth ).append( '"' );
        }
        // The start tag is never self-closed, so every beginTag call needs a matching endTag.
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
        // The default capacity of 16 holds "</draw:frame>" (13 characters) without growing.
        StringBuilder buff = new StringBuilder();
        buff.append( "</" ).append( "draw:frame" ).append( '>' );
        return buff.toString();
    }

}
