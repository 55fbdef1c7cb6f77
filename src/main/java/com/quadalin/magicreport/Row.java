package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;

/**
 * Information for Row.
 *
 */
@OpenApiAll
public class Row implements IVariable
{
    private static final long serialVersionUID = 406706565600886217L;

    /**
     * A value set with setIncreaseRow, or lowered by decreaseRow; nothing bounds it.
     */
    private int increaseRow;
    private String rowTag;

    /**
     * Constructor accept no parameters
     */
    public Row()
    {
        super();
    }

    /**
     * Parses and sets the increase value; 0 is set if the value is not a number.
     *
     * @param increaseRow the increaseRow to set
     */
    public void setIncreaseRow(String increaseRow)
    {
        // Any parse failure gives 0, including null, "abc" and " 3", because parseInt does not
        // trim. "3" gives 3 and "-2" gives -2.
        int result = 0;
        try
        {
            result = Integer.parseInt(increaseRow);
        }
        catch (Exception ex)
        {
            // nothing to do
        }
        this.increaseRow = result;
    }

    /**
     * set increase value for row.
     *
     * @param val increase value
     */
    public void setIncreaseRow(int val)
    {
        this.increaseRow = val;
    }

    /**
     * @return the increaseRow
     */
    public int getIncreaseRow()
    {
        return increaseRow;
    }

    /**
     * There is no lower bound: a value of 2 decreased by 5 becomes -3.
     */
    public void decreaseRow(int val)
    {
        this.increaseRow -= val;
    }

    /**
     * @return the rowTag
     */
    public String getRowTag()
    {
        return rowTag;
    }

    /**
     * Set row tag
     *
     * @param rowTag the rowTag to set
     */
    public void setRowTag(String rowTag)
    {
        this.rowTag = rowTag;
    }

}
