/*
 * Holds a bookmark as three strings (id, name and type), filled through either constructor or the
 * setters and read back through the getters; implementing IVariable makes it Serializable.
 */
package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;

@OpenApiAll
public class Bookmark implements IVariable {
    /**
     * Fixed version id so that serialized bookmarks keep matching this class.
     */
    private static final long serialVersionUID = 8349019453876890428L;

    public Bookmark() {
    }

    /**
     * Leaves type null; use the three-argument form when a type is known.
     */
    public Bookmark(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public Bookmark(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    private String id;
    private String name;
    private String type;

    /**
     * Get bookmark id.
     */
    public String getId() {
        return id;
    }

    /**
     * Set bookmark id.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Get bookmark name.
     */
    public String getName() {
        return name;
    }

    /**
     * Set bookmark name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get bookmark type.
     */
    public String getType() {
        return type;
    }

    /**
     * Set bookmark type.
     */
    public void setType(String type) {
        this.type = type;
    }

}
