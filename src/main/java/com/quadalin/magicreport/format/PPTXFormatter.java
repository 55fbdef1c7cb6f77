package com.quadalin.magicreport.format;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.Link;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.ITool;
import com.quadalin.magicreport.engine.ooxml.OOXMLTagString;
import com.quadalin.magicreport.engine.ooxml.PPTXConstants;
import com.quadalin.magicreport.format.html.PPTXCreator;
import com.quadalin.magicreport.helper.FileUtils;
import com.quadalin.magicreport.helper.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Formatter class for PowerPoint (.pptx) values: text is written inside the run (<code>a:t</code>) that holds the
 * reference, with its XML characters escaped and its line breaks as <code>a:br</code>. HTML values become DrawingML
 * paragraphs; images and links become markers that the engine turns into pictures and <code>a:hlinkClick</code>
 * with their slide relationships.
 */
@OpenApiAll
public class PPTXFormatter extends DefaultFormatter
{
    private static Logger logger = Logger.getLogger("REPORTS");

    private static final long EMU_PER_INCH = 914400L;

    private static final String RUN_START = "<a:r><a:t>";

    private static final String RUN_END = "</a:t></a:r>";

    private static final String LINE_BREAK = RUN_END + "<a:br/>" + RUN_START;

    public PPTXFormatter(ITemplateEngine engine)
    {
        super(engine.getProperties());
    }

    /**
     * Formats a value as the text of a run; tag strings are written as they are.
     */
    @Override
    public Object format(Object value)
    {
        if (value instanceof OOXMLTagString || value instanceof ITool.RetainedString)
        {
            return value;
        }
        try
        {
            if (value instanceof Image)
            {
                return createImage((Image) value);
            }
            if (value instanceof Link)
            {
                return createLink((Link) value);
            }
            if (value instanceof CharSequence)
            {
                return formatCharSequence((CharSequence) value);
            }
        }
        catch (IOException e)
        {
            logger.error(e, e);
            return "";
        }
        Object result = super.format(value);
        return result == null ? "" : formatText(result.toString());
    }

    private String formatText(String text)
    {
        return XMLUtils.filterExcludeLineBreak(text).replaceAll("\r\n|\r|\n", LINE_BREAK);
    }

    /**
     * Converts the value from HTML if it is HTML, else escapes it as text. The converted paragraphs stand between
     * the two halves of the paragraph that holds the reference.
     */
    private String formatCharSequence(CharSequence value) throws IOException
    {
        String text = value.toString();
        if (!isHTML(value))
        {
            return formatText(text);
        }
        return RUN_END + "</a:p>" + convertHTML(new PPTXCreator(), text) + "<a:p>" + RUN_START;
    }

    /**
     * Creates a link: a run whose link marker the engine turns into <code>a:hlinkClick</code>.
     */
    private String createLink(Link link)
    {
        String marker = link.getType() == Link.LOCALLINK
                ? "<" + PPTXConstants.CUSTOM_LINK_LOCALLINK + " name=\"" : "<" + PPTXConstants.CUSTOM_LINK_HYPERLINK
                        + " link=\"";
        String end = link.getType() == Link.LOCALLINK ? PPTXConstants.CUSTOM_LINK_LOCALLINK
                : PPTXConstants.CUSTOM_LINK_HYPERLINK;
        return RUN_END + "<a:r>" + marker + XMLUtils.filter(link.getUrl() == null ? "" : link.getUrl()) + "\"></"
                + end + "><a:t>" + formatText(link.getName() == null ? "" : link.getName()) + RUN_END + RUN_START;
    }

    /**
     * Writes the image into a file that the engine stores in the package media and returns the image marker, with
     * the size of the picture in EMU.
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
            format = "png";
        }
        format = format.toLowerCase(Locale.ENGLISH);
        File file = FileUtils.createTempFile("md_rpt", "." + format, properties.getProperty("template.process.location"),
                true);
        writeImage(image, format, file, true);
        int index = styledDocument.addObject(file);
        Object alt = image.getProperty("alt");
        return "<" + PPTXConstants.CUSTOM_IMAGE + " " + PPTXConstants.CUSTOM_ID + "=\"" + index + "\" "
                + PPTXConstants.CUSTOM_NAME + "=\"" + XMLUtils.filter(image.getId() + "." + format) + "\" cx=\""
                + image.getWidth() * EMU_PER_INCH / dpi + "\" cy=\"" + image.getHeight() * EMU_PER_INCH / dpi
                + "\" descr=\"" + XMLUtils.filter(alt == null ? "" : alt.toString()) + "\"/>";
    }
}
