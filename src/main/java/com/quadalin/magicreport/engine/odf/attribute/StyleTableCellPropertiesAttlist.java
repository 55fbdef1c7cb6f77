/*
 * Gathers the cell-level formatting attributes of an ODF table cell style into one accessor
 * contract. It inherits direction, writing mode, shadow, background colour, borders, border
 * widths, padding and rotation from the Common*Attlist interfaces, and adds its own get/set pairs
 * for alignment, diagonals, wrapping, protection, printing, decimal places, repeating and
 * shrinking. Values are plain Strings or Boolean wrappers, so units and keywords pass through
 * unparsed. The string constants give ready-made values for those setters. Nothing here checks
 * that a caller uses them.
 */
package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

@InternalApi(
   reason = "No Magic internal API. This code can change without any notification."
)
@Deprecated
public interface StyleTableCellPropertiesAttlist extends ODFAttribute, CommonStyleDirectionAttlist, CommonWritingModeAttlist, CommonShadowAttlist, CommonBackgroundColorAttlist, CommonBorderAttlist, CommonBorderLineWidthAttlist, CommonPaddingAttlist, CommonRotationAngleAttlist {
   /**
    * TOP, MIDDLE, BOTTOM and AUTOMATIC are plain lowercase strings suited to
    * setStyleVerticalAlign. Because the setter accepts any String, a misspelled value compiles and
    * is only caught, if at all, by the implementation or the document consumer.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String TOP = "top";
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String MIDDLE = "middle";
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String BOTTOM = "bottom";
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String AUTOMATIC = "automatic";
   /**
    * AUTO is also declared in StyleTableRowPropertiesAttlist. A type implementing both interfaces
    * inherits two fields named AUTO, so it must refer to each one qualified by its interface name,
    * or the compiler reports an ambiguous reference.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String AUTO = "auto";
   /**
    * ZERO, ZERO_DEG, ZERO_RAD and ZERO_GRAD all express an angle of zero, written bare or with a
    * unit suffix. String equality treats them as four different values, so comparing a stored
    * angle against only one of them misses the other three forms.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String ZERO = "0";
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String ZERO_DEG = "0deg";
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String ZERO_RAD = "0rad";
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String ZERO_GRAD = "0grad";
   /**
    * WRAP and NO_WRAP are the two strings offered for setFoWrapOption. The accessor itself keeps
    * the fo prefix rather than style.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String WRAP = "wrap";
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String NO_WRAP = "no-wrap";
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String NONE = "none";
   /**
    * CENTER is also declared in StyleTablePropertiesAttlist with the same text. An implementer of
    * both interfaces must still qualify it, because the compiler flags ambiguity by name, not by
    * value.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String CENTER = "center";
   /**
    * HIDDEN_AND_PROTECTED, PROTECTED and FORMULA_HIDDEN, together with NONE, are strings suited to
    * setStyleCellProtect. That setter takes a single String, so a combination has to be written as
    * one string chosen by the caller.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String HIDDEN_AND_PROTECTED = "hidden-and-protected";
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String PROTECTED = "protected";
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String FORMULA_HIDDEN = "formula-hidden";

   /**
    * Each property is a matching get/set pair on a String. A caller that sets a value and reads it
    * back gets the same String only if the implementation stores it unchanged, which this contract
    * does not state.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleVerticalAlign();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleVerticalAlign(String verticalAlign);

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleTextAlignSource();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleTextAlignSource(String textAlignSource);

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleGlyphOrientationVertical();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleGlyphOrientationVertical(String glyphOrientationVertical);

   /**
    * The Tl-Br and Bl-Tr diagonals each have two properties: a line string and a separate widths
    * string. The two halves are set independently, so setting a line leaves its widths to whatever
    * the implementation already holds.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleDiagonalTlBr();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleDiagonalTlBr(String diagonalTlBr);

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleDiagonalTlBrWidths();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleDiagonalTlBrWidths(String diagonalTlBrWidths);

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleDiagonalBlTr();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleDiagonalBlTr(String diagonalBlTr);

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleDiagonalBlTrWidths();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleDiagonalBlTrWidths(String diagonalBlTrWidths);

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getFoWrapOption();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setFoWrapOption(String wrapOption);

   @Override
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleRotationAngle();

   @Override
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleRotationAngle(String rotationAngle);

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleCellProtect();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleCellProtect(String cellProtect);

   /**
    * Boolean is used rather than boolean so the property can be null. Assigning a null result to a
    * primitive boolean unboxes it and throws NullPointerException.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   Boolean getStylePrintContent();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStylePrintContent(Boolean printContent);

   /**
    * The number of decimal places is carried as a String, not an int. A caller doing arithmetic
    * must parse it and handle null or non-numeric text.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleDecimalPlaces();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleDecimalPlaces(String decimalPlaces);

   /**
    * Boolean properties here use both prefixes: getStylePrintContent uses get, while this one and
    * isStyleShrinkToFit use is. Callers and implementers must match each name exactly.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   Boolean isStyleRepeatContent();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleRepeatContent(Boolean repeatContent);

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   Boolean isStyleShrinkToFit();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleShrinkToFit(Boolean shrinkToFit);
}
