package com.quadalin.magicreport.engine;

import com.quadalin.annotation.OpenApiAll;

import java.util.Properties;

/**
 * This is the engine handler. The handler is called when property or method of some
 * variable is not found, this gives ability to process this exception and return useful
 * message or return encapsulation for errors.
 */
@OpenApiAll
public interface IInvalidReferenceHandler
{
    /**
     * Is called when exception occurs during method execution.
     * @param expectedClass the expected class or null. If the expected class is null,
     *        the run time class is used instead.
     * @param methodName is the full (qualified name) of the method invoked.
     * @param exception the underlying Exception raised by the method call
     * @param context might be used if you need to keep some values
     * @return the value to use instead of the method result.
     */
    Object methodException(Class<?> expectedClass, String methodName, Exception exception, Properties context);

    /**
     * Call when reference is resolved. Having that type reference it is invalid. Means
     * that templete tries to access non existing property.
     * @param name is name of the invalid property.
     * @param currentSource current object
     * @param target template location string {file:N:C}
     * @param context is Properties
     * @return the resolved property which can be for now just <CODE>null</CODE>
     */
    Object invalidProperty(String name, Object currentSource, String target, Properties context);

    /**
     * Call this handler when reference was not found. This happen when context is missing
     * some required values.
     * @param name is name of the missing reference
     * @param currentSource reference that was not found.
     * @param target is template location in format {file:N:C}
     * @param context is property
     * @return the replaced reference for the missing one.
     */
    Object invalidReference(String name, Object currentSource, String target, Properties context);

    /**
     * Call this handler when method was not found.
     * @param currentSource is object of resolution
     * @param methodName the method that was not found
     * @param context is properties of the context
     * @return the resolved method which can be for now just <CODE>null</CODE>
     */
    Object invalidMethod(String activeClassName, Object currentSource, String methodName, Properties context);
}
