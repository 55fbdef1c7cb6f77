/*
 * Turns each value a template reference resolves to into the text that is inserted.
 * referenceInsert first picks a raw result. A null value becomes the blank-field property or the
 * reference text, retained strings pass through untouched, void markers become empty, and changed
 * images are announced to the engine's observers. The result then goes through the engine's
 * current formatter, which is chosen per value class when the value is non-null. createFormatter
 * maps an engine class to a matching formatter and falls back to the default one.
 */
package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.engine.IReferenceInsertionHandler;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.ITool;
import com.quadalin.magicreport.engine.ObserverEvent;
import com.quadalin.magicreport.format.DOCXFormatter;
import com.quadalin.magicreport.format.DefaultFormatter;
import com.quadalin.magicreport.format.DocBookFormatter;
import com.quadalin.magicreport.format.HTMLFormatter;
import com.quadalin.magicreport.format.IFormatter;
import com.quadalin.magicreport.format.ODFFormatter;
import com.quadalin.magicreport.format.PPTXFormatter;
import com.quadalin.magicreport.format.RTFFormatter;
import com.quadalin.magicreport.format.TextFormatter;
import com.quadalin.magicreport.format.XLSXFormatter;
import com.quadalin.magicreport.format.XMLFormatter;

import java.util.Observable;
import java.util.Properties;

/**
 * This class is invoked by the velocity engine when a tag is evaluated. It processes the tag value based on
 * the selected formatter.
 */
@OpenApiAll
public class InsertionHandler implements IReferenceInsertionHandler {

    /**
     * Engine whose formatter and properties drive every insertion; referenceInsert reads its
     * formatter anew on each call.
     */
    protected ITemplateEngine engine;

    /**
     * Creates an instance of the handler.
     * @param engine the template engine.
     */
    public InsertionHandler(ITemplateEngine engine) {
        this.engine = engine;
    }

    /**
     * Picks a formatter by testing engineClass against each engine type in turn, and the first
     * match wins. A class assignable to two listed types gets the earlier branch's formatter, and
     * any other class gets a DefaultFormatter. RTF, HTML, text, XML and DocBook formatters take
     * only the engine's properties, while the DOCX, XLSX, PPTX and ODF ones take the whole engine.
     */
    protected IFormatter createFormatter(Class<ITemplateEngine> engineClass) {
        DefaultFormatter formatter;
        if (RTFEngine.class.isAssignableFrom(engineClass)) {
            formatter = new RTFFormatter(engine.getProperties());
        }
        else if (DOCXEngine.class.isAssignableFrom(engineClass)) {
            formatter = new DOCXFormatter(engine);
        }
        else if (XLSXEngine.class.isAssignableFrom(engineClass)) {
            formatter = new XLSXFormatter(engine);
        }
        else if (PPTXEngine.class.isAssignableFrom(engineClass)) {
            formatter = new PPTXFormatter(engine);
        }
        else if (ODFEngine.class.isAssignableFrom(engineClass)) {
            formatter = new ODFFormatter(engine);
        }
        else if (HTMLEngine.class.isAssignableFrom(engineClass)) {
            formatter = new HTMLFormatter(engine.getProperties());
        }
        else if (TextEngine.class.isAssignableFrom(engineClass)) {
            formatter = new TextFormatter(engine.getProperties());
        }
        else if (XMLEngine.class.isAssignableFrom(engineClass)) {
            formatter = new XMLFormatter(engine.getProperties());
        }
        else if (DocBookEngine.class.isAssignableFrom(engineClass)) {
            formatter = new DocBookFormatter(engine.getProperties());
        }
        else {
            formatter = new DefaultFormatter(engine.getProperties());
        }
        return formatter;
    }

    /**
     * Returns the formatted value.
     *
     * @param underlying
     *            the reference text, used when the value is null and no blank-field output is set.
     * @param value
     *            object to be inserted.
     * @param properties
     *            template properties.
     * @return the formatted value.
     */
    @Override
    public Object referenceInsert(String underlying, Object value, Properties properties) {
        Object result = value;

        if (result == null) {
            String selectedValue = properties.getProperty("template.output.on.blank.field");
            if (selectedValue == null) {
                // With no blank-field property, a quiet reference such as $!name yields an empty
                // string, while $name yields the text $name itself.
                selectedValue = underlying.startsWith("$!") ? "" : underlying;
            }
            result = selectedValue;
        }
        else if (value instanceof ITool.RetainedString) {
            // Returned before the formatter step, so retained strings reach the output exactly as
            // given.
            return value;
        }
        else if (value instanceof ITool.Void) {
            return "";
        }
        else if (value instanceof Image) {
            Image img = (Image) value;
            // The image still goes on to the formatter below; only a changed image on an
            // observable engine raises the export event.
            if (img.isChanged() && (engine instanceof Observable)) {
                ((Observable) engine).notifyObservers(new ObserverEvent(this, "TASK_EXPORT_IMAGE", "Merging image...{0}", img));
            }
        }

        IFormatter formatter = engine.getFormatter();

        if (formatter == null) {
            return result; // No formatter available.
        }

        // A null value has no class to pick a type-specific formatter, so the general one formats
        // the blank-field text.
        if (value == null) {
            return formatter.format(result);
        }

        return formatter.getObjectFormater(value.getClass()).format(result);
    }
}
