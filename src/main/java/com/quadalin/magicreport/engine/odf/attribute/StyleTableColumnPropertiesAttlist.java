/*
 * Holds the column-level style attributes for a table column: absolute width, relative width and
 * an optimal-width flag. It also inherits the break attributes from CommonBreakAttlist.
 */
package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

@InternalApi(
   reason = "No Magic internal API. This code can change without any notification."
)
@Deprecated
public interface StyleTableColumnPropertiesAttlist extends ODFAttribute, CommonBreakAttlist {
   /**
    * The absolute and relative widths are separate String properties. Nothing in this contract
    * makes one follow the other, so an implementation may hold both or neither.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleColumnWidth();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleColumnWidth(String columnWidth);

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getStyleRelColumnWidth();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleRelColumnWidth(String relColumnWidth);

   /**
    * This flag is a Boolean with a get prefix. A null value means it was left unset, and unboxing
    * that null into a boolean throws NullPointerException.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   Boolean getUseOptimalColumnWidth();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setUseOptimalColumnWidth(Boolean useOptimalColumnWidth);
}
