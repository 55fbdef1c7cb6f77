package com.quadalin.magicreport.helper.image;

import com.quadalin.annotation.OpenApiAll;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Factory class for the {@link com.quadalin.magicreport.helper.image.IImageSearch IImageSearch} implementations.
 */
@OpenApiAll
public final class ImageSearchFactory
{
    /**
     * Static instance of this Singleton.
     */
    private static ImageSearchFactory instance;

    /**
     * Maintain a registry of IImageSearch classes.
     */
    private Set<Class<? extends IImageSearch>> imageSearchClasses;

    /*
     * Initializer of the Singleton instance.
     */
    static
    {
        // The instance is created eagerly when the class loads, so getInstance never returns null
        // and needs no locking.
        instance = new ImageSearchFactory();
    }

    /**
     * Logger for reporting instantiation failures.
     */
    private Logger logger;

    /**
     * Instantiate the factory. Initialize the set of registered {@link com.quadalin.magicreport.helper.image.IImageSearch IImageSearch} classes.
     */
    private ImageSearchFactory()
    {
        // Warnings go to the shared "REPORTS" logger.
        this.logger = Logger.getLogger("REPORTS");
        // The synchronized set guards single add and remove calls. Iteration is not covered, which
        // is why the methods below loop over a copy.
        this.imageSearchClasses = Collections.synchronizedSet(new HashSet<Class<? extends IImageSearch>>());
    }

    /**
     * Get the <i>Singleton</i> instance of this class.
     * @return The instance of {@link com.quadalin.magicreport.helper.image.ImageSearchFactory ImageSearchFactory}.
     */
    public static ImageSearchFactory getInstance()
    {
        return instance;
    }

    /**
     * Register a Class that implements a {@link com.quadalin.magicreport.helper.image.IImageSearch IImageSearch}.
     * @param imageLookupClass Class implementation of {@link com.quadalin.magicreport.helper.image.IImageSearch IImageSearch}.
     * @return <code>true</code> if the registration has been successful.
     */
    public boolean registerImageSearchClass(final Class<? extends IImageSearch> imageLookupClass)
    {
        // Set semantics apply: registering a class that is already present returns false and keeps
        // one entry.
        return this.imageSearchClasses.add(imageLookupClass);

    }

    /**
     * Unregister a Class that implements {@link com.quadalin.magicreport.helper.image.IImageSearch IImageSearch}.
     * @param imageLookupClass Class implementation of a {@link com.quadalin.magicreport.helper.image.IImageSearch IImageSearch}.
     * @return <code>true</code> if the unregistration has been successful. Returns <code>false</code> otherwise.
     */
    public boolean unregisterImageSearchClass(final Class<? extends IImageSearch> imageLookupClass)
    {
        return this.imageSearchClasses.remove(imageLookupClass);
    }

    /**
     * Unregister {@link com.quadalin.magicreport.helper.image.IImageSearch IImageSearch} based on the imageLookupClass name.
     * @param imageLookupClass ImageLookupClass name.
     * @return Returns whether the specified class is successfully removed from this factory.
     */
    public boolean unregisterImageSearchClass(final String imageLookupClass)
    {
        boolean removed = false;
        if (imageLookupClass != null)
        {
            // Looping over a snapshot allows removal inside the loop and avoids iterating the
            // synchronized set without holding its lock.
            for (final Class<? extends IImageSearch> imageSearchClass : new ArrayList<Class<? extends IImageSearch>>(this.imageSearchClasses))
            {
                if (imageLookupClass.equals(imageSearchClass.getName()))
                {
                    removed = this.imageSearchClasses.remove(imageSearchClass);
                    // Only the first class with that name is removed. A same-named class from
                    // another class loader stays registered.
                    break;
                }
            }
        }
        return removed;
    }

    /**
     * Retrieve the list of {@link com.quadalin.magicreport.helper.image.IImageSearch IImageSearch}.
     * @return A Set of {@link com.quadalin.magicreport.helper.image.IImageSearch IImageSearch} instances.
     */
    public Set<IImageSearch> getImageSearchClass()
    {
        // Each call creates fresh instances through the public no-arg constructor. Classes that
        // cannot be instantiated are logged and skipped, so the result may be smaller than the
        // registry, or empty. Iteration order is undefined.
        final Set<IImageSearch> imageSearches = new HashSet<IImageSearch>();
        for (final Class<? extends IImageSearch> imageClass : new ArrayList<Class<? extends IImageSearch>>(this.imageSearchClasses))
        {
            try
            {
                imageSearches.add(imageClass.newInstance());
            }
            catch (final InstantiationException ie)
            {
                this.logger.warn("Instantiation fails. Unable to create \"" + imageClass.getName() + "\"", ie);
            }
            catch (final IllegalAccessException ie)
            {
                this.logger.warn("The class is not accessible. Unable to create \"" + imageClass.getName() + "\"", ie);
            }
        }
        return imageSearches;
    }
}
