package com.quadalin.magicreport.helper;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.format.html.HTMLParser;
import com.quadalin.magicreport.format.html.IHTMLHandler;

import java.io.IOException;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.io.StringReader;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTML;

/**
 * Helper class with static XML operations: escaping text, converting HTML to plain text and skipping byte order marks.
 */
@OpenApiAll
public final class XMLUtils
{
    /**
     * Hidden constructor.<br>
     * <br>
     * <b>Warning</b>: To ensure cohesion this class should only have static methods.
     */
    private XMLUtils()
    {
        // Hidden default constructor
    }

    /**
     * Escapes the XML special characters <code>&amp; &lt; &gt; &quot; '</code> (the latter as <code>&amp;apos;</code>) so that the text
     * can be used in an attribute value.
     * Line breaks are encoded as the character references <code>&amp;#10;</code> and <code>&amp;#13;</code>.
     * @param text The text to be escaped.
     * @return The escaped text, or an empty string if <code>text</code> is <code>null</code>.
     */
    public static String filter(String text)
    {
        return escape(text, true);
    }

    /**
     * Escapes the XML special characters <code>&amp; &lt; &gt; &quot; '</code>, keeping line breaks as they are.
     * @param text The text to be escaped.
     * @return The escaped text, or an empty string if <code>text</code> is <code>null</code>.
     */
    public static String filterExcludeLineBreak(String text)
    {
        return escape(text, false);
    }

    /**
     * Converts HTML to plain text. Entities are decoded and elements that break the flow (e.g. p, br, li, div, tr) give line breaks.
     * @param html The HTML text.
     * @return The plain text, or an empty string if <code>html</code> is <code>null</code>.
     */
    public static String xmlPlainText(String html)
    {
        if (html == null)
        {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        IHTMLHandler handler = new IHTMLHandler()
        {
            @Override
            public void comment(char[] ch)
            {
                // comments are not text
            }

            @Override
            public void startTag(HTML.Tag t, AttributeSet a)
            {
                if (t == HTML.Tag.BR)
                {
                    sb.append('\n');
                }
                else
                {
                    endTag(t);
                }
            }

            @Override
            public void endTag(HTML.Tag t)
            {
                if (t.breaksFlow() && sb.length() > 0 && sb.charAt(sb.length() - 1) != '\n')
                {
                    sb.append('\n');
                }
            }

            @Override
            public void characters(char[] ch)
            {
                sb.append(ch);
            }

            @Override
            public void endDocument()
            {
                // nothing to do
            }
        };
        try
        {
            new HTMLParser().parse(new StringReader(html), handler);
        }
        catch (IOException e)
        {
            // a StringReader does not fail
            return html;
        }
        int end = sb.length();
        while (end > 0 && sb.charAt(end - 1) == '\n')
        {
            end--;
        }
        return sb.substring(0, end);
    }

    /**
     * Skips a leading byte order mark (U+FEFF). The reader must support {@link Reader#mark(int) mark}, as
     * {@link java.io.BufferedReader BufferedReader} and {@link StringReader} do; otherwise nothing is skipped.
     * @param reader The reader positioned at the beginning of the text.
     * @throws IOException If reading fails.
     */
    public static void skipBOM(Reader reader) throws IOException
    {
        if (reader.markSupported())
        {
            reader.mark(1);
            if (reader.read() != '\uFEFF')
            {
                reader.reset();
            }
        }
    }

    /**
     * Skips a leading UTF-8 byte order mark (EF BB BF). Other bytes are pushed back.
     * @param in The stream positioned at the beginning; its pushback buffer must hold at least 3 bytes.
     * @throws IOException If reading fails.
     */
    public static void skipBOM(PushbackInputStream in) throws IOException
    {
        byte[] bytes = new byte[3];
        int count = 0;
        int read;
        while (count < 3 && (read = in.read(bytes, count, 3 - count)) != -1)
        {
            count += read;
        }
        if (count != 3 || (bytes[0] & 0xFF) != 0xEF || (bytes[1] & 0xFF) != 0xBB || (bytes[2] & 0xFF) != 0xBF)
        {
            in.unread(bytes, 0, count);
        }
    }

    /**
     * Escapes the XML special characters and, if requested, the line breaks.
     * @param text The text to be escaped.
     * @param lineBreaks Whether <code>\n</code> and <code>\r</code> shall become character references.
     * @return The escaped text, or an empty string if <code>text</code> is <code>null</code>.
     */
    private static String escape(String text, boolean lineBreaks)
    {
        if (text == null)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                case '\n':
                    sb.append(lineBreaks ? "&#10;" : "\n");
                    break;
                case '\r':
                    sb.append(lineBreaks ? "&#13;" : "\r");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
