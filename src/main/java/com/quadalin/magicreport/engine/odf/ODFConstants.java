package com.quadalin.magicreport.engine.odf;

import com.quadalin.annotation.InternalApi;

/**
 * Style names built by the engine share the mr_ prefix; COLOR_STYLE_PREFIX and FONT_STYLE_PREFIX
 * are joined with a color value or font family to form full names, so changing a value changes
 * every style name derived from it.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public interface ODFConstants {

	/**
	 * Color style name prefix for color name and RGB or hex value concatenation.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	String COLOR_STYLE_PREFIX = "mr_color";

	/**
	 * Font style name prefix to font family naming.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    String FONT_STYLE_PREFIX = "mr_font";

	/**
	 * Italic text style name to be created.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	String ITALIC_STYLE_NAME = "mr_italic";

	/**
	 * Bold text style name to be created.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	String BOLD_STYLE_NAME = "mr_bold";

	/**
	 * Underline text style name to be created.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	String UNDERLINE_STYLE_NAME = "mr_underline";

	/**
	 * Strike-through text style name to be created.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	String STRIKE_STYLE_NAME = "mr_strike";

	/**
	 * Name of style attribute for custom style name.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    String IMAGE_STYLE_KEY = "style";
}
