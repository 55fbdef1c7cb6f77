/*
 * Declares nothing beyond ODFAttribute. It fills the element side of the column strict type.
 */
package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

@InternalApi(
   reason = "No Magic internal API. This code can change without any notification."
)
@Deprecated
public interface StyleTableColumnPropertiesElements extends ODFAttribute {
}
