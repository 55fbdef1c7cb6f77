package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

/**
 * Represents a cell style.
 * 
 */
@OpenApiAll
public class CellStyle extends SimpleStyle {

    /** Align. */
    public static final String ALIGN       = "align";

    /** Valign. */
    public static final String VALIGN      = "valign";

    /** Color. */
    public static final String COLOR       = "color";

    /** Rowspan. */
    public static final String ROWSPAN     = "rowspan";

    /** Colspan. */
    public static final String COLSPAN     = "colspan";

    /** Width. */
    public static final String WIDTH       = "width";

    /** MarginLeft. */
    public static final String MARGIN_LEFT = "marginLeft";

    /** MarginRight. */
    public static final String MARGIN_RIGHT = "marginRight";

	/** CellBorder. */
	public static final String CELL_BORDER = "cellborder";
	/** CellPadding. */
	public static final String CELL_PADDING = "cellpadding";
    /**
     * Indicates whether this cell is header or not.
     */
    private boolean            header;

    /**
     * Keep this value unchanged so previously serialized instances still deserialize.
     */
    private static final long serialVersionUID = 8200217108408331737L;

    /**
	 * Constructor.
	 */
	public CellStyle() {
		// No class name; the second argument to SimpleStyle is left null.
		super(null, null);
	}

    /**
     * Constructor with parameter.
     * 
     * @param className
     *            class name
     */
	public CellStyle(String className) {
		super(className, null);
	}

    /**
     * Returns true if this cell is a header.
     * 
     * @return true if this cell is a header.
     */
    public boolean isHeader() {
        return header;
    }

    /**
     * Sets whether this cell is a header or not.
     * 
     * @param header
     *            a new state of isHeader variable.
     */
    public void setHeader(boolean header) {
        this.header = header;
    }

    /**
     * Delegates to SimpleStyle, so the header flag does not affect the hash.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Equality ignores the header flag: two styles that differ only in header compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

}
