package com.quadalin.magicreport.engine.tools;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.Tool;
import com.quadalin.magicreport.helper.FileUtils;
import com.quadalin.magicreport.helper.UUIDGenerator;
import com.quadalin.magicreport.helper.image.IImageSearch;
import com.quadalin.magicreport.helper.image.ImageSearchFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Image tool ($image): gives templates the images named by a path or a URL.
 */
@OpenApiAll
public class ImageTool extends Tool {
    private static final long serialVersionUID = 4519626146342519313L;

    protected ITemplateEngine engine;

    public ImageTool() {
    }

    public ImageTool(ITemplateEngine engine) {
        this.engine = engine;
    }

    /**
     * Gets the image of a path, relative to the template location, or of a URL; else the first image that a search
     * registered in {@link ImageSearchFactory} finds.
     *
     * @param source the path or the URL.
     * @return the image.
     * @throws IOException if no image is found or it cannot be read.
     */
    public Image copy(String source) throws IOException {
        File file = new File(source);
        String location = getProperty("template.input.location");
        if (!file.isAbsolute() && location != null) {
            file = new File(location, source);
        }
        if (file.isFile()) {
            return new Image(UUIDGenerator.createId(file.getAbsolutePath()), file, false);
        }
        if (source.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*")) {
            URL url = new URL(source);
            BufferedImage data = ImageIO.read(url);
            if (data != null) {
                String format = FileUtils.getExtension(new File(url.getPath()));
                return new Image(UUIDGenerator.createId(source), data, format.length() == 0 ? "png" : format, false);
            }
        }
        for (IImageSearch search : ImageSearchFactory.getInstance().getImageSearchClass()) {
            Image image = search.search(location, source, FileUtils.getExtension(file));
            if (image != null) {
                return image;
            }
        }
        throw new FileNotFoundException("Image not found: " + source);
    }
}
