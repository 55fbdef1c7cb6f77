package com.quadalin.magicreport.format;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.Bookmark;
import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.Link;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.ITool;
import com.quadalin.magicreport.engine.odf.ODFConstants;
import com.quadalin.magicreport.engine.odf.ODFEntry;
import com.quadalin.magicreport.engine.odf.ODFStreamWriter;
import com.quadalin.magicreport.engine.odf.manifest.ODFManifestFileEntry;
import com.quadalin.magicreport.engine.velocity.ODFEngine;
import com.quadalin.magicreport.format.html.GraphicStyle;
import com.quadalin.magicreport.format.html.ODFCreator;
import com.quadalin.magicreport.helper.FileUtils;
import com.quadalin.magicreport.helper.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Formatter class for OpenDocument text values: text is XML-escaped, with line breaks and runs of spaces marked for the
 * engine's post-processing; images are written into the package; bookmarks, links and HTML values become ODF markup.
 */
@OpenApiAll
public class ODFFormatter extends DefaultFormatter
{
    private static Logger logger = Logger.getLogger("REPORTS");

    protected ITemplateEngine engine;

    private String graphicStyleName;

    public ODFFormatter(ITemplateEngine engine)
    {
        super(engine.getProperties());
        this.engine = engine;
    }

    @Override
    public Object format(Object value)
    {
        try
        {
            if (value instanceof Image)
            {
                return createImage((Image) value);
            }
            if (value instanceof Bookmark)
            {
                return createBookmark((Bookmark) value);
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
        Object v = super.format(value);
        return v == null ? null : formatText(v.toString());
    }

    /**
     * Converts the value from HTML if it is HTML, else escapes it as text.
     */
    private String formatCharSequence(CharSequence value) throws IOException
    {
        String text = value.toString();
        if (!isHTML(value))
        {
            return formatText(text);
        }
        return convertHTML(new ODFCreator(), text);
    }

    /**
     * Escapes the text. Line breaks become U+2028 and every space after the first one of a run becomes U+2008, which
     * the engine's post-processing turns into text:line-break and text:s; tabs become text:tab.
     *
     * @param text the text.
     * @return the ODF text.
     */
    protected String formatText(String text)
    {
        String escaped = XMLUtils.filterExcludeLineBreak(text);
        StringBuilder sb = new StringBuilder(escaped.length());
        for (int i = 0; i < escaped.length(); i++)
        {
            char c = escaped.charAt(i);
            switch (c)
            {
                case '\r':
                    if (i + 1 < escaped.length() && escaped.charAt(i + 1) == '\n')
                    {
                        break;
                    }
                    sb.append('\u2028');
                    break;
                case '\n':
                    sb.append('\u2028');
                    break;
                case '\t':
                    sb.append("<text:tab/>");
                    break;
                case ' ':
                    sb.append(i > 0 && escaped.charAt(i - 1) == ' ' ? '\u2008' : ' ');
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    private boolean isSpreadsheet()
    {
        return "ods".equals(properties.getProperty("template.input.format"));
    }

    /**
     * Creates a bookmark: text:bookmark in a text document; in a spreadsheet a bookmark-start/-end pair named
     * 'mr:id', which the spreadsheet engine resolves to the sheet.
     *
     * @param bookmark the bookmark.
     * @return the ODF markup.
     */
    protected ITool.RetainedString createBookmark(Bookmark bookmark)
    {
        String text = formatText(bookmark.getName() == null ? "" : bookmark.getName());
        if (bookmark.getId() == null)
        {
            return new ITool.RetainedString(text);
        }
        String id = XMLUtils.filter(bookmark.getId());
        if (isSpreadsheet())
        {
            return new ITool.RetainedString("<text:bookmark-start text:name=\"mr:" + id + "\"/>" + text
                    + "<text:bookmark-end text:name=\"mr:" + id + "\"/>");
        }
        return new ITool.RetainedString("<text:bookmark text:name=\"" + id + "\"/>" + text);
    }

    /**
     * Creates a link: a local link goes to the bookmark of its id ('mr:id' in a spreadsheet), a hyperlink to its URL.
     *
     * @param link the link.
     * @return the ODF markup.
     */
    protected ITool.RetainedString createLink(Link link)
    {
        String href = link.getUrl() == null ? "" : link.getUrl();
        if (link.getType() == Link.LOCALLINK)
        {
            href = (isSpreadsheet() ? "mr:" : "#") + href;
        }
        return new ITool.RetainedString("<text:a xlink:type=\"simple\" xlink:href=\"" + XMLUtils.filter(href) + "\">"
                + formatText(link.getName() == null ? "" : link.getName()) + "</text:a>");
    }

    /**
     * Writes the image once into the output package under the resources folder, lists it in the manifest and
     * returns its frame. A forced rotation turns the picture and swaps the frame size; a scaled image keeps its
     * picture and gets the scaled frame size.
     *
     * @param image the image.
     * @return the draw:frame markup.
     * @throws IOException if the image cannot be written.
     */
    protected ITool.RetainedString createImage(Image image) throws IOException
    {
        ODFEngine odfEngine = (ODFEngine) engine;
        String format = properties.getProperty("template.image.format", "jpg").toLowerCase(Locale.ENGLISH);
        String path = properties.getProperty("template.output.resources", "Pictures") + "/" + image.getId() + "."
                + format;
        boolean rotate = image.isTransformWithOption(Image.FORCE_ROTATE)
                && image.isTransformWithOption(Image.FORCE_ROTATE_LEFT | Image.FORCE_ROTATE_RIGHT);
        Template template = odfEngine.getTemplate();
        if (!odfEngine.getEntrySet().contains(path) && template != null
                && template.getWriter() instanceof ODFStreamWriter)
        {
            Image picture = image;
            if (rotate)
            {
                try
                {
                    picture = (Image) image.clone();
                }
                catch (CloneNotSupportedException e)
                {
                    throw new IOException(e);
                }
                picture.rotate(image.isTransformWithOption(Image.FORCE_ROTATE_RIGHT));
                picture.setChanged(true);
            }
            writePicture(picture, format, path, (ODFStreamWriter) template.getWriter());
            odfEngine.getEntrySet().add(path);
            ODFManifestFileEntry manifest = new ODFManifestFileEntry();
            manifest.setManifestFullPath(path);
            manifest.setManifestMediaType("image/" + ("jpg".equals(format) ? "jpeg" : format));
            styledDocument.addObject(manifest);
        }
        String style = (String) image.getProperty(ODFConstants.IMAGE_STYLE_KEY);
        if (style == null)
        {
            if (graphicStyleName == null)
            {
                GraphicStyle graphicStyle = new GraphicStyle();
                styledDocument.addStyle(graphicStyle);
                graphicStyleName = graphicStyle.getName();
            }
            style = graphicStyleName;
        }
        float width = (float) image.getWidth() / dpi;
        float height = (float) image.getHeight() / dpi;
        StringBuilder sb = new StringBuilder();
        sb.append("<draw:frame draw:style-name=\"").append(XMLUtils.filter(style));
        sb.append("\" text:anchor-type=\"as-char\" ");
        sb.append(String.format(Locale.ENGLISH, "svg:width=\"%.4fin\" svg:height=\"%.4fin\"",
                rotate ? height : width, rotate ? width : height));
        sb.append(" draw:z-index=\"0\"><draw:image xlink:href=\"").append(XMLUtils.filter(path));
        sb.append("\" xlink:type=\"simple\" xlink:show=\"embed\" xlink:actuate=\"onLoad\"/></draw:frame>");
        return new ITool.RetainedString(sb);
    }

    private void writePicture(Image image, String format, String path, ODFStreamWriter writer) throws IOException
    {
        File file = FileUtils.createTempFile("md_rpt", "." + format, properties.getProperty("template.process.location"),
                true);
        try
        {
            writeImage(image, format, file, true);
            byte[] data = Files.readAllBytes(file.toPath());
            writer.putNextEntry(new ODFEntry(path));
            writer.write(data, 0, data.length);
            writer.closeEntry();
        }
        finally
        {
            if (!file.delete())
            {
                file.deleteOnExit();
            }
        }
    }
}
