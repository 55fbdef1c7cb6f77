package com.quadalin.magicreport.format;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.Image;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * Formatter class for RTF values.
 */
@OpenApiAll
public class RTFFormatter extends DefaultFormatter
{
    public RTFFormatter(Properties p)
    {
        super(p);
    }

    /**
     * Writes the image data as the hexadecimal body of an RTF picture.
     *
     * @param image the image.
     * @param writer the RTF output.
     * @return the number of characters written.
     * @throws IOException if the image cannot be read or written.
     */
    public long createImageBody(Image image, Writer writer) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image.readData(), image.getImageFormatToWrite(), bytes);
        long count = 0;
        for (byte b : bytes.toByteArray())
        {
            writer.write(Character.forDigit((b >> 4) & 0xF, 16));
            writer.write(Character.forDigit(b & 0xF, 16));
            count += 2;
        }
        return count;
    }
}
