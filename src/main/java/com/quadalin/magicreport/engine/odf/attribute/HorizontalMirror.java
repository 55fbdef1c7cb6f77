package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents the horizontal mirror values of the {@code style:mirror} attribute;
 * the accessors are declared by {@link StyleGraphicPropertiesAttlist}.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface HorizontalMirror extends ODFAttribute
{
}
