/*
 * Converts report values into LaTeX text. Images are written into the resources folder and
 * replaced by their relative path, and strings are escaped for LaTeX. Other values are first
 * formatted by the parent class and then escaped. The static filter method does the escaping, can
 * be called on its own, and is used by format on every text path. Folder and image format settings
 * come from the properties inherited from DefaultFormatter.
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
 * Formatter class for LaTeX tags.
 * 
 */
@OpenApiAll
public class LaTeXFormatter extends DefaultFormatter
{
    private static Logger logger = Logger.getLogger("REPORTS");

    public LaTeXFormatter(Properties p)
    {
        super(p);
    }

    @Override
    public Object format(Object value)
    {
        try
        {
            StringBuilder sb = new StringBuilder();
            // Folder resolution: resources "res" with location "/out" writes to /out/res and
            // returns "res/<id>.<format>". An unset resources value, or one equal to location,
            // writes into location and returns just the file name.
            if (value instanceof Image)
            {
                Image img = (Image)value;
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
                    // Only the last path element is kept for the returned reference, so an
                    // absolute resources path like "/data/img" gives "img/".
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

                // Failure to create the folder is logged, not thrown; the write below still runs.
                if (!folder.exists() && !folder.mkdir())
                {
                    logger.warn("Unable to create directory : " + folder);
                }

                // The image's own format is not consulted here; a missing or empty property falls
                // back to "jpg".
                String imgFormat = properties.getProperty("template.image.format");
                if (imgFormat == null || imgFormat.length() == 0)
                {
                    imgFormat = "jpg";
                }

                String name = img.getId() + "." + imgFormat;
                writeImage(img, imgFormat, new File(folder, name), false);
                sb.append(resources);
                sb.append(name);
                return new ITool.RetainedString(sb);
            }

            if (value instanceof CharSequence)
            {
                String strValue = ((CharSequence)value).toString();
                // An empty string skips escaping and is returned as the same object it came in as.
                if (strValue.length() != 0)
                {
                    // Boolean.parseBoolean returns false for a missing key, so with neither
                    // property set the text is escaped as is.
                    boolean all = Boolean.parseBoolean(properties.getProperty("template.skip.html.all"));
                    boolean force = Boolean.parseBoolean(properties.getProperty("template.force.html"));
                    
                    // When HTML is forced and not skipped, markup is first reduced to plain text
                    // by XMLUtils.xmlPlainText and then escaped.
                    if (!all && force)
                    {
                        value = XMLUtils.xmlPlainText(strValue);
                        value = filter((CharSequence)value);                      
                    }
                    else
                    {
                        value = filter(strValue);
                    }
                }
            }
            else
            {
                // A null result from the parent stays null and is not escaped.
                value = super.format(value);

                if (value != null)
                {
                    value = filter(value.toString());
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

    /**
     * Escapes each LaTeX special character by replacing it with a braced command, and copies every
     * other character unchanged; null or empty input gives "". The braces keep a following letter
     * from joining the command name, so "50% & $x" becomes "50{\%} {\&} {\$}x".
     */
    public static String filter(CharSequence ch)
    {
        if (ch == null || ch.length() == 0)
        {
            return "";
        }

        // The extra 50 characters of capacity leave room for some replacements before the builder
        // has to grow.
        final StringBuilder output = new StringBuilder(ch.length() + 50);

        for (int i = 0; i < ch.length(); i++)
        {
            switch (ch.charAt(i))
            {
                case '&':
                    output.append("{\\&}");
                    break;

                case '%':
                    output.append("{\\%}");
                    break;

                case '$':
                    output.append("{\\$}");
                    break;

                case '#':
                    output.append("{\\#}");
                    break;

                case '_':
                    output.append("{\\_}");
                    break;

                case '{':
                    output.append("{\\{}");
                    break;

                case '}':
                    output.append("{\\}}");
                    break;

                // The backslash maps to \textbackslash because "\\" in LaTeX means a line break,
                // not a backslash.
                case '\\':
                    output.append("{\\textbackslash}");
                    break;

                case '|':
                    output.append("{\\textbar}");
                    break;

                case '/':
                    output.append("{\\slash}");
                    break;

                case '<':
                    output.append("{\\textless}");
                    break;

                case '>':
                    output.append("{\\textgreater}");
                    break;
                    
                case '^':
                    output.append("{\\textasciicircum}");
                    break;
                    
                case '~':
                    output.append("{\\textasciitilde}");
                    break;
                    
                // The remaining cases map Latin-1 and typographic symbols, such as inverted
                // punctuation, currency signs, the section sign and curly quotes, to text-mode
                // commands.
                case '\u00a1':
                    output.append("{\\textexclamdown}");
                    break;                                      
                    
                case '\u00A3':
                	output.append("{\\pounds}");
                	break;  
                
                case '\u00bf':
                    output.append("{\\textquestiondown}");
                    break;
                    
                case '\u00a7':
                	output.append("{\\S}");
                	break;
                
                case '\u00b7':
                    output.append("{\\textperiodcentered}");
                    break;     
                    
                case '\u00a9':
                	output.append("{\\copyright}");
                	break;
                    
                case '\u2122':
                    output.append("{\\texttrademark}");
                    break;
                     
                case '\u00A5':
                	output.append("{\\yen}");
                	break; 
                
                case '\u201c':
                    output.append("{\\textquotedblleft}");
                    break;
                    
                case '\u201d':
                    output.append("{\\textquotedblright}");
                    break;    
                    
                case '\u2018':
                    output.append("{\\textquoteleft}");
                    break;
                    
                case '\u2019':
                    output.append("{\\textquoteright}");
                    break;    
                    
                case '\u2020':
                	output.append("{\\dag}");
                	break;
                	
                case '\u2021':
                	output.append("{\\ddag}");
                	break;
                	
                default:
                    output.append(ch.charAt(i));
                    break;
            }
        }

        // Every call logs the full escaped text at info level.
        logger.info("Output : " + output);
        return output.toString();
    }
}
