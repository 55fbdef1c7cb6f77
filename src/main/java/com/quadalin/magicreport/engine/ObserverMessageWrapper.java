/*
 * Implements IObserverMessage with a name set once at construction and returned unchanged by
 * getName.
 */
package com.quadalin.magicreport.engine;

import com.quadalin.annotation.OpenApiAll;

/**
 * Simple observer message that carries only its name.
 */
@OpenApiAll
public class ObserverMessageWrapper implements IObserverMessage
{
	private static final long serialVersionUID = 6435328425136622165L;
	private String name;
	/**
	 * The name is stored as given, without any null check.
	 */
	public ObserverMessageWrapper(String name)
	{
		this.name = name;
	}
	@Override
	public String getName()
	{
		return name;
	}
}
