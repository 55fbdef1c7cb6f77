package com.quadalin.magicreport.engine.tools;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.engine.ITool;
import com.quadalin.magicreport.engine.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A class-helper used as group tool in template.
 */
@OpenApiAll
public class GroupTool extends Tool {

    /**
     * the context name in engine.
     */
    public static final String CONTEXT_NAME = "group";
    private static final long serialVersionUID = -5632546191309297596L;
    private Map<String, Object> groups = new HashMap<String, Object>();

    /**
     * Returns a separate tool with its own empty groups, leaving this one untouched.
     */
    public GroupTool create() {
        return new GroupTool();
    }

    /**
     * clear all group before use.
     * 
     * @return {@link ITool#VOID}
     */
    public ITool.Void init() {
        groups.clear();
        return VOID;
    }

    /**
     * @return list of all group name
     */
    public Set<String> groupNames() {
        // This is a live view of the map's keys, so it changes as groups are added or removed.
        return groups.keySet();
    }

    /**
     * @param name
     *            the name of group want to find
     * @return true if that group exists otherwise false
     */
    public boolean contains(String name){
        return groups.containsKey(name);
    }
    
    /**
     * put a object to group
     * 
     * @param name
     *            the name of group
     * @param object
     *            the object you want to put value
     * @return {@link ITool#VOID}
     */
    public ITool.Void put(String name, Object object) {
        List<Object> list = null;
        if (groups.containsKey(name)) {
            list = (List<Object>)groups.get(name);
        } else {
            list = new ArrayList<Object>();
            groups.put(name, list);
        }
        list.add(object);
        return VOID;
    }

    /**
     * 
     * @param name
     *            the name of group
     * @return objects in group
     */
    @SuppressWarnings("unchecked")
    public List<Object> get(String name) {
        return (List<Object>)groups.get(name);
    }

    /**
     * remove a group
     * 
     * @param name
     *            the name of group
     * @return the objects of the removed group
     */
    @SuppressWarnings("unchecked")
    public List<Object> remove(String name) {
        return (List<Object>)groups.remove(name);
    }

    /**
     * remove all group
     * 
     * @return {@link ITool#VOID}
     */
    public ITool.Void removeAll() {
        groups.clear();
        return VOID;
    }

    /**
     * Same effect as init and removeAll.
     */
    public ITool.Void clear() {
        groups.clear();
        return VOID;
    }
}
