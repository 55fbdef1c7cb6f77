package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;

/**
 * Exception that thrown if some error occurred in template transformation process.
 *
 */
@OpenApiAll
public class TemplateException extends RuntimeException
{
    /**
     * Unchecked, so finalizeOutput can throw it without a throws clause. ParseErrorException
     * extends it, so catching this type also catches syntax errors.
     */
    private static final long serialVersionUID = 8451923444903542725L;

    /**
     * Default constructor.
     */
    public TemplateException()
    {
    }

    /**
     * Constructor with error message.
     *
     * @param message error description.
     */
    public TemplateException(String message)
    {
        super(message);
    }

    /**
     * Constructor with error message and exception.
     *
     * @param message error description.
     * @param cause  cause.
     */
    public TemplateException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructor with exception.
     *
     * @param cause cause.
     */
    public TemplateException(Throwable cause)
    {
        super(cause);
    }
}
