/*
 * Pairs a section name with a growable text buffer for that section's content. The constructor
 * always starts with an empty StringBuffer. The getter hands out the live buffer, so callers
 * append straight into it, and the setter swaps in another buffer, which may be null.
 */
package com.quadalin.magicreport.engine.ooxml.child.docx;

import com.quadalin.annotation.InternalApi;

/**
 * DocumentSection.java - Description of a section inside the word document.
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class DocumentSection {

    private String sectionName;
    /**
     * StringBuffer rather than StringBuilder, so each append on the shared buffer is synchronized.
     */
    private StringBuffer sectionContent;

    /**
     * @param sectionName
     *            : Constructor for the Document Section.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public DocumentSection(String sectionName) {
        super();
        this.sectionName = sectionName;
        this.sectionContent = new StringBuffer();
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public String getSectionName() {
        return sectionName;
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public StringBuffer getSectionContent() {
        // Returns the same buffer object, so text appended by a caller becomes this section's
        // content.
        return sectionContent;
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setSectionContent(StringBuffer sectionContent) {
        this.sectionContent = sectionContent;
    }

}
