/*
 * Turns report values into HTML fragments. Images are written to disk and replaced by their
 * relative path, bookmarks and links become id'd elements and anchors, and strings are either kept
 * as markup or filtered. Any other value is formatted by the parent class first. format dispatches
 * on the runtime type and hands off to the protected helpers, which return ITool.RetainedString
 * results. The helpers read output locations and formats from the properties inherited from
 * DefaultFormatter.
 */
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
    /**
     * "\r\n" is tried first so a Windows line ending counts as one break: "a\r\nb" becomes
     * "a<br>b", not two tags.
     */
    private static final Pattern NEWLINE_PATTERN = Pattern.compile("(\\r\\n)|(\\r)|(\\n)");
    /**
     * With DOTALL the match spans lines. The leading greedy .* makes the group start after the
     * last "<body>" and run to the last "</body>". Only a bare <body> tag without attributes
     * matches.
     */
    private static final Pattern BODY_PATTERN = Pattern.compile(".*<body>(.*)</body>.*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final MessageFormat LINK_FORMAT = new MessageFormat("<a href=\"#{0}\">{1}</a>", Locale.ENGLISH);
    /**
     * Argument 2 is both the opening and the closing tag name. For example, id "s1", name "Intro"
     * and type "h2" give <h2 id="s1">Intro</h2>.
     */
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
            // Image, Bookmark and Link are checked before CharSequence, so those types never reach
            // the string handling.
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

                // An empty string is handed to the parent formatter instead of being filtered.
                if (strValue.length() == 0)
                {
                    return super.format(value);
                }
                
                // Markup that is already HTML, or typed as ITool.HTMLString, is not filtered and
                // only its body content is kept. "<html><body> Hi </body></html>" yields "Hi", and
                // text with no matching body is returned whole.
                if (strValue.trim().startsWith("<html>")
                        || strValue.trim().startsWith("<html ")
                        || value instanceof ITool.HTMLString)
                {
                    Matcher m = BODY_PATTERN.matcher(strValue);
                    return m.find() ? m.group(1).trim() : strValue;
                }

                // The format only chooses the line-break tag. The output setting wins, then the
                // input setting, then an empty string, which yields plain "<br>".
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

            // Other values are formatted by the parent first; a null result is returned as null
            // without filtering.
            value = super.format(value);
            if (value != null)
            {
                value = XMLUtils.filterExcludeLineBreak(value.toString());
            }
        }
        catch (IOException e)
        {
            // Any IOException, including a failed image write, is logged and the value becomes an
            // empty string.
            logger.error(e);
            return "";
        }

        return value;
    }

    /**
     * Only "xhtml" or "xhtm" give the self-closing "/>", so a newline becomes "<br/>". Every other
     * format, including null, gives "<br>".
     */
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
        String autoImage = properties.getProperty("template.auto.image");
        return createImage(image, bounds.width, bounds.height, autoImage);
    }

    /**
     * Resolves the target folder and returns a path relative to the output location. With location
     * "/out" and resources "res", the folder is /out/res and image id 7 in jpg returns
     * "res/7.jpg". With resources unset or equal to location, the file goes into location and
     * "7.jpg" is returned. An absolute resources path is used as the folder, but only its last
     * name is kept in the returned path.
     */
    protected ITool.RetainedString createImage(Image image, int width, int height, String autoImage) throws IOException
    {
        String imgFormat = image.getImageFormat();

        // The image's own format wins; the property, and then "jpg", apply only when it is null or
        // empty.
        if (imgFormat == null || imgFormat.length() == 0)
        {
            imgFormat = properties.getProperty("template.image.format", "jpg");
        }

        String resources = properties.getProperty("template.output.resources");
        String location = properties.getProperty("template.output.location");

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

        // A directory that cannot be created is only logged; the write below still runs.
        if (!folder.exists() && !folder.mkdir())
        {
            logger.warn("Unable to create directory : " + folder);
        }

        String name = image.getId() + "." + imgFormat;
        writeImage(image, imgFormat, new File(folder, name), false);
        StringBuilder sb = new StringBuilder(resources).append(name);
        return new ITool.RetainedString(sb);
    }

    protected ITool.RetainedString createBookmark(Bookmark bookmark) throws IOException
    {
        return new ITool.RetainedString(BOOKMARK_FORMAT.format(new Object[] {bookmark.getId(), bookmark.getName(),
                bookmark.getType()}));
    }

    protected ITool.RetainedString createLink(Link link) throws IOException
    {
        // Only LOCALLINK targets an in-document bookmark and gets a "#" prefix, so url "s1" gives
        // href="#s1". Every other type uses the url as given.
        switch (link.getType())
        {
            // link to a bookmark inside the document
            case Link.LOCALLINK:
            {
                return new ITool.RetainedString(LINK_FORMAT.format(new Object[] {link.getUrl(), link.getName()}));
            }
        }

        return new ITool.RetainedString(IMAGE_LINK_FORMAT.format(new Object[] {link.getUrl(), link.getName()}));
    }
}
