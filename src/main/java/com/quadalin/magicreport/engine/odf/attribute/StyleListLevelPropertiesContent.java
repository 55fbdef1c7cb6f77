package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents content with list level properties attributes and some elements.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface StyleListLevelPropertiesContent extends StyleListLevelPropertiesContentStrict
{

}
