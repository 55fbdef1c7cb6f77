/*
 * Holds up to five optional column-level style values and renders them as attributes of a
 * table-column-properties opening tag, with endTag supplying the matching closing tag. Setters
 * store values as given. beginTag writes only the non-null values, in the fixed order column
 * width, relative width, optimal-width flag, break before, break after. Unlike the cell
 * counterpart, this class has no child element, so beginTag returns only the start tag.
 */
package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.StyleTableColumnPropertiesContentStrict;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class StyleTableColumnProperties implements ODFNode, StyleTableColumnPropertiesContentStrict
{
    /**
     * Java serialization checks this value on reading, so changing it stops instances serialized
     * under the old value from being read back.
     */
    private static final long serialVersionUID = 7299441927961036960L;
    private String columnWidth;
    private String relColumnWidth;
    /**
     * Null means the attribute is omitted. When set, the value is written as true or false via
     * String.valueOf.
     */
    private Boolean useOptimalColumnWidth;
    private String breakBefore;
    private String breakAfter;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public StyleTableColumnProperties()
    {
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public String getStyleColumnWidth()
    {
        return columnWidth;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void setStyleColumnWidth(String columnWidth)
    {
        this.columnWidth = columnWidth;
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String getStyleRelColumnWidth()
    {
        return relColumnWidth;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void setStyleRelColumnWidth(String relColumnWidth)
    {
        this.relColumnWidth = relColumnWidth;
    }

    /**
     * The result can be null when the value is unset, so unboxing it into a primitive boolean
     * would throw a NullPointerException.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public Boolean getUseOptimalColumnWidth()
    {
        return useOptimalColumnWidth;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void setUseOptimalColumnWidth(Boolean useOptimalColumnWidth)
    {
        this.useOptimalColumnWidth = useOptimalColumnWidth;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public String getFoBreakBefore()
    {
        return breakBefore;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void setFoBreakBefore(String breakBefore)
    {
        this.breakBefore = breakBefore;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public String getFoBreakAfter()
    {
        return breakAfter;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void setFoBreakAfter(String breakAfter)
    {
        this.breakAfter = breakAfter;
    }

    /**
     * Builds the start tag from whichever fields are non-null at call time. A field set to an
     * empty string still produces an attribute with an empty value.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public String beginTag()
    {
        // 41 is only the starting capacity. The builder grows on its own once the appended
        // attributes exceed it.
        StringBuilder builder = new StringBuilder(41);
        builder.append('<').append("style:table-column-properties");
        // For example, with columnWidth "2.5cm" and breakAfter "page" set, the result is
        // <style:table-column-properties style:column-width="2.5cm" fo:break-after="page">.
        if (columnWidth != null)
        {
            builder.append(" style:column-width=\"").append(columnWidth).append('"');
        }
        if (relColumnWidth != null)
        {
            builder.append(" style:rel-column-width=\"").append(relColumnWidth).append('"');
        }
        if (useOptimalColumnWidth != null)
        {
            builder.append(" style:use-optimal-column-width=\"").append(useOptimalColumnWidth).append('"');
        }
        if (breakBefore != null)
        {
            builder.append(" fo:break-before=\"").append(breakBefore).append('"');
        }
        if (breakAfter != null)
        {
            builder.append(" fo:break-after=\"").append(breakAfter).append('"');
        }
        builder.append('>');
        return builder.toString();
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public String endTag()
    {
        // The capacity 32 equals the length of the closing tag: 2 for "</", 29 for the element
        // name and 1 for '>'. The output never changes with the field values.
        StringBuilder builder = new StringBuilder(32);
        builder.append("</").append("style:table-column-properties").append('>');
        return builder.toString();
    }
}
