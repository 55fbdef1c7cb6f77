package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.ParseErrorException;

import org.apache.velocity.app.event.implement.PrintExceptions;

/**
 * This class is to deal with methods execution exception.
 */
@OpenApiAll
public class MethodExceptionHandler extends PrintExceptions {

    /**
     * If ParseErrorException is thrown, it is rethrown; any other exception is ignored.
     */
    @Override
    public Object methodException(Class claz, String method, Exception e) throws Exception {
        // Only the report ParseErrorException is rethrown. Any other exception makes the call
        // yield null, so the reference renders as if its value were null.
        if (e instanceof ParseErrorException) {
            throw e;
        }
        return null;
    }
}
