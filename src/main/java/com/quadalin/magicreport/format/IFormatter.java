/*
 * Contract for value formatters, with methods to register and look up a formatter per class and to
 * attach a styled document.
 */
package com.quadalin.magicreport.format;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.format.html.StyledDocument;

/**
 * Formatter interface for values.
 */
@OpenApiAll
public interface IFormatter
{
    /** X, Y dot per inch */
    public static final int DOT_PER_INCH = 96;
    
    public Object format(Object value);
    
    void registerObjectFormatter(Class<?> clazz, IFormatter formatter);
    
    IFormatter getObjectFormater(Class<?> clazz);
    
    void setStyledDocument(StyledDocument styledDocument);
}
