package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common page number attribute list ({@code style:page-number}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonPageNumberAttlist extends ODFAttribute
{
    /**
     * Gets the {@code style:page-number} property information.
     * @return the {@code style:page-number} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getPageNumber();

    /**
     * Sets the {@code style:page-number} property information.
     * @param pageNumber is the {@code style:page-number} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setPageNumber(String pageNumber);
}
