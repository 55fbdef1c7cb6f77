/*
 * Stores template context values in a HashMap behind the IContext methods, and createContext hands
 * that map to a new Velocity context.
 */
package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.engine.IContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of the context (the interface between Velocity-specific and
 * generic modules).
 */
@OpenApiAll
public class VelocityContext implements IContext {

    private static final long serialVersionUID = -8151158784999723005L;
    private Map<String, Object> values;

    public VelocityContext() {
        values = new HashMap<String, Object>();
    }

    @Override
    public Object get(String key) {
        return values.get(key);
    }

    @Override
    public Object remove(String key) {
        return values.remove(key);
    }

    @Override
    public Object put(String key, Object value) {
        // Returns the previous value for key, or null when there was none; a HashMap also accepts
        // a null key.
        return values.put(key, value);
    }

    @Override
    public void removeAll() {
        values.clear();
    }

    @Override
    public Iterator<String> contextKeys() {
        // The iterator walks the live key set, so changing the context while iterating can throw
        // ConcurrentModificationException.
        return values.keySet().iterator();
    }

    @Override
    public String[] contextKeysArray() {
        Set<String> keys = values.keySet();
        // The array is a snapshot of the keys at this moment.
        return keys.toArray(new String[0]);

    }

    public org.apache.velocity.VelocityContext createContext() {
        return new org.apache.velocity.VelocityContext(values);
    }
}
