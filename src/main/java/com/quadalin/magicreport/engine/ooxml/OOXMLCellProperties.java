/*
 * Holds mutable per-cell counters for table cells: three row span values, plus "original" and
 * current pairs for the manual grid span, the report grid span and forcol. It is a plain holder.
 * Every field starts at 0, each setter stores its argument unchanged, and no field is derived from
 * or updated by another. Keeping the counts consistent, such as decreasing the remaining span as
 * rows are written, is entirely the caller's job.
 */
package com.quadalin.magicreport.engine.ooxml;

import com.quadalin.annotation.InternalApi;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class OOXMLCellProperties {
    /**
     * Starts at 0 like every field here. Nothing in this class decrements it or stops it from
     * going negative.
     */
    private int remainingRowSpan;
    /**
     * Stored separately from updatedRowSpan and remainingRowSpan, so changing one of the three
     * never changes the others.
     */
    private int originalRowSpan;
    private int updatedRowSpan;
    /**
     * This value and manualGridSpanNumber form an original/current pair. Setting the current value
     * does not preserve or touch the original.
     */
    private int originalManualGridSpan;
    private int manualGridSpanNumber;
    /**
     * Report grid span pair, following the same pattern as the manual one. Both values are
     * independent, and both default to 0.
     */
    private int originalReportGridSpan;
    private int reportGridSpanNumber;
    /**
     * Forcol pair. An unset field reads as 0, so 0 cannot be told apart from "never assigned".
     */
    private int originalForcol;
    private int forcolNumber;

    /**
     * Leaves all nine counters at 0.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public OOXMLCellProperties() {
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getRemainingRowSpan() {
        return remainingRowSpan;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setRemainingRowSpan(int remainingRowSpan) {
        // Stores the value as given, including zero or negative numbers. The same holds for every
        // setter below.
        this.remainingRowSpan = remainingRowSpan;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getOriginalRowSpan() {
        return originalRowSpan;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setOriginalRowSpan(int originalRowSpan) {
        this.originalRowSpan = originalRowSpan;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getUpdatedRowSpan() {
        return updatedRowSpan;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setUpdatedRowSpan(int updatedRowSpan) {
        this.updatedRowSpan = updatedRowSpan;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getOriginalManualGridSpan() {
        return originalManualGridSpan;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setOriginalManualGridSpan(int originalManualGridSpan) {
        this.originalManualGridSpan = originalManualGridSpan;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getManualGridSpanNumber() {
        return manualGridSpanNumber;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setManualGridSpanNumber(int manualGridSpanNumber) {
        this.manualGridSpanNumber = manualGridSpanNumber;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getOriginalReportGridSpan() {
        return originalReportGridSpan;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setOriginalReportGridSpan(int originalReportGridSpan) {
        this.originalReportGridSpan = originalReportGridSpan;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getReportGridSpanNumber() {
        return reportGridSpanNumber;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setReportGridSpanNumber(int reportGridSpanNumber) {
        this.reportGridSpanNumber = reportGridSpanNumber;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getOriginalForcol() {
        return originalForcol;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setOriginalForcol(int originalForcol) {
        this.originalForcol = originalForcol;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getForcolNumber() {
        return forcolNumber;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setForcolNumber(int forcolNumber) {
        this.forcolNumber = forcolNumber;
    }


}
