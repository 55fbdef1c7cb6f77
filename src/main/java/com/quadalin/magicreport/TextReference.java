package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;

/**
 * Model for Reference.
 *
 */
@OpenApiAll
public class TextReference extends Bookmark
{
    private static final long serialVersionUID = 8666878284366235147L;
    /**
     * All state is held by Bookmark; this class only adds these two string constants.
     */
    public static final String CREATE_REF = "create_ref";
    public static final String OPEN_REF = "open_ref";

    /**
     * Constructor
     *
     * @param refId reference id
     * @param name object name
     * @param type reference type
     */
    public TextReference(String refId, String name, String type)
    {
        super(refId, name, type);
    }
}
