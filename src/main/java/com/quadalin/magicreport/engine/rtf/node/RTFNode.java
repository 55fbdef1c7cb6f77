/*
 * Marker type with no members; implementing nodes are thereby serializable.
 */
package com.quadalin.magicreport.engine.rtf.node;

import com.quadalin.annotation.OpenApiAll;

import java.io.Serializable;

@OpenApiAll
public interface RTFNode extends Serializable{

}
