package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents attlist of the {@code style:column} element.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface StyleColumnAttlist extends ODFAttribute
{
    /**
     * Gets the {@code style:rel-width} property information.
     * @return the {@code style:rel-width} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleRelWidth();

    /**
     * Sets the {@code style:rel-width} property information.
     * @param styleRelWidth is the {@code style:rel-width} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleRelWidth(String styleRelWidth);

    /**
     * Gets the {@code fo:start-indent} property information.
     * @return the {@code fo:start-indent} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleStartIndent();

    /**
     * Sets the {@code fo:start-indent} property information.
     * @param styleStartIndent is the {@code fo:start-indent} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleStartIndent(String styleStartIndent);

    /**
     * Gets the {@code fo:end-indent} property information.
     * @return the {@code fo:end-indent} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleEndIndent();

    /**
     * Sets the {@code fo:end-indent} property information.
     * @param styleEndIndent is the {@code fo:end-indent} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleEndIndent(String styleEndIndent);

    /**
     * Gets the {@code fo:space-before} property information.
     * @return the {@code fo:space-before} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleSpaceBefore();

    /**
     * Sets the {@code fo:space-before} property information.
     * @param styleSpaceBefore is the {@code fo:space-before} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleSpaceBefore(String styleSpaceBefore);

    /**
     * Gets the {@code fo:space-after} property information.
     * @return the {@code fo:space-after} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleSpaceAfter();

    /**
     * Sets the {@code fo:space-after} property information.
     * @param styleSpaceAfter is the {@code fo:space-after} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleSpaceAfter(String styleSpaceAfter);
}
