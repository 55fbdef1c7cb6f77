/*
 * Emits an empty OpenDocument style:tab-stops element with no attributes and no children. beginTag
 * and endTag return fixed strings, so every instance renders the same markup,
 * <style:tab-stops></style:tab-stops>.
 */
package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;

@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class StyleTabStops implements ODFNode
{
   private static final long serialVersionUID = -2569759945442329134L;

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public StyleTabStops()
   {
   }

   @Override
   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public String beginTag()
   {
      // Capacity 17 equals the length of the seventeen-character start tag.
      StringBuilder builder = new StringBuilder(17);
      builder.append('<').append("style:tab-stops");
      builder.append('>');
      return builder.toString();
   }

   @Override
   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public String endTag()
   {
      StringBuilder builder = new StringBuilder(17);
      builder.append("</").append("style:tab-stops").append('>');
      return builder.toString();
   }
}
