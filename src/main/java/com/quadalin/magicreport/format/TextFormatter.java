/*
 * Formats report values as plain text: images are saved as files and replaced by their path, HTML
 * text is reduced to plain text, and other values use the inherited formatting. The properties
 * given to the constructor supply the output location, resources folder, image format and the
 * template.force.html switch, which treats every character sequence as HTML.
 */
package com.quadalin.magicreport.format;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.engine.ITool;
import com.quadalin.magicreport.helper.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Formatter class for plain text: values are written as they are, HTML values as their plain text.
 */
@OpenApiAll
public class TextFormatter extends DefaultFormatter
{
    private static Logger logger = Logger.getLogger("REPORTS");

    public TextFormatter(Properties p)
    {
        super(p);
    }

    @Override
    public Object format(Object value)
    {
        if (value instanceof Image)
        {
            try
            {
                return createImage((Image)value);
            }
            catch (IOException e)
            {
                // A failed image write is logged and yields an empty string instead of
                // propagating.
                logger.error(e);
                return "";
            }
        }
        if (value instanceof CharSequence)
        {
            String strValue = value.toString();
            // Leading whitespace is ignored, so "  <html><b>Hi</b></html>" is detected and becomes
            // "Hi".
            boolean html = strValue.trim().startsWith("<html>") || strValue.trim().startsWith("<html ")
                    || value instanceof ITool.HTMLString;
            if (html || Boolean.parseBoolean(properties.getProperty("template.force.html")))
            {
                return XMLUtils.xmlPlainText(strValue);
            }
            return value;
        }
        return super.format(value);
    }

    /**
     * Writes the image under the output's resources folder and returns its path relative to the output location.
     */
    private ITool.RetainedString createImage(Image image) throws IOException
    {
        String location = properties.getProperty("template.output.location", ".");
        String resources = properties.getProperty("template.output.resources", "resources");
        // An absolute resources path is used as is; a relative one lands under the location, so
        // the defaults give ./resources.
        File folder = new File(resources).isAbsolute() ? new File(resources) : new File(location, resources);
        // A failure to create the folder is only logged; writing the image is still attempted.
        if (!folder.exists() && !folder.mkdirs())
        {
            logger.warn("Unable to create directory : " + folder);
        }
        String imgFormat = properties.getProperty("template.image.format", "jpg");
        String name = image.getId() + "." + imgFormat;
        writeImage(image, imgFormat, new File(folder, name), false);
        // The path keeps the configured resources text, so with the defaults an image with id 7
        // gives "resources/7.jpg".
        return new ITool.RetainedString(resources + "/" + name);
    }
}
