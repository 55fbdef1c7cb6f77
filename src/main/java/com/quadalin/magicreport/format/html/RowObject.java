package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;

/**
 * One table row: its cells, tag attributes and a free-form property map. Setters accept null. Add,
 * update, remove and get tolerate a null collection, while the plain getters may then return null.
 */
@OpenApiAll
public class RowObject {

    /**
     * Key under which the row index is kept in rowProperties.
     */
    public static final String ROW_INDEX = "rowIndex";
    /**
    * Table row's cell collection.
    */
    private List<CellObject> cellList = new ArrayList<CellObject>();
    /**
    * Table row's tag attributes.
    */
    private List<Attribute> attributes = new ArrayList<Attribute>();
    /**
    * Table row properties.
    */
    private Map<String, Object> rowProperties = new HashMap<String, Object>();

    /**
    * Get cell list.
    * 
    * @return cellList
    */
    public List<CellObject> getCellList() {
        return cellList;
    }

    /**
    * Set cellList.
    * 
    * @param cellList the cellList to set
    */
    public void setCellList(List<CellObject> cellList) {
        this.cellList = cellList;
    }

    /**
    * Get attributes List.
    * 
    * @return the attributes
    */
    public List<Attribute> getAttributes() {
        return attributes;
    }

    /**
    * Set attributes.
    * 
    * @param attributes the attributes to set
    */
    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }

    /**
    * Add cell List.
    * 
    * @param cellObject CellObject
    */
    public void addCellList(CellObject cellObject) {
        // Null cells are dropped silently, so the list never gains a null entry through this
        // method.
        if (cellObject == null) {
            return;
        }
        // Recreates the list if setCellList(null) cleared it.
        if (cellList == null) {
            cellList = new ArrayList<CellObject>();
        }
        cellList.add(cellObject);
    }

    /**
    * Get row properties.
    * 
    * @return the rowProperties
    */
    public Map<String, Object> getRowProperties() {
        return rowProperties;
    }

    /**
    * Set row properties.
    * 
    * @param rowProperties the rowProperties to set
    */
    public void setRowProperties(Map<String, Object> rowProperties) {
        this.rowProperties = rowProperties;
    }

    /**
    * Update row properties by key.
    * 
    * @param key key
    * @param valueObject Object
    */
    public void updateRowProperties(String key, Object valueObject) {
        // Recreates the map if setRowProperties(null) cleared it, so updates never fail on null.
        if (rowProperties == null) {
            rowProperties = new HashMap<String, Object>();
        }
        rowProperties.put(key, valueObject);
    }

    /**
    * Remove row properties by key.
    * 
    * @param key key
    */
    public void removeRowProperties(String key) {
        if (rowProperties == null) {
            return;
        }
        rowProperties.remove(key);
    }

    /**
    * Get row properties by key.
    * 
    * @param key key
    * @return Object
    */
    public Object getRowPropertiesValue(String key) {
        // Returns null both for an absent key and for a key mapped to null.
        if (rowProperties == null) {
            return null;
        }
        return rowProperties.get(key);
    }
}
