package com.quadalin.magicreport.helper.file;

import com.quadalin.annotation.OpenApiAll;

import java.io.File;
import java.util.List;

/**
 * Interface definition of file lookup. User can implement this interface to search for files in different locations, alternative naming schemes
 * and the like.
 */
@OpenApiAll
public interface IFileSearch
{
    /**
     * Receives the resource name or uri name and returns the file if it can be found.
     * @param project The name of the project where the command is executing.
     * @param name The original input, it may be an entire path or just the filename.
     * @param suffixType the type of suffix to be appended.
     * @return Returns the found file otherwise <code>null</code>.
     */
    File search(final String project, final String name, final String suffixType);

    /**
     * Like {@link com.quadalin.magicreport.helper.file.IFileSearch#search(String, String, String) Search} but with a list of possible names.
     * @param project The name of the project where the command is executing.
     * @param list A list of possible names where it may be able to find the file.
     * @param type the type of suffix to be appended.
     * @return Returns the found file otherwise <code>null</code>.
     */
    File search(final String project, final List<String> list, final String type);
}
