package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;

/**
 * Indicates that space in a file system is not enough.
 */
@OpenApiAll
public class NoSpaceException extends RuntimeException {

    /**
     * Serial UID.
     */
    private static final long serialVersionUID = -8425177577130159019L;

    /**
     * Constructs an instance without detail message.
     */
    public NoSpaceException() {
        // Unchecked, so methods can throw it without declaring it.
        super();
    }

    /**
     * Constructs an instance of NoSpaceException with the specified message.
     *
     * @param message   the detail message.
     * @param cause     cause exception.
     * @param enableSuppression     suppression.
     * @param writableStackTrace    rewritable stack trace flag.
     */
    public NoSpaceException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        // With enableSuppression false, addSuppressed() is ignored. With writableStackTrace false,
        // no stack trace is recorded.
        super(message, cause, enableSuppression, writableStackTrace);
    }

    /**
     * Constructor.
     *
     * @param message the detail message.
     * @param cause   cause exception.
     */
    public NoSpaceException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructor.
     *
     * @param message the detail message.
     */
    public NoSpaceException(String message) {
        super(message);
    }

    /**
     * Constructor.
     *
     * @param cause cause exception.
     */
    public NoSpaceException(Throwable cause) {
        // The message is derived from the cause's toString() when the cause is not null.
        super(cause);
    }
}
