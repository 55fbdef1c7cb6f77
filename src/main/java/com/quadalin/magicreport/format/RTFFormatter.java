package com.quadalin.magicreport.format;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.Bookmark;
import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.Link;
import com.quadalin.magicreport.TextReference;
import com.quadalin.magicreport.engine.ITool;
import com.quadalin.magicreport.engine.rtf.RTFImageOutputStream;
import com.quadalin.magicreport.engine.tools.RTFFormatterWrapper;
import com.quadalin.magicreport.format.html.RTFCreator;
import com.quadalin.magicreport.helper.FileUtils;

import java.awt.Rectangle;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Formatter class for RTF values: text is RTF-escaped (7-bit ASCII), HTML text is converted to RTF, images become
 * pictures, bookmarks, links and references become RTF bookmarks and fields.
 */
@OpenApiAll
public class RTFFormatter extends DefaultFormatter
{
    private static Logger logger = Logger.getLogger("REPORTS");

    public RTFFormatter(Properties p)
    {
        super(p);
    }

    @Override
    public Object format(Object value)
    {
        Object v = value;
        try
        {
            if (value instanceof Image)
            {
                v = createImage((Image)value);
            }
            else if (value instanceof TextReference && TextReference.OPEN_REF.equals(((TextReference)value).getType()))
            {
                v = createReference((TextReference)value);
            }
            else if (value instanceof Bookmark)
            {
                v = createBookmark((Bookmark)value);
            }
            else if (value instanceof Link)
            {
                v = createLink((Link)value);
            }
            else if (value instanceof CharSequence)
            {
                v = convertToRTF((CharSequence)value);
            }
            else
            {
                v = super.format(value);
                if (v != null)
                {
                    v = escape(v.toString());
                }
            }
        }
        catch (IOException e)
        {
            logger.error(e);
            return "";
        }
        return v;
    }

