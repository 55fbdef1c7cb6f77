/*
 * Collection helpers for templates: they create empty or copied lists and hash sets, merge one
 * collection into another, and split a list into fixed-size chunks. A null input gives an empty
 * result or a no-op instead of an exception.
 */
package com.quadalin.magicreport.engine.tools;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.engine.Tool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@OpenApiAll
public class ArrayTool<T> extends Tool {

    private static final long serialVersionUID = 2938401435029315377L;
    /**
     * context name.
     */
    public static final String CONTEXT_NAME = "array";

    public List<?> createArray() {
        return new ArrayList<Object>();
    }

    public List<T> createArray(Collection<T> col) {
        return col == null ? new ArrayList<T>() : new ArrayList<T>(col);
    }

    /**
     * Chunks are views from List.subList, so they share the source list. Example: 7 items with
     * count 3 gives listSize 2, chunks [0,3) and [3,6), then the tail [6,7). A count of zero or
     * less returns the whole list as one chunk.
     */
    public List<List<T>> subList(List<T> col, int count) {
        if (col == null) {
            return new ArrayList<List<T>>();
        }
        if (count <= 0) {
            List<List<T>> list = new ArrayList<List<T>>(1);
            list.add(col);
            return list;
        }
        final int size = col.size();
        int listSize = size / count;
        List<List<T>> list = new ArrayList<List<T>>(listSize);
        int end = 0;
        for (int i = 0; i < listSize; ++i) {
            int offset = count * i;
            end = offset + count;
            list.add(col.subList(offset, end));
        }
        // Adds the shorter tail. When size < count, listSize is 0 and end stays 0, so the whole
        // list becomes one chunk. An empty list yields no chunks.
        if (end < size) {
            list.add(col.subList(end, size));
        }
        return list;
    }

    public void addCollection(Collection<T> target, Collection<T> source) {
        if (target != null && source != null) {
            target.addAll(source);
        }
    }

    public Set<?> createHashSet() {
        return new HashSet<Object>();
    }
    
    
}
