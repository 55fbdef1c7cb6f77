/*
 * Finds the first unescaped, uncommented occurrence of a directive name in a template buffer and
 * parses its parenthesized argument list against a Class signature into a Directive.
 * extractDirective walks forward from an offset, skipping matches that are escaped or sit behind a
 * line comment, then reads each argument in turn: String arguments as quoted text, others as raw
 * text up to a comma or closing parenthesis. Every syntax error raises ParseErrorException with a
 * line number from lineCount and a column measured from the last newline. The comment marker can
 * be changed through setCommentString; the escape string stays a single backslash.
 */
package com.quadalin.magicreport.parser;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.ParseErrorException;
import com.quadalin.magicreport.Template;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utilities for parsing MagicReport VTL templates.
 */
@OpenApiAll
public class TemplateParser
{
    /**
     * The string that delimits the start of a VTL comment. Default is <code>##</code>.
     */
    private String commentString;

    /**
     * The string that delimits the escape character. Default is <code>\</code>.
     */
    private String escapeString;

    /**
     * Pattern for determining a line break.
     */
    private static final Pattern lineBreakPattern = Pattern.compile("(\\r\\n)|(\\r)|(\\n)");

    /**
     * Default constructor. By default the comment string is set to <code>##</code> and the escape string is set to <code>\</code> (backslash).
     */
    public TemplateParser()
    {
        // These defaults are what the comment and escape checks in extractDirective compare
        // against.
        this.commentString = "##";
        this.escapeString = "\\";
    }

    /**
     * Set the comment start string to <code>commentString</code>.
     * @param commentString The comment string, <code>##</code> is the default.
     */
    public void setCommentString(final String commentString)
    {
        // Null is rejected because extractDirective calls length() and lastIndexOf() on this
        // value.
        if (commentString == null)
        {
            throw new IllegalArgumentException("null value is not allowed in this method");
        }
        this.commentString = commentString;
    }

    /**
     * Count the lines of a text.
     * @param text The text.
     * @return The number of lines, <code>0</code> for a <code>null</code> or empty text.
     */
    public int lineCount(CharSequence text)
    {
        // The result is the number of break matches plus one, so a trailing break adds a line:
        // "a\n" gives 2.
        if (text == null || text.length() == 0)
        {
            return 0;
        }
        // "\r\n" is tried before the single characters, so a CRLF counts once: "a\r\nb\nc" gives
        // 3.
        Matcher matcher = lineBreakPattern.matcher(text);
        int linecount = 1;// one line

        while (matcher.find())
        {
            linecount++;
        }
        return linecount;
    }

