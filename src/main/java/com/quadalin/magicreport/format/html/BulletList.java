package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

@OpenApiAll
public class BulletList implements List {

    private String name;

    private int    level;

    private String listFormat;

    /**
     * The number of list's levels is set to 1 as default and the list format
     * (the bullet character) to U+2022 (bullet).
     * 
     * @param name
     *            name
     */
    public BulletList(String name) {
        this(name, 1, "\u2022");
    }

    /**
     * Constructor.
     * 
     * @param name
     *            name
     * @param level
     *            level
     * @param listFormat
     *            list format, the bullet character
     */
    public BulletList(String name, int level, String listFormat) {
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

    @Override
    public String getListFormat() {
        return this.listFormat;
    }
}
