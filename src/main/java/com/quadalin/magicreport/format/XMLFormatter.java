/*
 * Converts report values into XML text. Images are saved into the resources folder and replaced by
 * their relative path, and strings are passed through XMLUtils.filterExcludeLineBreak. Other
 * values are formatted by the parent class before the same filtering. Folder and image format
 * settings come from the properties inherited from DefaultFormatter.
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
 * Formatter class for XML tags.
 * 
 */
@OpenApiAll
public class XMLFormatter extends DefaultFormatter
{
    private static Logger logger = Logger.getLogger("REPORTS");

    public XMLFormatter(Properties p)
    {
        super(p);
    }
    
    @Override
    public Object format(Object value)
    {
        try
        {
            StringBuilder sb = new StringBuilder();
            if (value instanceof Image)
            {
                Image img = (Image)value;
                String resources = properties.getProperty("template.output.resources");
                String location = properties.getProperty("template.output.location");

                // An unset resources value, or one equal to location, puts images straight into
                // location and returns just the file name. With location "/out" and resources
                // "res", files go to /out/res and "res/<id>.<format>" is returned.
                if (resources == null || resources.equals(location))
                {
                    resources = "";
                }

                File folder = null;
                if ("".equals(resources))
                {
                    folder = new File(location);
                }
                else
                {
                    folder = new File(resources);
                    resources = folder.getName();
                    if (!resources.endsWith("/"))
                    {
                        resources = resources + "/"; //$NON-NLS-1$
                    }
                }

                if (!"".equals(resources) && !folder.isAbsolute())
                {
                    folder = new File(location, folder.getName());
                }

                // A folder that cannot be created is only logged, and the write still runs.
                if (!folder.exists() && !folder.mkdir())
                {
                    logger.warn("Unable to create directory : " + folder);
                }

                // The "jpg" default applies only when the key is absent, not when it is set to an
                // empty string.
                String imgFormat = properties.getProperty("template.image.format", "jpg");
                String name = img.getId() + "." + imgFormat;
                writeImage(img, imgFormat, new File(folder, name), false);
                sb.append(resources);
                sb.append(name);
                return new ITool.RetainedString(sb);
            }  

            if (value instanceof CharSequence)
            {
                String strValue = ((CharSequence)value).toString();
                // Empty strings are returned as given without filtering.
                if (strValue.length() != 0)
                {
                    boolean all = Boolean.parseBoolean(properties.getProperty("template.skip.html.all"));
                    boolean force = Boolean.parseBoolean(properties.getProperty("template.force.html"));
                    
                    // HTML is reduced to plain text by XMLUtils.xmlPlainText only when forcing is
                    // on and skip-all is off; a missing key reads as false.
                    if (!all && force)
                    {
                        value = XMLUtils.filterExcludeLineBreak(XMLUtils.xmlPlainText(strValue));
                    }
                    else
                    {
                        value = XMLUtils.filterExcludeLineBreak(strValue);
                    }
                }
            }
            else
            {
                // A null result from the parent stays null and is not filtered.
                value = super.format(value);

                if (value != null)
                {
                    value = XMLUtils.filterExcludeLineBreak(value.toString());
                }
            }

        }
        catch (IOException e)
        {
            // Any IOException, such as a failed image write, is logged and the value becomes an
            // empty string.
            logger.error(e);
            return "";
        }

        return value;
    }
}
