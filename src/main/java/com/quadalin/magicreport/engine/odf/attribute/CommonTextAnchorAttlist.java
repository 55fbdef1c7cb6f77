package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common text anchor attribute list
 * ({@code text:anchor-type} and {@code text:anchor-page-number}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonTextAnchorAttlist extends ODFAttribute
{
    /**
     * Gets the {@code text:anchor-type} property information.
     * @return the {@code text:anchor-type} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getTextAnchorType();

    /**
     * Sets the {@code text:anchor-type} property information.
     * @param textAnchorType is the {@code text:anchor-type} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setTextAnchorType(String textAnchorType);

    /**
     * Gets the {@code text:anchor-page-number} property information.
     * @return the {@code text:anchor-page-number} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    int getTextAnchorPageNumber();

    /**
     * Sets the {@code text:anchor-page-number} property information.
     * @param textAnchorPageNumber is the {@code text:anchor-page-number} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setTextAnchorPageNumber(int textAnchorPageNumber);
}
