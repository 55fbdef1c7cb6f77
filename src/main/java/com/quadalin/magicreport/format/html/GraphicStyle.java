package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

/**
 * Represents a graphic style.
 * 
 */
@OpenApiAll
public class GraphicStyle extends SimpleStyle {

    private static final long serialVersionUID = -745172914815401437L;

    /**
	 * Constructor.
	 */
	public GraphicStyle() {
		super(null, null);
	}

    /**
     * Constructor with parameter.
     * 
     * @param className
     *            class name
     */
	public GraphicStyle(String className) {
		super(className, null);
	}
}
