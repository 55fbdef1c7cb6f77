/*
 * Lets evaluated content be read and replaced through one buffer, whatever kind of object holds
 * it; both implementations shown keep the reference exactly as passed, and null is allowed.
 */
package com.quadalin.magicreport.engine.ooxml.child.docx;

import com.quadalin.annotation.InternalApi;

/**
 * IEvaluatedDocument.java - interface for Evaluated Document.
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public interface IEvaluatedDocument {

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    StringBuffer getEvaluatedBuffer();

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    void setEvaluatedBuffer(StringBuffer evaluatedBuffer);
}
