/*
 * Stand-in for the osbcp css-parser library (com.osbcp.cssparser), which no registry here serves.
 * Written from its callers in MagicReport; the parsing is handed on to net.sourceforge.cssparser.
 */
package com.osbcp.cssparser;

import java.util.List;

/**
 * A style rule: the declarations of one selector block.
 */
public final class Rule {

    private final List<PropertyValue> propertyValues;

    Rule(List<PropertyValue> propertyValues) {
        this.propertyValues = propertyValues;
    }

    /**
     * @return the declarations, in source order.
     */
    public List<PropertyValue> getPropertyValues() {
        return propertyValues;
    }
}
