/*
 * Holds the text formatting of an ODF style:text-properties element as optional string fields and
 * renders it as XML markup. Callers fill the fields through the setters, then call beginTag for
 * the opening tag and endTag for the matching closing tag. The element gets no children here, so
 * the list level styles in this package append the two strings back to back. Each field maps to
 * one attribute, a null field leaves its attribute out, and every non-null value is copied into
 * the tag exactly as stored.
 */
package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.StyleTextPropertiesAttlist;

/**
 * Mutable holder with no validation: no setter checks or converts its argument, and beginTag
 * writes whatever string is stored.
 */
@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
@Deprecated
public class StyleTextProperties implements ODFNode, StyleTextPropertiesAttlist {

	private static final long serialVersionUID = -1143004169691149418L;

	private String styleFontName;
	private String styleFontNameAsian;
	private String styleFontNameComplex;
	/**
	 * Colours are kept as plain strings and written verbatim, so the caller supplies the complete
	 * attribute value, such as #ff0000.
	 */
	private String foBackgroundColor;
	private String foColor;
	private String foFontWeight;
	private String foFontVariant;
	private String foFontStyle;
	private String foTextTransform;
	/**
	 * Line-through, underline and blinking stay null until set, which keeps them out of the tag
	 * entirely.
	 */
	private String styleTextLineThroughStyle;
	private String styleTextUnderlineStyle;
	private String styleTextBlinking;
	private String foFontFamily;
	private String foFontFamilyGeneric;
	/**
	 * Font size in three variants, each rendered as its own attribute: fo:font-size,
	 * style:font-size-asian and style:font-size-complex.
	 */
	private String foFontSize;
	private String styleFontSizeAsian;
	private String styleFontSizeComplex;
	/**
	 * Rendered as the very last attribute, style:text-position, after the three font sizes.
	 */
	private String styleTextPosition;

	/**
	 * Leaves every field null, so beginTag on a fresh instance returns just
	 * <style:text-properties> with no attributes.
	 */
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public StyleTextProperties() {
	}

