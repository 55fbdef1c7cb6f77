package com.quadalin.magicreport.format;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.Bookmark;
import com.quadalin.magicreport.DocumentEndPage;
import com.quadalin.magicreport.DocumentPage;
import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.Link;
import com.quadalin.magicreport.IVariable;
import com.quadalin.magicreport.engine.ITool;
import com.quadalin.magicreport.format.html.StyledDocument;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * Base formatter: writes values as text and images as files; the format formatters extend it.
 */
@OpenApiAll
public class DefaultFormatter implements IFormatter
{
    /**
     * The engine properties (the live object, not a copy).
     */
    protected Properties properties;

    /**
     * The document that receives styles and lists, if the engine has one.
     */
    protected StyledDocument styledDocument;

    /**
     * Dots per inch of the output: 'template.output.dpi' or {@link IFormatter#DOT_PER_INCH}.
     */
    protected int dpi;

    private final Map<Class<?>, IFormatter> objectFormatters = new HashMap<Class<?>, IFormatter>();

    /**
     * Creates a formatter over the engine properties.
     *
     * @param properties the engine properties.
     */
    public DefaultFormatter(Properties properties)
    {
        this.properties = properties;
        this.dpi = DOT_PER_INCH;
        try
        {
            this.dpi = Integer.parseInt(properties.getProperty("template.output.dpi", "" + DOT_PER_INCH).trim());
        }
        catch (NumberFormatException e)
        {
            // keep the default
        }
    }

    /**
     * Gets the engine properties.
     *
     * @return the properties.
     */
    public Properties getProperties()
    {
        return properties;
    }

    /**
     * Formats a value as text: null is empty, bookmarks and links print their name, and the layout markers of the
     * office formats (table spans, columns, rows, pages) print nothing.
     *
     * @param value the value.
     * @return the text to write.
     */
    @Override
    public Object format(Object value)
    {
        if (value == null || value instanceof DocumentPage || value instanceof DocumentEndPage)
        {
            return "";
        }
        if (value instanceof Bookmark)
        {
            return ((Bookmark)value).getName();
        }
        if (value instanceof Link)
        {
            return ((Link)value).getName();
        }
        if (value instanceof IVariable && !(value instanceof Image) && !(value instanceof CharSequence))
        {
            return "";
        }
        return value;
    }

    @Override
    public void registerObjectFormatter(Class<?> clazz, IFormatter formatter)
    {
        objectFormatters.put(clazz, formatter);
    }

    /**
     * Gets the formatter registered for the class, one of its superclasses or interfaces, or this formatter.
     *
     * @param clazz the class of the value.
     * @return the formatter to use.
     */
    @Override
    public IFormatter getObjectFormater(Class<?> clazz)
    {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass())
        {
            IFormatter formatter = objectFormatters.get(c);
            if (formatter != null)
            {
                return formatter;
            }
            // the interfaces of the class and the interfaces they extend
            Deque<Class<?>> interfaces = new ArrayDeque<Class<?>>(Arrays.asList(c.getInterfaces()));
            for (Class<?> i; (i = interfaces.poll()) != null;)
            {
                formatter = objectFormatters.get(i);
                if (formatter != null)
                {
                    return formatter;
                }
                interfaces.addAll(Arrays.asList(i.getInterfaces()));
            }
        }
        return this;
    }

    @Override
    public void setStyledDocument(StyledDocument styledDocument)
    {
        this.styledDocument = styledDocument;
    }

    /**
     * Tells whether a text value is HTML to convert: it starts with an html element, is an {@link ITool.HTMLString}
     * or 'template.force.html' is true; never when 'template.skip.html.all' is true.
     *
     * @param value the text value.
     * @return whether to convert it from HTML.
     */
    protected boolean isHTML(CharSequence value)
    {
        String text = value.toString().trim();
        return !Boolean.parseBoolean(properties.getProperty("template.skip.html.all"))
                && (text.startsWith("<html>") || text.startsWith("<html ") || value instanceof ITool.HTMLString
                || Boolean.parseBoolean(properties.getProperty("template.force.html")));
    }

    /**
     * Converts HTML text with the document creator of the format, which gets this formatter, its styled document and
     * its properties; the caller sets the paper size it needs.
     *
     * @param creator the document creator.
     * @param text the HTML text.
     * @return the converted text.
     * @throws IOException if the conversion fails.
     */
    protected String convertHTML(IDocumentCreator creator, String text) throws IOException
    {
        creator.setStyledDocument(styledDocument);
        creator.setFormatter(this);
        creator.setProperties(properties);
        StringWriter out = new StringWriter();
        creator.convert(new StringReader(text), out);
        return out.toString();
    }

    /**
     * Writes the image to the target file in the given format. An unchanged image already in that format is copied.
     *
     * @param image the image.
     * @param format the image format, e.g. jpg or png.
     * @param target the file to write.
     * @param overwrite whether an existing target is written again.
     * @throws IOException if the image cannot be read or written.
     */
    protected void writeImage(Image image, String format, File target, boolean overwrite) throws IOException
    {
        if (target.exists() && !overwrite)
        {
            return;
        }
        File source = image.getImageFile();
        if (!image.isChanged() && source != null && source.isFile()
                && format.equalsIgnoreCase(image.getImageFormat()))
        {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return;
        }
        BufferedImage data = image.readData();
        if (data == null)
        {
            throw new IOException("Unable to read image " + image.getId());
        }
        if (data.getColorModel().hasAlpha() && !"png".equalsIgnoreCase(format) && !"gif".equalsIgnoreCase(format))
        {
            BufferedImage rgb = new BufferedImage(data.getWidth(), data.getHeight(), BufferedImage.TYPE_INT_RGB);
            rgb.getGraphics().drawImage(data, 0, 0, java.awt.Color.WHITE, null);
            data = rgb;
        }
        if (!ImageIO.write(data, format, target))
        {
            throw new IOException("No writer for image format " + format);
        }
    }

    /**
     * Parses the 'template.auto.image' value: a mask of the {@link Image} flags, e.g. FIT_PAPER | MAINTAIN_RATIO.
     *
     * @param autoImageValue the property value.
     * @return the mask, 0 if the value is not a number.
     */
    public static int getImageFlag(String autoImageValue)
    {
        try
        {
            return autoImageValue == null ? 0 : Integer.parseInt(autoImageValue.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
}
