/*
 * Acts as a Velocity engine whose every shown method forwards to a private RuntimeInstance field
 * instead of the superclass's runtime, so configuration, templates, logging and application
 * attributes all live in that one instance. Callers configure it through the constructors or
 * property setters, call an init method, and then evaluate strings, streams or readers or merge
 * named templates. Stream evaluation and the three-argument mergeTemplate read the input.encoding
 * setting, defaulting to ISO-8859-1. Swapping the instance with setRuntimeInstance redirects all
 * later calls, so settings made on the previous instance no longer apply.
 */
package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.InternalApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Properties;

import org.apache.commons.collections.ExtendedProperties;
import org.apache.velocity.Template;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.context.Context;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.RuntimeInstance;
import org.apache.velocity.runtime.log.Log;

/**
 * Velocity engine that delegates all work to its own runtime instance.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ReportVelocityEngine extends VelocityEngine {

    /**
     * Created with the object before any constructor body runs, so the property-taking
     * constructors can configure it right away.
     */
    private RuntimeInstance runtimeInstance = new RuntimeInstance();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RuntimeInstance getRuntimeInstance() {
        return runtimeInstance;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setRuntimeInstance(RuntimeInstance runtimeInstance) {
        // Replaces the runtime that all other methods use; nothing from the previous instance is
        // carried over.
        this.runtimeInstance = runtimeInstance;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ReportVelocityEngine() {
        // Leaves the runtime unconfigured until properties are set or an init method is called.
        super();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ReportVelocityEngine(String propsFilename) {
        super();
        // The file name goes to this class's own runtime, not the superclass's; initializing is
        // still a separate init call.
        runtimeInstance.setProperties(propsFilename);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ReportVelocityEngine(Properties props) {
        super();
        runtimeInstance.setProperties(props);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void init() {
        // Initializes the same runtime that every evaluate and merge call uses, so it should run
        // before them.
        runtimeInstance.init();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void init(String propsFilename) {
        runtimeInstance.init(propsFilename);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void init(Properties props) {
        runtimeInstance.init(props);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setProperty(String key, Object value) {
        runtimeInstance.setProperty(key, value);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addProperty(String key, Object value) {
        // Unlike setProperty, adds the value to the key rather than replacing what is already
        // there.
        runtimeInstance.addProperty(key, value);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void clearProperty(String key) {
        runtimeInstance.clearProperty(key);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setExtendedProperties(ExtendedProperties p) {
        // Hands the whole ExtendedProperties set to the runtime as its configuration in one call.
        runtimeInstance.setConfiguration(p);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Object getProperty(String key) {
        return runtimeInstance.getProperty(key);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean evaluate(Context context, Writer writer, String logTag,
        String instring) throws ParseErrorException, MethodInvocationException, ResourceNotFoundException {
        // String input goes straight to the runtime without any encoding step.
        return runtimeInstance.evaluate(context, writer, logTag, instring);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean evaluate(Context context, Writer writer, String logTag,
        InputStream instream) throws ParseErrorException, MethodInvocationException,
        ResourceNotFoundException, IOException {
        Reader reader = null;
        String encoding = null;
        try {
            // The encoding comes from input.encoding: with that set to UTF-8 the stream is decoded
            // as UTF-8, and with it unset as ISO-8859-1.
            encoding = runtimeInstance.getString("input.encoding",
                "ISO-8859-1");
            reader = new BufferedReader(new InputStreamReader(instream, encoding));
        }
        catch (UnsupportedEncodingException uce) {
            // An unknown encoding name is reported as a ParseErrorException naming both the
            // encoding and logTag, rather than as an I/O error.
            String msg = "Unsupported input encoding : " + encoding
                + " for template " + logTag;
            throw new ParseErrorException(msg);
        }
        // Continues through the Reader overload, so both stream and reader input end in the
        // runtime's evaluate.
        return evaluate(context, writer, logTag, reader);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean evaluate(Context context, Writer writer, String logTag,
        Reader reader)
        throws ParseErrorException, MethodInvocationException, ResourceNotFoundException {
        return runtimeInstance.evaluate(context, writer, logTag, reader);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean invokeVelocimacro(String vmName, String logTag, String params[],
        Context context, Writer writer) {
        return runtimeInstance.invokeVelocimacro(vmName, logTag, params,
            context, writer);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean mergeTemplate(String templateName, Context context, Writer writer) throws ResourceNotFoundException, ParseErrorException,
        MethodInvocationException {
        // Uses the runtime's input.encoding, or ISO-8859-1 when unset, then defers to the
        // four-argument overload.
        return mergeTemplate(templateName, runtimeInstance.getString(
            "input.encoding",
            "ISO-8859-1"), context, writer);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean mergeTemplate(String templateName, String encoding, Context context, Writer writer) throws ResourceNotFoundException, ParseErrorException,
        MethodInvocationException {
        Template template = runtimeInstance.getTemplate(templateName, encoding);

        // A null template is logged through the runtime's log and turned into a
        // ResourceNotFoundException; otherwise the merge writes into writer and the method returns
        // true.
        if (template == null) {
            String msg = "VelocityEngine.mergeTemplate() was unable to load template '"
                + templateName + "'";
            getLog().error(msg);
            throw new ResourceNotFoundException(msg);
        }
        else {
            template.merge(context, writer);
            return true;
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Template getTemplate(String name) throws ResourceNotFoundException, ParseErrorException {
        // Both getTemplate overloads return whatever the runtime gives; unlike mergeTemplate they
        // do not check for null.
        return runtimeInstance.getTemplate(name);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Template getTemplate(String name, String encoding)
        throws ResourceNotFoundException, ParseErrorException {
        return runtimeInstance.getTemplate(name, encoding);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean resourceExists(final String resourceName) {
        // A resource counts as existing when the runtime names some loader for it.
        return (runtimeInstance.getLoaderNameForResource(resourceName) != null);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean templateExists(final String templateName) {
        // Templates are looked up as plain resources, so both checks give the same answer.
        return resourceExists(templateName);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Log getLog() {
        // The logging helpers below all write to this runtime log.
        return runtimeInstance.getLog();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void warn(Object message) {
        getLog().warn(message);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void info(Object message) {
        getLog().info(message);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void error(Object message) {
        getLog().error(message);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void debug(Object message) {
        getLog().debug(message);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setApplicationAttribute(Object key, Object value) {
        // Application attributes are stored on the runtime, so they are shared by everything that
        // uses this instance.
        runtimeInstance.setApplicationAttribute(key, value);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Object getApplicationAttribute(Object key) {
        return runtimeInstance.getApplicationAttribute(key);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void removeDirective(String name) {
        // Directive registration also goes through the runtime field.
        runtimeInstance.removeDirective(name);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void loadDirective(String configFile) {
        runtimeInstance.loadDirective(configFile);
    }
}
