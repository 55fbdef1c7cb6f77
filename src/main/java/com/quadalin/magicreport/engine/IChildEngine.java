package com.quadalin.magicreport.engine;

import com.quadalin.annotation.OpenApiAll;

import java.io.Serializable;

/**
 * An engine part that knows its parent template engine.
 */
@OpenApiAll
public interface IChildEngine extends Serializable
{
	/**
	 * @return returns the parent engine
	 */
	ITemplateEngine getParentEngine();
	/**
	 * @param parentEngine the parent engine to set
	 */
	void setParentEngine(ITemplateEngine parentEngine);
}
