package com.quadalin.magicreport.engine.tools;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.engine.IContext;
import com.quadalin.magicreport.engine.ITool;

import java.util.Properties;

/**
 * Sort tool ($sorter): the sorter of velocity-tools, e.g. <code>$sorter.sort($list, "name")</code> or
 * <code>$sorter.sort($list, ["name:desc", "age"])</code>.
 */
@OpenApiAll
public class SortTool extends org.apache.velocity.tools.generic.SortTool implements ITool {

    /**
     * the context name in engine.
     */
    public static final String CONTEXT_NAME = "sorter";

    private static final long serialVersionUID = -2312471633905839410L;

    private Properties properties;

    private IContext context;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Properties getProperties() {
        return properties;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setContext(IContext context) {
        this.context = context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IContext getContext() {
        return context;
    }
}
