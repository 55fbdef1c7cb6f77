package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common border line width attribute list
 * ({@code style:border-line-width} and its {@code -top}, {@code -bottom}, {@code -left} and {@code -right} variants).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonBorderLineWidthAttlist extends ODFAttribute
{
    /**
     * Gets the {@code style:border-line-width} property information.
     * @return the {@code style:border-line-width} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleBorderLineWidth();

    /**
     * Sets the {@code style:border-line-width} property information.
     * @param styleBorderLineWidth is the {@code style:border-line-width} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleBorderLineWidth(String styleBorderLineWidth);

    /**
     * Gets the {@code style:border-line-width-top} property information.
     * @return the {@code style:border-line-width-top} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleBorderLineWidthTop();

    /**
     * Sets the {@code style:border-line-width-top} property information.
     * @param styleBorderLineWidthTop is the {@code style:border-line-width-top} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleBorderLineWidthTop(String styleBorderLineWidthTop);

    /**
     * Gets the {@code style:border-line-width-bottom} property information.
     * @return the {@code style:border-line-width-bottom} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleBorderLineWidthBottom();

    /**
     * Sets the {@code style:border-line-width-bottom} property information.
     * @param styleBorderLineWidthBottom is the {@code style:border-line-width-bottom} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleBorderLineWidthBottom(String styleBorderLineWidthBottom);

    /**
     * Gets the {@code style:border-line-width-left} property information.
     * @return the {@code style:border-line-width-left} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleBorderLineWidthLeft();

    /**
     * Sets the {@code style:border-line-width-left} property information.
     * @param styleBorderLineWidthLeft is the {@code style:border-line-width-left} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleBorderLineWidthLeft(String styleBorderLineWidthLeft);

    /**
     * Gets the {@code style:border-line-width-right} property information.
     * @return the {@code style:border-line-width-right} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleBorderLineWidthRight();

    /**
     * Sets the {@code style:border-line-width-right} property information.
     * @param styleBorderLineWidthRight is the {@code style:border-line-width-right} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleBorderLineWidthRight(String styleBorderLineWidthRight);
}
