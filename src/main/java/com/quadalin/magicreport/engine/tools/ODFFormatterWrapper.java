/*
 * Adapts the ODF formatter to the wrapper interface used by the template tools: rotation and
 * scaling do not touch pixels here but build a new Image that records the request as
 * transformation flags and target dimensions. Each derived Image copies the source's file, format
 * and name, gets an id that encodes the transformation, and is marked changed. getBounds reads
 * inch sizes from drawing markup and getPaperBounds reads page size properties, and both scale
 * them by a dots-per-inch value. The constructor requires the template engine to also be a
 * StyledDocument, which becomes the formatter's styled document.
 */
package com.quadalin.magicreport.engine.tools;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.ITool;
import com.quadalin.magicreport.format.ODFFormatter;
import com.quadalin.magicreport.format.html.StyledDocument;

import java.awt.Rectangle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ODFFormatterWrapper extends ODFFormatter implements IFormatterWrapper {
    private Logger logger;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ODFFormatterWrapper(ITemplateEngine templateEngine) {
        super(templateEngine);
        logger = Logger.getLogger(ODFFormatterWrapper.class);
        setStyledDocument((StyledDocument) templateEngine);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String rotateLeft() {
        // Fixed decimal string handed to templates as the left-turn value; rotateRight returns the
        // same digits negated.
        return "1.5707963267946";
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String rotateRight() {
        return "-1.5707963267946";
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Image rotateImage(Image image, int degrees, boolean keepImageFormat) {
        // keepImageFormat is ignored, so both overloads give the same result.
        return rotateImage(image, degrees);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Image rotateImage(Image image, int degrees) {
        // The null check runs before the degree check, so a null image with any degree value
        // returns null instead of throwing.
        if (image == null) {
            return null;
        }

        if (degrees != 90 && degrees != -90) {
            throw new IllegalArgumentException("Invalid degrees! expected 90, -90");
        }

        // The id gets the signed degree as a suffix, e.g. id "img" with -90 becomes "img_-90".
        Image output = new Image(image.getId() + "_" + degrees, image.getOriginalImageFile(), true);
        output.setOriginalImageFormat(image.getOriginalImageFormat());
        output.setName(image.getName());
        // Width and height start from the original dimensions, so rotating an already scaled image
        // does not keep that scale.
        output.setWidth(image.getOriginalWidth());
        output.setHeight(image.getOriginalHeight());
        int transformationOption = image.getTransformationOption();
        // Each direction clears the opposite flag before setting its own, so only one direction is
        // ever set and FORCE_ROTATE is always added. For 90, a source with FORCE_ROTATE_LEFT set
        // ends up with only FORCE_ROTATE_RIGHT and FORCE_ROTATE.
        if (degrees == 90) {
            transformationOption &= ~Image.FORCE_ROTATE_LEFT;
            transformationOption |= Image.FORCE_ROTATE_RIGHT;
            transformationOption |= Image.FORCE_ROTATE;
        } else if (degrees == -90) {
            transformationOption &= ~Image.FORCE_ROTATE_RIGHT;
            transformationOption |= Image.FORCE_ROTATE_LEFT;
            transformationOption |= Image.FORCE_ROTATE;
        }

        output.setTransformationOption(transformationOption);
        output.setChanged(true);
        return output;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Image scale(Image image, double x, double y) {
        double absX = Math.abs(x);
        double absY = Math.abs(y);
        Rectangle originalSize = image.getOriginalBounds();
        // Negative factors are taken by magnitude and the product is truncated, e.g. 0.5 times a
        // width of 301 gives 150. The image must be non-null.
        int newWidth = (int) (absX * originalSize.width);
        int newHeight = (int) (absY * originalSize.height);
        Image output = new Image(image.getId() + "-" + x + "," + y, image.getOriginalImageFile(), true);
        output.setOriginalImageFormat(image.getOriginalImageFormat());
        output.setName(image.getName());
        output.setChanged(true);
        output.setWidth(newWidth);
        output.setHeight(newHeight);
        // XOR toggles MAINTAIN_RATIO, so the bit is set if the source lacked it and cleared if it
        // had it.
        output.setTransformationOption(image.getTransformationOption() ^ Image.MAINTAIN_RATIO);
        return output;
    }


    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Rectangle getBounds(ITool.RetainedString content) {
        // Matches only a width attribute followed by exactly one space and a height attribute,
        // both in inches.
        Matcher m = Pattern.compile("svg:width=\"([0-9.-]+)in\" " + "svg:height=\"([0-9.-]+)in\"").matcher(content);
        float width = 0;
        float height = 0;
        // With no match, width and height stay 0 and a zero-size rectangle is returned.
        if (m.find()) {
            try {
                width = Float.parseFloat(m.group(1));
                height = Float.parseFloat(m.group(2));
            } catch (NumberFormatException e) {
                logger.warn("Unable to read image content " + e.getMessage());
                return new Rectangle(0, 0, 0, 0);
            }
        }

        // Uses the inherited dpi field, e.g. 2.5 inches at 96 dpi rounds to 240 pixels.
        int widthInPixels = Math.round(width * dpi);
        int heightInPixels = Math.round(height * dpi);
        return new Rectangle(0, 0, widthInPixels, heightInPixels);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Rectangle getPaperBounds(int dpi) {
        float width = 0;
        float height = 0;
        // A missing property leaves that side at 0, and an unparsable one is logged and also left
        // at 0.
        String wValue = properties.getProperty("page_width");
        String hValue = properties.getProperty("page_height");
        if (wValue != null) {
            try {
                width = Float.parseFloat(wValue);
            } catch (NumberFormatException e) {
                logger.warn("page_width is not a number", e);
            }
        }
        if (hValue != null) {
            try {
                height = Float.parseFloat(hValue);
            } catch (NumberFormatException e) {
                logger.warn("page_height is not a number", e);
            }
        }
        // Truncates, e.g. a page_width of 8.27 at 96 dpi gives 793.
        return new Rectangle((int) (width * dpi), (int) (height * dpi));
    }

}
