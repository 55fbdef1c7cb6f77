package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;

/**
 * A parsed table: header and body rows kept in separate lists, table tag attributes, and a
 * property map keyed by the constants below. Setters accept null. The add, update, remove and get
 * helpers recreate or skip a null collection.
 */
@OpenApiAll
public class TableObject {

    /**
     * These constants are keys into tableProperties. The stored key is the string value, so
     * TABLE_MARGIN_RIGTH reads and writes "tableMarginRight".
     */
    public static final String TABLE_INDEX = "tableIndex";
    public static final String TABLE_WIDTH = "tableWidth";
    public static final String TABLE_MARGIN_LEFT = "tableMarginLeft";
    public static final String TABLE_MARGIN_RIGTH = "tableMarginRight";
    /**
    * Header row collections.
    */
    private List<RowObject> headerRowList = new ArrayList<RowObject>();
    /**
    * Body row collections.
    */
    private List<RowObject> bodyRowList = new ArrayList<RowObject>();
    /**
    * Table tag's attributes.
    */
    private List<Attribute> attributes = new ArrayList<Attribute>();
    /**
    * Table's properties.
    */
    private Map<String, Object> tableProperties = new HashMap<String, Object>();

    /**
    * TableObject constructor.
    */
    public TableObject() {
    }

    /**
    * Get header row collections.
    * 
    * @return list of header row collections
    */
    public List<RowObject> getHeaderRowList() {
        return headerRowList;
    }

    /**
    * Set header row collections.
    * 
    * @param headerRowList the headerRowList to set
    */
    public void setHeaderRowList(List<RowObject> headerRowList) {
        this.headerRowList = headerRowList;
    }

    /**
    * Get body row collections.
    * 
    * @return list of body row collections
    */
    public List<RowObject> getBodyRowList() {
        return bodyRowList;
    }

    /**
    * Set body row collections.
    * 
    * @param bodyRowList the bodyRowList to set
    */
    public void setBodyRowList(List<RowObject> bodyRowList) {
        this.bodyRowList = bodyRowList;
    }

    /**
    * TableObject attributes collections.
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
    * Add body row list.
    * 
    * @param rowObject RowObject
    */
    public void addBodyRowList(RowObject rowObject) {
        // Null rows are dropped silently, so the body list never gains a null entry through this
        // method.
        if (rowObject == null) {
            return;
        }
        // Recreates the list if setBodyRowList(null) cleared it.
        if (bodyRowList == null) {
            bodyRowList = new ArrayList<RowObject>();
        }
        bodyRowList.add(rowObject);
    }

    /**
    * Add header row list.
    * 
    * @param rowObject RowObject
    */
    public void addHeaderRowList(RowObject rowObject) {
        if (rowObject == null) {
            return;
        }
        // Recreates the list if setHeaderRowList(null) cleared it.
        if (headerRowList == null) {
            headerRowList = new ArrayList<RowObject>();
        }
        headerRowList.add(rowObject);
    }

    /**
    * Get TableProperties.
    * 
    * @return the tableProperties
    */
    public Map<String, Object> getTableProperties() {
        return tableProperties;
    }

    /**
    * Set table properties.
    * 
    * @param tableProperties the tableProperties to set
    */
    public void setTableProperties(Map<String, Object> tableProperties) {
        this.tableProperties = tableProperties;
    }

    /**
    * Update table properties.
    * 
    * @param key key
    * @param valueObject Object
    */
    public void updateTableProperties(String key, Object valueObject) {
        // Recreates the map if setTableProperties(null) cleared it, so updates never fail on null.
        if (tableProperties == null) {
            tableProperties = new HashMap<String, Object>();
        }
        tableProperties.put(key, valueObject);
    }

    /**
    * Remove table properties by key.
    * 
    * @param key key
    */
    public void removeTableProperties(String key) {
        if (tableProperties == null) {
            return;
        }
        tableProperties.remove(key);
    }

    /**
    * Get table properties by key.
    * 
    * @param key key
    * @return Object
    */
    public Object getTablePropertiesValue(String key) {
        // Returns null both for an absent key and for a key mapped to null.
        if (tableProperties == null) {
            return null;
        }
        return tableProperties.get(key);
    }
}
