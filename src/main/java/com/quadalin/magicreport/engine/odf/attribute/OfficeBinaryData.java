package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the {@code office:binary-data} content (base64 encoded binary data).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface OfficeBinaryData extends ODFAttribute
{
    /**
     * Gets the {@code office:binary-data} content.
     * @return the {@code office:binary-data} content.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getOfficeBinaryData();

    /**
     * Sets the {@code office:binary-data} content.
     * @param officeBinaryData is the {@code office:binary-data} content to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setOfficeBinaryData(String officeBinaryData);
}
