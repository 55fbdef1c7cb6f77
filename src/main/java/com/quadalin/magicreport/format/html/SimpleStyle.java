package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

import javax.swing.event.ChangeListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;

/**
 * Represents a named set of style attributes.
 * The name is kept apart from the attributes, so it is not listed by {@link #getAttributeNames()}.
 * 
 */
@OpenApiAll
public class SimpleStyle extends SimpleAttributeSet implements Style {

    private static final long serialVersionUID = -2553624402186853720L;

    private String name;

    /**
     * Constructor.
     * 
     * @param name
     *            name of the style, or null
     * @param parent
     *            parent style used to resolve missing attributes, or null
     */
    public SimpleStyle(String name, Style parent) {
        super();
        this.name = name;
        if (parent != null) {
            setResolveParent(parent);
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Sets the name of the style.
     * 
     * @param name
     *            name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Does nothing: changes of the style are not reported.
     * 
     * @param l
     *            change listener
     */
    @Override
    public void addChangeListener(ChangeListener l) {
    }

    /**
     * Does nothing: changes of the style are not reported.
     * 
     * @param l
     *            change listener
     */
    @Override
    public void removeChangeListener(ChangeListener l) {
    }
}
