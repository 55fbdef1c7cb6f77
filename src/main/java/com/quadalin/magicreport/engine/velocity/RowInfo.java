/*
 * Holds mutable column bookkeeping for one table row. It keeps two running counters, two
 * per-variable tallies of column counts and column spans, and two sets of column names found in
 * and removed from the row. Each tally and counter can be overwritten with a set or update method
 * or increased with an add method. Getters hand out the live collections, so changes made through
 * them show up here, and setters replace a collection outright rather than merging.
 */
package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.InternalApi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Table row column information.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class RowInfo {

    /**
     * Both counters start at zero and change only through their set and add methods.
     */
    private int totalColumns;
    private int normalColumns;

    // Column counts keyed by #forcol variable.
    private Map<String, Integer> forcolColumns = new HashMap<String, Integer>();

    // Column span counts keyed by variable.
    private Map<String, Integer> colSpanColumns = new HashMap<String, Integer>();

    // Columns found in the row.
    private Set<String> foundColumns = new HashSet<String>();

    // Columns removed from the row.
    private Set<String> removedColumns = new HashSet<String>();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RowInfo() {
        super();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getTotalColumns() {
        return totalColumns;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setTotalColumns(int columns) {
        // Overwrites the count, discarding earlier additions.
        this.totalColumns = columns;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addTotalColumns(int columns) {
        // Accumulates: after setTotalColumns(2) and addTotalColumns(3) the total is 5, and a
        // negative argument lowers it.
        this.totalColumns += columns;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getNormalColumns() {
        return normalColumns;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setNormalColumns(int columns) {
        this.normalColumns = columns;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addNormalColumns(int columns) {
        // Same accumulation as addTotalColumns, but for the normal-column counter.
        this.normalColumns += columns;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, Integer> getForcolColumns() {
        // Returns the map itself, so edits made by the caller change this row's tallies.
        return forcolColumns;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setForcolColumns(Map<String, Integer> forcolColumns) {
        // Replaces the map; passing null makes later update and add calls fail with a
        // NullPointerException.
        this.forcolColumns = forcolColumns;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void updateForcolColumns(String variable, Integer columns) {
        // Overwrites the tally for variable, unlike addForcolColumns, which sums.
        forcolColumns.put(variable, columns);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addForcolColumns(String variable, Integer columns) {
        // A variable seen for the first time starts from zero, so adding 2 and then 3 for the same
        // variable leaves it at 5.
        Integer valueColumn = forcolColumns.get(variable);
        if (valueColumn == null) {
            valueColumn = 0;
        }
        // Unboxing a null columns argument here throws a NullPointerException.
        valueColumn += columns;
        forcolColumns.put(variable, valueColumn);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, Integer> getColSpanColumns() {
        return colSpanColumns;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setColSpanColumns(Map<String, Integer> colSpan) {
        this.colSpanColumns = colSpan;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void updateColSpanColumns(String variable, Integer columnSpan) {
        // Overwrites the span for variable instead of adding to it.
        colSpanColumns.put(variable, columnSpan);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addColSpanColumns(String variable, Integer columnSpan) {
        // Works like addForcolColumns: a missing variable counts from zero, so spans of 1 and 2
        // add up to 3.
        Integer value = colSpanColumns.get(variable);
        if (value == null) {
            value = 0;
        }
        value += columnSpan;
        colSpanColumns.put(variable, value);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Set<String> getRemovedColumns() {
        return removedColumns;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setRemovedColumns(Set<String> slots) {
        // Replaces the set; later add and delete calls act on the set passed in.
        this.removedColumns = slots;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addRemovedColumns(String slot) {
        // Adding a name that is already present leaves the set unchanged.
        this.removedColumns.add(slot);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void deleteRemovedColumns(String slot) {
        // Removing a name that is absent does nothing.
        this.removedColumns.remove(slot);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Set<String> getFoundColumns() {
        return foundColumns;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFoundColumns(Set<String> foundSlots) {
        // Replaces the found set with the one given; later additions go into it.
        this.foundColumns = foundSlots;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addFoundColumns(String slot) {
        this.foundColumns.add(slot);
    }
}
