/*
 * Holds the settings of an OpenDocument style:columns element and renders them as XML text.
 * Callers fill the fields through the setters and addStyleColumn, then call beginTag and endTag
 * and join the two strings. beginTag already contains every nested child, so nothing else belongs
 * between the two. Unset values are left out of the markup rather than written as empty
 * attributes.
 */
package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.StyleColumnsAttlist;

import java.util.ArrayList;
import java.util.List;

@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class StyleColumns implements ODFNode, StyleColumnsAttlist
{
   private static final long serialVersionUID = 4706522499638106309L;
   /**
    * Written as fo:column-count only when greater than zero, so the default 0 or any negative
    * value leaves the attribute out.
    */
   private int columnCount;
   private String columnGap;
   private StyleColumnSep styleColumnSep;
   private List<StyleColumn> columns;

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public StyleColumns()
   {
   }

   @Override
   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public int getFoColumnCount()
   {
      return columnCount;
   }

   @Override
   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public void setFoColumnCount(int columnCount)
   {
      this.columnCount = columnCount;
   }

   @Override
   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public String getFoColumnGap()
   {
      return columnGap;
   }

   @Override
   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public void setFoColumnGap(String columnGap)
   {
      this.columnGap = columnGap;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public StyleColumnSep getStyleColumnSep()
   {
      return styleColumnSep;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public void setStyleColumnSep(StyleColumnSep styleColumnSep)
   {
      this.styleColumnSep = styleColumnSep;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public List<StyleColumn> getStyleColumn()
   {
      // Returns the list field itself, so it is null before the first column is added, and edits
      // made through it change what beginTag emits.
      return columns;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public void addStyleColumn(StyleColumn column)
   {
      // The list is created on first use, so a node with no columns holds none. A null column
      // accepted here makes beginTag throw NullPointerException.
      if (columns == null)
      {
         columns = new ArrayList<StyleColumn>();
      }
      columns.add(column);
   }

   @Override
   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public String beginTag()
   {
      // The capacity is only a starting size and the builder grows as needed. For columnCount 2
      // and gap "0.5cm" the start tag is <style:columns fo:column-count="2"
      // fo:column-gap="0.5cm">.
      StringBuilder builder = new StringBuilder(19);
      builder.append('<').append("style:columns");
      if (columnCount > 0)
      {
         builder.append(" fo:column-count=\"");
         builder.append(columnCount).append('"');
      }
      if (columnGap != null)
      {
         builder.append(" fo:column-gap=\"").append(columnGap).append('"');
      }
      builder.append('>');

      // Children follow the closing '>' of the start tag: the separator first, then each column in
      // the order added, each as a complete begin-plus-end pair.
      if (styleColumnSep != null)
      {
         builder.append(styleColumnSep.beginTag());
         builder.append(styleColumnSep.endTag());
      }

      if (columns != null)
      {
         for (StyleColumn column : columns)
         {
            builder.append(column.beginTag());
            builder.append(column.endTag());
         }
      }

      return builder.toString();
   }

   @Override
   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public String endTag()
   {
      StringBuilder builder = new StringBuilder();
      builder.append("</").append("style:columns").append('>');
      return builder.toString();
   }
}
