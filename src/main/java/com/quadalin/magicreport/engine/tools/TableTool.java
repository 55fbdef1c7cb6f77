package com.quadalin.magicreport.engine.tools;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.Column;
import com.quadalin.magicreport.GridRowSpan;
import com.quadalin.magicreport.GridSpan;
import com.quadalin.magicreport.engine.Tool;

import java.util.UUID;

/**
 * Template helper for cell spans, column widening and row-span grouping. Row-span methods without
 * an explicit group fall back to the current rowSpanID, which is null until it is set or
 * generated.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableTool extends Tool {

    /**
     * Keep unchanged so that serialized instances from earlier builds still deserialize.
     */
    private static final long serialVersionUID = -2562054831051246076L;
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String CONTEXT_NAME = "tableprop";

    /**
     * Shared group id for row spans. It is replaced by generateRowSpanID and setRowSpanID and is
     * never reset by clear.
     */
    private String rowSpanID;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableTool() {
    }

    /**
     * @param count
     *            number of columns to merge
     * @return GridSpan object with the span value as given by the parameter
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridSpan mergeColumns(String count) {
        // The text goes to GridSpan unparsed, so GridSpan's own handling of non-numeric input
        // applies. The clamped variants below turn such input into 0 instead.
        return new GridSpan(count);
    }

    /**
     * @param count
     *            number of columns to merge
     * @return GridSpan object with the span value as given by the parameter
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridSpan mergeColumns(int count) {
        return new GridSpan(count);
    }

    /**
     * @param count
     *            number of columns to merge
     * @param decrementValue
     *            number of columns already merged and to subtract from total span
     * @return GridSpan object with the span value as given by {@code count - decrementValue}
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridSpan mergeColumns(String count, int decrementValue) {
        // The decrement is applied after construction, on the value GridSpan derived from the
        // text.
        GridSpan gs = new GridSpan(count);
        gs.decreaseValue(decrementValue);
        return gs;
    }

    /**
     * @param count
     *            number of columns to merge
     * @param decrementValue
     *            number of columns already merged and to subtract from total span
     * @return GridSpan object with the span value as given by {@code count - decrementValue}
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridSpan mergeColumns(int count, int decrementValue) {
        GridSpan gs = new GridSpan(count);
        gs.decreaseValue(decrementValue);
        return gs;
    }

    /**
     * @param count
     *            number of columns to merge after checking if possible
     * @param max
     *            the maximum allowed number of columns which can be merged
     * @return GridSpan object with the span value as the minimum of
     * {@code max} and the value given by {@code count}
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridSpan getFloorGridColSpan(String count, int max) {
        // Null or non-numeric text counts as 0 before clamping, so ("abc", 3) gives a span of 0.
        int c = 0;
        try {
            c = Integer.parseInt(count);
        } catch (NumberFormatException e) {
        }

        return getFloorGridColSpan(c, max);
    }

    /**
     * @param count
     *            number of columns to merge after checking if possible
     * @param max
     *            the maximum allowed number of columns which can be merged
     * @return GridSpan object with the span value as the minimum of
     * {@code max} and the value given by {@code count}
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridSpan getFloorGridColSpan(int count, int max) {
        // This is only an upper bound, so a negative count passes through unchanged. ("5", 3)
        // gives 3.
        if (count > max) {
            count = max;
        }

        return new GridSpan(count);
    }

    /**
     * @param count
     *            number of columns to merge after checking if the minimum
     * @param min
     *            the minimum allowed number of columns which should be merged
     * @return GridSpan object with the span value as the maximum of
     * {@code min} and the value given by {@code count}
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridSpan getCeilGridColSpan(String count, int min) {
        // Null or non-numeric text counts as 0, which the minimum then raises: ("abc", 1) gives 1.
        int c = 0;
        try {
            c = Integer.parseInt(count);
        } catch (NumberFormatException e) {
        }

        return getCeilGridColSpan(c, min);
    }

    /**
     * @param count
     *            number of columns to merge after checking if the minimum
     * @param min
     *            the minimum allowed number of columns which should be merged
     * @return GridSpan object with the span value as the maximum of
     * {@code min} and the value given by {@code count}
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridSpan getCeilGridColSpan(int count, int min) {
        // This is only a lower bound; a count above min is kept as is.
        if (count < min) {
            count = min;
        }

        return new GridSpan(count);
    }

    /**
     * @return always null
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Object clear() {
        // Returns null whatever the argument. No state of this tool is touched, including
        // rowSpanID.
        return clear(null);
    }

    /**
     * @return always null
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Object clear(Object reference) {
        // reference is ignored.
        return null;
    }

    /**
     * @return always null
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Object clear(int dummyReference) {
        // dummyReference is ignored.
        return null;
    }

    /**
     * @param increaseCol
     *            the cell number to calculate the width
     * @return Column object with the number of times to increase the cell dimension given by
     * {@code increaseCol} and column tag as null
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Column increaseCol(int increaseCol) {
        // The shorter overloads all delegate with a null tag and a decrement of 0.
        return increaseCol(increaseCol, null, 0);
    }

    /**
     * @param increaseCol
     *            the cell name to calculate the width
     * @return Column object with the number of times to increase the cell dimension given by
     * {@code increaseCol} and column tag as null
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Column increaseCol(String increaseCol) {
        return increaseCol(increaseCol, null, 0);
    }

    /**
     * @param increaseCol
     *            the cell number to calculate the width
     * @param columnTag
     *            the custom tag for the Column to increase the cell width
     * @return Column object with the number of times to increase the cell dimension given by
     * {@code increaseCol} and the custom tag as given by {@code columnTag}
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Column increaseCol(int increaseCol, String columnTag) {
        return increaseCol(increaseCol, columnTag, 0);
    }

    /**
     * @param increaseCol
     *            the cell name to calculate the width
     * @param columnTag
     *            the custom tag for the Column to increase the cell width
     * @return Column object with the number of times to increase the cell dimension given by
     * {@code increaseCol} and the custom tag as given by {@code columnTag}
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Column increaseCol(String increaseCol, String columnTag) {
        return increaseCol(increaseCol, columnTag, 0);
    }

    /**
     * @param increaseCol
     *            the cell name to calculate the width
     * @param decrementValue
     *            the value to subtract from the given value obtained from {@code increaseCol}
     * @return Column object with the number of times to increase the cell dimension as the given value
     * of {@code increaseCol} minus {@code decrementValue}
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Column increaseCol(String increaseCol, int decrementValue) {
        return increaseCol(increaseCol, null, decrementValue);
    }

    /**
     * @param increaseCol
     *            the cell number to calculate the width
     * @param decrementValue
     *            the value to subtract from the given value obtained from {@code increaseCol}
     * @return Column object with the number of times to increase the cell dimension as the given value
     * of {@code increaseCol} minus {@code decrementValue}
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Column increaseCol(int increaseCol, int decrementValue) {
        return increaseCol(increaseCol, null, decrementValue);
    }

    /**
     * @param increaseCol
     *            the cell number to calculate the width
     * @param columnTag
     *            the custom tag for the Column to increase the cell width
     * @param decrementValue
     *            the value to subtract from the given value obtained from {@code increaseCol}
     * @return Column object with the number of times to increase the cell dimension as the given value
     * of {@code increaseCol} minus {@code decrementValue}
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Column increaseCol(int increaseCol, String columnTag, int decrementValue) {
        // The increase is set before the decrement is applied, so the decrement acts on that
        // value. The tag may be null.
        Column column = new Column();
        column.setIncreaseColumn(increaseCol);
        column.setColumnTag(columnTag);
        column.decreaseColumn(decrementValue);
        return column;
    }

    /**
     * @param increaseCol
     *            the cell name to calculate the width
     * @param columnTag
     *            the custom tag for the Column to increase the cell width
     * @param decrementValue
     *            the value to subtract from the given value obtained from {@code increaseCol}
     * @return Column object with the number of times to increase the cell dimension as the given value
     * of {@code increaseCol} minus {@code decrementValue}
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Column increaseCol(String increaseCol, String columnTag, int decrementValue) {
        // Same order as the int variant; here the text is passed to Column unparsed.
        Column column = new Column();
        column.setIncreaseColumn(increaseCol);
        column.setColumnTag(columnTag);
        column.decreaseColumn(decrementValue);
        return column;
    }

    /**
     * Merge rows
     *
     * @param count
     *            number of rows to merge
     * @return GridRowSpan object with number of rows to merge as the given value of {@code count} and
     * rowId as the default rowId
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridRowSpan internalMergeRows(String count) {
        // Uses whatever rowSpanID holds at call time, which is null if nothing was set or
        // generated.
        return internalMergeRows(count, getRowSpanID());
    }

    /**
     * Merge rows
     *
     * @param count
     *            number of rows to merge
     * @param groupId
     *            the custom group id for rows
     * @return GridRowSpan object with number of rows to merge as the given value of {@code count} and
     * the custom groupId as given by {@code groupId}
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridRowSpan internalMergeRows(String count, String groupId) {
        // groupId is passed through as given, even when null. Unlike the ceil and floor variants,
        // there is no fallback to rowSpanID.
        return new GridRowSpan(groupId, count);
    }

    /**
     * Merge rows
     *
     * @param count
     *            number of rows to merge
     * @return GridRowSpan object with number of rows to merge as the given value of {@code count} and
     * rowId as the default rowId
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridRowSpan internalMergeRows(int count) {
        // Same fallback as the text variant: the current rowSpanID, possibly null.
        return internalMergeRows(count, getRowSpanID());
    }

    /**
     * Merge rows
     *
     * @param count
     *            number of rows to merge
     * @param groupId
     *            the custom group id for rows
     * @return GridRowSpan object with number of rows to merge as the given value of {@code count} and
     * the custom groupId as given by {@code groupId}
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridRowSpan internalMergeRows(int count, String groupId) {
        return new GridRowSpan(groupId, count);
    }

    /**
     * @param count
     *            number of rows to merge
     * @param min
     *            minimum allowed number of rows to merge
     * @return GridRowSpan object
     * with number of rows to merge as the maximum of {@code min} and the given value of {@code count},
     * and rowId as the default rowId
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridRowSpan getCeilGridRowSpan(String count, int min) {
        // A null group id makes the three-argument variant use the current rowSpanID.
        return getCeilGridRowSpan(count, null, min);
    }

    /**
     * @param count
     *            number of rows to merge
     * @param min
     *            minimum allowed number of rows to merge
     * @return GridRowSpan object
     * with number of rows to merge as the maximum of {@code min} and the given value of {@code count},
     * and rowId as the default rowId
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridRowSpan getCeilGridRowSpan(int count, int min) {
        return getCeilGridRowSpan(count, null, min);
    }

    /**
     * @param count
     *            number of rows to merge
     * @param groupId
     *            the custom group id for rows
     * @param min
     *            minimum allowed number of rows to merge
     * @return GridRowSpan object
     * with number of rows to merge as the maximum of {@code min} and the given value of {@code count},
     * and the custom groupId as given by {@code groupId}
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridRowSpan getCeilGridRowSpan(String count, String groupId, int min) {
        // Null or non-numeric text counts as 0 before the minimum applies: ("x", null, 2) gives 2
        // rows.
        int c = 0;
        try {
            c = Integer.parseInt(count);
        } catch (NumberFormatException e) {
        }

        return this.getCeilGridRowSpan(c, groupId, min);
    }

    /**
     * @param count
     *            number of rows to merge
     * @param groupId
     *            the custom group id for rows
     * @param min
     *            minimum allowed number of rows to merge
     * @return GridRowSpan object
     * with number of rows to merge as the maximum of {@code min} and the given value of {@code count},
     * and the custom groupId as given by {@code groupId}
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridRowSpan getCeilGridRowSpan(int count, String groupId, int min) {
        if (count < min) {
            count = min;
        }

        // The group fallback runs after clamping and reads rowSpanID at call time. A later
        // generateRowSpanID does not change spans already built.
        if (groupId == null) {
            groupId = getRowSpanID();
        }

        return new GridRowSpan(groupId, count);
    }

    /**
     * @param count
     *            number of rows to merge
     * @param max
     *            maximum allowed number of rows to merge
     * @return GridRowSpan object
     * with number of rows to merge as the minimum of {@code max} and the given value of {@code count},
     * and rowId as the default rowId
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridRowSpan getFloorGridRowSpan(String count, int max) {
        return getFloorGridRowSpan(count, null, max);
    }

    /**
     * @param count
     *            number of rows to merge
     * @param max
     *            maximum allowed number of rows to merge
     * @return GridRowSpan object
     * with number of rows to merge as the minimum of {@code max} and the given value of {@code count},
     * and rowId as the default rowId
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridRowSpan getFloorGridRowSpan(int count, int max) {
        return getFloorGridRowSpan(count, null, max);
    }

    /**
     * @param count
     *            number of rows to merge
     * @param groupId
     *            the custom group id for rows
     * @param max
     *            maximum allowed number of rows to merge
     * @return GridRowSpan object
     * with number of rows to merge as the minimum of {@code max} and the given value of {@code count},
     * and the custom groupId as given by {@code groupId}
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridRowSpan getFloorGridRowSpan(String count, String groupId, int max) {
        // Null or non-numeric text counts as 0, and with max ≥ 0 it stays 0.
        int c = 0;
        try {
            c = Integer.parseInt(count);
        } catch (NumberFormatException e) {
        }

        return this.getFloorGridRowSpan(c, groupId, max);
    }

    /**
     * @param count
     *            number of rows to merge
     * @param groupId
     *            the custom group id for rows
     * @param max
     *            maximum allowed number of rows to merge
     * @return GridRowSpan object
     * with number of rows to merge as the minimum of {@code max} and the given value of {@code count},
     * and the custom groupId as given by {@code groupId}
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GridRowSpan getFloorGridRowSpan(int count, String groupId, int max) {
        // This is only an upper bound: ("7", null, 4) gives 4 rows in the current group.
        if (count > max) {
            count = max;
        }
        if (groupId == null) {
            groupId = getRowSpanID();
        }

        return new GridRowSpan(groupId, count);
    }

    /**
     * @return a String representing groupId for rows
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getRowSpanID() {
        return rowSpanID;
    }

    /**
     * @param rowSpanID
     *            String representing groupId for rows
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setRowSpanID(String rowSpanID) {
        this.rowSpanID = rowSpanID;
    }

    /**
     * @return a String representing unique groupId for rows
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String generateRowSpanID() {
        // Each call replaces the shared id with a fresh random UUID. Spans requested afterwards
        // without a group id join the new group, while earlier spans keep the old id.
        rowSpanID = UUID.randomUUID().toString();
        return rowSpanID;
    }

}