    /**
     * Escapes a text for RTF: backslash and braces are escaped, tabs become \tab, line breaks become the control word
     * of 'template.rtf.newline' (\line by default, \par if the property is "par") and characters beyond ASCII become
     * \\uN?.
     *
     * @param text the text.
     * @return the RTF text, pure 7-bit ASCII.
     */
    public String escape(String text)
    {
        String newline = properties.getProperty("template.rtf.newline", "line").trim();
        newline = "par".equals(newline) || "\\par".equals(newline) ? "\\par " : "\\line ";
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '\\')
            {
                sb.append("\\'5c"); // not read as an escape by VTLUtil.unescapeVTL
            }
            else if (c == '{' || c == '}')
            {
                sb.append('\\').append(c);
            }
            else if (c == '\t')
            {
                sb.append("\\tab ");
            }
            else if (c == '\r' || c == '\n')
            {
                if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n')
                {
                    i++;
                }
                sb.append(newline);
            }
            else if (c > 127)
            {
                sb.append("\\u").append((int)(short)c).append('?');
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Converts HTML text to RTF, escapes other text.
     */
    private Object convertToRTF(CharSequence seq) throws IOException
    {
        String text = seq.toString();
        if (!isHTML(seq))
        {
            return escape(text);
        }
        IDocumentCreator creator = new RTFCreator();
        creator.setPaperWidth(getTwips("paperw", 12240) - getTwips("margl", 1800) - getTwips("margr", 1800));
        creator.setPaperHeight(getTwips("paperh", 15840) - getTwips("margt", 1440) - getTwips("margb", 1440));
        return new ITool.RetainedString(convertHTML(creator, text));
    }

    private float getTwips(String key, float defaultValue)
    {
        try
        {
            return Float.parseFloat(properties.getProperty(key, "" + defaultValue).trim());
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }

    /**
     * Creates an RTF bookmark around the bookmark text.
     *
     * @param bookmark the bookmark.
     * @return the RTF.
     */
    protected ITool.RetainedString createBookmark(Bookmark bookmark)
    {
        String id = bookmark.getId();
        String text = escape(getText(bookmark.getName()));
        if (id == null)
        {
            return new ITool.RetainedString(text);
        }
        return new ITool.RetainedString("{\\*\\bkmkstart " + escape(id) + "}" + text + "{\\*\\bkmkend " + escape(id)
                + "}");
    }

    /**
     * Creates a REF field to a bookmark.
     *
     * @param reference the reference.
     * @return the RTF.
     */
    protected ITool.RetainedString createReference(TextReference reference)
    {
        return createField("REF " + reference.getId() + " \\h", reference.getName());
    }

    /**
     * Creates a HYPERLINK field: to a bookmark of the document for a local link, else to the URL.
     *
     * @param link the link.
     * @return the RTF.
     */
    protected ITool.RetainedString createLink(Link link)
    {
        switch (link.getType())
        {
        case Link.LOCALLINK:
            return createField("HYPERLINK \\l \"" + link.getUrl() + "\"", link.getName());
        case Link.HYPERLINK:
            return createField("HYPERLINK \"" + link.getUrl() + "\"", link.getName());
        default:
            return new ITool.RetainedString(escape(getText(link.getName())));
        }
    }

    private ITool.RetainedString createField(String instruction, String text)
    {
        // field switches keep the \\ that Word writes
        return new ITool.RetainedString("{\\field{\\*\\fldinst " + escape(instruction).replace("\\'5c", "\\\\")
                + "}{\\fldrslt "
                + escape(getText(text)) + "}}");
    }

    private String getText(String text)
    {
        if (text == null || text.length() == 0)
        {
            String blank = properties.getProperty("template.output.on.blank.field");
            return blank == null ? "" : blank;
        }
        return text;
    }

    /**
     * Creates an RTF picture: the header of the image (its "header" property if set) and the body as a placeholder
     * that the engine replaces with the image data, or inline if the image file cannot be named there.
     *
     * @param image the image.
     * @return the RTF picture.
     * @throws IOException if the image cannot be written.
     */
    protected ITool.RetainedString createImage(Image image) throws IOException
    {
        int option = image.getTransformationOption() | getImageFlag(properties.getProperty("template.auto.image"));
        Rectangle bounds = image.getBounds();
        if (bounds.width <= 0 && bounds.height <= 0)
        {
            bounds = getMetafileBounds(image, bounds);
        }
        Object header = image.getProperty("header");
        if (header == null)
        {
            header = createImageHeader(image, bounds.width, bounds.height, option);
        }
        StringBuilder sb = new StringBuilder().append(header);
        String format = getBlipFormat(image);
        File file = image.getImageFile();
        Boolean clock = getRotation(option, bounds.width, bounds.height);
        if (clock != null || image.getData() != null || file == null || !file.isFile()
                || !format.equalsIgnoreCase(getFormat(image)))
        {
            Image source = image;
            if (clock != null && image.readData() != null)
            {
                source = new Image(image.getId(), image.readData(), format, true);
                source.rotate(clock.booleanValue());
            }
            file = FileUtils.createTempFile("md_rpt", "." + format,
                    properties.getProperty("template.process.location"), true);
            FileUtils.track(file, this);
            writeImage(source, format, file, true);
        }
        String path = file.getAbsolutePath();
        if (path.matches("[\\x20-\\x7E&&[^{}$#]]+"))
        {
            sb.append("{\\*\\MR_LINKEDPICTURE ").append(path).append('}');
        }
        else
        {
            Image body = new Image(image.getId(), file, true);
            body.setOriginalImageFormat(format);
            StringWriter sw = new StringWriter();
            createImageBody(body, sw);
            sb.append(sw.getBuffer());
        }
        return new ITool.RetainedString(sb.append('}'));
    }

    /**
     * Gets the size in pixels of a metafile, which ImageIO cannot read: of a WMF from its placeable header (bounding
     * box and units per inch), of an EMF from the frame of its header (in 0.01 mm).
     *
     * @param image the image.
     * @param bounds the bounds to keep for other images.
     * @return the size.
     * @throws IOException if the file cannot be read.
     */
    protected Rectangle getMetafileBounds(Image image, Rectangle bounds) throws IOException
    {
        File file = image.getImageFile();
        if (file == null || !file.isFile() || !isMetafile(image))
        {
            return bounds;
        }
        byte[] bytes = new byte[40];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try
        {
            in.readFully(bytes);
        }
        finally
        {
            in.close();
        }
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        boolean emf = "emf".equals(getBlipFormat(image));
        if (!emf && header.getInt(0) != 0x9AC6CDD7)
        {
            return bounds; // not placeable
        }
        double perInch = emf ? 2540 : header.getShort(14) & 0xFFFF;
        int width = emf ? header.getInt(32) - header.getInt(24) : header.getShort(10) - header.getShort(6);
        int height = emf ? header.getInt(36) - header.getInt(28) : header.getShort(12) - header.getShort(8);
        return new Rectangle((int)Math.round(width * dpi / perInch), (int)Math.round(height * dpi / perInch));
    }

    /**
     * Creates the header of an RTF picture: \picw and \pich (in 0.01 mm), \picwgoal and \pichgoal (in twips) and the
     * picture format. The image is rotated for FORCE_ROTATE, or for ROTATE_LEFT/ROTATE_RIGHT if it is wider than the
     * page and than high; it is fitted to the page for FIT_PAPER, or for LARGE_ONLY if larger than the page, keeping
     * its ratio for MAINTAIN_RATIO.
     *
     * @param image the image.
     * @param widthPx the width in pixels.
     * @param heightPx the height in pixels.
     * @param transformationOption the {@link Image} flags.
     * @return the header, without the closing brace.
     */
    protected ITool.RetainedString createImageHeader(Image image, int widthPx, int heightPx, int transformationOption)
    {
        double w = widthPx;
        double h = heightPx;
        if (getRotation(transformationOption, widthPx, heightPx) != null)
        {
            w = heightPx;
            h = widthPx;
        }
        Rectangle paper = getPaper();
        boolean larger = w > paper.width || h > paper.height;
        if (w > 0 && h > 0 && ((transformationOption & Image.FIT_PAPER) != 0
                || ((transformationOption & Image.LARGE_ONLY) != 0 && larger)))
        {
            if ((transformationOption & Image.MAINTAIN_RATIO) != 0)
            {
                double factor = Math.min(paper.width / w, paper.height / h);
                w *= factor;
                h *= factor;
            }
            else if ((transformationOption & Image.FIT_PAPER) != 0)
            {
                w = paper.width;
                h = paper.height;
            }
            else
            {
                w = Math.min(w, paper.width);
                h = Math.min(h, paper.height);
            }
        }
        StringBuilder sb = new StringBuilder("{\\pict");
        sb.append("\\picw").append(Math.round(w * 2540 / dpi)).append("\\pich").append(Math.round(h * 2540 / dpi));
        sb.append("\\picwgoal").append(Math.round(w * 1440 / dpi));
        sb.append("\\pichgoal").append(Math.round(h * 1440 / dpi));
        String format = getBlipFormat(image);
        if ("jpg".equals(format))
        {
            sb.append("\\jpegblip");
        }
        else if ("wmf".equals(format))
        {
            sb.append("\\wmetafile8");
        }
        else if ("emf".equals(format))
        {
            sb.append("\\emfblip");
        }
        else
        {
            sb.append("\\pngblip");
        }
        return new ITool.RetainedString(sb);
    }

    private Rectangle getPaper()
    {
        return new RTFFormatterWrapper(properties, properties.containsKey("lndscpsxn")).getPaperBounds(dpi);
    }

    /**
     * Tells whether and how the image is rotated: null for not, true for clockwise.
     */
    private Boolean getRotation(int option, int width, int height)
    {
        if ((option & Image.FORCE_ROTATE) != 0)
        {
            return Boolean.valueOf((option & Image.FORCE_ROTATE_LEFT) == 0);
        }
        if ((option & (Image.ROTATE_LEFT | Image.ROTATE_RIGHT)) != 0 && width > height
                && width > getPaper().width)
        {
            return Boolean.valueOf((option & Image.ROTATE_LEFT) == 0);
        }
        return null;
    }

    /**
     * Tells whether the image is a metafile (WMF or EMF), which is written as it is: ImageIO can neither read nor turn it.
     *
     * @param image the image.
     * @return true for a metafile.
     */
    protected static boolean isMetafile(Image image)
    {
        String format = getBlipFormat(image);
        return "wmf".equals(format) || "emf".equals(format);
    }

    private static String getFormat(Image image)
    {
        String format = image.getImageFormatToWrite();
        format = format == null ? "" : format.toLowerCase(Locale.ENGLISH);
        return "jpeg".equals(format) ? "jpg" : format;
    }

    /**
     * Gets the picture format that RTF takes for the image: jpg, wmf and emf stay, others become png.
     */
    private static String getBlipFormat(Image image)
    {
        String format = getFormat(image);
        if ("jpg".equals(format) || "wmf".equals(format) || "emf".equals(format))
        {
            return format;
        }
        return "png";
    }

    /**
     * Writes the image file as the hexadecimal body of an RTF picture; the placeable header of a WMF file is left out.
     *
     * @param image the image, with the file in the picture format.
     * @param writer the RTF output.
     * @return the number of characters written.
     * @throws IOException if the image cannot be read or written.
     */
    public long createImageBody(Image image, Writer writer) throws IOException
    {
        InputStream in = new FileInputStream(image.getImageFile());
        try
        {
            byte[] buffer = new byte[8192];
            int n = in.read(buffer);
            boolean placeable = n >= RTFImageOutputStream.WMF_PLACEABLE_HEADER_SIZE && (buffer[0] & 0xFF) == 0xD7
                    && (buffer[1] & 0xFF) == 0xCD && (buffer[2] & 0xFF) == 0xC6 && (buffer[3] & 0xFF) == 0x9A;
            RTFImageOutputStream out = new RTFImageOutputStream(writer, placeable ? "wmf" : "");
            while (n > 0)
            {
                out.write(buffer, 0, n);
                n = in.read(buffer);
            }
            out.close();
            return out.getTotalWrittenChars();
        }
        finally
        {
            in.close();
        }
    }
}
