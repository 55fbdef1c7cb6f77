package com.quadalin.magicreport.engine.tools;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.engine.Tool;
import com.quadalin.magicreport.helper.FileUtils;

import java.io.File;

/**
 * Provide information about related template.
 */
@OpenApiAll
public class TemplateTool extends Tool {

    /** Name by which this context is associated with velocity context. */
    public static final String CONTEXT_NAME = "template";

    private static final long serialVersionUID = 8025747616065581441L;

    /**
     * Return templates output resources location. Can be relative to the Output file.
     *
     * @return the resources location of the template
     */
    public String getResourcesLocation() {
        // Returns null when no resources location is configured.
        String attr = this.properties.getProperty("template.output.resources");
        if (attr == null) {
            return null;
        }
        // Compared as plain strings, so "/out" and "/out/" count as different. Resources
        // "/out/report_files" with output "/out" gives "report_files".
        String outputLocation = getOutputLocation();
        //if the outputLocation directory, and the resources location directory is the same, then return empty string, otherwise only the folder name.
        return attr.equals(outputLocation) ? "" : new File(attr).getName();
    }

    /**
     * Return the name of this Template.
     *
     * @return the name of the template
     */
    public String getName() {
        return this.properties.getProperty("template.name");
    }

    /**
     * Return template filename (with extension). If some file was used to initialize template processing.
     *
     * @return template input file
     */
    public String getFile() {
        // Reads the same key as getTemplateFile; both return null when it is unset.
        return this.properties.getProperty("template.input.file");
    }

    /**
     * Return template filename (with extension). If some file was used to initialize template processing.
     *
     * @return template input file
     */
    public String getTemplateFile() {
        return this.properties.getProperty("template.input.file");
    }

    /**
     * Return template input location.
     *
     * @return template input location
     */
    public String getLocation() {
        // Reads the same key as getTemplateLocation; both return null when it is unset.
        return this.properties.getProperty("template.input.location");
    }

    /**
     * Return template input location.
     *
     * @return template input location
     */
    public String getTemplateLocation() {
        return this.properties.getProperty("template.input.location");
    }

    /**
     * Return the main template input location.
     *
     * @return the main template location
     */
    public String getMainTemplateLocation() {
        return this.properties.getProperty("template.main.input.location");
    }

    /**
     * Return output file name without extension. If some file was used to initialize template processing.
     * Same as {@link #getOutputFileNameNoExt()}.
     *
     * @return output file name
     */
    public String getOutputFileNoExt() {
        return getOutputFileNameNoExt();
    }

    /**
     * Return output file name without extension. If some file was used to initialize template processing.
     *
     * @return output file name
     */
    public String getOutputFileNameNoExt() {
        String attr = this.properties.getProperty("template.output.file");
        // An unset value gives "" rather than null. Directories are stripped before
        // FileUtils.getName sees the name.
        return attr == null ? "" : FileUtils.getName(new File(attr).getName());
    }

    /**
     * Return output file including path as stored in the template properties.
     *
     * @return output file including extension
     */
    public String getOutputFile() {
        // Unlike getOutputFileName, this returns null when unset and keeps any path.
        return this.properties.getProperty("template.output.file");
    }

    /**
     * Return output file name including extension. If some file was used to initialize template processing.
     *
     * @return output file name including extension
     */
    public String getOutputFileName() {
        String file = this.properties.getProperty("template.output.file");
        // An unset value gives "", not null.
        return file == null ? "" : new File(file).getName();
    }

    /**
     * Return template output location.
     *
     * @return output location
     */
    public String getOutputLocation() {
        return this.properties.getProperty("template.output.location");
    }

    /**
     * Return the main template output location.
     *
     * @return the main template output location
     */
    public String getMainOutputLocation() {
        return this.properties.getProperty("template.main.output.location");
    }

    /**
     * Return the input file of latest processed included template file.
     *
     * @return latest processed included template file
     */
    public String getLatestInputFile() {
        // The latest.* getters describe the most recently processed included template and return
        // null when their key is unset.
        return this.properties.getProperty("template.latest.input.file");
    }

    /**
     * Return the input location of latest processed included template file.
     *
     * @return latest processed included template file location
     */
    public String getLatestInputLocation() {
        return this.properties.getProperty("template.latest.input.location");
    }

    /**
     * Return the output file of latest processed included template file.
     *
     * @return output file of latest processed included template file
     */
    public String getLatestOutputFile() {
        return this.properties.getProperty("template.latest.output.file");
    }

    /**
     * Return the output location of latest processed included template file.
     *
     * @return output location of latest processed included template file
     */
    public String getLatestOutputLocation() {
        return this.properties.getProperty("template.latest.output.location");
    }

}
