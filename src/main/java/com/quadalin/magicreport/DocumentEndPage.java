package com.quadalin.magicreport;

import com.quadalin.annotation.InternalApi;

/**
 * The class DocumentEndPage represents the end page at the end of document.
 * It is internal API, do not use outside plugin!
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class DocumentEndPage {

    /**
     * The constructor of the class DocumentEndPage.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public DocumentEndPage() {

    }

}
