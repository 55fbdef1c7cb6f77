/*
 * Reuses the DOCX wrapper for PPTX output but reports a fixed paper area instead of reading page
 * properties.
 */
package com.quadalin.magicreport.engine.tools;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.ITemplateEngine;

import java.awt.Rectangle;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class PPTXFormatterWrapper extends DOCXFormatterWrapper {
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public PPTXFormatterWrapper(ITemplateEngine templateEngine) {
        super(templateEngine);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Rectangle getPaperBounds(int dpi) {
        // The size ignores all properties and only scales by dpi, e.g. 96 dpi gives 816 by 576
        // pixels.
        float width = 8.5f;
        float height = 6f;
        return new Rectangle((int) (width * dpi), (int) (height * dpi));
    }
}
