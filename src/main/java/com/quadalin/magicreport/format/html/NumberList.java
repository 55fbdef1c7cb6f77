package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

/**
 * Keeps the name, level count and format exactly as given, without validation.
 */
@OpenApiAll
public class NumberList implements List {

    private String name;

    private int    level;

    private int    startValue;

    private String listFormat;

    /**
     * The number of list's levels is set to 1 as default and the list format to
     * "1" as String.
     * 
     * @param name
     *            name
     */
    public NumberList(String name) {
        // Defaults to one level with the format string "1".
        this(name, 1, "1");
    }

    /**
     * Constructor.
     * 
     * @param name
     *            name
     * @param level
     *            level
     * @param listFormat
     *            list format
     */
    public NumberList(String name, int level, String listFormat) {
        super();
        this.name = name;
        this.level = level;
        this.listFormat = listFormat;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int getLevel() {
        return this.level;
    }

    /**
     * Returns start value.
     * 
     * @return start value
     */
    public int getStartValue() {
        return startValue;
    }

    @Override
    public String getListFormat() {
        return this.listFormat;
    }
}
