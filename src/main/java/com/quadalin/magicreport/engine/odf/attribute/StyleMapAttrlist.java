/*
 * Declares the three string attributes of an ODF style map, each as a getter and setter pair: a
 * condition, the name of the style to apply and a base cell address.
 */
package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents attribute list of ODF style maps.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface StyleMapAttrlist extends ODFAttribute
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleCondition();

    /**
     * The condition is held as plain text, and nothing here parses or checks it.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleCondition(String styleCondition);

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleApplyStyleName();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleApplyStyleName(String applyStyleName);

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleBaseCellAddress();

    /**
     * Setter for the base cell address, the third attribute; its parameter name drops the style
     * prefix that the getter uses.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleBaseCellAddress(String baseCellAddress);
}
