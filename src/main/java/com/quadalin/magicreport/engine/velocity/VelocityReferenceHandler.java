/*
 * Connects Velocity's invalid-reference, method-exception and reference-insertion events to lists
 * of pluggable handlers, all of which receive the shared properties. Handler lists are tried in
 * order and the first non-null answer wins; when none answers, the ReportInvalidReferences
 * superclass handles the event. A value supplied for an unresolvable reference is remembered in
 * pendingReference so that the next insertion can evaluate any longer reference against that value
 * in a separate engine. Setters may be skipped, since each list is null-checked before use.
 */
package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.ParseErrorException;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.TemplateEngineFactory;
import com.quadalin.magicreport.engine.IInvalidReferenceHandler;
import com.quadalin.magicreport.engine.IReferenceInsertionHandler;
import com.quadalin.magicreport.engine.IRuntimeInstanceVelocityEngine;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.ITool;
import com.quadalin.magicreport.engine.MemoryReader;

import java.io.StringWriter;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import org.apache.velocity.app.event.MethodExceptionEventHandler;
import org.apache.velocity.app.event.ReferenceInsertionEventHandler;
import org.apache.velocity.app.event.implement.ReportInvalidReferences;
import org.apache.velocity.context.Context;
import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.util.introspection.Info;
import org.apache.velocity.util.introspection.Uberspect;
import org.apache.velocity.util.introspection.VelPropertyGet;

