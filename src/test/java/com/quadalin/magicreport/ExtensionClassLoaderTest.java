/*
 * Checks that an extension class loader created with a null parent, which the test name treats as
 * the bootstrap parent, still finds a project class by asking a loader added through
 * addOtherClassLoader.
 */
package com.quadalin.magicreport;

import static org.junit.Assert.assertEquals;

import java.net.URL;

import org.junit.Test;

public class ExtensionClassLoaderTest
{
    @Test
    public void loaderWithBootstrapParentAsksTheOtherLoaders() throws ClassNotFoundException
    {
        ExtensionClassLoader loader = new ExtensionClassLoader(new URL[0], null);
        loader.addOtherClassLoader(getClass().getClassLoader());
        assertEquals(Template.class, loader.loadClass(Template.class.getName()));
    }
}
