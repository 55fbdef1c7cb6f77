/*
 * Stand-in for the osbcp css-parser library (com.osbcp.cssparser), which no registry here serves.
 * Written from its callers in MagicReport; the parsing is handed on to net.sourceforge.cssparser.
 */
package com.osbcp.cssparser;

/**
 * A declaration: a property and its value.
 */
public final class PropertyValue {

    private final String property;

    private final String value;

    PropertyValue(String property, String value) {
        this.property = property;
        this.value = value;
    }

    /**
     * @return the property name, e.g. <code>color</code>.
     */
    public String getProperty() {
        return property;
    }

    /**
     * @return the value, e.g. <code>#ff0000</code>.
     */
    public String getValue() {
        return value;
    }
}
