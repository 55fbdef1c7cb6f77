/*
 * Represents one bullet level of an ODF list style and renders it as XML. beginTag writes the
 * text:list-level-style-bullet opening tag with the inherited level and whichever bullet
 * attributes are set. It then appends the complete list-level properties element from the parent
 * class and, if present, a nested StyleTextProperties element, each opened and closed inside the
 * returned string. endTag supplies only the closing tag, so a caller writes beginTag and then
 * endTag with nothing needed between them.
 */
package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.TextListLevelStyleBulletAttr;

/**
 * Extends TextListStyleContent, which supplies the getTextLevel and getStyleListLevelProperties
 * values used while rendering.
 */
@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
@Deprecated
public class TextListLevelStyleBullet extends TextListStyleContent implements TextListLevelStyleBulletAttr {

	private static final long serialVersionUID = 8877220899325094765L;

	/**
	 * Each of these five strings becomes an attribute only when it is non-null, and all of them
	 * start null.
	 */
	private String styleNumPrefix;
	private String styleNumSuffix;
	private String textStyleName;
	private String textBulletChar;
	private String textBulletRelativeSize;

	/**
	 * Optional child element; null means no style:text-properties is written. It is held by
	 * reference, so later changes to that object show up in the next beginTag output.
	 */
	private StyleTextProperties styleTextProperties;

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public TextListLevelStyleBullet() {
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getStyleNumPrefix() {
		return styleNumPrefix;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setStyleNumPrefix(String styleNumPrefix) {
		this.styleNumPrefix = styleNumPrefix;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getStyleNumSuffix() {
		return styleNumSuffix;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setStyleNumSuffix(String styleNumSuffix) {
		this.styleNumSuffix = styleNumSuffix;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getTextStyleName() {
		return this.textStyleName;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setTextStyleName(String textStyleName) {
		this.textStyleName = textStyleName;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getTextBulletChar() {
		return this.textBulletChar;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setTextBulletChar(String textBulletChar) {
		this.textBulletChar = textBulletChar;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getTextBulletRelativeSize() {
		return this.textBulletRelativeSize;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setTextBulletRelativeSize(String textBulletRelativeSize) {
		this.textBulletRelativeSize = textBulletRelativeSize;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public StyleTextProperties getStyleTextProperties() {
		return styleTextProperties;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setStyleTextProperties(StyleTextProperties styleTextProperties) {
		this.styleTextProperties = styleTextProperties;
	}

	/**
	 * Example: level 1 with bullet char * and no other fields gives <text:list-level-style-bullet
	 * text:level="1" text:bullet-char="*">, followed by any child markup.
	 */
	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String beginTag() {
		final StringBuilder tag = new StringBuilder( 40 );
		tag.append( '<' ).append( "text:list-level-style-bullet" );

		// A level of zero or below leaves text:level out.
		if( getTextLevel() > 0 ) {
			tag.append( ' ' ).append( "text:level" ).append( "=\"" ).append( getTextLevel() ).append( '"' );
		}
		if( styleNumPrefix != null ) {
			tag.append( ' ' ).append( "style:num-prefix" ).append( "=\"" ).append( this.styleNumPrefix ).append( '"' );
		}
		if( styleNumSuffix != null ) {
			tag.append( ' ' ).append( "style:num-suffix" ).append( "=\"" ).append( this.styleNumSuffix ).append( '"' );
		}
		if( this.textStyleName != null ) {
			tag.append( ' ' ).append( "text:style-name" ).append( "=\"" ).append( this.textStyleName ).append( '"' );
		}
		if( this.textBulletChar != null ) {
			tag.append( ' ' ).append( "text:bullet-char" ).append( "=\"" ).append( this.textBulletChar ).append( '"' );
		}
		if( this.textBulletRelativeSize != null ) {
			tag.append( ' ' ).append( "text:bullet-relative-size" ).append( "=\"" ).append( this.textBulletRelativeSize )
					.append( '"' );
		}
		// The opening tag is closed before the children are appended, so they nest inside this
		// element.
		tag.append( '>' );

		// List-level properties are written before text properties, each as a complete begin and
		// end pair.
		if( getStyleListLevelProperties() != null ) {
			tag.append( getStyleListLevelProperties().beginTag() );
			tag.append( getStyleListLevelProperties().endTag() );
		}
		if( this.styleTextProperties != null ) {
			tag.append( this.styleTextProperties.beginTag() );
			tag.append( this.styleTextProperties.endTag() );
		}

		return tag.toString();
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String endTag() {
		// 31 is the exact length: 2 for "</", 28 for the element name, 1 for '>'.
		final StringBuilder tag = new StringBuilder( 31 );
		tag.append( "</" ).append( "text:list-level-style-bullet" ).append( '>' );
		return tag.toString();
	}
}
