/*
 * Runs a template through three stages supplied by subclasses: preprocessing, processing and
 * postprocessing. Each stage writes to memory or a temp file, and the next stage reads that output
 * back. Values added to the context are wired in as they arrive: concurrent tools share one
 * blocking control, tools get the context and a copy of the properties, observable tools relay
 * their events to this engine's observers, and child engines get this engine as parent. setContext
 * must be called before addContext. Whether evaluation ends normally, by abort or by exception,
 * temp files are tracked, the registered concurrent tools are started and awaited, and destroy is
 * called.
 */
package com.quadalin.magicreport.engine;

import com.quadalin.annotation.InternalApi;
import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.TemplateException;
import com.quadalin.magicreport.helper.FileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.regex.Matcher;

import org.apache.log4j.Logger;
import org.apache.velocity.runtime.RuntimeInstance;

/**
 * Abstract template engine providing a default implementation.
 *
 */
@OpenApiAll
public abstract class AbstractTemplateEngine extends Observable implements ITemplateEngine, IRuntimeInstanceVelocityEngine {

    protected IContext context;
    protected Properties properties = new Properties();
    /**
     * Set only when preprocessing runs in file mode, otherwise null; the finally block in evaluate
     * tracks it when it is non-null.
     */
    protected File preProcessFile;
    /**
     * Created on every full evaluation, because the processing stage always writes to a file
     * whatever the template size.
     */
    protected File processFile;
    /**
     * Set by abort and checked only between stages, so a stage that is already running is not
     * interrupted; the finally block in evaluate still runs after an early return.
     */
    protected boolean isAborted;
    private RuntimeInstance runtimeInstance;
    private Logger logger = Logger.getLogger("REPORTS");
    
    /**
     * Mirrors the observers registered through addObserver so that observers() can iterate them,
     * which Observable itself does not expose.
     */
    private List<Observer> observers;
    /**
     * Filled by addContext; the tools are started and awaited at the end of evaluate and destroyed
     * in destroy.
     */
    private List<ConcurrentTool> concurrentTools;
    private List<IReferenceInsertionHandler> referenceInsertionHandlers;
    private List<IInvalidReferenceHandler> invalidReferenceHandlers;
    /**
     * One instance is shared by every concurrent tool and by evaluate, which blocks on it until
     * the tools have reduced the pending permits to zero.
     */
    private BlockingControl blockingControl = new BlockingControl();
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private Exception concurrentToolException;

    /**
     * Create new engine instance
     */
    public AbstractTemplateEngine() {
        // Defaults: temp files go to the report temp dir, and templates smaller than the process
        // size are preprocessed in memory.
        properties.put("template.process.location", FileUtils.getMrTempDir());
        properties.put("template.process.size", TemplateConstants.DEFAULT_PROCESS_SIZE);
        properties.put("template.output.encoding", "utf-8");
        properties.put("template.input.encoding", "utf-8");
        properties.put("template.image.format", "jpg");
        properties.put("template.comment", Boolean.TRUE.toString());
        properties.put("template.trim.trail.space", Boolean.TRUE.toString());
        observers = Collections.synchronizedList(new ArrayList<Observer>());
        concurrentTools = new ArrayList<ConcurrentTool>();
        referenceInsertionHandlers = new ArrayList<IReferenceInsertionHandler>();
        invalidReferenceHandlers = new ArrayList<IInvalidReferenceHandler>();

    }

    /**
     * The context to use during parsing
     *
     * @param context context
     */
    protected void setContext(IContext context) {
        this.context = context;
    }

    /**
     * Wires the value into the engine according to each type it implements, then stores it in the
     * context under the cleaned name.
     */
    @Override
    public Object addContext(String name, Object value) {
        if (context == null) {
            throw new IllegalArgumentException("Please setContext() before continue to this state");
        }
        // Every match of the pattern is removed from the name, so the stored key can differ from
        // the name given.
        Matcher matcher = TemplateConstants.CONTEXT_NAME_PATTERN.matcher(name);
        name = matcher.replaceAll("");
        logger.debug("[Context] " + name);
        if (value instanceof ConcurrentTool) {
            concurrentTools.add((ConcurrentTool) value);
            ((ConcurrentTool) value).setBlockingControl(blockingControl);
        }
        if (value instanceof ITool) {
            ((ITool) value).setContext(getContext());
            // The tool gets a clone, so entries it adds or replaces in its copy do not change this
            // engine's properties.
            Properties currentProperties = getProperties();
            if (currentProperties != null) {
                ((ITool) value).setProperties((Properties) currentProperties.clone());
            }
        }
        // Relays each event from the tool through this engine's notifyObservers, which marks the
        // engine as changed first so the event is actually delivered.
        if (value instanceof Tool) {
            ((Tool)value).addObserver(new Observer() {

                @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
                @Deprecated
                @Override
                public void update(Observable o, Object arg) {
                    notifyObservers(arg);
                }

            });
        }
        if (value instanceof IChildEngine) {
            ((IChildEngine) value).setParentEngine(this);
        }

        // Returns whatever the context returns for the replaced entry.
        return context.put(name, value);
    }

