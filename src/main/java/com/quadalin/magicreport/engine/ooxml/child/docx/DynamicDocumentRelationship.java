/*
 * Extends the relationship entry with a buffer for an evaluated form, as the IEvaluatedDocument
 * contract requires. The buffer starts null and changes only through its setter. Equality is
 * inherited unchanged, so the buffer is ignored, and this entry can equal a plain
 * DocumentRelationship that has the same rId, type and target.
 */
package com.quadalin.magicreport.engine.ooxml.child.docx;

import com.quadalin.annotation.InternalApi;

import java.util.HashMap;

/**
 * DynamicDocumentRelationship.java - Description of document.xml.rels value.
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class DynamicDocumentRelationship extends DocumentRelationship implements IEvaluatedDocument {

    private StringBuffer evaluatedBuffer;

    /**
     * Simple Constructor.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public DynamicDocumentRelationship() {
        this(null, null, null);
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public DynamicDocumentRelationship(String rId, String type, String target) {
        super(rId, type, target);
        // These setters repeat what the super constructor already stored; the last one replaces
        // the map it created with another empty HashMap.
        this.setrId(rId);
        this.setType(type);
        this.setTarget(target);
        this.setOtherAttributeMap(new HashMap<>());
    }


    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public StringBuffer getEvaluatedBuffer() {
        return evaluatedBuffer;
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void setEvaluatedBuffer(StringBuffer evaluatedBuffer) {
        this.evaluatedBuffer = evaluatedBuffer;
    }
}
