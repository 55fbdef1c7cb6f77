/*
 * Adds the one child-element accessor for cell properties, alongside the attribute list.
 */
package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.node.StyleBackgroundImage;

@InternalApi(
   reason = "No Magic internal API. This code can change without any notification."
)
@Deprecated
public interface StyleTableCellPropertiesElements extends ODFAttribute {
   /**
    * The background image is a StyleBackgroundImage node object, not a string attribute. The table
    * and row element interfaces declare an identical pair.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   StyleBackgroundImage getStyleBackgroundImage();

   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   void setStyleBackgroundImage(StyleBackgroundImage backgroundImage);
}
