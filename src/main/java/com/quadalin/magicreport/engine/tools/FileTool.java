package com.quadalin.magicreport.engine.tools;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.Tool;
import com.quadalin.magicreport.helper.FileUtils;
import com.quadalin.magicreport.helper.file.FileSearchFactory;
import com.quadalin.magicreport.helper.file.IFileSearch;

import java.io.File;

/**
 * File tool ($file): gives templates the files named by a path.
 */
@OpenApiAll
public class FileTool extends Tool {

    /**
     * the context name in engine.
     */
    public static final String CONTEXT_NAME = "file";

    private static final long serialVersionUID = -1843526297031755108L;

    protected ITemplateEngine engine;

    public FileTool(ITemplateEngine engine) {
        this.engine = engine;
    }

    /**
     * Gets the file of a path, relative to the template location; else the first file that a search registered in
     * {@link FileSearchFactory} finds.
     *
     * @param name the path.
     * @return the file, or null if none is found.
     */
    public File search(String name) {
        File file = new File(name);
        String location = getProperty("template.input.location");
        if (!file.isAbsolute() && location != null) {
            file = new File(location, name);
        }
        if (file.isFile()) {
            return file;
        }
        for (IFileSearch search : FileSearchFactory.getInstance().getFileSearchClass()) {
            File found = search.search(location, name, FileUtils.getExtension(file));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
