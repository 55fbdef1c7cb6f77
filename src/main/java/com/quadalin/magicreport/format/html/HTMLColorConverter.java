/*
 * Normalizes a CSS-style color string to a #RRGGBB value. changeColorFormat tries the whole string
 * against integer rgb(), percentage rgb(), three-character hex and six-character hex patterns in
 * that order, and then against a fixed set of color names that ignore case. Numeric rgb components
 * go through toHexColor, which clamps and zero-pads them, and short hex goes through
 * expandShortHex. Anything unmatched is logged as a warning and yields an empty string.
 */
package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Provides methods to convert color format to hex format.<br>
 * Conversion takes place mainly on RGB formats.
 */
@OpenApiAll
public final class HTMLColorConverter {
    
    private HTMLColorConverter() {
        
    }
    
	/**
	 * One integer with an optional sign character and surrounding whitespace, captured as a single
	 * group.
	 */
	private static final String INT_REGEX = "\\s*([+|-]?\\d+)\\s*"; // NOI18N

	/**
	 * Matches a percentage such as 50% or a bare zero. It has three groups, the outer one plus one
	 * for each alternative, which is why the percentage branch reads groups 1, 4 and 7.
	 */
	private static final String PERCENT_OR_ZERO_REGEX = "\\s*(([+|-]?\\d+%{1})|([+|-]?0{1}))\\s*"; // NOI18N

	private static final Pattern RGB_PATTERN = Pattern
			.compile("rgb\\(" + INT_REGEX + "," + INT_REGEX + "," + INT_REGEX + "\\)");

	private static final Pattern RGB_PERCENT_PATTERN = Pattern
			.compile("rgb\\(" + PERCENT_OR_ZERO_REGEX + "," + PERCENT_OR_ZERO_REGEX + "," + PERCENT_OR_ZERO_REGEX + "\\)");

    /**
     * Used with matches(), so the whole string must be # followed by exactly three word
     * characters.
     */
    private static final Pattern SHORT_HEX_PATTERN = Pattern.compile("[#][\\w]{3}");
    private static final Pattern LONG_HEX_PATTERN = Pattern.compile("[#][\\w]{6}");

    private static Logger LOGGER = Logger.getLogger("REPORTS");

    /**
     * Converts RGB color format to hex.
     * 
     * @param colorString
     *            color in RGB format, color in short hex format or color name
     * @return returns converted color in hex format, with non 2-char values
     *         padded with zeros
     */
    public static String changeColorFormat(String colorString) {
        String newColorFormat = "";
        // All four matchers use matches(), which requires the entire string to fit, so surrounding
        // spaces or a trailing semicolon fall through to the name checks; a null color makes
        // matcher throw NullPointerException.
        Matcher rgbMatcher = RGB_PATTERN.matcher(colorString);
        Matcher rgbPercentMatcher = RGB_PERCENT_PATTERN.matcher(colorString);
        Matcher shortHexMatcher = SHORT_HEX_PATTERN.matcher(colorString);
        Matcher longHexMatcher = LONG_HEX_PATTERN.matcher(colorString);

        if (rgbMatcher.matches()){
            // A number too large for an int makes parseInt throw NumberFormatException, which is
            // not caught here.
            newColorFormat = toHexColor(new int[] { Integer.parseInt(rgbMatcher.group(1)),
                Integer.parseInt(rgbMatcher.group(2)), Integer.parseInt(rgbMatcher.group(3)) });
        } else if (rgbPercentMatcher.matches()){
            // Each percentage is scaled with integer division, e.g. rgb(50%,0,100%) gives 127, 0
            // and 255 and so #7F00FF; a bare 0 has no % sign and parses directly.
            newColorFormat = toHexColor(new int[] {
			    Integer.parseInt(rgbPercentMatcher.group(1).replace("%", "")) * 255 / 100,
			    Integer.parseInt(rgbPercentMatcher.group(4).replace("%", "")) * 255 / 100,
			    Integer.parseInt(rgbPercentMatcher.group(7).replace("%", "")) * 255 / 100 });
        }
        // converts short hex format to long hex format
        else if (shortHexMatcher.matches()) {
            newColorFormat = expandShortHex(colorString);
        }
        // checks if hex color format is correct
        else if (longHexMatcher.matches()) {
            // A six-character hex string is returned as given, keeping its letter case.
            newColorFormat = colorString;
        } else if (colorString.equalsIgnoreCase("black")){
            newColorFormat = "#000000";
        } else if (colorString.equalsIgnoreCase("silver")){
            newColorFormat = "#C0C0C0";
        } else if (colorString.equalsIgnoreCase("gray")){
            newColorFormat = "#808080";
        } else if (colorString.equalsIgnoreCase("white")){
            newColorFormat = "#FFFFFF";
        } else if (colorString.equalsIgnoreCase("maroon")){
            newColorFormat = "#800000";
        } else if (colorString.equalsIgnoreCase("red")){
            newColorFormat = "#FF0000";
        } else if (colorString.equalsIgnoreCase("fuchsia")){
            newColorFormat = "#FF00FF";
        } else if (colorString.equalsIgnoreCase("purple")){
            newColorFormat = "#800080";
        } else if (colorString.equalsIgnoreCase("green")){
            newColorFormat = "#008000";
        } else if (colorString.equalsIgnoreCase("lime")){
            newColorFormat = "#00FF00";
        } else if (colorString.equalsIgnoreCase("olive")){
            newColorFormat = "#808000";
        } else if (colorString.equalsIgnoreCase("yellow")){
            newColorFormat = "#FFFF00";
        } else if (colorString.equalsIgnoreCase("navy")){
            newColorFormat = "#000080";
        } else if (colorString.equalsIgnoreCase("blue")){
            newColorFormat = "#0000FF";
        } else if (colorString.equalsIgnoreCase("teal")){
            newColorFormat = "#008080";
        } else if (colorString.equalsIgnoreCase("aqua")){
            newColorFormat = "#00FFFF";
        } else if (colorString.equalsIgnoreCase("orange")){
            newColorFormat = "#FF8040";
        } else {
            // Unrecognized input is only logged, and the returned value stays empty.
            LOGGER.warn("Invalid color format.");
        }
        return newColorFormat;
    }

    // converts short hex format to long hex format
    private static String expandShortHex(String shortColor) {
        StringBuilder sb = new StringBuilder();
        sb.append('#');
        // Each of the three characters after # is doubled, e.g. #a1f becomes #aa11ff, and the
        // letter case is kept.
        sb.append(shortColor.charAt(1)).append(shortColor.charAt(1));
        sb.append(shortColor.charAt(2)).append(shortColor.charAt(2));
        sb.append(shortColor.charAt(3)).append(shortColor.charAt(3));
        return sb.toString();
    }

    // converts RGB components, clamped to 0..255, to long hex format
    private static String toHexColor(int[] rgb) {
        StringBuilder sb = new StringBuilder();
        sb.append('#');
        for (int color : rgb) {
            // Out-of-range values are clamped, e.g. 300 becomes 255 and -5 becomes 0, so each
            // component fits in two hex digits.
            if (color > 255){
                color = 255;
            }
            else if (color < 0){
                color = 0;
            }
            String hex = Integer.toHexString(color);
            // A one-digit hex value gets a leading zero, e.g. 10 becomes "a" and is written as 0A.
            if (hex.length() <= 1){
                sb.append('0');
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }
}
