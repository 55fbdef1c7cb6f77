/*
 * Holds four pairs of int counters for a table cell: an original and a remaining value each for
 * row span, column span, report column span and for-column. Each field is read and written only
 * through its own getter and setter, which copy the value with no checks. The class therefore
 * keeps no relation between the values, such as a remaining count not exceeding its original; any
 * such rule is up to the callers that set them.
 */
package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.InternalApi;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class CellInfo
{

    /**
     * Row span pair; both start at 0 because the constructor assigns nothing, so a caller that
     * reads the remaining row span before setting it gets 0.
     */
    private int originalRowSpan;
    private int remainingRowSpan;
    /**
     * Column span pair, independent of the row span pair; changing one never touches the other.
     */
    private int originalColSpan;
    private int remainingColSpan;

    /**
     * The report column span and for-column pairs follow the same original/remaining pattern as
     * the pairs above and are likewise plain, unrelated values.
     */
    private int originalReportColSpan;
    private int remainingReportColSpan;
    private int originalForCol;
    private int remainingForCol;

    /**
     * Leaves all eight counters at their default of 0; their values come only from the setters.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public CellInfo()
    {
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getOriginalRowSpan()
    {
        return originalRowSpan;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setOriginalRowSpan(int originalRowSpanArg)
    {
        originalRowSpan = originalRowSpanArg;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getRemainingRowSpan()
    {
        return remainingRowSpan;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setRemainingRowSpan(int remainingRowSpanArg)
    {
        // Stores the value as given, so negative values or values above the original row span are
        // accepted unchanged.
        remainingRowSpan = remainingRowSpanArg;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getOriginalColSpan()
    {
        return originalColSpan;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setOriginalColSpan(int originalColSpanArg)
    {
        originalColSpan = originalColSpanArg;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getRemainingColSpan()
    {
        return remainingColSpan;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setRemainingColSpan(int remainingColSpanArg)
    {
        // Like the other setters, this does not update the matching original value; the two halves
        // of a pair change only when each is set.
        remainingColSpan = remainingColSpanArg;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getOriginalReportColSpan()
    {
        return originalReportColSpan;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setOriginalReportColSpan(int originalReportColSpanArg)
    {
        originalReportColSpan = originalReportColSpanArg;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getRemainingReportColSpan()
    {
        return remainingReportColSpan;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setRemainingReportColSpan(int remainingReportColSpanArg)
    {
        // The remaining report column span is kept separately from the plain remaining column
        // span, so the two can count down at different rates.
        remainingReportColSpan = remainingReportColSpanArg;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getOriginalForCol()
    {
        return originalForCol;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setOriginalForCol(int originalForColArg)
    {
        originalForCol = originalForColArg;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getRemainingForCol()
    {
        return remainingForCol;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setRemainingForCol(int remainingForColArg)
    {
        // Stores the value unchecked; zero or negative values are accepted.
        remainingForCol = remainingForColArg;
    }
}
