/*
 * Builds OpenDocument text-family style elements as XML strings and converts length strings
 * between units. Each style method wraps one style:text-properties element in a style:style
 * element that carries the caller's name, so the result can be placed among a document's styles
 * and referred to by that name. The methods are static and share no state. getColorStyle relies on
 * colorToString, and length conversion uses IFormatter.DOT_PER_INCH as the points-per-inch factor.
 */
package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.format.IFormatter;
import com.quadalin.magicreport.helper.XMLUtils;

import java.awt.Color;
import java.awt.Font;

@OpenApiAll
public final class ODFStyleCreator {

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private ODFStyleCreator() {
    }
    
    /**
     * Returns an italic character style, with the same value set for Latin, Asian and complex
     * scripts so all three render italic.
     */
    public static String getItalicStyle(String sName) {
        StringBuilder sbStyle = new StringBuilder(190);
        sbStyle.append("<style:style");
        sbStyle.append(" style:name=");
        // The name goes between quotes exactly as given, so it must already be valid inside an XML
        // attribute value.
        sbStyle.append('\"').append(sName).append('\"');
        sbStyle.append(" style:family=");
        sbStyle.append("\"text\">");
        sbStyle.append("<style:text-properties");
        sbStyle.append(" fo:font-style=").append("\"italic\"");
        sbStyle.append(" style:font-style-asian=").append("\"italic\"");
        sbStyle.append(" style:font-style-complex=").append("\"italic\"");
        sbStyle.append("/>");
        sbStyle.append("</style:style>");
        return sbStyle.toString();
    }

    /**
     * Same shape as getItalicStyle, setting bold weight for all three script classes.
     */
    public static String getBoldStyle(String sName) {
        StringBuilder sbStyle = new StringBuilder(190);
        sbStyle.append("<style:style");
        sbStyle.append(" style:name=");
        sbStyle.append('\"').append(sName).append('\"');
        sbStyle.append(" style:family=");
        sbStyle.append("\"text\">");
        sbStyle.append("<style:text-properties");
        sbStyle.append(" fo:font-weight=").append("\"bold\"");
        sbStyle.append(" style:font-weight-asian=").append("\"bold\"");
        sbStyle.append(" style:font-weight-complex=").append("\"bold\"");
        sbStyle.append("/>");
        sbStyle.append("</style:style>");
        return sbStyle.toString();
    }

    /**
     * Produces a solid underline whose width is automatic and whose colour follows the text
     * colour.
     */
    public static String getUnderLineStyle(String sName) {
        StringBuilder sbStyle = new StringBuilder(210);
        sbStyle.append("<style:style");
        sbStyle.append(" style:name=");
        sbStyle.append('\"').append(sName).append('\"');
        sbStyle.append(" style:family=");
        sbStyle.append("\"text\">");
        sbStyle.append("<style:text-properties");
        sbStyle.append(" style:text-underline-style=").append("\"solid\"");
        sbStyle.append(" style:text-underline-width=").append("\"auto\"");
        sbStyle.append(" style:text-underline-color=").append("\"font-color\"");
        sbStyle.append("/>");
        sbStyle.append("</style:style>");
        return sbStyle.toString();
    }

    /**
     * Produces a solid line-through; only its style is set, not its width or colour.
     */
    public static String getStrikeStyle(String sName) {
        StringBuilder sbStyle = new StringBuilder(140);
        sbStyle.append("<style:style");
        sbStyle.append(" style:name=");
        sbStyle.append('\"').append(sName).append('\"');
        sbStyle.append(" style:family=");
        sbStyle.append("\"text\">");
        sbStyle.append("<style:text-properties");
        sbStyle.append(" style:text-line-through-style=").append("\"solid\"");
        sbStyle.append("/>");
        sbStyle.append("</style:style>");
        return sbStyle.toString();
    }

    /**
     * Sets only the text colour, written as a #rrggbb value from colorToString, so any alpha in
     * the colour is dropped.
     */
    public static String getColorStyle(String sName, Color color) {
        StringBuilder sbStyle = new StringBuilder(120);
        sbStyle.append("<style:style");
        sbStyle.append(" style:name=");
        sbStyle.append('\"').append(sName).append('\"');
        sbStyle.append(" style:family=");
        sbStyle.append("\"text\">");
        sbStyle.append("<style:text-properties");
        sbStyle.append(" fo:color=").append('\"').append(colorToString(color)).append('\"');
        sbStyle.append("/>");
        sbStyle.append("</style:style>");
        return sbStyle.toString();
    }

