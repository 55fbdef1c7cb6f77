package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the common editable attribute list ({@code style:editable}).
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface CommonEditableAttlist extends ODFAttribute
{
    /**
     * Gets the {@code style:editable} property information.
     * @return the {@code style:editable} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Boolean isStyleEditable();

    /**
     * Sets the {@code style:editable} property information.
     * @param styleEditable is the {@code style:editable} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleEditable(Boolean styleEditable);
}
