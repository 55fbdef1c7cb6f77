/*
 * Adapts the DOCX formatter for image work in templates: rotation, scaling, reading an image's
 * extent from DrawingML markup, and page size in pixels. Rotation either sets rotation flags on a
 * new image for ±90 degrees without touching pixels, or redraws the pixels onto a larger canvas.
 * Each transform returns a new Image whose id is the source id plus the transform. The engine
 * passed in is used both as the styled document and as the source of the current formatter for
 * page bounds.
 */
package com.quadalin.magicreport.engine.tools;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.ITool;
import com.quadalin.magicreport.format.DOCXFormatter;
import com.quadalin.magicreport.format.DefaultFormatter;
import com.quadalin.magicreport.format.IFormatter;
import com.quadalin.magicreport.format.html.StyledDocument;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

@Deprecated
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
public class DOCXFormatterWrapper extends DOCXFormatter implements IFormatterWrapper {

    private Logger logger = Logger.getLogger(DOCXFormatterWrapper.class);

    private ITemplateEngine templateEngine;

    @Deprecated
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    public DOCXFormatterWrapper(ITemplateEngine templateEngine) {
        super(templateEngine);
        this.templateEngine = templateEngine;
        // The engine must also be a StyledDocument, or this cast throws ClassCastException.
        setStyledDocument((StyledDocument)templateEngine);
    }

    @Override
    @Deprecated
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    public Image rotateImage(Image image, int degrees, boolean keepImageFormat) {
        try {
            // With keepImageFormat the flag-only rotation below handles the image. Its
            // IllegalArgumentException for angles other than ±90 reaches the caller.
            if (keepImageFormat) {
                return rotateImage(image, degrees);
            }
        } catch (IllegalArgumentException e) {
            throw wrapException( e);
        }
        if (image == null) {
            return null;
        }
        BufferedImage original = image.readData();
        BufferedImage output = null;
        Map<String, Object> props = image.getProperties();
        Map<String, Object> newProperties;
        if (props == null) {
            newProperties = new HashMap<String, Object>();
        } else {
            newProperties = new HashMap<String, Object>(props);
        }
        // A null pixel buffer skips drawing. The returned image then has null data but still
        // carries the copied properties and flags.
        if (original != null) {
            // The last requested absolute angle is kept in the properties, so a repeat rotation
            // draws only the difference. For example, a stored 90 with a new request of 180 draws
            // 90 degrees and stores 180.
            String oldDegreesKey = "MR_OLD_DEEGREES";
            int angle = 0;
            Object oldAngle = newProperties.get(oldDegreesKey);
            if (oldAngle != null) {

                angle = ((Integer)oldAngle).intValue();
                newProperties.put(oldDegreesKey, degrees);
                degrees -= angle;

            } else {
                newProperties.put(oldDegreesKey, degrees);
            }
            double angleRadians = Math.toRadians(degrees);
            double sin = Math.abs(Math.sin(angleRadians)), cos = Math.abs(Math.cos(angleRadians));
            double width = original.getWidth();
            double height = original.getHeight();

            // Bounding box of the rotated image. A 100×50 image at 90 degrees gets a 50×100
            // canvas; at 45 degrees both sides become floor(106.07) = 106.
            double newWidth = Math.floor(width * cos + height * sin);
            double newHeight = Math.floor(height * cos + width * sin);

            output = new BufferedImage((int)newWidth, (int)newHeight, original.getType());

            Graphics2D g2d = output.createGraphics();
            AffineTransform at = new AffineTransform();
            // Translate, then rotate: points are first rotated about the original's centre and
            // then shifted by half the size growth, which centres the result on the new canvas.
            at.translate((newWidth - width) / 2, (newHeight - height) / 2);

            at.rotate(angleRadians, width / 2, height / 2);
            g2d.setTransform(at);
            g2d.drawImage(original, 0, 0, null);
            g2d.dispose();

        }
        // The id uses the drawn difference angle, not the absolute angle stored in the properties.
        Image newImage = new Image(image.getId() + "_" + degrees, output, image.getImageFormat(), true);
        newImage.setOriginalImageFormat(image.getOriginalImageFormat());

        newImage.setName(image.getName());
        newImage.setProperties(newProperties);

        // Adds the flags for the template.auto.image setting (default "0") and FORCE_ROTATE to the
        // source image's options.
        newImage.setTransformationOption(image.getTransformationOption() | DefaultFormatter.getImageFlag(getProperties().getProperty(
                "template.auto.image", "0"))
                | Image.FORCE_ROTATE);
        return newImage;
    }

