/*
 * Holds the top-level attributes of a list style: its name, display name and consecutive-numbering
 * setting, each as a String get/set pair over ODFAttribute.
 */
package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

@InternalApi(
   reason = "No Magic internal API. This code can change without any notification."
)
@Deprecated
public interface TextListStyleAttr extends ODFAttribute {
   /**
    * The name and the display name are kept separately. Setting one does not derive the other
    * through this contract.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleName();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleName(String styleName);

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleDisplayName();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleDisplayName(String displayName);

   /**
    * Consecutive numbering is typed as a String, not a Boolean. Callers compare text values here
    * rather than reading a flag.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getTextConsecutiveNumbering();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setTextConsecutiveNumbering(String consecutiveNumbering);
}
