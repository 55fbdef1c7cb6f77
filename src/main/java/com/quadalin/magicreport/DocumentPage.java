package com.quadalin.magicreport;

import com.quadalin.annotation.InternalApi;

/**
 * The class DocumentPage contains different layout parameters that define information about page.
 * It is internal API, do not use outside plugin!
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class DocumentPage {
    /**
     * The real and the plain page sizes are independent fields; nothing here derives one from the
     * other, so callers must set both.
     */
    private double realPageWidth;
    private double realPageHeight;

    private double pageWidth;
    private double pageHeight;

    /**
     * Margins are stored as given, with no check that they fit inside the page; a left and right
     * margin of 400 each on a page width of 600 is accepted.
     */
    private double marginTop;
    private double marginBottom;
    private double marginLeft;
    private double marginRight;

    /**
     * Header and footer positions are kept apart from the top and bottom margins, and no ordering
     * between them is enforced.
     */
    private double header;
    private double footer;

    /**
     * The constructor of the class DocumentPage.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public DocumentPage() {
    }

    /**
     * This method get real internal width of the page.
     *
     * @return real internal width of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public double getRealPageWidth() {
        // Returns 0.0 until the setter is called, because a double field defaults to zero.
        return realPageWidth;
    }

    /**
     * This method set real internal width of the page.
     *
     * @param realPageWidth real internal width of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setRealPageWidth(double realPageWidth) {
        // No validation: negative, zero, NaN and infinite values are stored unchanged, here and in
        // every other setter of this class.
        this.realPageWidth = realPageWidth;
    }

    /**
     * This method get real internal height of the page.
     *
     * @return real internal height of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public double getRealPageHeight() {
        return realPageHeight;
    }

    /**
     * This method set real internal height of the page.
     *
     * @param realPageHeight real internal height of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setRealPageHeight(double realPageHeight) {
        this.realPageHeight = realPageHeight;
    }

    /**
     * This method get width of the page.
     *
     * @return width of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public double getPageWidth() {
        return pageWidth;
    }

    /**
     * This method set width of the page.
     *
     * @param pageWidth width of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setPageWidth(double pageWidth) {
        // Setting the page width does not change the real page width, and the reverse also holds.
        this.pageWidth = pageWidth;
    }

    /**
     * This method get height of the page.
     *
     * @return height of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public double getPageHeight() {
        return pageHeight;
    }

    /**
     * This method set height of the page.
     *
     * @param pageHeight height of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setPageHeight(double pageHeight) {
        this.pageHeight = pageHeight;
    }

    /**
     * This method get top margin of the page.
     *
     * @return top margin of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public double getMarginTop() {
        return marginTop;
    }

    /**
     * This method set top margin of the page.
     *
     * @param marginTop top margin of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setMarginTop(double marginTop) {
        // The top margin is not compared with the page height or the header position.
        this.marginTop = marginTop;
    }

    /**
     * This method get bottom margin of the page.
     *
     * @return bottom margin of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public double getMarginBottom() {
        return marginBottom;
    }

    /**
     * This method set bottom margin of the page.
     *
     * @param marginBottom bottom margin of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setMarginBottom(double marginBottom) {
        this.marginBottom = marginBottom;
    }

    /**
     * This method get left margin of the page.
     *
     * @return left margin of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public double getMarginLeft() {
        return marginLeft;
    }

    /**
     * This method set left margin of the page.
     *
     * @param marginLeft left margin of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setMarginLeft(double marginLeft) {
        this.marginLeft = marginLeft;
    }

    /**
     * This method get right margin of the page.
     *
     * @return right margin of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public double getMarginRight() {
        return marginRight;
    }

    /**
     * This method set right margin of the page.
     *
     * @param marginRight right margin of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setMarginRight(double marginRight) {
        this.marginRight = marginRight;
    }

    /**
     * This method get header position of the page.
     *
     * @return header position of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public double getHeader() {
        return header;
    }

    /**
     * This method set header position of the page.
     *
     * @param header header position of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setHeader(double header) {
        // The header position is not adjusted when margins or the page height change later.
        this.header = header;
    }

    /**
     * This method get footer position of the page.
     *
     * @return footer position of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public double getFooter() {
        return footer;
    }

    /**
     * This method set footer position of the page.
     *
     * @param footer footer position of the page.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setFooter(double footer) {
        this.footer = footer;
    }
}
