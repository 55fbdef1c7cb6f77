/*
 * Represents one image level of an ODF list style and renders it as XML. The image is given either
 * by an xlink:href reference or by office:binary-data content written inside the element. Besides
 * xlink:href, the three xlink fields start with default values, so they appear in the tag unless
 * set to null. beginTag returns the opening tag followed by any binary-data and list-level
 * property children, and endTag returns the closing tag.
 */
package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.TextListLevelStyleImageAttr;

@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
@Deprecated
public class TextListLevelStyleImage extends TextListStyleContent implements TextListLevelStyleImageAttr {

	private static final long serialVersionUID = 2916162650978898915L;

	/**
	 * Has no default, so xlink:href is omitted until a reference is set.
	 */
	private String xlinkHref;
	/**
	 * These defaults are written on every beginTag call; passing null to the setter is the only
	 * way to drop one.
	 */
	private String xlinkType = "simple";
	private String xlinkShow = "embed";
	private String xlinkActuate = "onLoad";
	/**
	 * Rendered as element content rather than as an attribute; null omits the office:binary-data
	 * child.
	 */
	private String officeBinaryData;

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public TextListLevelStyleImage() {
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getXlinkHref() {
		return xlinkHref;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setXlinkHref(String xlinkHref) {
		this.xlinkHref = xlinkHref;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getXlinkType() {
		return xlinkType;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setXlinkType(String xlinkType) {
		this.xlinkType = xlinkType;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getXlinkShow() {
		return xlinkShow;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setXlinkShow(String xlinkShow) {
		this.xlinkShow = xlinkShow;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getXlinkActuate() {
		return xlinkActuate;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setXlinkActuate(String xlinkActuate) {
		this.xlinkActuate = xlinkActuate;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getOfficeBinaryData() {
		return officeBinaryData;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setOfficeBinaryData(String officeBinaryData) {
		this.officeBinaryData = officeBinaryData;
	}

	/**
	 * Example: level 2 and href pic.png, with the defaults kept, gives
	 * <text:list-level-style-image text:level="2" xlink:href="pic.png" xlink:type="simple"
	 * xlink:show="embed" xlink:actuate="onLoad">.
	 */
	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String beginTag() {
		final StringBuilder tag = new StringBuilder( 41 );
		tag.append( '<' ).append( "text:list-level-style-image" );

		if( getTextLevel() > 0 ) {
			tag.append( ' ' ).append( "text:level" ).append( "=\"" ).append( getTextLevel() ).append( '"' );
		}
		if( xlinkHref != null ) {
			tag.append( ' ' ).append( "xlink:href" ).append( "=\"" ).append( this.xlinkHref ).append( '"' );
		}
		if( xlinkType != null ) {
			tag.append( ' ' ).append( "xlink:type" ).append( "=\"" ).append( this.xlinkType ).append( '"' );
		}
		if( xlinkShow != null ) {
			tag.append( ' ' ).append( "xlink:show" ).append( "=\"" ).append( this.xlinkShow ).append( '"' );
		}
		if( xlinkActuate != null ) {
			tag.append( ' ' ).append( "xlink:actuate" ).append( "=\"" ).append( this.xlinkActuate ).append( '"' );
		}
		tag.append( '>' );
		// Binary data goes after the '>' and before the list-level properties, so it becomes the
		// first child.
		if( officeBinaryData != null ) {
			tag.append( "<office:binary-data>" ).append( this.officeBinaryData ).append( "</office:binary-data>" );
		}

		// Only the inherited list-level properties follow, because this class holds no text
		// properties.
		if( getStyleListLevelProperties() != null ) {
			tag.append( getStyleListLevelProperties().beginTag() );
			tag.append( getStyleListLevelProperties().endTag() );
		}

		return tag.toString();
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String endTag() {
		// 30 is the exact length: 2 for "</", 27 for the element name, 1 for '>'.
		final StringBuilder tag = new StringBuilder( 30 );
		tag.append( "</" ).append( "text:list-level-style-image" ).append( '>' );
		return tag.toString();
	}
}
