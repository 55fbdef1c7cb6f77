/*
 * Template tool that produces page markers. startPage builds a DocumentPage holding the given
 * sizes, margins and header and footer distances, and endPage returns a new DocumentEndPage.
 * Values are stored as passed, with no checks on units or ranges.
 */
package com.quadalin.magicreport.engine.tools;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.DocumentEndPage;
import com.quadalin.magicreport.DocumentPage;
import com.quadalin.magicreport.engine.Tool;

@Deprecated
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
public class DocumentPageTool extends Tool {

    private static final long serialVersionUID = -2248275651665437677L;
    /**
     * context name.
     */
    @Deprecated
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    public static final String CONTEXT_NAME = "pageprop";

    @Deprecated
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    public DocumentPageTool() {
    }

    /**
     * Ten positional doubles in a fixed order: real page size, page size, margins as top, bottom,
     * left, right, then header and footer. Swapping arguments silently mislabels them.
     */
    @Deprecated
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    public DocumentPage startPage(double realPageWidth, double realPageHeight, double pageWidth, double pageHeight,
            double marginTop, double marginBottom, double marginLeft, double marginRight, double header, double footer) {

        DocumentPage page = new DocumentPage();
        page.setRealPageWidth(realPageWidth);
        page.setRealPageHeight(realPageHeight);
        page.setPageWidth(pageWidth);
        page.setPageHeight(pageHeight);
        page.setMarginTop(marginTop);
        page.setMarginBottom(marginBottom);
        page.setMarginLeft(marginLeft);
        page.setMarginRight(marginRight);
        page.setHeader(header);
        page.setFooter(footer);
        return page;
    }

    @Deprecated
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    public DocumentEndPage endPage() {
        // The end marker carries no data, and each call returns a new instance.
        return new DocumentEndPage();
    }
}
