/*
 * Holds a column increase count, which the setters keep positive, and a tag string.
 */
package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;

@OpenApiAll
public class Column implements IVariable {
    private static final long serialVersionUID = -8357363899770834145L;
    private int increaseColumn;
    private String columnTag;

    public Column() {
    }

    /**
     * Text that does not parse becomes 0, so "abc" or "-2" leaves the count unchanged once the int
     * setter applies its positive check.
     */
    public void setIncreaseColumn(String increase) {
        int value = 0;
        try {
            value = Integer.parseInt(increase);
        } catch (Exception e) {
            // not a number, value stays 0
        }
        setIncreaseColumn(value);
    }

    public void setIncreaseColumn(int increase) {
        if (increase > 0) {
            increaseColumn = increase;
        }
    }

    public int getIncreaseColumn() {
        return increaseColumn;
    }

    /**
     * Subtracts only positive amounts and has no floor: a count of 2 decreased by 5 becomes -3.
     */
    public void decreaseColumn(int value) {
        if (value > 0) {
            increaseColumn -= value;
        }
    }

    public String getColumnTag() {
        return columnTag;
    }

    public void setColumnTag(String tag) {
        columnTag = tag;
    }
}