    @Override
    public IContext getContext() {
        return context;
    }

    @Override
    public Object getProperty(String name) {
        return properties.get(name);
    }

    @Override
    public void setProperty(String name, Object value) {
        // Null values are ignored, so a property cannot be cleared this way; Properties, being a
        // Hashtable, would reject a null anyway.
        if (value != null) {
            properties.put(name, value);
        }
    }

    @Override
    public Properties getProperties() {
        // Returns the live map, not a copy, so changes made by callers affect later evaluations.
        return properties;
    }

    @Override
    public void addReferenceInsertionHandler(IReferenceInsertionHandler handler) {
        referenceInsertionHandlers.add(handler);
    }
    
    @Override
    public void addInvalidReferenceHandler(IInvalidReferenceHandler handler) {
        invalidReferenceHandlers.add(handler);
    }

    
    @Override
    public List<IInvalidReferenceHandler> getInvalidReferenceHandler() {
        return invalidReferenceHandlers;
    }

    @Override
    public List<IReferenceInsertionHandler> getReferenceInsertionHandler() {
        return referenceInsertionHandlers;
    }

    /**
     * Adds the observer to the superclass and to the mirror list, keeping the two in step.
     */
    @Override
    public synchronized void addObserver(Observer o) {
        super.addObserver(o);
        observers.add(o);
    }

    public Iterator<Observer> observers() {
        return observers.iterator();
    }

    @Override
    public void notifyObservers(Object arg) {
        // Observable.notifyObservers does nothing unless the changed flag is set, so it is set on
        // every call.
        setChanged();
        super.notifyObservers(arg);
    }

    /**
     * Checks if the specified template will be processed entirely in memory or
     * by use of files
     *
     * @see #getProcessSize()
     * @param template template container
     * @return is memory mode?
     */
    protected boolean isMemoryMode(Template template) {
        // Strict comparison: with a process size of 8192, a template of 8191 runs in memory and
        // one of 8192 uses a file.
        return (template.getSize() < getProcessSize());
    }

    /**
     * Gets the process size from this engine properties
     *
     * @return the process size, the default size if the value is not a valid
     * number, or 8192 if the size is not positive
     */
    protected int getProcessSize() {
        // Fallbacks: a value such as "abc" yields 3145728, and "0" or "-5" yields 8192.
        String strSize = properties.getProperty("template.process.size", TemplateConstants.DEFAULT_PROCESS_SIZE);
        int numSize = 0;
        try {
            numSize = Integer.parseInt(strSize);
        } catch (NumberFormatException e) {
            numSize = 3145728;
        }
        if (numSize <= 0) {
            numSize = 8192;
        }
        return numSize;
    }

    @Override
    public void evaluate(Template template) throws TemplateException {
        evaluate(template, null);
    }