    @Override
    @Deprecated
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    public Image rotateImage(Image image, int degrees) {
        // A null image returns null for any angle. Otherwise only 90 and -90 are accepted.
        // wrapException returns its argument, so callers get the original exception.
        try {
            if (image == null) {
                return null;
            }
            try {
                if (degrees != 90 && degrees != -90) {
                    throw new IllegalArgumentException("Invalid degrees! expected " + 90 + ", " + -90);
                }
            } catch (IllegalArgumentException e1) {
                throw wrapException( e1);
            }
        } catch (IllegalArgumentException e) {
            throw wrapException( e);
        }
        // The new image points at the original file with its original size and changes only flags.
        // Each direction clears the opposite flag, so the left and right flags never both stay
        // set.
        Image output = new Image(image.getId() + "^" + degrees, image.getOriginalImageFile(), true);
        output.setOriginalImageFormat(image.getOriginalImageFormat());
        output.setName(image.getName());
        output.setWidth(image.getOriginalWidth());
        output.setHeight(image.getOriginalHeight());
        int opt = image.getTransformationOption();
        if (degrees == 90) {
            opt &= ~Image.FORCE_ROTATE_LEFT;
            opt |= Image.FORCE_ROTATE_RIGHT | Image.FORCE_ROTATE;
        } else if (degrees == -90) {
            opt &= ~Image.FORCE_ROTATE_RIGHT;
            opt |= Image.FORCE_ROTATE_LEFT | Image.FORCE_ROTATE;
        }
        output.setTransformationOption(opt);
        output.setChanged(true);
        return output;
    }

    @Override
    @Deprecated
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    public Image scale(Image image, double scalex, double scaley) {
        // Size uses the magnitude of each factor, while the id keeps the raw values. Example:
        // factors 0.5 and 1.5 on a 200×100 original give 100×150 and id suffix "-0.5,1.5".
        // MAINTAIN_RATIO is cleared because width and height are set independently.
        double absScaleX = Math.abs(scalex);
        double absScaleY = Math.abs(scaley);
        Rectangle originalBounds = image.getOriginalBounds();
        int w = ((int)(absScaleX * originalBounds.width));
        int h = ((int)(absScaleY * originalBounds.height));
        Image output = new Image(image.getId() + "-" + scalex + "," + scaley, image.getOriginalImageFile(), true);
        output.setOriginalImageFormat(image.getOriginalImageFormat());
        output.setName(image.getName());
        output.setChanged(true);
        output.setWidth(w);
        output.setHeight(h);
        int t = image.getTransformationOption();
        t &= ~Image.MAINTAIN_RATIO;
        output.setTransformationOption(t);
        return output;
    }

    @Override
    @Deprecated
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    public Rectangle getBounds(ITool.RetainedString content) {
        // Reads the first a:ext element. cx and cy are EMUs, 914400 per inch, converted at the
        // inherited dpi; cx 914400 at 96 dpi gives 96 pixels. With no match both stay 0. An
        // unparsable number logs a warning and returns an empty rectangle.
        Matcher m = Pattern.compile("<a:ext cx=\"(\\d+)\" cy=\"(\\d+)\"").matcher(content);
        int wEMU = 0, hEMU = 0;
        if (m.find()) {
            try {
                wEMU = Integer.parseInt(m.group(1));
                hEMU = Integer.parseInt(m.group(2));
            } catch (NumberFormatException e) {
                logger.warn("Unable to read image content " + e.getMessage());
                return new Rectangle(0, 0, 0, 0);
            }
        }
        int w = Math.round(wEMU * dpi / 914400f);
        int h = Math.round(hEMU * dpi / 914400f);
        return new Rectangle(0, 0, w, h);
    }

    @Override
    @Deprecated
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    public Rectangle getPaperBounds(int dpi) {
        IFormatter formatter = null;
        try {
            formatter = templateEngine == null ? null : templateEngine.getFormatter();
        } catch (IllegalArgumentException e) {
            throw wrapException( e);
        }
        // Prefers the engine's current formatter when it is a DOCXFormatter, otherwise falls back
        // to this wrapper's own page size.
        DOCXFormatter fm = (formatter instanceof DOCXFormatter) ? (DOCXFormatter)formatter : this;
        float[] pageSizeInTwip = fm.getPageSize();
        // Page size is in twips, 1440 per inch. A width of 12240 twips at 96 dpi gives 8.5 × 96 =
        // 816 pixels.
        int w = (int)(dpi * (pageSizeInTwip[0] / 1440));
        int h = (int)(dpi * (pageSizeInTwip[1] / 1440));
        return new Rectangle(w, h);
    }

    private static IllegalArgumentException wrapException(IllegalArgumentException cause) {
        return cause;
    }
}
