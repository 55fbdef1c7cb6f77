/*
 * Represents one numbered level of an ODF list style and renders it as XML. It holds the prefix,
 * suffix, style name and number format as optional strings, plus two int counters, display levels
 * and start value, that both default to 1. beginTag writes the text:list-level-style-number
 * opening tag, followed by the complete list-level properties child and an optional text
 * properties child. endTag adds only the closing tag.
 */
package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.TextListLevelStyleNumberAttr;

@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
@Deprecated
public class TextListLevelStyleNumber extends TextListStyleContent implements TextListLevelStyleNumberAttr {

	private static final long serialVersionUID = 2916162650978898915L;

	/**
	 * Each string field becomes an attribute only when it is non-null, and all of them start null.
	 */
	private String styleNumPrefix;
	private String styleNumSuffix;
	private String textStyleName;
	/**
	 * An int cannot be null, so only a value of zero or below keeps these out of the tag. With the
	 * default of 1, both attributes are written.
	 */
	private int textDisplayLevels = 1;
	private int textStartValue = 1;
	/**
	 * Written verbatim as style:num-format, with no check on its content.
	 */
	private String styleNumFormat;

	/**
	 * Optional child element, held by reference; null means no style:text-properties is written.
	 */
	private StyleTextProperties styleTextProperties;

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public TextListLevelStyleNumber() {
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
		return textStyleName;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setTextStyleName(String textStyleName) {
		this.textStyleName = textStyleName;
	}

	/**
	 * Any int is accepted here; the only range check happens while rendering, where values below 1
	 * are dropped.
	 */
	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public int getTextDisplayLevels() {
		return textDisplayLevels;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setTextDisplayLevels(int textDisplayLevels) {
		this.textDisplayLevels = textDisplayLevels;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public int getTextStartValue() {
		return textStartValue;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setTextStartValue(int textStartValue) {
		this.textStartValue = textStartValue;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getStyleNumFormat() {
		return styleNumFormat;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setStyleNumFormat(String styleNumFormat) {
		this.styleNumFormat = styleNumFormat;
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
	 * Example: level 2, num format 1 and the other fields at their defaults gives
	 * <text:list-level-style-number text:level="2" text:display-levels="1" text:start-value="1"
	 * style:num-format="1">.
	 */
	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String beginTag() {
		final StringBuilder tag = new StringBuilder( 44 );
		tag.append( '<' ).append( "text:list-level-style-number" );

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
		// Setting display levels or start value to 0 removes that attribute instead of writing
		// "0".
		if( this.textDisplayLevels > 0 ) {
			tag.append( ' ' ).append( "text:display-levels" ).append( "=\"" ).append( this.textDisplayLevels ).append( '"' );
		}
		if( this.textStartValue > 0 ) {
			tag.append( ' ' ).append( "text:start-value" ).append( "=\"" ).append( this.textStartValue ).append( '"' );
		}
		if( this.styleNumFormat != null ) {
			tag.append( ' ' ).append( "style:num-format" ).append( "=\"" ).append( this.styleNumFormat ).append( '"' );
		}
		// The opening tag is closed before the children are appended, so they nest inside this
		// element.
		tag.append( '>' );

		// List-level properties come before text properties, each as a complete begin and end
		// pair.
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
		tag.append( "</" ).append( "text:list-level-style-number" ).append( '>' );
		return tag.toString();
	}
}
