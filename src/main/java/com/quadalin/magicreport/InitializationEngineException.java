package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;

/**
 * Indicates that engine initialization problems.
 */
@OpenApiAll
public class InitializationEngineException extends TemplateException {

    /**
     * Serial UID.
     */
    private static final long serialVersionUID = 443827411608344508L;

    /**
     * Creates a new instance of InitializationEngineException without detail message.
     */
    public InitializationEngineException() {
        // Any handler for TemplateException also catches this. Every constructor only passes its
        // arguments to the matching superclass constructor.
        super();
    }

    /**
     * Constructs an instance of InitializationEngineException with the specified detail message.
     *
     * @param msg   the detail message.
     */
    public InitializationEngineException(String msg) {
        super(msg);
    }

    /**
     * Constructor.
     *
     * @param message the detail message.
     * @param cause   cause exception.
     */
    public InitializationEngineException(String message, Throwable cause) {
        // Keeps the cause so the underlying initialization failure remains available to callers.
        super(message, cause);
    }

    /**
     * Constructor wrapping cause exception.
     *
     * @param cause cause exception.
     */
    public InitializationEngineException(Throwable cause) {
        super(cause);
    }
}
