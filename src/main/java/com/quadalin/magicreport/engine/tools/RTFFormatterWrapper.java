/*
 * Adapts the RTF formatter to the wrapper interface used by the template tools, building new Image
 * objects that record a rotation or scale as transformation flags and target dimensions. Metafile
 * images are returned unchanged by rotateImage, while scale falls back to reading metafile bounds
 * when the image reports no original size. Scaled images also carry a precomputed image header
 * under the "header" property. getBounds converts RTF picture size control words to pixels using
 * the inherited dpi field, and getPaperBounds computes the printable area from paper and margin
 * properties given in twips.
 */
package com.quadalin.magicreport.engine.tools;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.engine.ITool;
import com.quadalin.magicreport.format.RTFFormatter;

import java.awt.Rectangle;
import java.io.IOException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class RTFFormatterWrapper extends RTFFormatter implements IFormatterWrapper {
    private Logger logger;
    private boolean landscape;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RTFFormatterWrapper(Properties properties, boolean landscape) {
        super(properties);
        this.logger = Logger.getLogger(RTFFormatterWrapper.class);
        this.landscape = landscape;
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
        if (image == null) {
            return null;
        }

        if (degrees != 90 && degrees != -90) {
            throw new IllegalArgumentException("Invalid degrees! expected 90, -90");
        }
        // Runs after the degree check, so an invalid degree still throws for a metafile; a valid
        // one returns the same instance with no new id, flags or changed mark.
        if (isMetafile(image)) {
            return image; // it cannot be turned pixel by pixel: it is written as it is
        }

        // The id separator is "^", e.g. "img^90" or "img^-90".
        Image output = new Image(image.getId() + "^" + degrees, image.getOriginalImageFile(), true);
        output.setOriginalImageFormat(image.getOriginalImageFormat());
        output.setName(image.getName());
        output.setWidth(image.getOriginalWidth());
        output.setHeight(image.getOriginalHeight());
        // Each direction clears the opposite flag and sets its own plus FORCE_ROTATE, so only one
        // direction flag remains set.
        int transformationOption = image.getTransformationOption();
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
        // The fallback runs only when both sides are non-positive; a 0-by-50 bounds is used as is,
        // giving width 0.
        if (originalSize.width <= 0 && originalSize.height <= 0) {
            try {
                originalSize = getMetafileBounds(image, originalSize);
            } catch (IOException e) {
                // On a read failure the original bounds are kept, so a 0-by-0 image scales to 0 by
                // 0.
                logger.warn("Unable to read image content " + e.getMessage());
            }
        }
        int newWidth = (int) (absX * originalSize.width);
        int newHeight = (int) (absY * originalSize.height);
        Image output = new Image(image.getId() + "-" + x + "," + y, image.getOriginalImageFile(), true);
        output.setOriginalImageFormat(image.getOriginalImageFormat());
        output.setName(image.getName());
        output.setWidth(newWidth);
        output.setHeight(newHeight);
        int transformationOption = image.getTransformationOption();
        // Unlike the ODF wrapper, MAINTAIN_RATIO is always cleared on the output whatever the
        // source had.
        output.setTransformationOption(transformationOption & ~Image.MAINTAIN_RATIO);
        // Since & binds tighter than |, the flags passed are the source option masked to
        // ROTATE_LEFT, ROTATE_RIGHT, LARGE_ONLY and FORCE_ROTATE.
        ITool.RetainedString imageHeader = createImageHeader(output, newWidth, newHeight,
                transformationOption & Image.ROTATE_LEFT | transformationOption & Image.ROTATE_RIGHT
                | transformationOption & Image.LARGE_ONLY | transformationOption & Image.FORCE_ROTATE);
        output.setChanged(true);
        output.setProperty("header", imageHeader);
        return output;
    }


    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Rectangle getBounds(ITool.RetainedString content) {
        // Requires \picw digits immediately followed by \pich digits, and with no match the result
        // is 0 by 0.
        Matcher m = Pattern.compile("\\\\picw(\\d+)\\\\pich(\\d+)").matcher(content);
        int width = 0;
        int height = 0;
        if (m.find()) {
            try {
                // The groups hold only ASCII digits, so parsing fails only when a value exceeds
                // the int range, which gives a zero rectangle.
                width = Integer.parseInt(m.group(1));
                height = Integer.parseInt(m.group(2));
            } catch (NumberFormatException e) {
                logger.warn("Unable to read image content " + e.getMessage());
                return new Rectangle(0, 0, 0, 0);
            }
        }

        // Example: \picw5080\pich2540 at 96 dpi gives 192 by 96 pixels.
        int widthInPixels = Math.round(width * dpi / 2540f);
        int heightInPixels = Math.round(height * dpi / 2540f);
        return new Rectangle(0, 0, widthInPixels, heightInPixels);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Rectangle getPaperBounds(int dpi) {
        // Default Page width, height, left margin, right margin, top margin, bottom margin in twips, where 1 twip = 1/1440 inch
        boolean isLandscape = properties.containsKey("lndscpsxn");
        // Landscape is chosen only by the presence of the "lndscpsxn" key, and its value is
        // ignored. Landscape swaps the paper sides and moves the larger margins to top and bottom.
        float defaultPaperWidth = 12240f;
        float defaultPaperHeight = 15840f;
        float defaultLeftMargin = 1800f;
        float defaultRightMargin = 1800f;
        float defaultTopMargin = 1440f;
        float defaultBottomMargin = 1440f;
        if (isLandscape) {
            defaultPaperWidth = 15840f;
            defaultPaperHeight = 12240f;
            defaultLeftMargin = 1440f;
            defaultRightMargin = 1440f;
            defaultTopMargin = 1800f;
            defaultBottomMargin = 1800f;
        }
        // Each property overrides its default, but unlike the ODF wrapper an unparsable value
        // throws NumberFormatException to the caller.
        float paperWidth = properties.getProperty("paperw") == null ? defaultPaperWidth :
                Float.parseFloat(properties.getProperty("paperw"));
        float paperHeight = properties.getProperty("paperh") == null ? defaultPaperHeight :
                Float.parseFloat(properties.getProperty("paperh"));
        float marginLeft = properties.getProperty("margl") == null ? defaultLeftMargin :
                Float.parseFloat(properties.getProperty("margl"));
        float marginRight = properties.getProperty("margr") == null ? defaultRightMargin :
                Float.parseFloat(properties.getProperty("margr"));
        float marginTop = properties.getProperty("margt") == null ? defaultTopMargin :
                Float.parseFloat(properties.getProperty("margt"));
        float marginBottom = properties.getProperty("margb") == null ? defaultBottomMargin :
                Float.parseFloat(properties.getProperty("margb"));
        // Paper minus both margins, divided by 1440 and scaled by dpi, then truncated. With
        // portrait defaults at 96 dpi: (12240 - 3600) / 1440 = 6 gives 576, and (15840 - 2880) /
        // 1440 = 9 gives 864.
        int width = (int) ((paperWidth - (marginLeft + marginRight)) / 1440f * dpi);
        int height = (int) ((paperHeight - (marginTop + marginBottom)) / 1440f * dpi);
        return new Rectangle(width, height);
    }


}
