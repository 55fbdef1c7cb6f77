package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.InternalApi;
import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.tools.ImageTool;
import com.quadalin.magicreport.format.DefaultFormatter;
import com.quadalin.magicreport.format.IDocumentCreator;
import com.quadalin.magicreport.helper.StringUtils;
import com.osbcp.cssparser.CSSParser;
import com.osbcp.cssparser.PropertyValue;
import com.osbcp.cssparser.Rule;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * Helper class that helps in conversion of HTML character stream to another
 * format. It helps to convert format specific styles and parameters for driver
 * specified.
 * 
 * @see IDocumentCreator
 */
@OpenApiAll
public abstract class AbstractDocumentCreator implements IDocumentCreator {
    private StyledDocument styledDocument;
    private DefaultFormatter formatter;
    private Logger          logger = Logger.getLogger("REPORTS");

    /**
     * @InheritDoc
     */
    @Override
    public void setStyledDocument(StyledDocument styledDocument) {
        this.styledDocument = styledDocument;
    }

    /**
     * Returns styled document.
     * 
     * @return styled document
     */
    public StyledDocument getStyledDocument() {
        return styledDocument;
    }

    /**
     * Returns formatter.
     * 
     * @return formatter
     */
    public DefaultFormatter getFormatter() {
        return formatter;
    }

    /**
     * @InheritDoc
     */
    @Override
    public void setFormatter(DefaultFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Returns image tool. If styledDocument is instance of ITemplateEngine then ImageTool with already assigned
     * ITemplateEngine is created, else ImageTool without ITemplateEngine is returned instead.
     * 
     * @return image tool
     */
    public ImageTool createImageTool() {
        // The engine is passed on only when the styled document is itself a template engine.
        ImageTool imageTool;
        if (getStyledDocument() instanceof ITemplateEngine){
            imageTool = new ImageTool((ITemplateEngine)getStyledDocument());
        } else {
            imageTool = new ImageTool();
        }
        return imageTool;
    }

    /**
     * Gets style set by CSS parser
     * 
     * @param style
     *            style
     * @return set of styles
     */
    protected Set<PropertyValue> getStyleByCSSParser(String style) {
        // Ordered and deduplicated by property name only, so a second declaration of the same
        // property is dropped and the first one added is kept.
        Set<PropertyValue> styleSet = new TreeSet<PropertyValue>(new Comparator<PropertyValue>() {
            /**
             * Compares two property values.
             * 
             * @param obj
             *            the first property value to be compared.
             * @param anotherObj
             *            the second property value to be compared.
             * @return int
             */
            @Override
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated
            public int compare(PropertyValue obj, PropertyValue anotherObj) {
                // Null-safe compare
                if ((obj == null) && (anotherObj == null)) {
                    return 0;
                }
                if (obj == null) {
                    return -1;
                }
                if (anotherObj == null) {
                    return 1;
                }
                String p1 = obj.getProperty(), p2 = anotherObj.getProperty();
                return p1 != null ? p1.compareTo(p2) : -1;
            }
        });
        try {
            StringBuilder sb = new StringBuilder();
            // CSSParser parses whole rules, so the inline declarations are wrapped in a dummy
            // selector; "color: red" becomes "mr_style {color: red;}".
            sb.append("mr_style").append(" {").append(style.trim());
            // For an empty or blank style the last character is '{', so ';' is still appended and
            // the parser sees "mr_style {;}".
            char lastChar = sb.charAt(sb.length() - 1);
            if (lastChar != ';'){
                sb.append(';');
            }
            sb.append('}');
            // Doubled semicolons, from the input or from the appended one, are collapsed before
            // parsing; "a:1;;b:2;" becomes "a:1;b:2;".
            for (Iterator<Rule> it = CSSParser.parse(StringUtils.replaceBuilder(sb, ";;", ";").toString()).iterator(); it.hasNext();) {
                Rule rule = it.next();
                java.util.List<PropertyValue> ruleSet = rule.getPropertyValues();
                for (Iterator<PropertyValue> it2 = ruleSet.iterator(); it2.hasNext();) {
                    styleSet.add(it2.next());
                }
            }
        } catch (Exception ex) {
            // Any failure, including a null style failing at trim, is only logged at debug level;
            // the set holds whatever was added before the failure, often nothing.
            logger.debug("Invalid CSS value: " + ex.getMessage());
        }
        return styleSet;
    }
}
