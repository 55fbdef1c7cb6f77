package com.quadalin.magicreport.format;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.Link;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.ITool;
import com.quadalin.magicreport.engine.TemplateConstants;
import com.quadalin.magicreport.engine.ooxml.OOXMLTagString;
import com.quadalin.magicreport.engine.ooxml.XLSXConstants;
import com.quadalin.magicreport.format.html.StyledDocument;
import com.quadalin.magicreport.helper.FileUtils;
import com.quadalin.magicreport.helper.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formatter class for Excel (.xlsx) values: text is written into the inline string of the cell that holds the
 * reference. Numbers, images and links are written as marks (comments) that the engine resolves once the cell is
 * known: a number becomes the value of its cell, an image a picture of the sheet drawing anchored at the cell, a link
 * a hyperlink of the cell.
 */
@OpenApiAll
public class XLSXFormatter extends DefaultFormatter
{
    private static final Pattern HTML_LINK = Pattern.compile("<a\\s[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private static final int EMU_PER_INCH = 914400;

    public XLSXFormatter(ITemplateEngine engine)
    {
        super(engine.getProperties());
        if (engine instanceof StyledDocument)
        {
            setStyledDocument((StyledDocument) engine);
        }
    }

    /**
     * Formats a value as the text of a cell; tag strings are written as they are.
     */
    @Override
    public Object format(Object value)
    {
        if (value instanceof OOXMLTagString || value instanceof ITool.RetainedString)
        {
            return value;
        }
        if (value instanceof Number)
        {
            return mark(XLSXConstants.CUSTOM_FIX_TO_NUMBER) + value;
        }
        if (value instanceof Image && styledDocument != null)
        {
            try
            {
                return createImage((Image) value);
            }
            catch (IOException e)
            {
                return "";
            }
        }
        if (value instanceof Link && styledDocument != null && ((Link) value).getType() == Link.HYPERLINK)
        {
            return createLink(((Link) value).getUrl(), ((Link) value).getName());
        }
        if (value instanceof CharSequence && isHTML((CharSequence) value))
        {
            Matcher m = HTML_LINK.matcher(value.toString());
            if (styledDocument != null && Boolean.parseBoolean(properties.getProperty(
                    TemplateConstants.TEMPLATE_XLSX_HTML_LINK)) && m.find())
            {
                return createLink(XMLUtils.xmlPlainText(m.group(1)), XMLUtils.xmlPlainText(m.group(2)));
            }
            return XMLUtils.filterExcludeLineBreak(XMLUtils.xmlPlainText(value.toString()));
        }
        Object result = super.format(value);
        if (result == null)
        {
            return "";
        }
        return XMLUtils.filterExcludeLineBreak(result.toString());
    }

    private static String mark(String text)
    {
        return "<!--" + text + "-->";
    }

    /**
     * The link mark: the index of the URL in the styled document, then the label.
     */
    private String createLink(String url, String label)
    {
        return mark(XLSXConstants.CUSTOM_LINK + ":" + styledDocument.addObject(url))
                + XMLUtils.filterExcludeLineBreak(label);
    }

    /**
     * Writes the image to a temporary file, given to the styled document, and returns its mark: the index of the file
     * and the size in EMU.
     */
    private String createImage(Image image) throws IOException
    {
        String format = properties.getProperty("template.image.format");
        if (format == null || format.length() == 0)
        {
            format = image.getImageFormatToWrite();
        }
        if (format == null || format.length() == 0)
        {
            format = "jpg";
        }
        format = format.toLowerCase(Locale.ENGLISH);
        File file = FileUtils.createTempFile(XLSXConstants.TEMP_FILE_NAME_PREFIX, "." + format,
                properties.getProperty("template.process.location"), true);
        writeImage(image, format, file, true);
        FileUtils.track(file, styledDocument);
        long width = (long) image.getWidth() * EMU_PER_INCH / dpi;
        long height = (long) image.getHeight() * EMU_PER_INCH / dpi;
        return mark(XLSXConstants.CUSTOM_IMAGE + ":" + styledDocument.addObject(file) + ":" + width + ":" + height);
    }
}
