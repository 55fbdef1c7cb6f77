/*
 * Covers row-level style attributes: fixed height, minimum height, an optimal-height flag and
 * keep-together. It inherits background colour and break attributes from the Common*Attlist
 * interfaces.
 */
package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

@InternalApi(
   reason = "No Magic internal API. This code can change without any notification."
)
@Deprecated
public interface StyleTableRowPropertiesAttlist extends ODFAttribute, CommonBackgroundColorAttlist, CommonBreakAttlist {
   /**
    * AUTO and ALWAYS are strings suited to setFoKeepTogether. AUTO also exists in
    * StyleTableCellPropertiesAttlist, which forces qualification in any type implementing both.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String AUTO = "auto";
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String ALWAYS = "always";

   /**
    * Row height and minimum row height are separate Strings. Nothing in this contract makes them
    * exclusive.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleRowHeight();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleRowHeight(String rowHeight);

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleMinRowHeight();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleMinRowHeight(String minRowHeight);

   /**
    * This flag is a nullable Boolean read through a get prefix.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   Boolean getUseOptimalRowHeight();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setUseOptimalRowHeight(Boolean useOptimalRowHeight);

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getFoKeepTogether();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setFoKeepTogether(String keepTogether);
}
