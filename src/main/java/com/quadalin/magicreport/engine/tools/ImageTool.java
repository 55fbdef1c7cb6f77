package com.quadalin.magicreport.engine.tools;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.ITool;
import com.quadalin.magicreport.engine.Tool;
import com.quadalin.magicreport.engine.velocity.DOCXEngine;
import com.quadalin.magicreport.engine.velocity.ODFEngine;
import com.quadalin.magicreport.engine.velocity.PPTXEngine;
import com.quadalin.magicreport.engine.velocity.RTFEngine;
import com.quadalin.magicreport.engine.velocity.XLSXEngine;
import com.quadalin.magicreport.helper.FileUtils;
import com.quadalin.magicreport.helper.UUIDGenerator;
import com.quadalin.magicreport.helper.image.IImageSearch;
import com.quadalin.magicreport.helper.image.ImageSearchFactory;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;

/**
 * Image tool ($image): gives templates the images named by a path or a URL, and rotates, scales and measures them
 * with the {@link IFormatterWrapper} of the engine's format.
 */
@OpenApiAll
public class ImageTool extends Tool implements IFormatterWrapper {
    private static final long serialVersionUID = 4519626146342519313L;

    /**
     * The wrapper of each engine class; an engine gets the wrapper of its nearest class.
     */
    private static final Map<Class<?>, Function<ITemplateEngine, IFormatterWrapper>> WRAPPERS =
            new HashMap<Class<?>, Function<ITemplateEngine, IFormatterWrapper>>();

    static {
        WRAPPERS.put(ODFEngine.class, ODFFormatterWrapper::new);
        WRAPPERS.put(RTFEngine.class,
                e -> new RTFFormatterWrapper(e.getProperties(), e.getProperties().containsKey("lndscpsxn")));
        WRAPPERS.put(DOCXEngine.class, DOCXFormatterWrapper::new);
        WRAPPERS.put(XLSXEngine.class, XLSXFormatterWrapper::new);
        WRAPPERS.put(PPTXEngine.class, PPTXFormatterWrapper::new);
    }

    protected ITemplateEngine engine;

    private transient IFormatterWrapper wrapper;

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

    /**
     * Gets the wrapper of the engine's format.
     *
     * @return the wrapper, or null if the engine has none.
     */
    private IFormatterWrapper getWrapper() {
        if (wrapper == null && engine != null) {
            for (Class<?> c = engine.getClass(); wrapper == null && c != null; c = c.getSuperclass()) {
                Function<ITemplateEngine, IFormatterWrapper> factory = WRAPPERS.get(c);
                if (factory != null) {
                    wrapper = factory.apply(engine);
                }
            }
        }
        return wrapper;
    }

    /**
     * {@inheritDoc} Without a wrapper for the engine's format the image is returned as it is.
     */
    @Override
    public Image rotateImage(Image image, int degrees, boolean keepImageFormat) {
        return getWrapper() == null ? image : getWrapper().rotateImage(image, degrees, keepImageFormat);
    }

    /**
     * {@inheritDoc} Without a wrapper for the engine's format the image is returned as it is.
     */
    @Override
    public Image rotateImage(Image image, int degrees) {
        return getWrapper() == null ? image : getWrapper().rotateImage(image, degrees);
    }

    /**
     * {@inheritDoc} Without a wrapper for the engine's format the image is returned as it is.
     */
    @Override
    public Image scale(Image image, double scalex, double scaley) {
        return getWrapper() == null ? image : getWrapper().scale(image, scalex, scaley);
    }

    /**
     * {@inheritDoc} Without a wrapper for the engine's format the bounds are empty.
     */
    @Override
    public Rectangle getBounds(ITool.RetainedString content) {
        return getWrapper() == null ? new Rectangle() : getWrapper().getBounds(content);
    }

    /**
     * {@inheritDoc} Without a wrapper for the engine's format the bounds are empty.
     */
    @Override
    public Rectangle getPaperBounds(int dpi) {
        return getWrapper() == null ? new Rectangle() : getWrapper().getPaperBounds(dpi);
    }
}
