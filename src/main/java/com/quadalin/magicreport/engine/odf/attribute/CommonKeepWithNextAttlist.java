package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common keep-with-next attribute list ({@code fo:keep-with-next}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonKeepWithNextAttlist extends ODFAttribute
{
    /**
     * Gets the {@code fo:keep-with-next} property information.
     * @return the {@code fo:keep-with-next} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoKeepWithNext();

    /**
     * Sets the {@code fo:keep-with-next} property information.
     * @param foKeepWithNext is the {@code fo:keep-with-next} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoKeepWithNext(String foKeepWithNext);
}
