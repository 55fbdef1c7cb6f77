package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

/**
 * This name hides java.util.List within the package, so sibling classes write java.util.List out
 * in full.
 */
@OpenApiAll
public interface List {
	/**
	 * 
	 * @return a name of the list
	 */
	public String getName();

	/**
	 * 
	 * @return a number of the list levels
	 */
	public int getLevel();

	/**
	 * 
	 * @return a format of list
	 */
	public String getListFormat();

}
