package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.engine.AbstractTemplateEngine;
import com.quadalin.magicreport.engine.IContext;
import com.quadalin.magicreport.engine.IInvalidReferenceHandler;
import com.quadalin.magicreport.engine.IReferenceInsertionHandler;
import com.quadalin.magicreport.engine.IRuntimeInstanceVelocityEngine;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.velocity.DOCXEngine;
import com.quadalin.magicreport.engine.velocity.DocBookEngine;
import com.quadalin.magicreport.engine.velocity.HTMLEngine;
import com.quadalin.magicreport.engine.velocity.InsertionHandler;
import com.quadalin.magicreport.engine.velocity.LaTeXEngine;
import com.quadalin.magicreport.engine.velocity.ODFEngine;
import com.quadalin.magicreport.engine.velocity.ODSEngine;
import com.quadalin.magicreport.engine.velocity.PPTXEngine;
import com.quadalin.magicreport.engine.velocity.RTFEngine;
import com.quadalin.magicreport.engine.velocity.TextEngine;
import com.quadalin.magicreport.engine.velocity.XLSXEngine;
import com.quadalin.magicreport.engine.velocity.XMLEngine;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Observer;
import java.util.Properties;

/**
 * Creates template engines: the engine for a template file by its extension, or an engine of a given class.
 */
@OpenApiAll
public final class TemplateEngineFactory
{
    private static final TemplateEngineFactory INSTANCE = new TemplateEngineFactory();

    private final Map<String, Class<? extends ITemplateEngine>> engines = new HashMap<String, Class<? extends ITemplateEngine>>();

    private TemplateEngineFactory()
    {
        engines.put("txt", TextEngine.class);
        engines.put("odt", ODFEngine.class);
        engines.put("rtf", RTFEngine.class);
        engines.put("ods", ODSEngine.class);
        engines.put("html", HTMLEngine.class);
        engines.put("htm", HTMLEngine.class);
        engines.put("xml", XMLEngine.class);
        engines.put("dbk", DocBookEngine.class);
        engines.put("tex", LaTeXEngine.class);
        engines.put("docx", DOCXEngine.class);
        engines.put("xlsx", XLSXEngine.class);
        engines.put("pptx", PPTXEngine.class);
    }

    /**
     * Gets the factory.
     *
     * @return the factory.
     */
    public static TemplateEngineFactory getInstance()
    {
        return INSTANCE;
    }

    /**
     * Creates the engine for a template file by its extension, e.g. txt.
     *
     * @param template the template file.
     * @return a new engine.
     * @throws InitializationEngineException if no engine serves the extension.
     */
    public ITemplateEngine createTemplateEngine(File template)
    {
        String name = template.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
        Class<? extends ITemplateEngine> engineClass = engines.get(extension);
        if (engineClass == null)
        {
            throw new InitializationEngineException("No template engine for the file type: " + name);
        }
        return createTemplateEngine(engineClass);
    }

    /**
     * Creates an engine of the given class.
     *
     * @param engineClass the engine class, with a public no-argument constructor.
     * @return a new engine.
     * @throws InitializationEngineException if the engine cannot be created.
     */
    public ITemplateEngine createTemplateEngine(Class<? extends ITemplateEngine> engineClass)
    {
        try
        {
            ITemplateEngine engine = engineClass.newInstance();
            ToolsContext.attachContext(engine);
            return engine;
        }
        catch (InstantiationException e)
        {
            throw new InitializationEngineException("Unable to create the template engine " + engineClass.getName(), e);
        }
        catch (IllegalAccessException e)
        {
            throw new InitializationEngineException("Unable to create the template engine " + engineClass.getName(), e);
        }
    }

    /**
     * Copies the context, the properties, the handlers and the observers of the source engine into the target.
     *
     * @param target the engine that receives them.
     * @param source the engine to copy.
     */
    public void copy(ITemplateEngine target, ITemplateEngine source)
    {
        copy(target, source, true, true);
    }

    /**
     * Copies the source engine into the target.
     *
     * @param target the engine that receives them.
     * @param source the engine to copy.
     * @param copyContext whether the context values are copied.
     * @param copyHandlers whether the reference handlers and the observers are copied.
     */
    public void copy(ITemplateEngine target, ITemplateEngine source, boolean copyContext, boolean copyHandlers)
    {
        target.getProperties().putAll((Properties) source.getProperties().clone());
        if (copyContext)
        {
            IContext context = source.getContext();
            for (Iterator<String> keys = context.contextKeys(); keys.hasNext();)
            {
                String key = keys.next();
                target.addContext(key, context.get(key));
            }
        }
        if (copyHandlers)
        {
            for (IReferenceInsertionHandler handler : source.getReferenceInsertionHandler())
            {
                if (!(handler instanceof InsertionHandler))
                {
                    target.addReferenceInsertionHandler(handler);
                }
            }
            for (IInvalidReferenceHandler handler : source.getInvalidReferenceHandler())
            {
                target.addInvalidReferenceHandler(handler);
            }
            if (source instanceof AbstractTemplateEngine && target instanceof AbstractTemplateEngine)
            {
                for (Iterator<Observer> observers = ((AbstractTemplateEngine) source).observers(); observers.hasNext();)
                {
                    ((AbstractTemplateEngine) target).addObserver(observers.next());
                }
            }
        }
        if (source instanceof IRuntimeInstanceVelocityEngine && target instanceof IRuntimeInstanceVelocityEngine)
        {
            ((IRuntimeInstanceVelocityEngine) target).setCurrentRuntimeInstance(
                    ((IRuntimeInstanceVelocityEngine) source).getCurrentRuntimeInstance());
        }
    }
}
