package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;

@OpenApiAll
public class GridSpan implements IVariable {
    private static final long serialVersionUID = -8357363899770834145L;
    private int spanValue;

    /**
     * The constructor of the class GridSpan.
     */
    public GridSpan() {
    }

    /**
     * The constructor of the class GridSpan.
     *
     * @param value the span value.
     */
    public GridSpan(String value) {
        int number = 0;
        try {
            // A null or non-numeric string leaves the span at 0.
            number = Integer.parseInt(value);
        } catch (Exception e) {
            // not a number, value stays 0
        }
        setValue(number);
    }

    /**
     * The constructor of the class GridSpan.
     *
     * @param value the span value.
     */
    public GridSpan(int value) {
        setValue(value);
    }

    /**
     * This method gets value of grid span.
     *
     * @return value of grid span.
     */
    public int getValue() {
        return spanValue;
    }

    /**
     * This method sets value of grid span.
     *
     * @param value value of grid span.
     */
    public void setValue(int value) {
        // Stored without checks; zero and negative spans are kept.
        spanValue = value;
    }

    /**
     * This method decreases value of span.
     *
     * @param value the value to decrease span.
     */
    public void decreaseValue(int value) {
        // There is no floor or sign check: 2 minus 4 gives -2, and subtracting -1 adds one.
        spanValue -= value;
    }

}