	/**
	 * The accessors only read and write the backing fields. beginTag reads the fields afresh on
	 * each call, so a setter called after rendering affects only later output.
	 */
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getStyleFontSizeAsian() {
		return this.styleFontSizeAsian;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setStyleFontSizeAsian( String styleFontSizeAsian ) {
		this.styleFontSizeAsian = styleFontSizeAsian;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getStyleFontSizeComplex() {
		return this.styleFontSizeComplex;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setStyleFontSizeComplex( String styleFontSizeComplex ) {
		this.styleFontSizeComplex = styleFontSizeComplex;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getFoFontSize() {
		return this.foFontSize;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setFoFontSize( String foFontSize ) {
		this.foFontSize = foFontSize;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getFoFontFamily() {
		return this.foFontFamily;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setFoFontFamily( String foFontFamily ) {
		this.foFontFamily = foFontFamily;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getFoFontFamilyGeneric() {
		return this.foFontFamilyGeneric;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setFoFontFamilyGeneric( String foFontFamilyGeneric ) {
		this.foFontFamilyGeneric = foFontFamilyGeneric;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getFoFontStyle() {
		return this.foFontStyle;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setFoFontStyle( String foFontStyle ) {
		this.foFontStyle = foFontStyle;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getFoFontVariant() {
		return this.foFontVariant;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setFoFontVariant( String foFontVariant ) {
		this.foFontVariant = foFontVariant;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getFoFontWeight() {
		return this.foFontWeight;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setFoFontWeight( String foFontWeight ) {
		this.foFontWeight = foFontWeight;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getFoColor() {
		return this.foColor;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setFoColor( String foColor ) {
		this.foColor = foColor;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getStyleTextLineThroughStyle() {
		return this.styleTextLineThroughStyle;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setStyleTextLineThroughStyle( String styleTextLineThroughStyle ) {
		this.styleTextLineThroughStyle = styleTextLineThroughStyle;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getStyleTextUnderlineStyle() {
		return this.styleTextUnderlineStyle;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setStyleTextUnderlineStyle( String styleTextUnderlineStyle ) {
		this.styleTextUnderlineStyle = styleTextUnderlineStyle;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getStyleTextBlinking() {
		return this.styleTextBlinking;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setStyleTextBlinking( String styleTextBlinking ) {
		this.styleTextBlinking = styleTextBlinking;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getFoTextTransform() {
		return this.foTextTransform;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setFoTextTransform( String foTextTransform ) {
		this.foTextTransform = foTextTransform;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getFoBackgroundColor() {
		return this.foBackgroundColor;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setFoBackgroundColor( String foBackgroundColor ) {
		this.foBackgroundColor = foBackgroundColor;
	}

	/**
	 * These three accessors implement StyleTextPropertiesAttlist; their values render as
	 * style:font-name, style:font-name-asian and style:font-name-complex.
	 */
	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getStyleFontName() {
		return this.styleFontName;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setStyleFontName( String styleFontName ) {
		this.styleFontName = styleFontName;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getStyleFontNameAsian() {
		return this.styleFontNameAsian;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setStyleFontNameAsian( String styleFontNameAsian ) {
		this.styleFontNameAsian = styleFontNameAsian;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getStyleFontNameComplex() {
		return this.styleFontNameComplex;
	}

	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setStyleFontNameComplex( String styleFontNameComplex ) {
		this.styleFontNameComplex = styleFontNameComplex;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public void setStyleTextPosition( String styleTextPosition ) {
		this.styleTextPosition = styleTextPosition;
	}

	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String getStyleTextPosition() {
		return this.styleTextPosition;
	}

	/**
	 * Builds the opening tag by appending, for each non-null field, a space and a name="value"
	 * pair, in a fixed order that differs from the field declaration order, then closes it with
	 * '>'. For example, with only foColor set to #ff0000 and foFontWeight set to bold, the result
	 * is <style:text-properties fo:color="#ff0000" fo:font-weight="bold">. The tag is never
	 * self-closed, so endTag must always follow it.
	 */
	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String beginTag() {
		// The capacity is only a starting size; the builder grows as attributes are appended, so
		// long values still fit.
		final StringBuilder tag = new StringBuilder( 59 );
		tag.append( '<' ).append( "style:text-properties" );
		// Only null omits an attribute; any other string is appended as stored, with no
		// conversion.
		if( styleFontName != null ) {
			tag.append( ' ' ).append( "style:font-name" ).append( "=\"" ).append( styleFontName ).append( '"' );
		}
		if( styleFontNameAsian != null ) {
			tag.append( ' ' ).append( "style:font-name-asian" ).append( "=\"" ).append( styleFontNameAsian ).append( '"' );
		}
		if( styleFontNameComplex != null ) {
			tag.append( ' ' ).append( "style:font-name-complex" ).append( "=\"" ).append( styleFontNameComplex )
					.append( '"' );
		}
		// Colour attributes come right after the three font names.
		if( foBackgroundColor != null ) {
			tag.append( ' ' ).append( "fo:background-color" ).append( "=\"" ).append( foBackgroundColor ).append( '"' );
		}
		if( foColor != null ) {
			tag.append( ' ' ).append( "fo:color" ).append( "=\"" ).append( foColor ).append( '"' );
		}
        
        // fo:text-transform is written between fo:color and the line-through style; moving a block
        // changes the attribute order in the output, but XML gives attribute order no meaning.
        if (foTextTransform != null) {
			tag.append(' ').append("fo:text-transform").append("=\"").
					append(foTextTransform).append('"');
		}

		if( styleTextLineThroughStyle != null ) {
			tag.append( ' ' ).append( "style:text-line-through-style" ).append( "=\"" )
					.append( styleTextLineThroughStyle ).append( '"' );
		}
		if( styleTextUnderlineStyle != null ) {
			tag.append( ' ' ).append( "style:text-underline-style" ).append( "=\"" ).append( styleTextUnderlineStyle )
					.append( '"' );
		}
		if( styleTextBlinking != null ) {
			tag.append( ' ' ).append( "style:text-blinking" ).append( "=\"" ).append( styleTextBlinking ).append( '"' );
		}
		// Weight, variant and style follow the text decoration attributes.
		if( foFontWeight != null ) {
			tag.append( ' ' ).append( "fo:font-weight" ).append( "=\"" ).append( foFontWeight ).append( '"' );
		}
		if( foFontVariant != null ) {
			tag.append( ' ' ).append( "fo:font-variant" ).append( "=\"" ).append( foFontVariant ).append( '"' );
		}
		if( foFontStyle != null ) {
			tag.append( ' ' ).append( "fo:font-style" ).append( "=\"" ).append( foFontStyle ).append( '"' );
		}

		// Family and generic family come before the three size attributes.
		if( foFontFamily != null ) {
			tag.append( ' ' ).append( "fo:font-family" ).append( "=\"" ).append( foFontFamily ).append( '"' );
		}
		if( foFontFamilyGeneric != null ) {
			tag.append( ' ' ).append( "fo:font-family-generic" ).append( "=\"" ).append( foFontFamilyGeneric )
					.append( '"' );
		}
		if( foFontSize != null ) {
			tag.append( ' ' ).append( "fo:font-size" ).append( "=\"" ).append( foFontSize ).append( '"' );
		}
		if( styleFontSizeAsian != null ) {
			tag.append( ' ' ).append( "style:font-size-asian" ).append( "=\"" ).append( styleFontSizeAsian ).append( '"' );
		}
		if( styleFontSizeComplex != null ) {
			tag.append( ' ' ).append( "style:font-size-complex" ).append( "=\"" ).append( styleFontSizeComplex )
					.append( '"' );
		}
		if( styleTextPosition != null ) {
			tag.append( ' ' ).append( "style:text-position" ).append( "=\"" ).append( styleTextPosition ).append( '"' );
		}

		// The closing '>' is appended after all optional attributes, so the tag is complete even
		// when every field is null.
		tag.append( '>' );
		return tag.toString();
	}

	/**
	 * Returns the same closing tag whatever the fields hold. Its capacity of 24 equals the tag
	 * length: 2 for "</", 21 for the element name and 1 for '>'.
	 */
	@Override
	@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
	@Deprecated
	public String endTag() {
		final StringBuilder tag = new StringBuilder( 24 );
		tag.append( "</" ).append( "style:text-properties" ).append( '>' );
		return tag.toString();
	}
}
