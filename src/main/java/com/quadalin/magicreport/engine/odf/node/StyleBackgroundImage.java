package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.CommonDrawDataAttlist;
import com.quadalin.magicreport.engine.odf.attribute.OfficeBinaryData;
import com.quadalin.magicreport.engine.odf.attribute.StyleBackgroundImageAttlist;

/**
 * Writes a style:background-image element. Unlike the other nodes here, beginTag may also write
 * child content: an office:binary-data element placed right after the start tag. The caller must
 * still close the element with endTag.
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class StyleBackgroundImage
    implements ODFNode, StyleBackgroundImageAttlist, CommonDrawDataAttlist, OfficeBinaryData
{

    /**
     * Kept fixed so that serialized instances stay readable. Changing it makes earlier serialized
     * forms fail to load.
     */
    private static final long serialVersionUID = -3974219508204002426L;

    /**
     * Null omits an attribute. The first five fields start null. The three xlink fields below
     * start with defaults and are written unless set to null.
     */
    private String styleRepeat;
    private String stylePosition;
    private String styleFilterName;
    private String drawOpacity;
    private String xlinkHref;
    /**
     * With these defaults a new instance writes xlink:type="simple", xlink:show="embed" and
     * xlink:actuate="onLoad" even when no href is set. Set each one to null to leave it out.
     */
    private String xlinkType = "simple";
    private String xlinkShow = "embed";
    private String xlinkActuate = "onLoad";
    /**
     * Text content of the office:binary-data child. Null means no child is written. The caller
     * supplies it in the form the element needs, and it is appended as given.
     */
    private String officeBinaryData;

    /**
     * A new instance is not empty: it already carries the three xlink defaults.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public StyleBackgroundImage()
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
    public String getStyleRepeat()
    {
        return styleRepeat;
    }

    /**
     * Set attribute value.
     * 
     * @param repeat the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setStyleRepeat( String repeat )
    {
        styleRepeat = repeat;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getStylePosition()
    {
        return stylePosition;
    }

    /**
     * Set attribute value.
     * 
     * @param position the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setStylePosition( String position )
    {
        stylePosition = position;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getStyleFilterName()
    {
        return styleFilterName;
    }

    /**
     * Set attribute value.
     * 
     * @param styleFilterName the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setStyleFilterName( String styleFilterName )
    {
        this.styleFilterName = styleFilterName;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getDrawOpacity()
    {
        return drawOpacity;
    }

    /**
     * Set attribute value.
     * 
     * @param drawOpacity the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setDrawOpacity( String drawOpacity )
    {
        this.drawOpacity = drawOpacity;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getXlinkHref()
    {
        return xlinkHref;
    }

    /**
     * Set attribute value.
     * 
     * @param xlinkHref the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setXlinkHref( String xlinkHref )
    {
        this.xlinkHref = xlinkHref;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getXlinkType()
    {
        return xlinkType;
    }

    /**
     * Set attribute value.
     * 
     * @param xlinkType the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setXlinkType( String xlinkType )
    {
        this.xlinkType = xlinkType;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getXlinkShow()
    {
        return xlinkShow;
    }

    /**
     * Set attribute value.
     * 
     * @param xlinkShow the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setXlinkShow( String xlinkShow )
    {
        this.xlinkShow = xlinkShow;
    }

    /**
     * Get attribute value.
     * 
     * @return attribute value or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getXlinkActuate()
    {
        return xlinkActuate;
    }

    /**
     * Set attribute value.
     * 
     * @param xlinkActuate the new value of the attribute. If the value is null then it is removed from attribute
     *            list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setXlinkActuate( String xlinkActuate )
    {
        this.xlinkActuate = xlinkActuate;
    }

    /**
     * Get the content of the office:binary-data child element.
     * 
     * @return element content or null if no value specified.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public String getOfficeBinaryData()
    {
        return officeBinaryData;
    }

    /**
     * Set the content of the office:binary-data child element.
     * 
     * @param officeBinaryData the new content of the office:binary-data child element. If the value is null then
     *            the element is not written.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Override
    @Deprecated
    public void setOfficeBinaryData( String officeBinaryData )
    {
        this.officeBinaryData = officeBinaryData;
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
        // Capacity 42 covers "<style:background-image>" (24 characters). The default xlink:type
        // attribute alone adds 20 characters, giving 44, so the builder grows in the usual case.
        StringBuilder buff = new StringBuilder( 42 );
        buff.append( '<' ).append( "style:background-image" );

        if ( styleRepeat != null )
        {
            buff.append( " style:repeat=\"" ).append( styleRepeat ).append( '"' );
        }
        if ( stylePosition != null )
        {
            buff.append( " style:position=\"" ).append( stylePosition ).append( '"' );
        }
        if ( styleFilterName != null )
        {
            buff.append( " style:filter-name=\"" ).append( styleFilterName ).append( '"' );
        }
        if ( drawOpacity != null )
        {
            buff.append( " draw:opacity=\"" ).append( drawOpacity ).append( '"' );
        }
        // The xlink attributes come after the style: and draw: ones, in the order href, type,
        // show, actuate. Output text depends on this order.
        if ( xlinkHref != null )
        {
            buff.append( " xlink:href=\"" ).append( xlinkHref ).append( '"' );
        }
        if ( xlinkType != null )
        {
            buff.append( " xlink:type=\"" ).append( xlinkType ).append( '"' );
        }
        if ( xlinkShow != null )
        {
            buff.append( " xlink:show=\"" ).append( xlinkShow ).append( '"' );
        }
        if ( xlinkActuate != null )
        {
            buff.append( " xlink:actuate=\"" ).append( xlinkActuate ).append( '"' );
        }
        buff.append( '>' );
        // Binary data goes after the '>', as child content, never inside the start tag. If both
        // xlinkHref and this are set, both are written.
        if ( officeBinaryData != null )
        {
            buff.append( "<office:binary-data>" ).append( officeBinaryData ).append( "</office:binary-data>" );
        }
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
        // Capacity 25 is exactly "</style:background-image>": 2 + 22 + 1.
        StringBuilder buff = new StringBuilder( 25 );
        buff.append( "</" ).append( "style:background-image" ).append( '>' );
        return buff.toString();
    }

}
