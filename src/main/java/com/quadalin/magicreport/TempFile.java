package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;

import java.io.File;
import java.net.URI;

/*
 *  File that marks a temporary file; it behaves like java.io.File.
 *
 */
@OpenApiAll
public class TempFile extends File
{
    /**
     * Adds no state or behaviour. Only the subtype marks the file as temporary, so code can tell
     * it apart from a plain File by type. Every constructor passes straight to File.
     */
    private static final long serialVersionUID = 1446195719518396654L;

    /**
     * Constructor with path name.
     *
     * @param pathname path to file.
     */
    public TempFile(String pathname)
    {
        super(pathname);
    }

    /**
     * Constructor with parent and child parameters
     *
     * @param parent parent directory
     * @param child file name
     */
    public TempFile(File parent, String child)
    {
        super(parent, child);
    }

    /**
     * Constructor with parent path and child parameters
     *
     * @param parent pathname string
     * @param child file name
     */
    public TempFile(String parent, String child)
    {
        super(parent, child);
    }

    /**
     * Constructor with URI.
     *
     * @param uri file URI
     */
    public TempFile(URI uri)
    {
        super(uri);
    }
}
