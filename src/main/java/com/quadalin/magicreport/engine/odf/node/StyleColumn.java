package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.StyleColumnAttlist;

/**
 * Writes a style:column element. The fields styleStartIndent, styleEndIndent, styleSpaceBefore and
 * styleSpaceAfter are written with the fo: prefix, not style:. Only rel-width uses style:.
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class StyleColumn
    implements ODFNode, StyleColumnAttlist
{

    /**
     * Kept fixed so that serialized columns stay readable. Changing it makes earlier serialized
     * forms fail to load.
     */
    private static final long serialVersionUID = 5799839765121917567L;

    /**
     * Raw attribute text. Null omits the attribute, while an empty string writes it with an empty
     * value. All five fields start null.
     */
    private String styleRelWidth;
    private String styleStartIndent;
    private String styleEndIndent;
    private String styleSpaceBefore;
    private String styleSpaceAfter;

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public StyleColumn()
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
    public String getStyleRelWidth()
    {
        return styleRelWidth;
    }

    /**
     * Set attribute value.
     * 
     * @param relWidth the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setStyleRelWidth( String relWidth )
    {
        styleRelWidth = relWidth;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getStyleStartIndent()
    {
        return styleStartIndent;
    }

    /**
     * Set attribute value.
     * 
     * @param startIndent the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setStyleStartIndent( String startIndent )
    {
        styleStartIndent = startIndent;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getStyleEndIndent()
    {
        return styleEndIndent;
    }

    /**
     * Set attribute value.
     * 
     * @param endIndent the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setStyleEndIndent( String endIndent )
    {
        styleEndIndent = endIndent;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getStyleSpaceBefore()
    {
        return styleSpaceBefore;
    }

    /**
     * Set attribute value.
     * 
     * @param spaceBefore the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setStyleSpaceBefore( String spaceBefore )
    {
        styleSpaceBefore = spaceBefore;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getStyleSpaceAfter()
    {
        return styleSpaceAfter;
    }

    /**
     * Set attribute value.
     * 
     * @param spaceAfter the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setStyleSpaceAfter( String spaceAfter )
    {
        styleSpaceAfter = spaceAfter;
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
        // Capacity 24 fits the bare "<style:column>" (14 characters). Any one attribute, for
        // example ' style:rel-width=""' at 19 characters, takes it past 24 and the builder grows.
        StringBuilder buff = new StringBuilder( 24 );
        buff.append( '<' ).append( "style:column" );

        // Output order is rel-width, start-indent, end-indent, space-before, space-after. XML
        // gives it no meaning, but comparisons of the output text depend on it.
        if ( styleRelWidth != null )
        {
            buff.append( " style:rel-width=\"" ).append( styleRelWidth ).append( '"' );
        }
        if ( styleStartIndent != null )
        {
            // Written with the fo: prefix although the field name starts with style. The next
            // three attributes do the same.
            buff.append( " fo:start-indent=\"" ).append( styleStartIndent ).append( '"' );
        }
        if ( styleEndIndent != null )
        {
            buff.append( " fo:end-indent=\"" ).append( styleEndIndent ).append( '"' );
        }
        if ( styleSpaceBefore != null )
        {
            buff.append( " fo:space-before=\"" ).append( styleSpaceBefore ).append( '"' );
        }
        if ( styleSpaceAfter != null )
        {
            buff.append( " fo:space-after=\"" ).append( styleSpaceAfter ).append( '"' );
        }
        // The start tag is never self-closed, so endTag must follow.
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
        // The default capacity of 16 holds "</style:column>" (15 characters) without growing.
        StringBuilder buff = new StringBuilder();
        buff.append( "</" ).append( "style:column" ).append( '>' );
        return buff.toString();
    }

}
