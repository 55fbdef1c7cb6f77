package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.management.Attribute;

/**
 * Class which represents a table cell.
 */
@OpenApiAll
public class CellObject {
    /** Cell index. */
    public static final String CELL_INDEX = "cellIndex";
    /** Cell width. */
    public static final String CELL_WIDTH = "cellWidth";
    /** Property to identify spanned cells. */
    public static final String CELL_ISSPANNED = "cellIsSpanned";
    /** Cell colspan. */
    public static final String CELL_COLSPAN = "cellColSpan";
    /** Absolute horizontal position of the starting cell's upper left corner. */
    public static final String CELL_WIDTH_POSITION = "cellWidthPostion";

    private String                            content;
    /**
     * The setter stores the given list reference, so it may be null or shared with the caller.
     */
    private java.util.List<Attribute>         attributes     = new ArrayList<Attribute>();
    /**
     * Usually keyed by the CELL_* constants. It may become null through setCellProperties; the
     * update, remove and get methods all allow for that.
     */
    private Map<String, Object>               cellProperties = new HashMap<String, Object>();

    /**
     * Returns cell's content.
     * 
     * @return cell's content.
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets cell's content.
     * 
     * @param content
     *            a content to be set.
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns list of JMX attributes associated with this cell.
     * 
     * @return list of JMX attributes associated with this cell.
     */
    public java.util.List<Attribute> getAttributes() {
        return this.attributes;
    }

    /**
     * Sets JMX attributes associated with this cell.
     * 
     * @param attributes
     *            a list of attributes to associate with this cell.
     */
    public void setAttributes(java.util.List<Attribute> attributes) {
        this.attributes = attributes;
    }

    /**
     * Returns map with cell's properties.
     * 
     * @return a cell's properties.
     */
    public Map<String, Object> getCellProperties() {
        return cellProperties;
    }

    /**
     * Sets cell's properties
     * 
     * @param cellProperties
     *            a properties to be set.
     */
    public void setCellProperties(Map<String, Object> cellProperties) {
        this.cellProperties = cellProperties;
    }

    /**
     * Add or update a cell property with given name and given value. If a
     * property with the same name was already defined, it will be overridden.
     * 
     * @param name
     *            a name of property.
     * @param value
     *            a value for given property.
     */
    public void updateCellProperties(String name, Object value) {
        // Recreates the map if it was set to null, so an update never fails on a missing map.
        if (cellProperties == null) {
            cellProperties = new HashMap<String, Object>();
        }
        cellProperties.put(name, value);
    }

    /**
     * Removes a cell's property with given name.
     * 
     * @param name
     *            a name of property to be removed.
     */
    public void removeCellProperties(String name) {
        if (cellProperties == null) {
            // With no map there is nothing to remove, so this is a no-op.
            return;
        }
        cellProperties.remove(name);
    }

    /**
     * Returns a value of cell's property with given name.
     * 
     * @param name
     *            a name of property for which a coresponding value should be
     *            returned.
     * @return an object which is a value of property.
     */
    public Object getCellPropertiesValue(String name) {
        if (cellProperties == null) {
            // Null is returned both when there is no map and when the name is absent or mapped to
            // null; callers cannot tell these apart.
            return null;
        } else {
            return cellProperties.get(name);
        }
    }

}
