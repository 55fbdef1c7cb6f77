/*
 * Represents an OpenDocument style:style element, which holds naming and linking attributes plus
 * nested child nodes, and serialises it as XML text. The setters store raw values. beginTag writes
 * each non-null attribute and passes the name-like ones through XMLUtils.filter. It then closes
 * the start tag and appends an optional StyleMap and every content node, each as a complete
 * begin-plus-end pair. endTag supplies only the closing tag, so beginTag followed by endTag yields
 * the whole element. Children are held as ODFNode references, so any ODFNode implementation, such
 * as StyleColumns or StyleTabStops, can be nested.
 */
package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.StyleStyleAttlist;
import com.quadalin.magicreport.engine.odf.attribute.StyleStyleContent;
import com.quadalin.magicreport.helper.XMLUtils;

import java.util.ArrayList;
import java.util.List;

@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class StyleStyle implements ODFNode, ODFStyle, StyleStyleAttlist, StyleStyleContent
{
   private static final long serialVersionUID = 7460556305422173474L;
   private String name;
   private String displayName;
   private String parentStyleName;
   private String nextStyleName;
   private String listStyleName;
   private String masterPageName;
   private String autoUpdate;
   private String dataStyleName;
   private String styleClass;
   private String defaultOutlineLevel;
   private String family;
   /**
    * Holds at most one map; setting it again replaces the earlier one. It is written before the
    * content nodes.
    */
   private StyleMap styleMap;
   /**
    * Child nodes in insertion order. The field is null until addStyleContent first runs.
    */
   private List<ODFNode> contentList;

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public StyleStyle()
   {
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleName()
   {
      return name;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleName(String name)
   {
      this.name = name;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleDisplayName()
   {
      return displayName;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleDisplayName(String displayName)
   {
      this.displayName = displayName;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleParentStyleName()
   {
      return parentStyleName;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleParentStyleName(String parentStyleName)
   {
      this.parentStyleName = parentStyleName;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleNextStyleName()
   {
      return nextStyleName;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleNextStyleName(String nextStyleName)
   {
      this.nextStyleName = nextStyleName;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleListStyleName()
   {
      return listStyleName;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleListStyleName(String listStyleName)
   {
      this.listStyleName = listStyleName;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleMasterPageName()
   {
      return masterPageName;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleMasterPageName(String masterPageName)
   {
      this.masterPageName = masterPageName;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleAutoUpdate()
   {
      return autoUpdate;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleAutoUpdate(String autoUpdate)
   {
      this.autoUpdate = autoUpdate;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleDataStyleName()
   {
      return dataStyleName;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleDataStyleName(String dataStyleName)
   {
      this.dataStyleName = dataStyleName;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleClass()
   {
      return styleClass;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleClass(String styleClass)
   {
      this.styleClass = styleClass;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleDefaultOutlineLevel()
   {
      return defaultOutlineLevel;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleDefaultOutlineLevel(String defaultOutlineLevel)
   {
      this.defaultOutlineLevel = defaultOutlineLevel;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public String getStyleFamily()
   {
      return family;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void setStyleFamily(String family)
   {
      this.family = family;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public void addStyleContent(ODFNode content)
   {
      // The list is created on first use, so getStyleContentList returns null for a style with no
      // content. Duplicates are kept, and each copy is written.
      if (contentList == null)
      {
         contentList = new ArrayList<ODFNode>();
      }
      contentList.add(content);
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public List<ODFNode> getStyleContentList()
   {
      // Returns the field itself, so changes to the returned list change the output of beginTag.
      return contentList;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public StyleMap getStyleMap()
   {
      return styleMap;
   }

   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public void setStyleMap(StyleMap styleMap)
   {
      this.styleMap = styleMap;
   }

   @Override
   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public String beginTag()
   {
      // The capacity is a starting size only. Example: name "Heading", parent "Standard" and
      // family "paragraph" give <style:style style:name="Heading"
      // style:parent-style-name="Standard" style:family="paragraph">. Family comes last because
      // the attributes follow the order of these checks.
      StringBuilder builder = new StringBuilder(35);
      builder.append('<').append("style:style");

      if (name != null)
      {
         builder.append(" style:name=\"");
         // Name-like values pass through XMLUtils.filter before they are placed inside the quotes.
         builder.append(XMLUtils.filter(name)).append('"');
      }
      if (displayName != null)
      {
         builder.append(" style:display-name=\"");
         builder.append(XMLUtils.filter(displayName)).append('"');
      }
      if (parentStyleName != null)
      {
         builder.append(" style:parent-style-name=\"");
         builder.append(XMLUtils.filter(parentStyleName)).append('"');
      }
      if (nextStyleName != null)
      {
         builder.append(" style:next-style-name=\"");
         builder.append(XMLUtils.filter(nextStyleName)).append('"');
      }
      if (listStyleName != null)
      {
         builder.append(" style:list-style-name=\"");
         builder.append(XMLUtils.filter(listStyleName)).append('"');
      }
      if (masterPageName != null)
      {
         builder.append(" style:master-page-name=\"");
         builder.append(XMLUtils.filter(masterPageName)).append('"');
      }
      if (autoUpdate != null)
      {
         // auto-update, default-outline-level and family are appended as given, without the
         // filter, so callers must pass text that is already valid inside the attribute.
         builder.append(" style:auto-update=\"");
         builder.append(autoUpdate).append('"');
      }
      if (dataStyleName != null)
      {
         builder.append(" style:data-style-name=\"");
         builder.append(XMLUtils.filter(dataStyleName)).append('"');
      }
      if (styleClass != null)
      {
         builder.append(" style:class=\"");
         builder.append(XMLUtils.filter(styleClass)).append('"');
      }
      if (defaultOutlineLevel != null)
      {
         builder.append(" style:default-outline-level=\"");
         builder.append(defaultOutlineLevel).append('"');
      }
      if (family != null)
      {
         builder.append(" style:family=\"");
         builder.append(family).append('"');
      }

      // Children must come after this '>' so that they nest inside the element rather than inside
      // its attribute list.
      builder.append('>');
      if (styleMap != null)
      {
         // The map is written before any content node, whatever order setStyleMap and
         // addStyleContent were called in.
         builder.append(styleMap.beginTag());
         builder.append(styleMap.endTag());
      }
      if (contentList != null)
      {
         // Each content node is closed right after it is opened, so the children are siblings
         // here. A null entry makes this loop throw NullPointerException.
         for (ODFNode content : contentList)
         {
            builder.append(content.beginTag());
            builder.append(content.endTag());

         }
      }

      return builder.toString();
   }

   @Override
   @InternalApi(reason = "Acme internal API. This code can change without any notification.")
   @Deprecated
   public String endTag()
   {
      // Closes only the style:style element, because its children were already closed inside
      // beginTag.
      StringBuilder builder = new StringBuilder();
      builder.append("</");
      builder.append("style:style");
      builder.append('>');

      return builder.toString();
   }
}
