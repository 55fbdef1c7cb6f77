/*
 * Describes the numbered form of a list-level style: a text style name, how many levels to display
 * and the start value. Format, prefix and suffix accessors come from CommonNumFormatAttlist and
 * CommonNumFormatPrefixSuffixAttlist.
 */
package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

@InternalApi(
   reason = "No Magic internal API. This code can change without any notification."
)
@Deprecated
public interface TextListLevelStyleNumberAttr extends ODFAttribute, CommonNumFormatAttlist, CommonNumFormatPrefixSuffixAttlist {
   /**
    * Declares the same signature as in TextListLevelStyleBulletAttr. One method can satisfy both
    * interfaces.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getTextStyleName();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setTextStyleName(String styleName);

   /**
    * Display levels and start value are primitive ints. Neither can be null, so absence cannot be
    * expressed, and any int, including 0 or a negative, is accepted at the type level.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   int getTextDisplayLevels();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setTextDisplayLevels(int displayLevels);

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   int getTextStartValue();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setTextStartValue(int startValue);
}
