/*
 * Rewrites html templates by turning each #forrow(...) ... #endrow pair into a Velocity
 * #foreach(...) placed just before the enclosing table row opening tag and an #end placed after
 * that row's closing tag. The constructor sets the html input format and an HTMLFormatter.
 * handleForRow edits the StringBuffer in place, scanning forward and rewriting one statement at a
 * time. A statement preceded by a backslash is unescaped and left as text. createComment wraps
 * text in an HTML comment.
 */
package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.ParseErrorException;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.format.HTMLFormatter;

@OpenApiAll
public class HTMLEngine extends DefaultTemplateEngine
{

    public HTMLEngine()
    {
        properties.put("template.input.format", "html");
        // The property is set before the formatter is built, so the formatter receives it from the
        // shared properties object.
        setFormatter(new HTMLFormatter(properties));
    }

    /**
     * Method for handling <b>#forrow</b> statement.
     * 
     * @param templateArg
     *        used to add error messages to template.
     * @param sourceArg
     *        code from which <b>#forrow</b> statement will be extracted.
     * @throws ParseErrorException
     *         if <b>#forrow</b> can not be interpreted.
     */
    @Override
    protected void handleForRow(Template templateArg, StringBuffer sourceArg) throws ParseErrorException
    {
        // Search position; it only moves forward, either past an unescaped backslash case or past
        // the #end just inserted.
        int index = 0;
        boolean found = false;
        // the search limit is the length of the source before any replacement
        int length = sourceArg.length();
        // Each pass of the outer loop rewrites at most one statement, then repeats while one was
        // found. The search ends when no "#forrow" remains or the index reaches the original
        // length.
        do
        {
            // search for statement
            found = false;
            while(index < length && !found)
            {
                int beginIndex = sourceArg.indexOf("#forrow", index);
                // No more statements: the inner loop breaks with found false, which also ends the
                // outer loop.
                if(beginIndex < 0)
                {
                    break;
                }
                else if(beginIndex > 0 && sourceArg.charAt(beginIndex - 1) == '\\')
                {
                    // handle escape sequence
                    sourceArg.deleteCharAt(beginIndex - 1);
                    // The backslash is deleted, so the statement has shifted left by one; the
                    // index moves past it so it is not matched again.
                    index = beginIndex - 1 + "#forrow".length();
                }
                else
                {
                    found = true;
                }

                if(found)
                {
                    // get filter argument
                    int paramStart = sourceArg.indexOf("(", beginIndex);
                    int paramEnd = -1;
                    int groupingLevel = 1;
                    // The first "(" anywhere after the statement is taken, not only one directly
                    // after it. If there is none, the statement is rejected.
                    if(paramStart > 0)
                    {
                        paramEnd = paramStart + 1;
                        while(paramEnd < sourceArg.length() && groupingLevel > 0)
                        {
                            // Counts nesting so that "(a(b))" ends at the matching close. A '#' or
                            // '<' stops the scan with the level above zero, which is reported as a
                            // missing ")".
                            char c = sourceArg.charAt(paramEnd++);
                            if(c == '(')
                            {
                                groupingLevel++;
                            }
                            else if(c == ')')
                            {
                                groupingLevel--;
                            }
                            else if(c == '#' || c == '<')
                            {
                                // handle following case:
                                // #forcolumn(#headers)
                                break;
                            }
                        }
                    }
                    else
                    {
                        // The reported line is the count of lines in the text before the
                        // statement.
                        throw new ParseErrorException("Statement #forrow: expected following syntax: (", templateArg,
                                lineCount(sourceArg.substring(0, beginIndex)));
                    }

                    if(groupingLevel > 0)
                    {
                        throw new ParseErrorException("Statement #forrow: expected following syntax: )", templateArg, lineCount(sourceArg.substring(0, beginIndex)));
                    }
                    else
                    {
                        // The argument keeps its parentheses, for example "($r in $rows)", so it
                        // can follow #foreach directly.
                        String filterParam = sourceArg.substring(paramStart, paramEnd);
                        // Removing the statement first means the row search below starts from
                        // where the statement stood.
                        sourceArg.replace(beginIndex, paramEnd, "");

                        // Taking the larger of the two last indexes picks the nearest preceding
                        // row opening, whether it is written as "<tr" or "<TR".
                        int trElementStart = Math.max(sourceArg.lastIndexOf("<tr", beginIndex),
                                sourceArg.lastIndexOf("<TR", beginIndex));

                        if(trElementStart < 0)
                        {
                            trElementStart = sourceArg.lastIndexOf("<TR", beginIndex);
                            if(trElementStart < 0)
                            {
                                throw new ParseErrorException(
                                        "Statement #forrow: Invalid statement location: "
                                                + "require table: expected following syntax: <tr>", templateArg,
                                        lineCount(sourceArg.substring(0, beginIndex)));

                            }
                        }
                        // Example: "<tr><td>#forrow($r in $rows)$r#endrow</td></tr>" becomes
                        // "#foreach($r in $rows)<tr><td>$r</td></tr>#end" after the steps below.
                        sourceArg.insert(trElementStart, "#foreach" + filterParam);

                        // The search starts from the old end of the argument. This lies earlier
                        // than the shifted text, so it still reaches the #endrow that follows.
                        int endStatement = sourceArg.indexOf("#endrow", paramEnd);
                        if(endStatement < 0)
                        {
                            throw new ParseErrorException("Statement #forrow: expected following syntax: #endrow",
                                    templateArg, lineCount(sourceArg.substring(0, paramEnd)));
                        }
                        else
                        {
                            sourceArg.replace(endStatement, endStatement + "#endrow".length(), "");
                            int trElementEnd = sourceArg.indexOf("</tr>",endStatement);
                            int upperElementEnd = sourceArg.indexOf("</TR>",endStatement);
                            // Whichever closing row tag comes first wins. The uppercase form is
                            // used when there is no lowercase one, or when it appears sooner.
                            if(trElementEnd < 0 || upperElementEnd >= 0 && upperElementEnd < trElementEnd)
                            {
                                trElementEnd = upperElementEnd;
                                if(trElementEnd < 0)
                                {
                                    throw new ParseErrorException(
                                            "Statement #forrow: Invalid statement location: "
                                                    + "require table: expected following syntax: </tr>", templateArg,
                                            lineCount(sourceArg.substring(0, endStatement)));
                                }
                            }
                            // Both closing tag spellings have five characters, so this length fits
                            // either one.
                            trElementEnd += "</tr>".length();
                            // check new line
                            while(trElementEnd < sourceArg.length() && Character.isWhitespace(sourceArg.charAt(trElementEnd)))
                            {
                                trElementEnd++;
                            }
                            // Whitespace after the row, such as a line break, is skipped so that
                            // #end follows it and the row keeps its own line layout.
                            sourceArg.insert(trElementEnd, "#end");
                            // The next search starts at the inserted #end, past the rewritten row.
                            index = trElementEnd;
                        }
                    }
                }
            }
        }
        while(found);
    }

    @Override
    protected String createComment(String textArg)
    {
        // Text is placed as is, so a "--" inside it is not escaped.
        return "<!--" + textArg + "-->";
    }

}
