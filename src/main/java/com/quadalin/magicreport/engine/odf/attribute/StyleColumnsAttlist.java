package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents attlist of the {@code style:columns} element.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface StyleColumnsAttlist extends ODFAttribute
{
    /**
     * Gets the {@code fo:column-count} property information.
     * @return the {@code fo:column-count} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    int getFoColumnCount();

    /**
     * Sets the {@code fo:column-count} property information.
     * @param foColumnCount is the {@code fo:column-count} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoColumnCount(int foColumnCount);

    /**
     * Gets the {@code fo:column-gap} property information.
     * @return the {@code fo:column-gap} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoColumnGap();

    /**
     * Sets the {@code fo:column-gap} property information.
     * @param foColumnGap is the {@code fo:column-gap} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoColumnGap(String foColumnGap);
}
