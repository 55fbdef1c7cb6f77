/*
 * Stands on its own as a holder for one evaluated buffer under the IEvaluatedDocument contract.
 * The buffer is null until setEvaluatedBuffer is called, and the getter returns the stored object
 * itself, so later appends by any holder of it show here.
 */
package com.quadalin.magicreport.engine.ooxml.child.docx;

import com.quadalin.annotation.InternalApi;

/**
 * EvaluatedDocument.java - holder of an evaluated document buffer.
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class EvaluatedDocument implements IEvaluatedDocument {

    private StringBuffer evaluatedBuffer;

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public EvaluatedDocument() {
        // simple constructor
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
