/*
 * Holds the attributes of an OpenDocument style:drop-cap element and renders it as an opening tag
 * and a closing tag. The setters store values as given. beginTag writes only the values that are
 * set, in the fixed order length, lines, distance, style name, and endTag returns the matching
 * closing tag. The element has no children, so a caller joins the two strings directly.
 */
package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.StyleDropCapAttlist;

@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class StyleDropCap implements ODFNode, StyleDropCapAttlist
{
   private static final long serialVersionUID = -5217805540541201268L;
   private String length;
   /**
    * Written only when greater than zero, so the default 0 means no style:lines attribute.
    */
   private int lines;
   private String distance;
   private String styleName;

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public StyleDropCap()
   {
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleLength()
   {
      return length;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleLength(String length)
   {
      this.length = length;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public int getStyleLines()
   {
      return lines;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleLines(int lines)
   {
      this.lines = lines;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleDistance()
   {
      return distance;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleDistance(String distance)
   {
      this.distance = distance;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleStyleName()
   {
      return styleName;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleStyleName(String styleName)
   {
      this.styleName = styleName;
   }

   @Override
   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public String beginTag()
   {
      StringBuilder builder = new StringBuilder(24);
      builder.append('<').append("style:drop-cap");
      // Only null skips a string attribute. An empty string still produces the attribute with an
      // empty value between the quotes.
      if (length != null)
      {
         builder.append(" style:length=\"");
         builder.append(length).append('"');
      }
      if (lines > 0)
      {
         builder.append(" style:lines=\"").append(lines).append('"');
      }
      if (distance != null)
      {
         builder.append(" style:distance=\"").append(distance).append('"');
      }
      if (styleName != null)
      {
         builder.append(" style:style-name=\"").append(styleName).append('"');
      }
      builder.append('>');
      return builder.toString();
   }

   @Override
   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public String endTag()
   {
      StringBuilder builder = new StringBuilder(17);
      builder.append("</").append("style:drop-cap").append('>');

      return builder.toString();
   }
}
