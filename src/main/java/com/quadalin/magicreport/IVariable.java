package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;

import java.io.Serializable;

/**
 * This class is marker interface.
 */
@OpenApiAll
public interface IVariable extends Serializable {

}
