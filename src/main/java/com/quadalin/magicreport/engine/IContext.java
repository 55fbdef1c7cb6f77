package com.quadalin.magicreport.engine;

import com.quadalin.annotation.OpenApiAll;

import java.io.Serializable;
import java.util.Iterator;

/**
 * A Context is used by the template to place the application variables. It
 * works as a cross table to provide velocity data for velocity templates.
 */
@OpenApiAll
public interface IContext extends Serializable
{
    /**
     * Get the value for a name.
     * @param key Cross key to find value.
     * @return Value associated with the key.
     */
    Object get(String key);

    /**
     * Add some value for the key.
     * @param key Set cross key for the value.
     * @param value Value to be stored in context.
     * @return returns old value if any, otherwise null.
     */

    Object put(String key, Object value);

    /**
     * Remove value for a key.
     * @param key The key of a value to remove.
     * @return a removed value for a key or null.
     */
    Object remove(String key);

    /**
     * Iterates over the names currently stored in the context.
     */
    Iterator<String> contextKeys();

    /**
     * Returns the names currently stored in the context as an array.
     */
    String[] contextKeysArray();

    /**
     * Removes every value from the context.
     */
    void removeAll();
}