    /**
     * Builds a text style from a Font's name and point size, leaving out whichever part is not
     * set.
     */
    public static String getFontStyle(String sName, Font font) {
   
        StringBuilder sbStyle = new StringBuilder(110);
        sbStyle.append("<style:style");
        sbStyle.append(" style:name=");
        sbStyle.append('\"').append(sName).append('\"');
        sbStyle.append(" style:family=");
        sbStyle.append("\"text\">");
        sbStyle.append("<style:text-properties");
        // A font named "mrfont" gets no font-name or font-family attributes, so the style then
        // carries at most the size.
        if (!"mrfont".equals(font.getName())) {
            sbStyle.append(" style:font-name=").append('\"').append(XMLUtils.filter(font.getName())).append('\"');
            sbStyle.append(" fo:font-family=").append('\"').append(XMLUtils.filter(font.getName())).append('\"');
        }
        // A size of zero or less writes no size attributes; otherwise the integer size gets a pt
        // suffix, e.g. 12 becomes "12pt" in all three size attributes.
        if(font.getSize()>0){
            sbStyle.append(" fo:font-size=").append('\"').append(font.getSize()).append("pt\"");
            sbStyle.append(" style:font-size-asian=").append('\"').append(font.getSize()).append("pt\"");
            sbStyle.append(" style:font-size-complex=").append('\"').append(font.getSize()).append("pt\"");
        }
        sbStyle.append("/>");
        sbStyle.append("</style:style>");
        return sbStyle.toString();
    }

    /**
     * Formats the colour's RGB part as a lowercase six-digit hex string after a '#'.
     */
    public static String colorToString(Color color) {
        StringBuilder strColor = new StringBuilder();
        strColor.append('#');
        // Masking with 0xffffff drops the alpha byte, which would otherwise make an opaque
        // colour's hex string eight digits long.
        String hex = Integer.toHexString(color.getRGB() & 0xffffff);
        // pad the hex value with leading zeros to six digits
        if (hex.length() < 6) {
            // Example: Color(0, 0, 255) gives hex "ff", so four zeros are prepended and the result
            // is "#0000ff".
            strColor.append("000000".substring(0, 6 - hex.length()));
        }
        strColor.append(hex);
        return strColor.toString();
    }

    /**
     * Converts a length string ending in a two-letter unit (cm, mm, in or pt) into the unit named
     * by unit, compared case-insensitively; an unrecognised target unit returns the number in its
     * source unit.
     */
    public static double lengthConversion(String value, String unit) {
        // A null value converts to 0.
        if (value == null) {
            return 0d;
        }
        double dValue;
        String trimmedValue = value.trim();
        // The last two characters are always cut off as the unit before parsing, so a value
        // shorter than two characters throws StringIndexOutOfBoundsException and a non-numeric
        // remainder throws NumberFormatException.
        dValue = Double.parseDouble(trimmedValue.substring(0, trimmedValue.length() - 2));
        if (trimmedValue.endsWith("cm")) {
            if ("in".equalsIgnoreCase(unit)) {
                return dValue / 2.54d;
            }
            if ("mm".equalsIgnoreCase(unit)) {
                return dValue * 10;
            }
            if ("pt".equalsIgnoreCase(unit)) {
                // 0.393700787 is inches per centimetre, e.g. "2.54cm" becomes about 1 inch before
                // being multiplied by DOT_PER_INCH.
                return (dValue * 0.393700787) * IFormatter.DOT_PER_INCH;
            }
            return dValue;
        }
        if (trimmedValue.endsWith("mm")) {
            if ("in".equalsIgnoreCase(unit)) {
                return dValue / 25.4d;
            }
            if ("cm".equalsIgnoreCase(unit)) {
                return dValue / 10;
            }
            if ("pt".equalsIgnoreCase(unit)) {
                // Millimetres become inches by dividing by 25.4, then points by multiplying by
                // DOT_PER_INCH.
                return (dValue / 25.4) * IFormatter.DOT_PER_INCH;
            }
            return dValue;
        }
        if (trimmedValue.endsWith("in")) {
            if ("mm".equalsIgnoreCase(unit)) {
                return dValue * 25.4d;
            }
            if ("cm".equalsIgnoreCase(unit)) {
                return dValue * 2.54d;
            }
            if ("pt".equalsIgnoreCase(unit)) {
                return dValue * IFormatter.DOT_PER_INCH;
            }
            return dValue;
        }
        // Points become inches by dividing by DOT_PER_INCH before being scaled to mm or cm.
        if (trimmedValue.endsWith("pt")) {
            if ("in".equalsIgnoreCase(unit)) {
                return dValue / IFormatter.DOT_PER_INCH;
            }
            if ("mm".equalsIgnoreCase(unit)) {
                return (dValue / IFormatter.DOT_PER_INCH) * 25.4;
            }
            if ("cm".equalsIgnoreCase(unit)) {
                return (dValue / IFormatter.DOT_PER_INCH) * 2.54;
            }
            return dValue;
        }
        // Any other suffix returns the parsed number unchanged.
        return dValue;
    }
}
