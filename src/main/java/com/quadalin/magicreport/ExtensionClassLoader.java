/*
 * Loads classes by trying several class loaders in a fixed order and caching each class it finds
 * by name. The constructors build a URL class loader over the given URLs on top of a parent, which
 * is the system loader by default. A lookup checks the cache first, then the URL loader, then the
 * parent, then each loader in the extra list. The first match is optionally resolved and then
 * stored.
 */
package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@OpenApiAll
public class ExtensionClassLoader extends ClassLoader {
    private URLClassLoader urlLoader;
    private ClassLoader parentLoader;
    /**
     * Synchronized so that concurrent lookups can share it; only found classes are stored, so a
     * missing name searches every loader again each time.
     */
    private Map<String, Class<?>> classCache = Collections.synchronizedMap(new HashMap<String, Class<?>>());
    private List<ClassLoader> otherLoaders = new ArrayList<ClassLoader>();

    public ExtensionClassLoader(URL url) {
        this(new URL[] { url });
    }

    public ExtensionClassLoader(URL[] urls) {
        this(urls, ClassLoader.getSystemClassLoader());
    }

    public ExtensionClassLoader(URL[] urls, ClassLoader parent) {
        super(parent);
        parentLoader = parent;
        // Because the URL loader delegates to the same parent first, a class visible to both
        // resolves to the parent's copy.
        urlLoader = URLClassLoader.newInstance(urls, parent);
    }

    public URLClassLoader getURLClassLoader() {
        return urlLoader;
    }

    public ClassLoader getParentClassLoader() {
        return parentLoader;
    }

    public List<ClassLoader> getOtherClassLoaders() {
        return otherLoaders;
    }

    /**
     * Stores the caller's list itself, so later changes to it affect lookups; null skips the extra
     * stage.
     */
    public void setOtherClassLoader(List<ClassLoader> other) {
        otherLoaders = other;
    }

    public void addOtherClassLoader(ClassLoader other) {
        if (otherLoaders == null) {
            otherLoaders = new ArrayList<ClassLoader>();
        }
        otherLoaders.add(other);
    }

    public Class<?> loadClass(String className) throws ClassNotFoundException {
        return loadClass(className, true);
    }

    protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        if (classCache.containsKey(className)) {
            return classCache.get(className);
        }
        Class<?> result = null;
        try {
            result = urlLoader.loadClass(className);
        } catch (ClassNotFoundException e) {
            // try the next loader
        }
        if (result == null && this.getParent() != null) {
            try {
                result = this.getParent().loadClass(className);
            } catch (ClassNotFoundException e) {
                // try the next loader
            }
        }
        if (result == null && parentLoader != null) {
            try {
                result = parentLoader.loadClass(className);
            } catch (ClassNotFoundException e) {
                // try the next loader
            }
        }
        if (result == null && otherLoaders != null) {
            for (ClassLoader loader : otherLoaders) {
                try {
                    // Passing false loads the class without running static initializers; the loop
                    // stops at the first loader that finds the class.
                    result = Class.forName(className, false, loader);
                    if (result != null) {
                        break;
                    }
                } catch (ClassNotFoundException e) {
                    // try the next loader
                }
            }
        }
        if (result == null) {
            throw new ClassNotFoundException("Error while loading class from url");
        }
        if (resolve) {
            resolveClass(result);
        }
        classCache.put(className, result);
        return result;
    }
}
