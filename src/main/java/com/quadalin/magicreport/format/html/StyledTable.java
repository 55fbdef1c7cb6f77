package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

import java.util.ArrayList;
import java.util.List;

/**
 * Style holder for a table: one style for the table, one for rows, and an indexed list of cell
 * styles. Row style uses the CellStyle type as well.
 */
@OpenApiAll
public class StyledTable {

    public static final String TABLE_PROPERTIES = "tableProperties";
    public static final String TAG_NAME = "tagName";
    private CellStyle tableStyle = new CellStyle();
    private CellStyle rowStyle = new CellStyle();
    private List<CellStyle> cellStyle = new ArrayList<CellStyle>();

    /**
    * Get table style.
    * 
    * @return the tableStyle
    */
    public CellStyle getTableStyle() {
        return tableStyle;
    }

    /**
    * Set table style.
    * 
    * @param tableStyle the tableStyle to set
    */
    public void setTableStyle(CellStyle tableStyle) {
        this.tableStyle = tableStyle;
    }

    /**
    * Get row style.
    * 
    * @return the rowStyle
    */
    public CellStyle getRowStyle() {
        return rowStyle;
    }

    /**
    * Set row style.
    * 
    * @param rowStyle the rowStyle to set
    */
    public void setRowStyle(CellStyle rowStyle) {
        this.rowStyle = rowStyle;
    }

    /**
    * Get cell style.
    * 
    * @return cellStyle
    */
    public List<CellStyle> getCellStyle() {
        return cellStyle;
    }

    /**
    * Set cell style.
    * 
    * @param cellStyle the cellStyle to set
    */
    public void setCellStyle(List<CellStyle> cellStyle) {
        this.cellStyle = cellStyle;
    }

    /**
     * Unlike the null-tolerant adders in RowObject and TableObject, this and clearCellStyle throw
     * NullPointerException after setCellStyle(null).
     */
    public void addCellStyle(CellStyle cellStyle) {
        this.cellStyle.add(cellStyle);
    }

    public CellStyle getCellStyle(int index) {
        // An out-of-range index returns null instead of throwing.
        if (index < 0 || index >= cellStyle.size()) {
            return null;
        }
        return cellStyle.get(index);
    }

    public void clearCellStyle() {
        this.cellStyle.clear();
    }
}
