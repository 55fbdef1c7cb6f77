/*
 * Describes the bullet form of a list-level style: the text style name, the bullet character and
 * its relative size. The prefix and suffix accessors are inherited from
 * CommonNumFormatPrefixSuffixAttlist.
 */
package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

@InternalApi(
   reason = "No Magic internal API. This code can change without any notification."
)
@Deprecated
public interface TextListLevelStyleBulletAttr extends ODFAttribute, CommonNumFormatPrefixSuffixAttlist {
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
    * The bullet character is typed as a String rather than char. It can therefore hold text longer
    * than one char, for example a supplementary character that needs a surrogate pair.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getTextBulletChar();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setTextBulletChar(String bulletChar);

   /**
    * Relative size is kept as an unparsed String, so any percentage text passes through unchanged.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getTextBulletRelativeSize();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setTextBulletRelativeSize(String bulletRelativeSize);
}
