/*
 * Holds the three font-name attributes of text properties as plain String get/set pairs on top of
 * ODFAttribute.
 */
package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

@InternalApi(
   reason = "No Magic internal API. This code can change without any notification."
)
@Deprecated
public interface StyleTextPropertiesAttlist extends ODFAttribute {
   /**
    * The default, Asian and complex font names are three independent Strings. This contract sets
    * no fallback from one to another, and a null return means only what the implementation
    * chooses.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleFontName();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleFontName(String fontName);

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleFontNameAsian();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleFontNameAsian(String fontNameAsian);

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleFontNameComplex();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleFontNameComplex(String fontNameComplex);
}
