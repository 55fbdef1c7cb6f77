package com.quadalin.magicreport.helper.file;

import com.quadalin.annotation.OpenApiAll;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Factory class for the {@link com.quadalin.magicreport.helper.file.IFileSearch IFileSearch} implementations.
 */
@OpenApiAll
public final class FileSearchFactory
{
    /**
     * Static field to ensure Singleton.
     */
    private static FileSearchFactory instance;

    /**
     * Maintain a registry of IFileSearch classes.
     */
    private Set<Class<? extends IFileSearch>> fileSearchClasses;

    /**
     * The instance is created eagerly when the class loads, so getInstance never returns null and
     * needs no locking.
     */
    static
    {
        instance = new FileSearchFactory();
    }

    /**
     * Logger for reporting instantiation failures.
     */
    private Logger logger;

    /**
     * Instantiate the factory. Initialize the set of registered {@link com.quadalin.magicreport.helper.file.IFileSearch IFileSearch} classes.
     */
    private FileSearchFactory()
    {
        // Warnings go to the shared "REPORTS" logger.
        this.logger = Logger.getLogger("REPORTS");
        // The synchronized set guards single add and remove calls. Iteration is not covered, which
        // is why the methods below loop over a copy.
        this.fileSearchClasses = Collections.synchronizedSet(new HashSet<Class<? extends IFileSearch>>());
    }

    /**
     * Get a <i>Singleton</i> instance of this factory.
     * @return The instance of this factory.
     */
    public static FileSearchFactory getInstance()
    {
        return FileSearchFactory.instance;
    }

    /**
     * Register a Class that implements the {@link com.quadalin.magicreport.helper.file.IFileSearch IFileSearch} interface.
     * @param fileSearchClass Class implementation of {@link com.quadalin.magicreport.helper.file.IFileSearch IFileSearch}.
     * @return <code>true</code> if the registration has been successful.
     */
    public boolean registerFileSearchClass(final Class<? extends IFileSearch> fileSearchClass)
    {
        // Set semantics apply: registering a class that is already present returns false and keeps
        // one entry.
        return this.fileSearchClasses.add(fileSearchClass);

    }

    /**
     * Unregister a Class that implements a {@link com.quadalin.magicreport.helper.file.IFileSearch IFileSearch} implementation.
     * @param fileSearchClass Class implementation of {@link com.quadalin.magicreport.helper.file.IFileSearch IFileSearch}.
     * @return <code>true</code> if the unregistration has been successful.
     */
    public boolean unregisterFileSearchClass(final Class<? extends IFileSearch> fileSearchClass)
    {
        return this.fileSearchClasses.remove(fileSearchClass);
    }

    /**
     * Unregister a Class that implements a {@link com.quadalin.magicreport.helper.file.IFileSearch IFileSearch} implementation based on its class&nbsp;
     * name.
     * @param fileSearchClassName Fully qualified name of the class that implements {@link com.quadalin.magicreport.helper.file.IFileSearch IFileSearch}.
     * @return <code>true</code> if the unregistration has been successful.
     */
    public boolean unregisterFileSearchClass(final String fileSearchClassName)
    {
        boolean unregistered = false;
        if (fileSearchClassName != null)
        {
            // Looping over a snapshot allows removal inside the loop and avoids iterating the
            // synchronized set without holding its lock.
            for (Class<? extends IFileSearch> fileSearchClass : new ArrayList<Class<? extends IFileSearch>>(this.fileSearchClasses))
            {
                if (fileSearchClassName.equals(fileSearchClass.getName()))
                {
                    unregistered = this.fileSearchClasses.remove(fileSearchClass);
                    // Only the first class with that name is removed. A same-named class from
                    // another class loader stays registered.
                    break;
                }
            }
        }
        return unregistered;
    }

    /**
     * Retrieve the {@link com.quadalin.magicreport.helper.file.IFileSearch IFileSearch} implementations.
     * @return A Set of {@link com.quadalin.magicreport.helper.file.IFileSearch IFileSearch} implementations.
     */
    public Set<IFileSearch> getFileSearchClass()
    {
        // Each call creates fresh instances through the public no-arg constructor. Classes that
        // cannot be instantiated are logged and skipped, so the result may be smaller than the
        // registry, or empty. Iteration order is undefined.
        final Set<IFileSearch> fileSearches = new HashSet<IFileSearch>();
        for (Class<? extends IFileSearch> fileSearchClass : new ArrayList<Class<? extends IFileSearch>>(this.fileSearchClasses))
        {
            try
            {
                fileSearches.add(fileSearchClass.newInstance());
            }
            catch (final InstantiationException e)
            {
                this.logger.warn("Instantiation fails. Unable to create \"" + fileSearchClass.getName() + "\"", e);
            }
            catch (final IllegalAccessException e)
            {
                this.logger.warn("The class is not accessible. Unable to create \"" + fileSearchClass.getName() + "\"", e);
            }
        }
        return fileSearches;
    }
}