    /**
     * Scan the input file for occurrences of a VTL directive that conforms to the specified signature.
     * @param template Buffer containing the text of the template file.
     * @param offset Offset to start the scan for the directive.
     * @param directive The name of the directive we are looking for.
     * @param types The Class signature of the directive arguments. Arguments of type {@link java.lang.String String} must be quoted.
     * @param requestor The Template that holds the input buffer.
     * @return An instance of {@link com.quadalin.magicreport.parser.Directive Directive} if successful, <code>null</code> otherwise
     * @throws ParseErrorException If problems were encountered during parsing.
     */
    public Directive extractDirective(final StringBuffer template, final int offset, final String directive, final Class<?>[] types, Template requestor) throws ParseErrorException
    {
        int currentPos = offset;
        final int bufLen = template.length();
        char ch = '\0';

        final Directive instance = new Directive();
        instance.setParameterTypes(types);

        // A null signature is parsed as a zero-argument directive, although the Directive keeps
        // the null types.
        final Class<?>[] paramTypes = types == null ? new Class[0] : types;
        final String[] parameters = new String[paramTypes.length];
        // The Directive keeps this same array, so the parsing loop below fills its values in
        // place.
        instance.setParameterValues(parameters);

        // The loop repeats only for skipped occurrences; a parsed directive ends with break, and a
        // syntax error throws.
        while (currentPos < bufLen)
        {
            final int nextPos = template.indexOf(directive, currentPos);
            // No further occurrence at or after currentPos means there is nothing to return.
            if (nextPos < 0)
            {
                return null;
            }

            final int strLength = directive.length();
            // Only the single character right before the match is checked, so "\#if" is skipped; a
            // multi-character escape string would never equal it.
            if (nextPos - 1 >= 0 && this.escapeString.equals("" + template.charAt(nextPos - 1)))
            {
                currentPos = nextPos + strLength;
                continue;
            }

            // Skip a directive that follows a line comment on the same line, unless the comment marker lies inside a block comment
            if (nextPos + this.commentString.length() < bufLen)
            {
                // The text runs from offset to a few characters past the match so that a marker
                // overlapping the directive counts: in "##if", searching for "#if" finds the
                // second '#', and "##" is found.
                final String preceding = template.substring(offset, nextPos + this.commentString.length());
                // pos is relative to offset, which is why offset + pos is used against the whole
                // buffer below.
                final int pos = preceding.lastIndexOf(this.commentString);
                if (pos > -1)
                {
                    final String commentTail = preceding.substring(pos);
                    final Matcher lineBreakMatcher = lineBreakPattern.matcher(commentTail);
                    // A line break between the marker and the directive means the comment ended on
                    // an earlier line.
                    if (!lineBreakMatcher.find())
                    {
                        // If the last "#*" opener before the marker has its "*#" closer after the
                        // marker, the marker lies inside a block comment and the directive is
                        // kept; with no opener it is skipped.
                        int previous = template.lastIndexOf("#*", offset + pos);
                        boolean comment = true;

                        if (previous > -1)
                        {
                            previous = template.indexOf("*#", previous + 1);
                            if (previous > -1 && previous > offset + pos)
                            {
                                comment = false;
                            }
                        }
                        if (comment)
                        {
                            currentPos = nextPos + strLength;
                            continue;
                        }
                    }
                }
            }

            // A set name marks a successful parse; the check after the loop relies on it.
            instance.setName(directive);
            instance.setStartPosition(nextPos);
            currentPos = nextPos + directive.length();
            // Whitespace between the name and '(' is allowed; if the buffer ends here, ch stays
            // '\0' or whitespace and the check below throws.
            while (currentPos < bufLen)
            {
                ch = template.charAt(currentPos);
                if (!Character.isWhitespace(ch))
                {
                    break;
                }
                currentPos++;
            }

            if (ch != '(')
            {
                // Column is nextPos minus the last newline index: for "ab\n  #x" the directive is
                // at 5 and the newline at 2, giving column 3.
                throw new ParseErrorException("Statement " + directive + ": expected following syntax: (", requestor,
                        lineCount(template.substring(0, nextPos)), nextPos
                                - template.lastIndexOf("\n", nextPos), template.substring(0, nextPos));
            }
            currentPos++;

            // With no parameters, ')' must follow '(' directly: "#end()" parses, "#end( )" throws.
            if (parameters.length == 0)
            {
                if (currentPos >= bufLen || template.charAt(currentPos) != ')')
                {
                    throw new ParseErrorException("Statement " + directive + ": expected following syntax: )", requestor,
                            lineCount(template.substring(0, currentPos)), currentPos
                            - template.lastIndexOf("\n", currentPos));
                }
                currentPos++;

                break;
            }
            for (int index = 0; index < paramTypes.length; index++)
            {
                while (currentPos < bufLen)
                {
                    ch = template.charAt(currentPos);
                    if (!Character.isWhitespace(ch))
                    {
                        break;
                    }
                    currentPos++;
                }

                final int start = currentPos;
                int end = start;

                // String arguments must be quoted; the text between the quotes is taken as is,
                // with no escapes, so 'a"b' yields a"b.
                if (paramTypes[index] == String.class)
                {
                    if (ch == '\'')
                    {
                        currentPos++;
                        end = currentPos;
                        while (currentPos < bufLen)
                        {
                            ch = template.charAt(currentPos);
                            if (ch == '\'')
                            {
                                break;
                            }
                            currentPos++;
                            end = currentPos;
                        }
                        // Reaching the end of the buffer means the closing quote was never found.
                        if (currentPos == bufLen)
                        {
                            final String portion = template.substring(0, start);
                            final int lineNumber = lineCount(portion);
                            throw new ParseErrorException("Statement " + directive + ": expected following syntax: '", requestor, lineNumber,
                                    start - template.lastIndexOf("\n", start));
                        }
                        // end points at the closing quote, so for "#x('a')" the value is "a" and
                        // currentPos moves to the ')' at 6.
                        parameters[index] = template.substring(start + 1, end);
                        currentPos = end + 1;

                    }
                    else if (ch == '"')
                    {
                        currentPos++;
                        end = currentPos;
                        while (currentPos < bufLen)
                        {
                            ch = template.charAt(currentPos);
                            if (ch == '"')
                            {
                                break;
                            }
                            currentPos++;
                            end = currentPos;
                        }
                        if (currentPos == bufLen)
                        {
                            final String portion = template.substring(0, start);
                            final int lineNumber = lineCount(portion);
                            throw new ParseErrorException("Statement " + directive + ": expected following syntax: \"",
                                    requestor, lineNumber, start - template.lastIndexOf("\n", start));
                        }

                        parameters[index] = template.substring(start + 1, end);
                        currentPos = end + 1;
                    }
                    else
                    {
                        final String portion = template.substring(0, start);
                        final int lineNumber = lineCount(portion);
                        throw new ParseErrorException("Statement " + directive + ": expected following syntax: \" or '",
                                requestor, lineNumber, start - template.lastIndexOf("\n", start));
                    }
                }
                else
                {
                    // Other types read up to the first ',' or ')', so a value cannot itself hold
                    // either; "( 3 , x)" yields "3" after trimming.
                    while (currentPos < bufLen)
                    {
                        ch = template.charAt(currentPos);
                        if ((ch == ',') || (ch == ')'))
                        {
                            break;
                        }
                        else
                        {
                            currentPos++;
                            end = currentPos;
                        }
                    }
                    if (currentPos == bufLen)
                    {
                        final String portion = template.substring(0, start);
                        final int lineNumber = lineCount(portion);
                        throw new ParseErrorException("Statement " + directive + ": expected following syntax: )", requestor, lineNumber,
                                start - template.lastIndexOf("\n", start));
                    }
                    else
                    {
                        parameters[index] = template.substring(start, end).trim();
                    }
                }

                // After a quoted value that ends the buffer, ch is still the quote, so the ')'
                // check below fails.
                while (currentPos < bufLen)
                {
                    ch = template.charAt(currentPos);
                    if (!Character.isWhitespace(ch))
                    {
                        break;
                    }
                    currentPos++;
                }
                // Between arguments a comma is required; after the last one a ')', so "(1,2)" with
                // one type throws.
                if (index + 1 < paramTypes.length)
                {
                    if (currentPos >= bufLen || template.charAt(currentPos) != ',')
                    {
                        throw new ParseErrorException("Statement " + directive + ": expected following syntax: ,", requestor,
                                lineCount(template.substring(0, end)), end
                                        - template.lastIndexOf("\n", end));
                    }
                }
                else if (ch != ')')
                {
                    throw new ParseErrorException("Statement " + directive + ": expected following syntax: )", requestor,
                            lineCount(template.substring(0, end)), end
                                    - template.lastIndexOf("\n", end));
                }
                // Moves past the ',' or ')' just checked.
                currentPos++;
            }

            break;
        }

        // The name stays null when every occurrence was skipped or offset was already past the
        // buffer end.
        if (instance.getName() == null)
        {
            return null;
        }

        // The end is exclusive, just past ')': "#x('a')" at 0 ends at 7.
        instance.setEndPosition(currentPos);
        return instance;
    }
}
