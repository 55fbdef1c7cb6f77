package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;

/**
 * Class stores information about grid row span of one row of table, Contains id of cell that starts row span and value of
 * span.
 */
@OpenApiAll
public class GridRowSpan implements IVariable {
    private static final long serialVersionUID = 7498484400134882116L;
    private String rowId;
    private int rowValue;

    /**
     * The constructor of the class GridRowSpan.
     */
    public GridRowSpan() {
    }

    /**
     * The constructor of the class GridRowSpan.
     *
     * @param id    id of the first cell.
     * @param value the text value.
     */
    public GridRowSpan(String id, String value) {
        // A null id is stored as is.
        setId(id);
        int number = 0;
        try {
            // A null or non-numeric value throws NumberFormatException, which is caught here, so
            // the span becomes 0.
            number = Integer.parseInt(value);
        } catch (Exception e) {
            // not a number, value stays 0
        }
        setValue(number);
    }

    /**
     * The constructor of the class GridRowSpan.
     *
     * @param id    id of the first cell.
     * @param value the integer value.
     */
    public GridRowSpan(String id, int value) {
        setId(id);
        setValue(value);
    }

    /**
     * This method gets integer value of row span.
     *
     * @return row span value.
     */
    public int getValue() {
        return rowValue;
    }

    /**
     * This method sets integer value of row span.
     *
     * @param value the value to set for the row span.
     */
    public void setValue(int value) {
        // Any int is stored, including zero and negatives.
        rowValue = value;
    }

    /**
     * This method gets id of start row of span.
     *
     * @return the start row id.
     */
    public String getId() {
        return rowId;
    }

    /**
     * This method sets id of start row of span.
     *
     * @param id the start row id.
     */
    public void setId(String id) {
        rowId = id;
    }

    /**
     * This method decrease the value of the span.
     *
     * @param value the value to decrease span value.
     */
    public void decreaseValue(int value) {
        // There is no lower bound and no sign check: 3 minus 5 gives -2, and a negative argument
        // increases the span.
        rowValue -= value;
    }

}
