package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common break attribute list
 * ({@code fo:break-before} and {@code fo:break-after}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonBreakAttlist extends ODFAttribute
{
    /**
     * Gets the {@code fo:break-before} property information.
     * @return the {@code fo:break-before} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoBreakBefore();

    /**
     * Sets the {@code fo:break-before} property information.
     * @param foBreakBefore is the {@code fo:break-before} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoBreakBefore(String foBreakBefore);

    /**
     * Gets the {@code fo:break-after} property information.
     * @return the {@code fo:break-after} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoBreakAfter();

    /**
     * Sets the {@code fo:break-after} property information.
     * @param foBreakAfter is the {@code fo:break-after} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoBreakAfter(String foBreakAfter);
}