@SuppressWarnings({"rawtypes", "unchecked"})
@OpenApiAll
public class VelocityReferenceHandler extends ReportInvalidReferences implements
    ReferenceInsertionEventHandler, MethodExceptionEventHandler
{
    private ITemplateEngine engine;
    private List<IInvalidReferenceHandler> invalidReferenceHandlers;
    private List<IReferenceInsertionHandler> referenceInsertionHandlers;
    private Properties properties;
    // Set only when invalidGetMethod returns a handler-supplied value, and cleared by the next
    // referenceInsert call, so it links exactly one lookup to the insertion that follows it.
    private String pendingReference;

    public VelocityReferenceHandler( ITemplateEngine engine )
    {
        this.engine = engine;
    }

    public void setProperties( Properties properties )
    {
        this.properties = properties;
    }

    public void setInvalidReferenceHandlerList(
        List<IInvalidReferenceHandler> invalidReferenceHandlers )
    {
        this.invalidReferenceHandlers = invalidReferenceHandlers;
    }

    public void setReferenceInsertionHandlerList(
        List<IReferenceInsertionHandler> referenceInsertionHandlers )
    {
        this.referenceInsertionHandlers = referenceInsertionHandlers;
    }

    @Override
    public Object invalidMethod( Context context, String reference, Object object,
                                 String method, Info info )
    {
        // With no target object, the superclass runs first and its return value replaces the
        // object that the handlers receive.
        if ( object == null )
        {
            object = super.invalidMethod( context, reference, null, method, info );
        }
        Object result = null;
        if ( invalidReferenceHandlers != null && !invalidReferenceHandlers.isEmpty() )
        {
            // List order is priority: the first handler returning non-null stops the search.
            for ( IInvalidReferenceHandler handler : invalidReferenceHandlers)
            {
                result = handler.invalidMethod( reference, object, method, properties );
                if ( result != null )
                {
                    break;
                }
            }
        }

        // If no handler answered, the superclass handles the call as an invalid reference.
        if ( result == null )
        {
            return super.invalidMethod( context, reference, object, method, info );
        }
        return result;
    }

    @Override
    public Object invalidGetMethod( Context context, String reference, Object object,
                                    String property, Info info )
    {
        if ( object == null )
        {
            object = super.invalidGetMethod( context, reference, null, property, info );
        }
        // Chooses which handler callback runs: invalidProperty when Uberspect cannot resolve the
        // property on the object, otherwise invalidReference, which also covers a null property.
        boolean searchHandler = false;
        // Starting from the object means that, when there are no handlers, a non-null object is
        // itself returned as the result.
        Object result = object;
        if ( property != null )
        {
            VelPropertyGet propertyGet = null;
            try
            {
                // If the engine does not implement IRuntimeInstanceVelocityEngine, the
                // ClassCastException is caught below and the property counts as unresolvable.
                RuntimeServices runtimeServices = ( (IRuntimeInstanceVelocityEngine) engine )
                    .getCurrentRuntimeInstance();
                Uberspect uberspect = runtimeServices.getUberspect();
                propertyGet = uberspect.getPropertyGet( object, property, info );
            }
            catch ( Exception e )
            {
                propertyGet = null;
            }
            if ( propertyGet == null )
            {
                searchHandler = true;
            }
        }
        if ( searchHandler )
        {
            if ( invalidReferenceHandlers != null && !invalidReferenceHandlers.isEmpty() )
            {
                for ( IInvalidReferenceHandler handler : invalidReferenceHandlers)
                {
                    result = handler.invalidProperty( reference, object, property, properties );
                    if ( result != null )
                    {
                        break;
                    }
                }
            }
        }
        else
        {
            if ( invalidReferenceHandlers != null && !invalidReferenceHandlers.isEmpty() )
            {
                for ( IInvalidReferenceHandler handler : invalidReferenceHandlers)
                {
                    result = handler.invalidReference( reference, object, property, properties );
                    if ( result != null )
                    {
                        break;
                    }
                }
            }
        }
        // A null result or an empty collection still goes to the superclass, so the reference is
        // reported rather than silently filled.
        if ( result == null )
        {
            return super.invalidGetMethod( context, reference, object, property, info );
        }
        else if ( result instanceof Collection
            && ((Collection) result).isEmpty() )
        {
            // this is probably the empty collection, so still report the error
            return super.invalidGetMethod( context, reference, object, property, info );
        }
        // Lets referenceInsert recognise a longer reference that starts with this one.
        pendingReference = reference;
        return result;
    }

    public Object referenceInsert( String reference, Object value )
    {
        Object result = value;
        if ( pendingReference != null )
        {
            // Only a strictly longer reference is rewritten; for an identical reference the value
            // is inserted as-is. Example: pending "x.y" and reference "x.y.z" give contextName
            // "x_mr_y" and templateName "x_mr_y.z", so the new engine evaluates ".z" against the
            // value bound as x_mr_y.
            if ( !reference.equals( pendingReference )
                && reference.startsWith( pendingReference ) )
            {
                // The pattern is a regex, so the escaped dot matches literal dots only.
                String contextName = pendingReference.replaceAll( "\\.",
                                                                  "_mr_" );
                String templateName = contextName
                    + reference.substring( pendingReference.length() );
                ITemplateEngine anotherEngine = null;
                Template template = null;
                try
                {
                    // evaluate the rest of the reference against the value in a separate engine
                    anotherEngine = TemplateEngineFactory.getInstance()
                        .createTemplateEngine( engine.getClass() );
                    // The secondary engine is created with the same class as the current engine
                    // and set up from it through the factory before the value is bound.
                    TemplateEngineFactory.getInstance().copy( anotherEngine, engine );
                    anotherEngine.addContext( contextName, value );
                    anotherEngine.setProperty( "SHORT_ENGINE", "true" );
                    template = anotherEngine.createTemplate();
                    // Reuses the current template name for the generated template.
                    template.setName( (String) engine.getProperty( "template.name" ) );
                    template.setReader( new MemoryReader( templateName ) );
                    StringWriter writer = new StringWriter();
                    template.setWriter( writer );
                    anotherEngine.evaluate( template );
                    // The rendered text replaces the raw value as the result passed on to the
                    // insertion handlers.
                    result = new ITool.RetainedString( writer.toString() );
                }
                finally
                {
                    // The secondary engine is destroyed whether or not evaluation throws.
                    if ( anotherEngine != null )
                    {
                        anotherEngine.destroy();
                    }
                    anotherEngine = null;
                }
            }
            // Cleared whether or not the reference matched, so a remembered value applies to one
            // insertion only.
            pendingReference = null;
        }

        if ( referenceInsertionHandlers != null && !referenceInsertionHandlers.isEmpty() )
        {
            int size = referenceInsertionHandlers.size();
            // Runs the handlers from last to first, each receiving the previous one's output, so
            // the first handler in the list has the final say.
            for ( int i = size - 1; i >= 0; i-- )
            {
                IReferenceInsertionHandler referenceInsertionHandler = referenceInsertionHandlers.get(i);
                result = referenceInsertionHandler.referenceInsert( reference, result, properties );
            }
        }
        return result;
    }

    public Object methodException( Class type, String member, Exception exception ) throws Exception
    {
        // Parse errors are rethrown unchanged so that they abort rendering instead of being
        // offered to the handlers.
        if ( exception instanceof ParseErrorException )
        {
            // this is used to indicate parsing exceptions
            throw exception;
        }

        Object result = null;
        // Returns the first non-null handler answer, or null when there is no list or no handler
        // answers.
        if ( invalidReferenceHandlers != null )
        {
            for ( IInvalidReferenceHandler handler : invalidReferenceHandlers)
            {
                result = handler.methodException( type, member, exception, properties );
                if ( result != null )
                {
                    break;
                }
            }
        }
        return result;
    }
}
