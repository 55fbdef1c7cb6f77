package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common number format prefix and suffix attribute list
 * ({@code style:num-prefix} and {@code style:num-suffix}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonNumFormatPrefixSuffixAttlist extends ODFAttribute
{
    /**
     * Gets the {@code style:num-prefix} property information.
     * @return the {@code style:num-prefix} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleNumPrefix();

    /**
     * Sets the {@code style:num-prefix} property information.
     * @param styleNumPrefix is the {@code style:num-prefix} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleNumPrefix(String styleNumPrefix);

    /**
     * Gets the {@code style:num-suffix} property information.
     * @return the {@code style:num-suffix} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleNumSuffix();

    /**
     * Sets the {@code style:num-suffix} property information.
     * @param styleNumSuffix is the {@code style:num-suffix} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleNumSuffix(String styleNumSuffix);
}