    /**
     * Chains the stages: original reader, then preprocessing into memory or a .pre file, then
     * processing into a .pro file, then postprocessing into the original template's writer.
     */
    public void evaluate(Template template, ITemplateEngine engine) throws TemplateException {
        Template preTemplate = null;
        Template processTemplate = null;
        Template postTemplate = null;

        try {
            setProperty("template.name", template.getName());
            // When the SHORT_ENGINE property is "true" (any case), the template is processed
            // directly with its own reader and writer; preprocessing, postprocessing and the
            // engine argument are all skipped.
            if (Boolean.parseBoolean((String) getProperty("SHORT_ENGINE"))) {
                process(template);
            } else {
                notifyObservers(new ObserverEvent(this, "TASK_RENDER_REPORT",
                        "Rendering output report...{0}", template));

                String outputEncoding = properties.getProperty("template.output.encoding", "utf-8");
                String processLocation = properties.getProperty("template.process.location");

                if (isAborted) {
                    return;
                }
                Writer out = null;
                // preprocessing
                preTemplate = createTemplate();
                if (isMemoryMode(template)) {
                    logger.debug("Preprocessing... [memory]");
                    // Memory mode holds the whole preprocessed output in a buffer, so it is chosen
                    // only for templates below the process size.
                    out = new MemoryWriter((int) template.getSize());
                } else {
                    logger.debug("Preprocessing... [file]");
                    preProcessFile = FileUtils.createTempFile("md_rpt", ".pre", processLocation, true);
                    out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(preProcessFile), outputEncoding));
                }

                preTemplate.setName(template.getName());
                preTemplate.setSize(template.getSize());
                preTemplate.setReader(template.getReader());
                preTemplate.setWriter(out);
                preProcess(preTemplate);
                if (isAborted) {
                    return;
                }

                // processing
                processTemplate = createTemplate();
                processTemplate.setName(template.getName());
                // Processing reads from wherever preprocessing wrote. The file is decoded with the
                // output encoding because that is the encoding it was written in.
                if (out instanceof MemoryWriter) {
                    MemoryWriter memOut = (MemoryWriter) out;
                    processTemplate.setSize(memOut.size());
                    processTemplate.setReader(new MemoryReader(memOut.getBuffer()));
                } else {
                    processTemplate.setSize(preProcessFile.length());
                    processTemplate.setReader(new BufferedReader(new InputStreamReader(new FileInputStream(preProcessFile),
                            outputEncoding)));
                }
                logger.debug("Processing... [auto;size=" + getProcessSize() + "]");

                processFile = FileUtils.createTempFile("md_rpt", ".pro", processLocation, true);
                // The buffer size of the writer equals the process size.
                processTemplate.setWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(processFile),
                        outputEncoding), getProcessSize()));

                if (engine != null) {
                    process(processTemplate, engine);
                } else {
                    process(processTemplate);
                }

                if (isAborted) {
                    return;
                }

                // post-processing
                logger.debug("Postprocessing... [file]");
                postTemplate = createTemplate();
                postTemplate.setName(template.getName());
                postTemplate.setSize(processFile.length());
                postTemplate.setReader(new BufferedReader(new InputStreamReader(new FileInputStream(processFile),
                        outputEncoding)));
                // Only the final stage writes to the caller's writer; the earlier stages write to
                // intermediate buffers or files.
                postTemplate.setWriter(template.getWriter());
                postProcess(postTemplate);
            }
        } catch (IOException e) {
            // Only IOExceptions are wrapped; TemplateExceptions thrown by the stages propagate
            // unchanged.
            throw new TemplateException("Error while creating output file.", e);
        } finally {
            logger.debug("Cleaning process...");
            // Runs on every path, including an abort and an exception.
            template.finalizeOutput();

            // Each temp file is passed to FileUtils.track with the template that read it, or with
            // the original template when the reading stage was never created.
            if (preProcessFile != null) {
                if (processTemplate != null) {
                    FileUtils.track(preProcessFile, processTemplate);
                } else {
                    FileUtils.track(preProcessFile, template);
                }
            }

            if (processFile != null) {
                if (postTemplate != null) {
                    FileUtils.track(processFile, postTemplate);
                } else {
                    FileUtils.track(processFile, template);
                }
            }
            clearChanged();
            
            try {
                // Tools are started only here, after the pipeline. lock(n) adds n pending permits
                // and blocks until reducePermits brings the count to zero. For example, with three
                // tools that each reduce by one, the third reduction releases the waiter.
                if (!concurrentTools.isEmpty()) {
                    for (ConcurrentTool tool : concurrentTools) {
                        tool.start();
                    }
                    logger.trace("Acquire size : " + concurrentTools.size());
                    blockingControl.lock(concurrentTools.size());
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and restores the thread's interrupt flag;
                // destroy still runs afterwards.
                Thread.currentThread().interrupt();
            }
            
            destroy();

        }
    }

    /**
     * Preprocess
     *
     * @param template the input/output template
     * @throws TemplateException if exception occurs
     */
    protected abstract void preProcess(Template template) throws TemplateException;

    /**
     * Process
     *
     * @param template the input/output template
     * @throws TemplateException if exception occurs
     */
    protected abstract void process(Template template) throws TemplateException;

    /**
     * Variant of process that is given another engine; evaluate uses it when a non-null engine is
     * passed.
     */
    protected abstract void process(Template template, ITemplateEngine engine) throws TemplateException;

    /**
     * Postprocess
     *
     * @param template the input/output template
     * @throws TemplateException if exception occurs
     */
    protected abstract void postProcess(Template template) throws TemplateException;

    @Override
    public void destroy() {
        // Destroys every concurrent tool collected by addContext, including those used in earlier
        // evaluations.
        for (ConcurrentTool tool : concurrentTools) {
            tool.destroy();
        }
    }

    @Override
    public void abort() {
        // Only sets the flag; evaluate returns at its next check between stages.
        isAborted = true;
        logger.debug("Aborting...");
    }

    @Override
    public RuntimeInstance getCurrentRuntimeInstance() {
        return runtimeInstance;
    }

    @Override
    public void setCurrentRuntimeInstance(RuntimeInstance runtimeInstance) {
        this.runtimeInstance = runtimeInstance;
    }
    
    /**
     * Lets code outside the engine record an exception; this class only stores it for
     * getConcurrentToolException.
     */
    public void setConcurrentToolException(Exception ex) {
        concurrentToolException = ex;
    }

    public Exception getConcurrentToolException() {
        return concurrentToolException;
    }

}
