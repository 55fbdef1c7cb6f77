/*
 * Describes the table-level style attributes in one accessor contract. It inherits margins, page
 * number, breaks, background colour, shadow, keep-with-next and writing mode from the
 * Common*Attlist interfaces, and adds its own get/set pairs for width, relative width, alignment,
 * row breaking, border model and display. Alignment and border model take String values, offered
 * by the constants, while the flags are Boolean wrappers that can hold null. The constants are
 * only suggestions: every setter accepts any value of its type.
 */
package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

@InternalApi(
   reason = "No Magic internal API. This code can change without any notification."
)
@Deprecated
public interface StyleTablePropertiesAttlist extends ODFAttribute, CommonHorizontalMarginAttlist, CommonVerticalMarginAttlist, CommonMarginAttlist, CommonPageNumberAttlist, CommonBreakAttlist, CommonBackgroundColorAttlist, CommonShadowAttlist, CommonKeepWithNextAttlist, CommonWritingModeAttlist {
   /**
    * LEFT, RIGHT, CENTER and MARGINS are strings suited to setTableAlign.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String LEFT = "left";
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String RIGHT = "right";
   /**
    * CENTER duplicates the field of the same name and text in StyleTableCellPropertiesAttlist. Any
    * type implementing both must qualify it by its interface name.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String CENTER = "center";
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String MARGINS = "margins";
   /**
    * COLLAPSING and SEPARATING are the two strings offered for setTableBorderModel.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String COLLAPSING = "collapsing";
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String SEPARATING = "separating";

   /**
    * Width and relative width are independent Strings kept unparsed. Unit text and percentage
    * forms reach the caller exactly as stored.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleWidth();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleWidth(String width);

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleRelWidth();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleRelWidth(String relWidth);

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getTableAlign();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setTableAlign(String align);

   /**
    * Both flags in this interface use the is prefix on a Boolean wrapper, so a null result must be
    * checked before it is unboxed to a primitive.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   Boolean isStyleMayBreakBetweenRows();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleMayBreakBetweenRows(Boolean mayBreakBetweenRows);

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getTableBorderModel();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setTableBorderModel(String borderModel);

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   Boolean isTableDisplay();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setTableDisplay(Boolean display);
}
