package com.quadalin.magicreport.engine;

import com.quadalin.annotation.OpenApiAll;

import java.util.Properties;

/**
 * This is the engine handler. The handler is called when some value is added to the
 * context. This might require to wrap the value or safe cast it to proper value that can
 * be used inside the template.<br>
 * <br>
 * See also {@link IInvalidReferenceHandler} for some more info.
 */
@OpenApiAll
public interface IReferenceInsertionHandler
{
    /**
     * This adds some value to the context. The value can be wrapped or any other
     * transformation can be done.
     * @param name is the context property name
     * @param currentSource is object to be inserted into context.
     * @param context is the context property
     * @return the object that will be inserted into the context instead of
     *         { currentSource } parameter.
     */
    Object referenceInsert(String name, Object currentSource, Properties context);
}
