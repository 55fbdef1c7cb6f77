package com.quadalin.magicreport.engine;

import com.quadalin.annotation.OpenApiAll;

import java.util.Observable;
import java.util.Properties;

/**
 * Parent class for the tools.
 * Tools are classes providing features to be used from script.
 *
 */
@OpenApiAll
public class Tool extends Observable implements ITool, Cloneable {
	/**
	 * Tool properties. To store tool initialization properties.
	 */
	protected Properties properties;

	/**
	 * Tool context.
	 */
	protected IContext context;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setProperties(final Properties properties) {
		if (properties == null) {
			throw new IllegalArgumentException("Properties must not be null");
		}
		this.properties = properties;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Properties getProperties() {
		// Never returns null. With no properties set, a new empty Properties is returned on each
		// call, so values put into it are not kept by the tool.
		if (properties == null) {
			return new Properties();
		}

		return properties;
	}

	/**
	 * Delegates to {@link Properties#getProperty(String)}. This method function simply saves to write
	 * 'getProperties().getProperty()'.
	 *
	 * @param propertyName the property name
	 * @return the property value or null, if the property was not found
	 */
	public String getProperty(String propertyName) {
		return getProperties().getProperty(propertyName);
	}

	/**
	 * Delegates to {@link Properties#getProperty(String, String)}. This method function simply saves to write
	 * 'getProperties().getProperty()'.
	 *
	 * @param propertyName the property name
	 * @param defaultValue the default value if the property was not found
	 * @return the property value
	 */
	public String getProperty(String propertyName, String defaultValue) {
		return getProperties().getProperty(propertyName, defaultValue);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setContext(final IContext context) {
		this.context = context;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IContext getContext() {
		return context;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void notifyObservers(Object obj) {
		// Observable notifies only when the changed flag is set, so setting it here makes every
		// call reach all observers.
		setChanged();
		super.notifyObservers(obj);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy: the clone shares the properties and context objects with the original.
		return super.clone();
	}
}
