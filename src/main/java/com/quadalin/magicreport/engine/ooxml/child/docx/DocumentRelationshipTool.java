/*
 * Keeps the engine it is given in a Tool subclass; the constructor does nothing else.
 */
package com.quadalin.magicreport.engine.ooxml.child.docx;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.Tool;

/**
 * DocumentRelationshipTool.java - Tool ($documentRelationshipTool) for the relationships of DOCX documents.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DocumentRelationshipTool extends Tool {
    private static final long serialVersionUID = -6102871580316592871L;

    /**
     * The engine of the document.
     */
    protected ITemplateEngine engine;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DocumentRelationshipTool(ITemplateEngine engine) {
        // Stored as given, a null engine included; subclasses reach it through this protected
        // field.
        this.engine = engine;
    }
}
