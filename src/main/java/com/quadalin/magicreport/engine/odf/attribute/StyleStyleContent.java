/*
 * Declares the style-family attribute as a getter/setter pair over ODFAttribute, with four family
 * strings as constants. Like every type in this package it carries both @Deprecated and
 * @InternalApi.
 */
package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

@InternalApi(
   reason = "No Magic internal API. This code can change without any notification."
)
@Deprecated
public interface StyleStyleContent extends ODFAttribute {
   /**
    * Interface fields are implicitly public static final. setStyleFamily takes any String, so
    * FAMILY_TEXT through FAMILY_RUBY are conveniences and not a checked set of allowed values.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String FAMILY_TEXT = "text";
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String FAMILY_PARAGRAPH = "paragraph";
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String FAMILY_SECTION = "section";
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String FAMILY_RUBY = "ruby";

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleFamily();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleFamily(String styleFamily);
}
