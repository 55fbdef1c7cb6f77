package com.quadalin.magicreport.format;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.Bookmark;
import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.Link;
import com.quadalin.magicreport.engine.ITool;
import com.quadalin.magicreport.helper.XMLUtils;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

@OpenApiAll
public class HTMLFormatter extends DefaultFormatter
{
    private static Logger logger = Logger.getLogger("REPORTS");
    private static final Pattern NEWLINE_PATTERN = Pattern.compile("(\\r\\n)|(\\r)|(\\n)");
    private static final Pattern BODY_PATTERN = Pattern.compile(".*<body>(.*)</body>.*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final MessageFormat LINK_FORMAT = new MessageFormat("<a href=\"#{0}\">{1}</a>", Locale.ENGLISH);
    private static final MessageFormat BOOKMARK_FORMAT = new MessageFormat("<{2} id=\"{0}\">{1}</{2}>", Locale.ENGLISH);
    private static final MessageFormat IMAGE_LINK_FORMAT = new MessageFormat("<a href=\"{0}\">{1}</a>", Locale.ENGLISH);

    public HTMLFormatter(Properties p)
    {
        super(p);
    }

    @Override
    public Object format(Object value)
    {
        try
        {
            if (value instanceof Image)
            {
                return createImage((Image)value);
            }

            if (value instanceof Bookmark)
            {
                return createBookmark((Bookmark)value);
            }

            if (value instanceof Link)
            {
                return createLink((Link)value);
            }

            if (value instanceof CharSequence)
            {
                final String strValue = value.toString();

                if (strValue.length() == 0)
                {
                    return super.format(value);
                }
                
                if (strValue.trim().startsWith("<html>")
                        || strValue.trim().startsWith("<html ")
                        || value instanceof ITool.HTMLString)
                {
                    Matcher m = BODY_PATTERN.matcher(strValue);
                    return m.find() ? m.group(1).trim() : strValue;
                }

                String format = properties.getProperty("template.output.format");
                
                if (format == null)
                {
                    format = properties.getProperty("template.input.format");
                    if (format == null)
                    {
                        format = "";
                    }
                }
                
                CharSequence result = XMLUtils.filterExcludeLineBreak(strValue);
                return NEWLINE_PATTERN.matcher(result.toString()).replaceAll("<br" + tagCloseSuffix(format));
            }

            value = super.format(value);
            if (value != null)
            {
                value = XMLUtils.filterExcludeLineBreak(value.toString());
            }
        }
        catch (IOException e)
        {
            logger.error(e);
            return "";
        }

        return value;
    }

    private static String tagCloseSuffix(String format)
    {
        String suffix = ">";

        if ("xhtml".equals(format) || "xhtm".equals(format))
        {
            suffix = "/>";
        }
        return suffix;
    }

    protected ITool.RetainedString createImage(Image image) throws IOException
    {
        Rectangle bounds = image.getBounds();
        String s = properties.getProperty("template.auto.image");
        return createImage(image, bounds.width, bounds.height, s);
    }

    protected ITool.RetainedString createImage(Image image, int width, int height, String s) throws IOException
    {
        String imgFormat = image.getImageFormat();

        if (imgFormat == null || imgFormat.length() == 0)
        {
            imgFormat = properties.getProperty("template.image.format", "jpg");
        }

        String resL = properties.getProperty("template.output.resources");
        String l = properties.getProperty("template.output.location");

        if (resL == null || resL.equals(l))
        {
            resL = "";
        }

        File f = null;
        if ("".equals(resL))
        {
            f = new File(l);
        }
        else
        {
            f = new File(resL);
            resL = f.getName();
            if (!resL.endsWith("/"))
            {
                resL = resL + "/"; //$NON-NLS-1$
            }
        }

        if (!"".equals(resL) && !f.isAbsolute())
        {
            f = new File(l, f.getName());
        }

        if (!f.exists() && !f.mkdir())
        {
            logger.warn("Unable to create directory : " + f);
        }

        String name = image.getId() + "." + imgFormat;
        writeImage(image, imgFormat, new File(f, name), false);
        StringBuilder sb = new StringBuilder(resL).append(name);
        return new ITool.RetainedString(sb);
    }

    protected ITool.RetainedString createBookmark(Bookmark bookmark) throws IOException
    {
        final String o = BOOKMARK_FORMAT.format(new Object[] {bookmark.getId(), bookmark.getName(), bookmark.getType()});
        return new ITool.RetainedString(o);
    }

    protected ITool.RetainedString createLink(Link l) throws IOException
    {
        switch (l.getType())
        {
            // link to a bookmark inside the document
            case 1:
            {
                final String o = LINK_FORMAT.format(new Object[] {l.getUrl(), l.getName()});
                return new ITool.RetainedString(o);
            }
        }

        final String o = IMAGE_LINK_FORMAT.format(new Object[] {l.getUrl(), l.getName()});
        return new ITool.RetainedString(o);
    }
}
