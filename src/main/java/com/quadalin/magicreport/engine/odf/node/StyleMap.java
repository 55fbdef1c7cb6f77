/*
 * Models an OpenDocument style:map element, which carries a condition, the name of a style to
 * apply and a base cell address, and renders it as XML text. beginTag writes only the non-null
 * attributes, in the order condition, apply-style-name, base-cell-address, and endTag returns the
 * closing tag. StyleStyle embeds one of these inside its own start tag by calling both methods in
 * turn.
 */
package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.StyleMapAttrlist;

@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class StyleMap implements ODFNode, StyleMapAttrlist
{
   private static final long serialVersionUID = 8326439657928843096L;
   private String condition;
   private String applyStyleName;
   private String baseCellAddress;

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public StyleMap()
   {
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleCondition()
   {
      return condition;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleCondition(String condition)
   {
      this.condition = condition;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleApplyStyleName()
   {
      return applyStyleName;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleApplyStyleName(String applyStyleName)
   {
      this.applyStyleName = applyStyleName;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleBaseCellAddress()
   {
      return baseCellAddress;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleBaseCellAddress(String baseCellAddress)
   {
      this.baseCellAddress = baseCellAddress;
   }

   @Override
   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public String beginTag()
   {
      // Values are copied into the markup unchanged. With condition "cell-content()=1" and apply
      // style "One", the result is <style:map style:condition="cell-content()=1"
      // style:apply-style-name="One">.
      StringBuilder builder = new StringBuilder(17);
      builder.append('<').append("style:map");
      if (condition != null)
      {
         builder.append(" style:condition=\"");
         builder.append(condition).append('"');
      }
      if (applyStyleName != null)
      {
         builder.append(" style:apply-style-name=\"");
         builder.append(applyStyleName).append('"');
      }
      // The base cell address is optional. When it is null, the tag closes right after whichever
      // of the other two attributes were written.
      if (baseCellAddress != null)
      {
         builder.append(" style:base-cell-address=\"").append(baseCellAddress).append('"');

      }

      builder.append('>');
      return builder.toString();
   }

   @Override
   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public String endTag()
   {
      StringBuilder builder = new StringBuilder();
      builder.append("</").append("style:map").append('>');

      return builder.toString();
   }
}
