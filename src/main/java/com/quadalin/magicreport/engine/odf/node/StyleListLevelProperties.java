/*
 * Stores the layout attributes of an OpenDocument style:list-level-properties element and turns
 * them into XML text. All nine values are plain strings that the setters keep unchanged. beginTag
 * appends each non-null value as an attribute, in a fixed order from fo:text-align to
 * style:vertical-rel, and endTag returns the closing tag. No child elements are produced, so the
 * caller simply joins the results of beginTag and endTag.
 */
package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.StyleListLevelPropertiesContent;

@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class StyleListLevelProperties implements ODFNode, StyleListLevelPropertiesContent
{
   private static final long serialVersionUID = -8739712947604073155L;
   /**
    * Each attribute field is a string kept exactly as set. Null means "not set" and is the only
    * value that leaves its attribute out; an empty string still writes the attribute.
    */
   private String textAlign;
   private String spaceBefore;
   private String minLabelWidth;
   private String minLabelDistance;
   private String fontName;
   private String width;
   private String height;
   private String verticalPos;
   private String verticalRel;

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public StyleListLevelProperties()
   {
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getFoTextAlign()
   {
      return textAlign;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setFoTextAlign(String textAlign)
   {
      this.textAlign = textAlign;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getTextSpaceBefore()
   {
      return spaceBefore;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setTextSpaceBefore(String spaceBefore)
   {
      this.spaceBefore = spaceBefore;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getTextMinLabelWidth()
   {
      return minLabelWidth;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setTextMinLabelWidth(String minLabelWidth)
   {
      this.minLabelWidth = minLabelWidth;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getTextMinLabelDistance()
   {
      return minLabelDistance;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setTextMinLabelDistance(String minLabelDistance)
   {
      this.minLabelDistance = minLabelDistance;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleFontName()
   {
      return fontName;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleFontName(String fontName)
   {
      this.fontName = fontName;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getFoWidth()
   {
      return width;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setFoWidth(String width)
   {
      this.width = width;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getFoHeight()
   {
      return height;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setFoHeight(String height)
   {
      this.height = height;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleVerticalPos()
   {
      return verticalPos;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleVerticalPos(String verticalPos)
   {
      this.verticalPos = verticalPos;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleVerticalRel()
   {
      return verticalRel;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleVerticalRel(String verticalRel)
   {
      this.verticalRel = verticalRel;
   }

   @Override
   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public String beginTag()
   {
      // A starting capacity only; the builder grows as attributes are added. With only textAlign
      // "start" and minLabelWidth "0.6cm" set, the result is <style:list-level-properties
      // fo:text-align="start" text:min-label-width="0.6cm">.
      StringBuilder builder = new StringBuilder(47);
      builder.append('<').append("style:list-level-properties");
      // Attribute order in the output follows the sequence of these checks, not the order in which
      // the setters were called.
      if (textAlign != null)
      {
         builder.append(" fo:text-align=\"");
         builder.append(textAlign).append('"');
      }
      // The prefixes differ from one attribute to the next: text-align, width and height use fo:,
      // the spacing and label values use text:, and the font and vertical placement values use
      // style:.
      if (spaceBefore != null)
      {
         builder.append(" text:space-before=\"");
         builder.append(spaceBefore).append('"');
      }
      if (minLabelWidth != null)
      {
         builder.append(" text:min-label-width=\"");
         builder.append(minLabelWidth).append('"');
      }
      if (minLabelDistance != null)
      {
         builder.append(" text:min-label-distance=\"");
         builder.append(minLabelDistance).append('"');
      }
      // Values are appended unchanged, so a caller must supply text that is already valid inside a
      // double-quoted XML attribute.
      if (fontName != null)
      {
         builder.append(" style:font-name=\"");
         builder.append(fontName).append('"');
      }
      if (width != null)
      {
         builder.append(" fo:width=\"");
         builder.append(width).append('"');
      }
      if (height != null)
      {
         builder.append(" fo:height=\"");
         builder.append(height).append('"');
      }
      // Vertical position and vertical relation are checked separately, so either one can appear
      // without the other.
      if (verticalPos != null)
      {
         builder.append(" style:vertical-pos=\"");
         builder.append(verticalPos).append('"');
      }
      if (verticalRel != null)
      {
         builder.append(" style:vertical-rel=\"");
         builder.append(verticalRel).append('"');
      }

      builder.append('>');
      return builder.toString();
   }

   @Override
   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public String endTag()
   {
      // Capacity 30 fits the closing tag exactly: two characters for "</", 27 for the element name
      // and one for '>'.
      StringBuilder builder = new StringBuilder(30);

      builder.append("</").append("style:list-level-properties").append('>');
      return builder.toString();
   }
}
