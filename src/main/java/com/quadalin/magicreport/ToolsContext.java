/*
 * Registers a fixed set of helper objects into a template engine's context under fixed string
 * keys, so templates can call each one by its key. The class cannot be instantiated; callers use
 * the static attachContext on an engine before rendering. Each call creates fresh tool instances,
 * so tool state is not shared between engines. The engine itself is registered too, and three
 * tools receive it in their constructors.
 */
package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.ooxml.child.docx.DocumentRelationshipTool;
import com.quadalin.magicreport.engine.tools.ArrayTool;
import com.quadalin.magicreport.engine.tools.BookmarkTool;
import com.quadalin.magicreport.engine.tools.DocumentPageTool;
import com.quadalin.magicreport.engine.tools.FileTool;
import com.quadalin.magicreport.engine.tools.GroupTool;
import com.quadalin.magicreport.engine.tools.ImageTool;
import com.quadalin.magicreport.engine.tools.MapTool;
import com.quadalin.magicreport.engine.tools.SortTool;
import com.quadalin.magicreport.engine.tools.TableTool;
import com.quadalin.magicreport.engine.tools.TemplateTool;

import org.apache.velocity.tools.generic.AlternatorTool;
import org.apache.velocity.tools.generic.ComparisonDateTool;
import org.apache.velocity.tools.generic.DateTool;
import org.apache.velocity.tools.generic.EscapeTool;
import org.apache.velocity.tools.generic.IteratorTool;
import org.apache.velocity.tools.generic.ListTool;
import org.apache.velocity.tools.generic.MathTool;
import org.apache.velocity.tools.generic.NumberTool;
import org.apache.velocity.tools.generic.RenderTool;
import org.apache.velocity.tools.generic.ResourceTool;

/**
 * Representation of context, contains tools for Velocity engines.
 *
 */
@OpenApiAll
public final class ToolsContext
{
    /**
     * Property key for tool engine.
     */
    public static final String TOOL_ENGINE_NAME = "tool_engine";

    /**
     * Private constructor.
     */
    private ToolsContext()
    {
    }

    /**
     * Attaches tools context to template engine.
     *
     * @param engine template engine.
     */
    public static void attachContext(ITemplateEngine engine)
    {
        // The engine puts itself into its own context under TOOL_ENGINE_NAME, so templates and
        // tools can reach the engine by that key.
        engine.addContext(TOOL_ENGINE_NAME, engine);
        engine.addContext("bookmark", new BookmarkTool());
        engine.addContext("tableprop", new TableTool());
        engine.addContext("pageprop", new DocumentPageTool());
        // This tool, the file tool and the image tool are the ones built with the engine, so they
        // can work against the same engine they are registered in.
        engine.addContext("documentRelationshipTool", new DocumentRelationshipTool(engine));
        engine.addContext("sorter", new SortTool());
        engine.addContext("template", new TemplateTool());
        engine.addContext("file", new FileTool(engine));
        // The array tool is typed to Object, so it accepts elements of any type.
        engine.addContext("array", new ArrayTool<Object>());
        engine.addContext("group", new GroupTool());
        engine.addContext("map", new MapTool());
        engine.addContext("image", new ImageTool(engine));
        engine.addContext("iterator", new IteratorTool());
        engine.addContext("list", new ListTool());

        // From here on the keys bind Velocity's generic tools; a template calls each one through
        // its key, for example $mathTool for the MathTool.
        engine.addContext("date", new DateTool());
        engine.addContext("alternatorTool", new AlternatorTool());
        engine.addContext("comparisonDateTool", new ComparisonDateTool());
        engine.addContext("escapeTool", new EscapeTool());
        engine.addContext("mathTool", new MathTool());
        engine.addContext("numberTool", new NumberTool());
        engine.addContext("renderTool", new RenderTool());
        engine.addContext("resourceTool", new ResourceTool());
    }
}
