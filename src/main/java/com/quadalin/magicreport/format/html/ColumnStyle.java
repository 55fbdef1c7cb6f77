package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

/**
 * Represents a column style.
 * 
 */
@OpenApiAll
public class ColumnStyle extends SimpleStyle {

    /**
     * Keep this value unchanged so previously serialized instances still deserialize.
     */
    private static final long serialVersionUID = -4971829219493406765L;

    /**
	 * Constructor.
	 */
	public ColumnStyle() {
		// No class name is given, so SimpleStyle receives null for both arguments.
		super(null, null);
	}

    /**
     * Constructor with parameter.
     * 
     * @param className
     *            class name
     */
	public ColumnStyle(String className) {
		super(className, null);
	}

}
