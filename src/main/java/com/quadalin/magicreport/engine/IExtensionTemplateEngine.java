package com.quadalin.magicreport.engine;

import com.quadalin.annotation.OpenApiAll;

@OpenApiAll
public interface IExtensionTemplateEngine
{
    /**
     * Gives the class loader used to load extensions.
     * @return real ClassLoader
     */
    
    ClassLoader getClassLoader();
    /**
     * Sets the class loader that later extension loading uses.
     */
    void setClassLoader(ClassLoader classLoader);
}
