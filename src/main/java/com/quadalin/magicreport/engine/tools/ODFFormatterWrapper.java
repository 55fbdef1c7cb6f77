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
    public ODFFormatterWrapper(ITemplateEngine iTemplateEngine) {
        super(iTemplateEngine);
        logger = Logger.getLogger(ODFFormatterWrapper.class);
        setStyledDocument((StyledDocument) iTemplateEngine);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String rotateLeft() {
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
    public Image rotateImage(Image image, int degrees, boolean jfxEdit) {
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

        Image i = new Image(image.getId() + "_" + degrees, image.getOriginalImageFile(), true);
        i.setOriginalImageFormat(image.getOriginalImageFormat());
        i.setName(image.getName());
        i.setWidth(image.getOriginalWidth());
        i.setHeight(image.getOriginalHeight());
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

        i.setTransformationOption(transformationOption);
        i.setChanged(true);
        return i;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Image scale(Image image, double x, double y) {
        double absX = Math.abs(x);
        double absY = Math.abs(y);
        Rectangle orignalSize = image.getOriginalBounds();
        int newWidth = (int) (absX * orignalSize.width);
        int newHeight = (int) (absY * orignalSize.height);
        Image i = new Image(image.getId() + "-" + x + "," + y, image.getOriginalImageFile(), true);
        i.setOriginalImageFormat(image.getOriginalImageFormat());
        i.setName(image.getName());
        i.setChanged(true);
        i.setWidth(newWidth);
        i.setHeight(newHeight);
        i.setTransformationOption(image.getTransformationOption() ^ Image.MAINTAIN_RATIO);
        return i;
    }


    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Rectangle getBounds(ITool.RetainedString content) {
        Matcher m = Pattern.compile("svg:width=\"([0-9.-]+)in\" " + "svg:height=\"([0-9.-]+)in\"").matcher(content);
        float width = 0;
        float height = 0;
        if (m.find()) {
            try {
                width = Float.parseFloat(m.group(1));
                height = Float.parseFloat(m.group(2));
            } catch (NumberFormatException e) {
                logger.warn("Unable to read image content " + e.getMessage());
                return new Rectangle(0, 0, 0, 0);
            }
        }

        int widthInPixels = Math.round(width * dpi);
        int heightInPixels = Math.round(height * dpi);
        return new Rectangle(0, 0, widthInPixels, heightInPixels);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Rectangle getPaperBounds(int i) {
        float width = 0;
        float height = 0;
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
        return new Rectangle((int) (width * i), (int) (height * i));
    }

}
