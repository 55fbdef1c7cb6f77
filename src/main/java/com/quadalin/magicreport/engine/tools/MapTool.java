package com.quadalin.magicreport.engine.tools;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.engine.Tool;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * A class-helper used as map tool in template.
 */
@OpenApiAll
public class MapTool extends Tool {

    /**
     * the context name in engine.
     */
    public static final String CONTEXT_NAME = "map";
    private static final long serialVersionUID = -5770813366897742378L;

    /**
     * A HashMap has no key order. A TreeMap keeps keys sorted and needs them mutually comparable,
     * or put throws ClassCastException.
     */
    public HashMap<?, ?> createHashMap() {
        return new HashMap<Object, Object>();
    }

    public TreeMap<?, ?> createTreeMap() {
        return new TreeMap<Object, Object>();
    }

}
