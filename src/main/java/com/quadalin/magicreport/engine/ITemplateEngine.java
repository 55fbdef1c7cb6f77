package com.quadalin.magicreport.engine;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.TemplateException;
import com.quadalin.magicreport.format.IFormatter;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

/**
 * Template engine: evaluates templates against its context and writes the result,
 * formatting inserted values with its formatter.
 */
@OpenApiAll
public interface ITemplateEngine
{
    /**
     * Creates the velocity template.
     * @return MagicReport template.
     */
    Template createTemplate();

    /**
     * Creates a template from a template file and a resource file. Reading either file may fail
     * with IOException.
     */
    Template createTemplate(File template, File resource) throws IOException;

    /**
     * Returns the formatter used for the values written to the output.
     * @return the formatter.
     */
    IFormatter getFormatter();

    /**
     * Every engine has its own context that is filled in while processing a datasource.
     * Each reference, parameter or the value has to be stored into that context in order
     * to be accessible during the template processing.
     * @return returns the context to be filled while processing a datasource.
     */
    IContext getContext();

    /**
     * This method will add some object to context and it will notify reference
     * insertion engine handler, that will decide what it should do.
     * @param name is key name to keep data in context.
     * @param value is object that will be inserted into context for the key.
     * @return replaced context value or <CODE>null</CODE>.
     * @see IReferenceInsertionHandler#referenceInsert(String,
     *      Object, Properties)
     */
    Object addContext(String name, Object value);

    /**
     * Gets property.
     * @param name is property name.
     * @return value the property or <CODE>null</CODE>.
     */
    Object getProperty(String name);

    /**
     * Sets some value into property context.
     * @param name is name of the property
     * @param value is value of the property
     */
    void setProperty(String name, Object value);

    /**
     * Returns properties context. These properties can be used during template
     * processing and are passed to the handlers.
     * @return the actual property context.
     */
    Properties getProperties();

    /**
     * Adds a handler that is called when a value is inserted into the context.
     */
    void addReferenceInsertionHandler(IReferenceInsertionHandler handler);

    /**
     * Adds a handler that is called when the template refers to a missing reference, property or
     * method. A handler can return a value to use in its place. Registered handlers are returned
     * by getInvalidReferenceHandler().
     */
    void addInvalidReferenceHandler(IInvalidReferenceHandler handler);

    /**
     * Gets registered invalid reference event handlers.
     * @return list of registered handlers.
     */
    List<IInvalidReferenceHandler> getInvalidReferenceHandler();

    /**
     * Gets registered reference insertion event handlers.
     * @return list of the reference insertion event handlers.
     */
    List<IReferenceInsertionHandler> getReferenceInsertionHandler();

    /**
     * Evaluates the given template with the engine context.
     * @param template the template to evaluate
     * @throws TemplateException if the evaluation fails. The context might already be
     *         modified by that time.
     * @see TemplateException
     */
    void evaluate(Template template) throws TemplateException;

    /**
     * Destroys all the engine data.
     */
    void destroy();

    /**
     * Aborts the evaluation.
     */
    void abort();
}
