package com.quadalin.magicreport.engine.tools;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.ITemplateEngine;

import java.awt.Rectangle;

/**
 * Helper class for the XLSX formatter that reuses the code of {@link DOCXFormatterWrapper}.
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class XLSXFormatterWrapper extends DOCXFormatterWrapper
{
    /**
     * Constructor with argument.
     *
     * @param templateEngine current {@link ITemplateEngine}.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public XLSXFormatterWrapper(ITemplateEngine templateEngine)
    {
        super(templateEngine);
    }

    /**
     * Provides information about paper size.
     *
     * @param dpi multiplier applied to the page size.
     * @return paper boundaries defined in {@link Rectangle} class where width field is the page size along index 0 and
     * height field is the page size along index 1, both multiplied by the given value.
     * @see #getPageSize()
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public Rectangle getPaperBounds(int dpi)
    {
        // Index 0 gives the width and index 1 the height. Each is scaled by dpi, and the int cast
        // truncates toward zero: 8.27 * 96 = 793.92 gives 793.
        float[] pageSize = getPageSize();
        Rectangle paper = new Rectangle();
        paper.setSize((int)(pageSize[0] * dpi), (int)(pageSize[1] * dpi));
        return paper;
    }

}
