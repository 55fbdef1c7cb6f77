/*
 * Translates an RTF template into Velocity template text, then post-processes the rendered output
 * back into an RTF document. translate splits the input into tokens: control words starting with a
 * backslash, escaped braces, group braces, quotes and text runs. appendToken and appendChars feed
 * these tokens through a state machine kept in fields such as state, hashSeen and pendingText. The
 * machine holds back formatting control words that fall inside a Velocity directive or reference
 * and emits them once the construct ends. The handleForPage, handleForRow and handleSectionBegin
 * steps then rewrite the custom statements in the translated text. As a StyledDocument it records
 * the colors, fonts and lists that the formatter adds while rendering, and postProcess writes them
 * into the document's tables.
 */
package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.InternalApi;
import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.ParseErrorException;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.TemplateException;
import com.quadalin.magicreport.engine.MemoryReader;
import com.quadalin.magicreport.engine.rtf.RTFParser;
import com.quadalin.magicreport.engine.rtf.node.RTFControl;
import com.quadalin.magicreport.engine.rtf.node.RTFNode;
import com.quadalin.magicreport.format.IFormatter;
import com.quadalin.magicreport.format.RTFFormatter;
import com.quadalin.magicreport.format.html.NumberList;
import com.quadalin.magicreport.format.html.StyledDocument;
import com.quadalin.magicreport.helper.FileUtils;
import com.quadalin.magicreport.helper.StringUtils;
import com.quadalin.magicreport.helper.VTLUtil;
import com.quadalin.magicreport.parser.Directive;
import com.quadalin.magicreport.parser.TemplateParser;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.text.Style;

/**
 * This class represents engine of the template to translate, corresponding to MS Word (RTF file format). In
 * this engine, an RTF template is translated into a Velocity template and the generated output is post-processed
 * as an RTF document.
 */
@OpenApiAll
public class RTFEngine extends DefaultTemplateEngine implements StyledDocument
{
    /**
     * Control words that end a paragraph or line. appendToken compares them with the trimmed
     * token, so "\par " also matches, and uses them to close a ## comment (state 6).
     */
    private static final List<String> paragraphTokens = Arrays.asList(new String[] { "\\par", "\\pard", "\\line" });
    /**
     * Group 1 holds the digits after \f; for example "\f12" yields "12". It is applied only to
     * preamble tokens, to record the font numbers that the template already uses.
     */
    private static final Pattern fontNumberPattern = Pattern.compile(
            "\\\\f(\\d+)"); // Extracts font number in a reference to font
    // table
    private static final Pattern parPattern = Pattern
            .compile("([^\\\\][\\\\]par[ {}\\\\])|([^\\\\][\\\\]par$)|(^[\\\\]par[ {}\\\\])|(^[\\\\]par$)");
    /**
     * Matches a space, a {\*\mrCStart} group, any text, a {\*\mrCEnd} group and a space. The .* is
     * greedy, so with two marker pairs on one line the match runs from the first start marker to
     * the last end marker.
     */
    private static final Pattern commentPattern = Pattern
            .compile("[ ][{][\\\\][\\*][\\\\]mrCStart[}].*[{][\\\\][\\*][\\\\]mrCEnd[}][ ]");
    /**
     * Filled by the static block at the end of the class. appendToken tests each trimmed control
     * word against it, and a match ends any pending directive.
     */
    private static Set<String> ignoredControlWords = new HashSet<>();

    /**
     * True when the template.comment property is false; escapeHashes(String) then rewrites ## and
     * #* in text so that Velocity does not read them as comment markers.
     */
    private boolean escapeHashes;
    /**
     * True when the template.rtf.rsid property is false; appendToken then drops rsid revision
     * control words from the output.
     */
    private boolean omitRsid;
    /**
     * Directive scanner state. 0 is plain text, 1 follows a # or $, 2 is inside a name, 3 is
     * whitespace after a name, 4 is inside parentheses, 6 is a ## line comment and 7 is a #* block
     * comment. While it is not 0, most formatting control words wait in pendingText.
     */
    private int state;
    /**
     * Set when an escaped "\{" directly follows a '#' in state 1, so that "#\{else\}" can be
     * rebuilt as "#{else}". It is cleared once "#{else" closes, or when the text shows that the
     * brace belongs to something else.
     */
    private boolean inDirectiveBlock;
    /**
     * Number of parentheses opened after a directive or reference name. While it is positive,
     * appendChars leaves state at 4 when a token ends, so control words between tokens of an
     * argument list stay pending.
     */
    private int nestDepth;
    /**
     * hashSeen marks a construct started by '#'. textSeen marks one started by '$' with no '#'
     * before it. Quote characters toggle the quote flags only while one of the two is set.
     */
    private boolean hashSeen;
    private boolean textSeen;
    /**
     * Set when an ordinary character appears in state 0. A paragraph that held a directive and no
     * such character gets its break replaced by the {\*\mrpar} marker.
     */
    private boolean plainTextSeen;
    /**
     * An RTF literal backslash ("\\") has been read but not written yet. Any further ones collect
     * in pendingEscapes until the next token decides whether they escape a following $ or #.
     */
    private boolean pendingBackslash;
    /**
     * Set while inside a quoted string literal of a directive. Whitespace, #, $, parentheses and
     * tabs inside the literal do not change the scanner state.
     */
    private boolean inDoubleQuote;
    private boolean inSingleQuote;
    /**
     * Formatting control words and braces met inside a directive. They are flushed into the result
     * when the directive ends, inserted before the marker for comments, or discarded when they
     * fall between name characters or inside closing parentheses.
     */
    private StringBuffer pendingText = new StringBuffer();
    /**
     * True until the first \sectd, \sect or \pard. Until then tokens are copied unchanged and only
     * inspected for colors, fonts, lists and page settings.
     */
    private boolean inPreamble = true;
    private boolean inSymbolFont;
    /**
     * Length of the result when the preamble ended. createParseErrorWrapper starts its RTF scan at
     * this offset, so header text is not counted as document lines.
     */
    private int markPosition;
    /**
     * Number of \red entries seen in the preamble. addColor places new colors after them, so their
     * table indexes start at colorCount + 1.
     */
    private int colorCount;
    /**
     * Highest \ls number seen in the template or handed out by addList. New list overrides take
     * the next number.
     */
    private int listStyleCount;
    /**
     * Last list id given out by addList. usedListIds holds the \listid values found in the
     * template, which addList skips.
     */
    private int listIdCounter;
    private List<Integer> usedListIds;

    /**
     * Starts at 255 and is incremented before each use by addFont, so the first added font gets
     * 256 unless the template already uses that number.
     */
    private int fontIdCounter = 255;
    /**
     * Colors added during rendering, in first-added order and without duplicates. The color at
     * position i is written as color table entry colorCount + i + 1.
     */
    private List<Color> colors = new ArrayList<>();
    /**
     * Keys are either font numbers from the template, such as "12" mapped to 12, or font names
     * added by addFont mapped to a new number. postProcess writes only the entries whose key
     * differs from the number's text.
     */
    private Map<String, Integer> fontIds = new HashMap<>();
    /**
     * List id mapped to the accumulated \listlevel groups of that list. postProcess writes one
     * \list group per entry, in id order.
     */
    private Map<Integer, String> listDefinitions = new HashMap<>();

    /**
     * Net count of group braces read while in a #* comment (state 7). For example, two '{' and no
     * '}' give 2. flushPendingBraces writes them out at the end of translation.
     */
    private int braceDepth;
    /**
     * Backslashes that follow the first pending one; they are written together once the next token
     * is known.
     */
    private StringBuilder pendingEscapes = new StringBuilder();

    /**
     * Accumulated \listoverride groups, one per list. postProcess wraps them in a
     * listoverridetable group.
     */
    private StringBuilder listOverrides = new StringBuilder();

    /**
     * Constructs an instance of {@link RTFEngine}.
     */
    public RTFEngine()
    {
        super();
        // The formatter receives the same properties and this engine as its StyledDocument, so
        // colors, fonts and lists used while rendering are registered through addColor, addFont
        // and addList.
        IFormatter formatter = new RTFFormatter(properties);
        formatter.setStyledDocument(this);
        setFormatter(formatter);
        this.usedListIds = new ArrayList<>();
        // Defaults keep comments and rsid words, so both flags below start out false.
        properties.put("template.comment", "true");
        properties.put("template.rtf.rsid", "true");
        properties.put("template.input.format", "rtf");
        // The flags store the negation of the properties: comments enabled means hashes are left
        // alone.
        this.escapeHashes = !Boolean.parseBoolean(properties.getProperty("template.comment"));
        this.omitRsid = !Boolean.parseBoolean(properties.getProperty("template.rtf.rsid"));
    }

    @Override
    public void setProperty(String key, Object value)
    {
        // Both flags are re-derived after every property change, so setting template.comment or
        // template.rtf.rsid later takes effect on the next translation.
        super.setProperty(key, value);
        if (properties.containsKey("template.comment"))
        {
            this.escapeHashes = !Boolean.parseBoolean(properties.getProperty("template.comment"));
        }
        if (properties.containsKey("template.rtf.rsid"))
        {
            this.omitRsid = !Boolean.parseBoolean(properties.getProperty("template.rtf.rsid"));
        }
    }

    /**
     * Ignores escaped hashes.
     *
     * @param content
     *            buffer containing RTF body
     * @return transformed content which contains new format of escaped hashes.
     */
    private String escapeHashes(String content)
    {
        // Works on one text token at a time, as appendToken calls it for each text run.
        String tmp = content;
        if (escapeHashes)
        {
            // The pattern is exactly two hashes, so "###" rewrites the first pair and leaves the
            // third '#'. "#*" is rewritten as well, so neither forms a Velocity comment.
            tmp = tmp.replaceAll("#{2}+", "\\\\'23\\\\'23").replaceAll("#\\*", "\\\\'23*");
        }
        // "#stop" is rewritten whether or not comments are enabled, so a literal #stop in the
        // document never halts rendering.
        return tmp.replaceAll("#stop", "\\\\'23stop");
    }

    /**
     * Counts the number of lines in the current RTF template.
     *
     * @param str
     *            The input string.
     * @return The number of lines.
     * @see DefaultTemplateEngine#lineCount(String)
     */
    @Override
    protected int lineCount(String str)
    {
        // Only the first element is used, which counts \par, \line and {\*\mrpar} breaks outside
        // tables, starting at 1.
        int result[] = scanRtf(str);
        return result[0];
    }

    /**
     * Scans RTF content and counts lines, table rows, columns and lines inside table cells.
     *
     * @param s
     *            the untokenized template.
     * @return new int[] {lineCount, cellLine, row, column}
     */
    private static int[] scanRtf(String s)
    {
        int lineCount = 1;
        int cellLine = 0;
        int row = 0;
        int column = 0;

        int length = s.length();
        boolean inTable = false;
        boolean afterRow = false;
        try
        {
            for (int i = 0; i < length; i++)
            {
                switch (s.charAt(i))
                {
                case '\\':
                    // Takes eight characters so that every control word and its delimiter can be
                    // tested. A backslash within the last seven characters throws, and the catch
                    // below ends the scan there.
                    String control = s.substring(i, i + 8);
                    // A row definition starts a table. The row counter is set to 1 only when the
                    // previous control word was not \row, because \row has already advanced it for
                    // the next row.
                    if (control.startsWith("\\trowd"))
                    {
                        i += 5;
                        cellLine = 1;
                        column = 1;
                        inTable = true;
                        // Any control word other than \trowd clears afterRow (see below), so only
                        // a \trowd immediately after \row continues the row numbering.
                        if (afterRow)
                        {
                            afterRow = false;
                        }
                        else
                        {
                            row = 1;
                        }
                        break;
                    }
                    // Reached by every control word except \trowd.
                    afterRow = false;
                    // Resets the position to the first row and column and leaves table mode.
                    if (control.startsWith("\\lastrow"))
                    {
                        i += 7;
                        cellLine = 1;
                        row = 1;
                        column = 1;
                        inTable = false;
                    }
                    else if (control.startsWith("\\row ") || control.startsWith("\\row\\"))
                    {
                        // The required space or backslash after "\row" keeps longer words that
                        // start with "row" from matching. The skip is the word length minus one,
                        // because the loop adds one more.
                        i += 3;
                        cellLine = 1;
                        row++;
                        column = 1;
                        inTable = false;
                        afterRow = true;
                    }
                    else if (control.startsWith("\\cell ") || control.startsWith("\\cell\\"))
                    {
                        // Each \cell starts the next column at its first line.
                        i += 4;
                        cellLine = 1;
                        column++;
                    }
                    else if (control.startsWith("\\pard"))
                    {
                        // \pard is tested before \par so that a paragraph reset is not counted as
                        // a line break.
                        i += 4;
                    }
                    else if (control.startsWith("\\par ") || control.startsWith("\\par\\"))
                    {
                        if (inTable)
                        {
                            cellLine++;
                        }
                        else
                        {
                            lineCount++;
                        }
                        i += 3;
                    }
                    else if (control.startsWith("\\*\\mrpar"))
                    {
                        // {\*\mrpar} is the marker appendToken writes in place of a \par after a
                        // directive-only line, so it still counts as a line here.
                        if (inTable)
                        {
                            cellLine++;
                        }
                        else
                        {
                            lineCount++;
                        }
                        i += 7;
                    }
                    else if (control.startsWith("\\line ") || control.startsWith("\\line\\"))
                    {
                        if (inTable)
                        {
                            cellLine++;
                        }
                        else
                        {
                            lineCount++;
                        }
                        i += 4;
                    }
                    break;
                default:
                    break;
                }
            }
        }
        catch (StringIndexOutOfBoundsException ex)
        {
            // end of content reached
        }
        // The cell line is reported only when the scan ended inside a table.
        if (!inTable)
        {
            cellLine = 0;
        }
        return new int[] { lineCount, cellLine, row, column };
    }

    /**
     * Flushes pending braces
     *
     * @return string representing pending braces.
     */
    private String flushPendingBraces()
    {
        // Turns the net brace count from a #* comment back into braces. For example, braceDepth -2
        // gives "}}" and 3 gives "{{{". It resets the count to zero.
        StringBuilder braces = new StringBuilder();
        if (braceDepth > 0)
        {
            while (braces.length() < braceDepth)
            {
                braces.append('{');
            }
        }
        else if (braceDepth < 0)
        {
            while (braces.length() < Math.abs(braceDepth))
            {
                braces.append('}');
            }
        }
        braceDepth = 0;
        return braces.toString();
    }

    /**
     * Appends a token to the result document.
     *
     * @param token
     *            The token to be evaluated and handled.
     * @param result
     *            of appending token or tokens into result.
     */
    private void appendToken(StringBuilder token, StringBuffer result)
    {
        // Called by translate for each finished token. Control words are handled first, text
        // afterwards, and every branch ends in exactly one place: result, pendingText or nowhere.
        if (token.length() == 0)
        {
            return;
        }
        // value is the token text that the rest of the method tests, without any leading "\*".
        String value;
        if (token.charAt(0) == '\\')
        {
            // For a "\*" destination marker, the marker goes where output currently goes
            // (pendingText inside a directive), and the checks below test the remainder.
            if (token.length() > 1 && token.charAt(1) == '*')
            {
                if (state > 0)
                {
                    pendingText.append(token);
                }
                else
                {
                    result.append(token);
                }
                value = token.substring(2);
            }
            else
            {
                value = token.toString();
            }
            // A paragraph or line end closes a ## comment. The line separator ends the Velocity
            // comment there, and formatting held during the comment follows it.
            if (paragraphTokens.contains(value.trim()))
            {
                if (state == 6)
                {
                    result.append(StringUtils.LINE_SEPARATOR);
                    state = 0;
                    plainTextSeen = false; // the ## comment takes the paragraph end
                    if (pendingText.length() > 0)
                    {
                        result.append(pendingText);
                        pendingText = new StringBuffer();
                    }
                }
            }
            // In the preamble the token is copied and only inspected; it never reaches the
            // directive logic below.
            if (inPreamble)
            {
                result.append(value);
                // The first section or paragraph reset ends the preamble. markPosition records the
                // result length right after that word.
                if (value.startsWith("\\sectd") || value.startsWith("\\sect") || value.startsWith("\\pard"))
                {
                    inPreamble = false;
                    markPosition = result.length();
                }
                else if (value.startsWith("\\red"))
                {
                    // Each \red entry in the preamble is one template color, which addColor must
                    // place new colors after.
                    colorCount++;
                }
                else if (value.startsWith("\\paperw") || value.startsWith("\\paperh") || value.startsWith("\\margl")
                        || value.startsWith("\\margr") || value.startsWith("\\margt") || value.startsWith("\\margb")
                        || value.startsWith("\\lndscpsxn"))
                {
                    // Page size, margins and landscape orientation are stored as properties under
                    // the control word's name, with its parameter as the value.
                    RTFControl control = (RTFControl)RTFParser.parse(value);
                    if (control != null)
                    {
                        this.properties.setProperty(control.getName(), control.getParameter());
                    }
                }
                else if (value.startsWith("\\ls"))
                {
                    RTFControl control = (RTFControl)RTFParser.parse(value);
                    // Only positive decimal parameters are taken, so a zero or non-numeric
                    // parameter is ignored.
                    if (control != null && control.getParameter().matches("[1-9][0-9]*"))
                    {
                        try
                        {
                            // Tracks the highest \ls number so that addList numbers new lists
                            // above it.
                            int id = control.getParameterValue();
                            if (listStyleCount < id)
                            {
                                listStyleCount = id;
                            }
                        }
                        catch (NumberFormatException ex)
                        {
                            // should not got in to
                        }
                    }
                }
                else if (value.startsWith("\\listid"))
                {
                    RTFControl control = (RTFControl)RTFParser.parse(value);
                    if (control != null && control.getParameter().matches("[1-9][0-9]*"))
                    {
                        try
                        {
                            int id = control.getParameterValue();
                            if (!usedListIds.contains(id))
                            {
                                usedListIds.add(Integer.valueOf(id));
                            }
                        }
                        catch (NumberFormatException ex)
                        {
                            // should not got in to
                        }
                    }
                }
                // remember font numbers used by the template
                Matcher matcher = fontNumberPattern.matcher(value);
                // Every \fN in the word is recorded with its own number as the value. postProcess
                // therefore skips these entries, and addFont never reuses their numbers. A number
                // too large for an int gets a fresh counter value instead.
                while (matcher.find())
                {
                    String number = matcher.group(1);
                    int fontId;
                    try
                    {
                        fontId = Integer.parseInt(number);
                    }
                    catch (NumberFormatException ex)
                    {
                        fontId = fontIdCounter++;
                    }
                    fontIds.put(number, fontId);
                }
                // Preamble tokens stop here, after being copied.
                return;
            }
            // Inside a #* block comment, non-break control words are written to the result, and
            // the checks below then handle them as well.
            if (state == 7)
            {
                if (!value.startsWith("\\par") && !value.startsWith("\\row") && !value.startsWith("\\line")
                        && !value.startsWith("\\page"))
                {
                    result.append(value);
                }
            }
            // Hex escapes: the first four characters are the escape itself, and any text after
            // them in the same token is passed on after the replacement character. For example,
            // "\'93ab" becomes '"' followed by "ab".
            if (value.startsWith("\\'"))
            {
                String hex = value.substring(0, 4);
                // Both of these escapes become a straight double quote, so quoted strings in
                // directives stay valid for Velocity.
                if ("\\'93".equals(hex) || "\\'94".equals(hex))
                {
                    appendTokens(result, "\"", value.substring(4));
                    // The quote state changes only inside a directive or reference, and a double
                    // quote inside a single-quoted literal does not toggle it.
                    if (hashSeen || textSeen)
                    {
                        if (!inSingleQuote)
                        {
                            inDoubleQuote = !inDoubleQuote;
                        }
                    }
                }
                else if ("\\'91".equals(hex) || "\\'92".equals(hex))
                {
                    appendTokens(result, "'", value.substring(4));
                    if (hashSeen || textSeen)
                    {
                        if (!inDoubleQuote)
                        {
                            inSingleQuote = !inSingleQuote;
                        }
                    }
                }
                else if (inSymbolFont && ("\\'d2".equals(hex) || "\\'d3".equals(hex)))
                {
                    appendTokens(result, "\"", value.substring(4));
                    if (hashSeen || textSeen)
                    {
                        if (!inSingleQuote)
                        {
                            inDoubleQuote = !inDoubleQuote;
                        }
                    }
                }
                else
                {
                    result.append(value);
                }
                inSymbolFont = false;
                return;
            }
            // An RTF literal backslash is held back, because whether it escapes a following $ or #
            // is known only from the next token.
            if (value.equals("\\\\"))
            {
                // Second and later backslashes in a row are only collected; the first one set the
                // flag.
                if (pendingBackslash)
                {
                    pendingEscapes.append('\\');
                    return;
                }
                pendingBackslash = true;
                return;
            }
            // Table structure words go straight to the result even inside a directive, because
            // handleForRow later searches the result for \trowd, \intbl and \row.
            if (value.startsWith("\\trowd") || value.startsWith("\\intbl"))
            {
                result.append(value);
                return;
            }
            // \row and \lastrow are written at once for the same reason, without ending any
            // pending directive.
            if (value.startsWith("\\row") || value.startsWith("\\lastrow"))
            {
                result.append(value);
                return;
            }
            // Named quote words become straight quotes and toggle the quote state the same way as
            // the hex escapes above.
            if (value.startsWith("\\ldblquote") || value.startsWith("\\rdblquote"))
            {
                appendTokens(result, "\"");
                if (hashSeen || textSeen)
                {
                    if (!inSingleQuote)
                    {
                        inDoubleQuote = !inDoubleQuote;
                    }
                }
                return;
            }
            if (value.startsWith("\\lquote") || value.startsWith("\\rquote"))
            {
                appendTokens(result, "'");
                if (hashSeen || textSeen)
                {
                    if (!inDoubleQuote)
                    {
                        inSingleQuote = !inSingleQuote;
                    }
                }
                return;
            }
            // Outside the preamble the page settings are still recorded as properties, and the
            // word is also kept in the output.
            if (value.startsWith("\\paperw") || value.startsWith("\\paperh") || value.startsWith("\\margl")
                    || value.startsWith("\\margr") || value.startsWith("\\margt") || value.startsWith("\\margb")
                    || value.startsWith("\\lndscpsxn"))
            {
                RTFControl control = (RTFControl)RTFParser.parse(value);
                if (control != null)
                {
                    this.properties.setProperty(control.getName(), control.getParameter());
                }
                result.append(value);
                return;
            }
            // List style numbers used in the body also raise listStyleCount, so list numbers from
            // addList do not clash with them.
            if (value.startsWith("\\ls"))
            {
                RTFControl control = (RTFControl)RTFParser.parse(value);
                if (control != null && control.getParameter().matches("[1-9][0-9]*"))
                {
                    try
                    {
                        int id = control.getParameterValue();
                        if (listStyleCount < id)
                        {
                            listStyleCount = id;
                        }
                    }
                    catch (NumberFormatException ex)
                    {
                        // Should not got in to here
                    }
                }
                result.append(value);
                return;
            }
            // Body \listid values are recorded as well, so addList skips them when choosing ids.
            if (value.startsWith("\\listid"))
            {
                RTFControl control = (RTFControl)RTFParser.parse(value);
                if (control != null && control.getParameter().matches("[1-9][0-9]*"))
                {
                    try
                    {
                        int id = control.getParameterValue();
                        if (!usedListIds.contains(id))
                        {
                            usedListIds.add(Integer.valueOf(id));
                        }
                    }
                    catch (NumberFormatException ex)
                    {
                        // Should not got in to here
                    }
                }
                result.append(value);
                return;
            }
            // Paragraph, row, cell, line and page breaks end any directive. \pararsid is excluded
            // because it only shares the prefix.
            if ((value.startsWith("\\par") && !value.startsWith("\\pararsid")) || value.startsWith("\\row")
                    || value.startsWith("\\cell")
                    || value.startsWith("\\line") || value.startsWith("\\page"))
            {
                // Formatting held back during the directive is written before the break, so it
                // stays in the same paragraph.
                if (pendingText.length() > 0)
                {
                    result.append(pendingText);
                    pendingText = new StringBuffer();
                }
                state = 0;
                // A line that held a directive and no plain text, such as "#if($x)\par", loses its
                // paragraph break. The marker {\*\mrpar} is written instead, and scanRtf still
                // counts it as a line.
                if (hashSeen && !plainTextSeen)
                {
                    hashSeen = false;
                    if (value.startsWith("\\cell"))
                    {
                        result.append(value);
                    }
                    else
                    {
                        // A \cell is kept even on directive-only lines, because dropping it would
                        // change the table structure.
                        result.append("{\\*\\mrpar}");
                    }
                }
                else
                {
                    result.append(value);
                }
                hashSeen = false;
                textSeen = false;
                plainTextSeen = false;
                inDoubleQuote = false;
                inSingleQuote = false;
                return;
            }
            // A tab inside a quoted literal is dropped.
            if (value.startsWith("\\tab"))
            {
                if (inDoubleQuote)
                {
                    return;
                }
                if (inSingleQuote)
                {
                    return;
                }
                // A tab right after '#' or '$' is dropped, unless a literal backslash is pending.
                // In that case the start_eacape marker, the backslash and the tab are written, and
                // the directive state is reset.
                if (state == 1)
                {
                    if (pendingBackslash)
                    {
                        result.append("{\\*\\start_eacape}");
                        result.append("\\\\");
                        pendingEscapes.delete(0, pendingEscapes.length());
                        result.append(value);
                        pendingBackslash = false;
                        state = 0;
                        hashSeen = false;
                        textSeen = false;
                        inDoubleQuote = false;
                        inSingleQuote = false;
                    }
                    return;
                }
                // Otherwise the tab ends the directive: held formatting, then any pending
                // backslashes, then the tab itself.
                if (pendingText.length() > 0)
                {
                    result.append(pendingText);
                    pendingText = new StringBuffer();
                }
                if (pendingBackslash)
                {
                    result.append(pendingEscapes);
                    result.append("\\\\");
                    pendingEscapes.delete(0, pendingEscapes.length());
                    pendingBackslash = false;
                }
                result.append(value);
                state = 0;
                hashSeen = false;
                textSeen = false;
                inDoubleQuote = false;
                inSingleQuote = false;
                return;
            }
            // Font, bookmark, object, annotation and index words end the directive and are written
            // unchanged.
            if (ignoredControlWords.contains(value.trim()))
            {
                if (pendingText.length() > 0)
                {
                    result.append(pendingText);
                    pendingText = new StringBuffer();
                }
                state = 0;
                result.append(value);
                return;
            }
            // An escaped brace right after '#' is written unescaped, so that it can start
            // "#{else}".
            if (state == 1 && value.equals("\\{") && result.charAt(result.length() - 1) == '#')
            {
                inDirectiveBlock = true;
                result.append("{");
                return;
            }
            // The escaped closing brace after "#{else" is written unescaped, completing "#{else}".
            // The length check keeps the substring within the buffer.
            if (inDirectiveBlock && value.equals("\\}") && result.length() > 6
                    && "#{else".equals(result.substring(result.length() - 6)))
            {
                inDirectiveBlock = false;
                result.append("}");
                return;
            }
            // Other escaped braces stay escaped, so Velocity sees them as literal text.
            if (value.equals("\\{"))
            {
                result.append(value);
                return;
            }
            if (value.equals("\\}"))
            {
                result.append(value);
                return;
            }
            // removing rsid controls from result doc
            if (omitRsid)
            {
                // All rsid revision words are dropped except \rsidtbl and \rsidlist.
                if ((value.startsWith("\\rsid") && !value.equals("\\rsidtbl") && !value.equals("\\rsidlist"))
                        || value.startsWith("\\insrsid") || value.startsWith("\\rsidroot")
                        || value.startsWith("\\delrsid") || value.startsWith("\\charrsid")
                        || value.startsWith("\\sectrsid") || value.startsWith("\\pararsid")
                        || value.startsWith("\\tblrsid"))
                {
                    // keep the delimiter of a control word before the removed one
                    StringBuffer target = state == 0 ? result : pendingText;
                    // When the dropped word carried the space that delimited the control word
                    // before it, a space is appended instead. For example, "\b\insrsid123 text"
                    // becomes "\b text" rather than "\btext".
                    if (value.endsWith(" ")
                            && target.substring(Math.max(0, target.length() - 32)).matches("(?s).*\\\\[a-zA-Z]+-?\\d*"))
                    {
                        target.append(' ');
                    }
                    return;
                }
            }
            // These Unicode quote words are dropped, and the flag makes the following \'d2 or \'d3
            // escape a straight double quote.
            if (value.equals("\\u8220") || value.equals("\\u8221")) // open or close double quote
            {
                inSymbolFont = true;
                return;
            }
            // Outside a directive, any remaining control word is written as is.
            if (state == 0)
            {
                result.append(value);
                return;
            }
            // Dashes inside a comment are written directly instead of waiting in pendingText.
            if (state == 7 || state == 6)
            {
                if (value.startsWith("\\endash") || value.startsWith("\\emdash"))
                {
                    result.append(value);
                    return;
                }
            }
            // Inside a directive, other formatting waits, so it does not split the Velocity
            // construct; appendChars decides later whether it is flushed or discarded.
            pendingText.append(value);
            return;
        }

        // Text tokens: the characters go to the result at once, while appendChars updates the
        // directive state.
        value = token.toString();
        // Preamble text is copied without any directive scanning.
        if (!inPreamble)
        {
            // A pending literal backslash decides the meaning of the text that follows it.
            if (pendingBackslash)
            {
                // Before '$' or '#', the eacape marker and the collected backslashes are written,
                // and the marker is also inserted after the first character. For example, "$name"
                // becomes "${\*\eacape}name". hashSeen is cleared.
                if (value.charAt(0) == '$')
                {
                    result.append("{\\*\\eacape}");
                    result.append(pendingEscapes);
                    token.insert(1, "{\\*\\eacape}");
                    value = token.toString();
                    hashSeen = false;
                }
                else if (value.charAt(0) == '#')
                {
                    result.append("{\\*\\eacape}");
                    result.append(pendingEscapes);
                    token.insert(1, "{\\*\\eacape}");
                    value = token.toString();
                    hashSeen = false;
                }
                else if (value.startsWith("\\tab"))
                {
                    result.append(pendingEscapes);
                    token.insert(1, "{\\*\\eacape}");
                    value = token.toString();
                    hashSeen = false;
                }
                else
                {
                    // Before any other text, the collected backslashes are written twice, then the
                    // RTF literal backslash, and the directive state returns to 0.
                    result.append(pendingEscapes);
                    result.append(pendingEscapes);
                    result.append("\\\\");
                    state = 0;
                }
                pendingEscapes.delete(0, pendingEscapes.length());
                pendingBackslash = false;
            }
            // Inside a #* comment, text does not move the scanner state.
            if (state != 7)
            {
                appendChars(value, result);
            }
        }
        // Text reaches the result even while a directive is pending; only control words are held
        // back. The formatting in "$na{\b me}" therefore ends up outside the joined name.
        result.append(escapeHashes(value));
        int length = result.length();
        // The checks below apply only after an unescaped "#{" was written.
        if (!inDirectiveBlock)
        {
            return;
        }
        // If the result ends with any prefix of "#{else}", such as "#{el", the block may still
        // become #{else}, so it is left open.
        if (result.lastIndexOf("#{e") == length - 3 || result.lastIndexOf("#{el") == length - 4
                || result.lastIndexOf("#{els") == length - 5 || result.lastIndexOf("#{els") == length - 6
                || result.lastIndexOf("#{else}") == length - 7)
        {
            return;
        }
        // the brace does not open #{else}, so it is escaped
        int pos = result.lastIndexOf("#{");
        // Otherwise the brace is escaped again, for example "#{x" becomes "#\{x", and the block
        // ends.
        result.replace(pos, pos + 2, "#\\{");
        inDirectiveBlock = false;
    }

    /**
     * Appends array of tokens to the result document.
     *
     * @param result
     *            - holds result tokens.
     * @param tokens
     *            - an array of tokens
     */
    private void appendTokens(StringBuffer result, String... tokens)
    {
        // Writes replacement characters, such as a straight quote, together with any trailing
        // text. It checks whether a pending literal backslash precedes them.
        StringBuilder token = new StringBuilder();
        String value = null;
        if (tokens.length > 0)
        {
            value = tokens[0];
            token = new StringBuilder(tokens[0]);
        }
        // A pending backslash is written before the tokens only when the first token does not
        // start with '$' or '#'. The flag is cleared in each case. The caller must pass at least
        // one token.
        if (pendingBackslash)
        {
            if (value.charAt(0) == '$')
            {
                token.insert(1, "{\\*\\eacape}");
                value = token.toString();
                hashSeen = false;
            }
            else if (value.charAt(0) == '#')
            {
                token.insert(1, "{\\*\\eacape}");
                value = token.toString();
                hashSeen = false;
            }
            else
            {
                result.append("\\\\");
            }
            pendingBackslash = false;
        }
        // The tokens themselves are always written as passed.
        for (String str : Arrays.asList(tokens))
        {
            result.append(str);
        }
    }

    /**
     * Tracks the state of Velocity directives and references in the characters of a text token.
     *
     * @param content
     *            - template content
     * @param result
     *            - resulted data.
     *
     */
    private void appendChars(String content, StringBuffer result)
    {
        // Only updates the scanner state and flushes or discards pendingText. The characters
        // themselves are written by appendToken afterwards, so result ends with the text before
        // this token.
        for (int i = 0; i < content.length(); i++)
        {
            char c = content.charAt(i);
            switch (c)
            {
            // Whitespace handling: inside a literal it is ignored. After a name it moves to state
            // 3. A second whitespace, or whitespace in states 0 and 7, ends the directive. In
            // states 4 and 6 it is part of the construct.
            case '\t':
            case '\n':
            case '\r':
            case ' ':
                if (inDoubleQuote || inSingleQuote)
                {
                    continue;
                }
                // State 3 lets "#if ($x)" keep its argument list: a '(' after the space still
                // opens it.
                if (state == 1 || state == 2)
                {
                    state = 3;
                }
                else if (state == 3)
                {
                    state = 0;
                    if (pendingText.length() > 0)
                    {
                        result.append(pendingText);
                        pendingText = new StringBuffer();
                    }
                }
                else if (state != 4 && state != 6)
                {
                    // Flushing here puts the held formatting directly after the construct's text.
                    state = 0;
                    if (pendingText.length() > 0)
                    {
                        result.append(pendingText);
                        pendingText = new StringBuffer();
                    }
                }
                continue;

            // '#' and '$' inside a literal are ordinary text.
            case '#':
            case '$':
                if (inDoubleQuote || inSingleQuote)
                {
                    continue;
                }
                // textSeen is set only for references not already under a '#', so "#set($x" stays
                // a '#' construct.
                if (c == '#')
                {
                    hashSeen = true;
                }
                else if (!hashSeen)
                {
                    textSeen = true;
                }
                // The first sign moves from plain text to state 1, and a name or second sign
                // decides the rest.
                if (state == 0)
                {
                    state = 1;
                    continue;
                }
                // A second sign right after '#' starts a ## line comment. Formatting held since
                // the first '#' is inserted before the last result character, which is that '#'
                // when the two hashes arrived in separate tokens. The rest of the token is not
                // scanned.
                if (state == 1 && hashSeen)
                {
                    state = 6;
                    if (pendingText.length() > 0)
                    {
                        result.insert(result.length() - 1, pendingText);
                        pendingText = new StringBuffer();
                    }
                    return;
                }
                // A new '#' or '$' after a name starts a new construct, as in "$a$b", and the
                // first construct's formatting is flushed.
                if (state == 1 || state == 2 || state == 3)
                {
                    state = 1;
                    if (pendingText.length() > 0)
                    {
                        result.append(pendingText);
                        pendingText = new StringBuffer();
                    }
                    continue;
                }
                if (state == 7 && result.charAt(result.length() - 1) == '*')
                {
                    state = 0;
                }
                continue;

            // '(' after a name opens an argument list, and nesting is counted. After a bare sign
            // or in plain text it ends the construct instead.
            case '(':
                if (inDoubleQuote || inSingleQuote)
                {
                    continue;
                }
                if (state > 1)
                {
                    nestDepth++;
                    state = 4;
                    continue;
                }
                state = 0;
                if (pendingText.length() > 0)
                {
                    result.append(pendingText);
                    pendingText = new StringBuffer();
                }
                continue;

            case ')':
                if (inDoubleQuote || inSingleQuote)
                {
                    continue;
                }
                // A closing parenthesis only matters inside a construct. When the outermost one
                // closes, the directive ends and formatting held inside the parentheses is
                // discarded, not written.
                if (state > 1)
                {
                    if (nestDepth > 0)
                    {
                        nestDepth--;
                    }
                    if (nestDepth == 0)
                    {
                        state = 0;
                        pendingText = new StringBuffer();
                    }
                    continue;
                }
                state = 0;
                if (pendingText.length() > 0)
                {
                    result.append(pendingText);
                    pendingText = new StringBuffer();
                }
                continue;

            // "#*" starts a block comment; the held formatting is moved before the '#' as for
            // "##", and scanning of this token stops.
            case '*':
                if (state == 1 && hashSeen)
                {
                    state = 7;
                    if (pendingText.length() > 0)
                    {
                        result.insert(result.length() - 1, pendingText);
                        pendingText = new StringBuffer();
                    }
                    return;
                }
                // Inside an argument list '*' is an operator, so the state stays 4.
                if (state == 4)
                {
                    continue;
                }
                state = 0;
                if (pendingText.length() > 0)
                {
                    result.append(pendingText);
                    pendingText = new StringBuffer();
                }
                continue;

            default:
                // A letter after a sign starts a name, as in "#if" or "$x". Any other character
                // falls through and ends the construct.
                if (state == 1)
                {
                    if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
                    {
                        state = 2;
                        continue;
                    }
                }
                else if (state == 2)
                {
                    // Names continue with letters, digits, '_', '-' and '.'. Every character
                    // except '.' discards held formatting, so "$na" + "\b " + "me" yields "$name"
                    // without the bold word in between.
                    if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                            || (c >= '0' && c <= '9') || c == '_' || c == '-' || c == '.')
                    {
                        if (c != '.')
                        {
                            pendingText = new StringBuffer();
                        }
                        state = 2;
                        continue;
                    }
                }
                else if (state != 3)
                {
                    // In states 0, 4, 6 and 7 other characters keep the state. Only plain text
                    // outside any construct counts as plainTextSeen.
                    plainTextSeen |= state == 0;
                    continue;
                }
                // Reached by a non-letter after a sign, a non-name character after a name, or any
                // other character after the space following a name. For example, the ',' in "$x,"
                // ends the reference, and all flags are reset.
                state = 0;
                hashSeen = false;
                textSeen = false;
                inDoubleQuote = false;
                inSingleQuote = false;
                if (pendingText.length() > 0)
                {
                    result.append(pendingText);
                    pendingText = new StringBuffer();
                }
                continue;
            }
        }

        // An argument list left open at the end of the token keeps state 4 for the next tokens.
        if (nestDepth > 0)
        {
            state = 4;
        }
    }

    /**
     * Translates the RTF template into a Velocity template.
     *
     * @param template
     *            - The template to be translated.
     * @param result
     *            - The result file.
     * @throws ParseErrorException
     *             - When an error occurs with the template.
     * @throws IOException
     *             - When reading file occurs fails.
     * @see DefaultTemplateEngine#translate(Template, StringBuffer)
     */
    @Override
    protected void translate(Template template, StringBuffer result) throws ParseErrorException, IOException
    {
        // These fields are reset for each run, so a reused engine starts again in the preamble at
        // state 0.
        braceDepth = 0;
        this.state = 0;
        this.nestDepth = 0;
        this.hashSeen = false;
        this.plainTextSeen = false;
        this.pendingBackslash = false;
        this.pendingText = new StringBuffer();
        this.inPreamble = true;
        this.markPosition = 0;
        // The reader is closed in the finally block, including when a statement handler throws a
        // ParseErrorException.
        BufferedReader reader = null;
        try
        {
            if (template != null)
            {
                reader = new BufferedReader(template.getReader());

                // token collects one control word, escaped brace, hex escape or text run until a
                // delimiter ends it.
                StringBuilder token = new StringBuilder();
                // Holds a line-break character plus up to two characters read ahead.
                char[] buffer = new char[4];

                int read;
                // Characters are read one at a time, so the read-ahead in the line-break case
                // consumes characters that the loop does not see again.
                while ((read = reader.read()) != -1)
                {
                    char c = (char)read;
                    switch (c)
                    {
                    // Line breaks are not content in RTF, so the code looks ahead to rejoin what
                    // the break split.
                    case '\n':
                    case '\r':
                    {
                        // Reads one character. When that is '\n' (as in CRLF), it reads a second
                        // one, so buffer[length] is the first character after the break.
                        int length = 1;
                        buffer[0] = c;
                        int count = reader.read(buffer, 1, length);
                        if (count == length)
                        {
                            if (buffer[length] == '\n')
                            {
                                count = reader.read(buffer, 2, 1);
                                length = 2;
                            }
                            // Because buffer[length - 1] is always a break character here, this
                            // holds whenever the read-ahead succeeded.
                            if (count == 1 && (buffer[length - 1] == '\n' || buffer[length - 1] == '\r'))
                            {
                                // A quote character after the break is handed on as the matching
                                // quote token, and the break characters are dropped.
                                if (buffer[length] == '\'')
                                {
                                    appendToken(token, result);
                                    appendToken(new StringBuilder("\\lquote "), result);
                                    token = new StringBuilder();
                                    break;
                                }
                                else if (buffer[length] == '\"')
                                {
                                    appendToken(token, result);
                                    appendToken(new StringBuilder("\\'94"), result);
                                    token = new StringBuilder();
                                    break;
                                }
                                else if (Character.isLetter(buffer[length]))
                                {
                                    // A letter after a break continues the text. A control word
                                    // that was in progress gets a space so it stays delimited. For
                                    // example, "\b" then CRLF then "old" gives "\b " and "o", and
                                    // the break itself is dropped.
                                    if (token.length() > 0 && token.charAt(0) == '\\')
                                    {
                                        // the line break ends a control word
                                        if (token.length() > 1 && Character.isLetter(token.charAt(1)))
                                        {
                                            token.append(' ');
                                        }
                                        appendToken(token, result);
                                        token = new StringBuilder();
                                    }
                                    token.append(buffer[length]);
                                    break;
                                }
                                // Any other character after the break ends the current token.
                                if (token.length() > 0)
                                {
                                    appendToken(token, result);
                                    token = new StringBuilder();
                                }
                            }
                        }
                        // The break characters are kept in the output, or held with the pending
                        // formatting inside a directive. In a ## comment they are dropped, because
                        // appendToken already ends the comment with its own separator.
                        if (state == 0)
                        {
                            result.append(buffer, 0, length); // flush
                        }
                        else if (state != 6)
                        {
                            pendingText.append(buffer, 0, length); // flush
                        }
                        // count below 1 means the input ended right after the break.
                        if (count < 1)
                        {
                            break; // end of the template
                        }
                        // A brace after the break is placed directly, using the same rules as the
                        // brace case below.
                        if (buffer[length] == '{' || buffer[length] == '}')
                        {
                            if (state == 0)
                            {
                                result.append(buffer[length]);
                            }
                            else if (state == 7)
                            {
                                // Inside a #* comment the brace balance is tracked, so
                                // flushPendingBraces can restore it at the end.
                                braceDepth += buffer[length] == '{' ? 1 : -1;
                                pendingText.append(buffer[length]);
                            }
                            else
                            {
                                pendingText.append(buffer[length]);
                            }
                        }
                        else if (state != 6)
                        {
                            // The character after the break starts or extends the next token; in a
                            // ## comment, further break characters are skipped.
                            token.append(buffer[length]);
                        }
                        else if (buffer[length] != '\n' && buffer[length] != '\r')
                        {
                            token.append(buffer[length]);
                        }
                        break;
                    }

                    // A space belongs to the token. It ends a control-word token, with the space
                    // kept as its delimiter, while text runs keep growing.
                    case ' ':
                        token.append(' ');
                        if (token.length() > 0)
                        {
                            if (token.charAt(0) == '\\')
                            {
                                appendToken(token, result);
                                token = new StringBuilder();
                            }
                        }
                        break;

                    // A backslash starts a new token, except that two in a row form the
                    // literal-backslash symbol, which is emitted at once.
                    case '\\':
                        if (token.length() > 0)
                        {
                            if ("\\".equals(token.toString()))
                            {
                                token.append(c);
                                appendToken(token, result);
                                token = new StringBuilder();
                                break;
                            }
                            else
                            {
                                appendToken(token, result);
                                token = new StringBuilder();
                            }
                        }
                        token.append(c);
                        break;

                    // After a lone backslash the brace forms an escaped brace token. Otherwise the
                    // current token is finished first.
                    case '{':
                    case '}':
                        if (token.length() > 0)
                        {
                            if ("\\".equals(token.toString()))
                            {
                                token.append(c);
                                appendToken(token, result);
                                token = new StringBuilder();
                                break;
                            }
                            else
                            {
                                appendToken(token, result);
                                token = new StringBuilder();
                            }
                        }

                        // Group braces inside a #* comment are counted for flushPendingBraces.
                        if (state == 7)
                        {
                            braceDepth += c == '{' ? 1 : -1;
                        }
                        // Inside a directive, group braces are held with the other formatting, so
                        // they do not split the Velocity text.
                        if (state > 0)
                        {
                            pendingText.append(c);
                            break;
                        }
                        result.append(c);
                        break;

                    // A straight double quote is passed as the same hex escape token that
                    // appendToken turns back into '"', so both kinds share one quote-tracking
                    // path.
                    case '"':
                        appendToken(token, result);
                        appendToken(new StringBuilder("\\'94"), result);
                        token = new StringBuilder();
                        break;

                    // An apostrophe after a token that starts with a backslash joins it, forming
                    // the \' of a hex escape. Otherwise it becomes a \lquote token.
                    case '\'':
                        if (token.length() != 0)
                        {
                            if (token.indexOf("\\") == 0)
                            {
                                token.append(c);
                                break;
                            }
                        }
                        appendToken(token, result);
                        appendToken(new StringBuilder("\\lquote "), result);
                        token = new StringBuilder();
                        break;

                    // A hex escape is complete after four characters, so "\'e9t" splits into
                    // "\'e9" and "t".
                    default:
                        if (token.length() == 4 && token.indexOf("\\'") == 0)
                        {
                            appendToken(token, result);
                            token = new StringBuilder();
                        }
                        token.append(c);
                        break;
                    }
                }

                // The separator closes the last line before any braces left from a #* comment are
                // restored. The final token is appended raw, without going through appendToken.
                result.append(StringUtils.LINE_SEPARATOR + this.flushPendingBraces()); // New line required when close
                // previous scope.
                result.append(token.toString());
                // The statement rewrites run on the whole translated text, in this order, after
                // tokenizing has finished.
                handleForPage(template, result);
                handleForRow(template, result);
                handleSectionBegin(template, result);
                handleIncludeSection(template, result);
                handleImport(template, result);
                result.append(StringUtils.LINE_SEPARATOR);
            }
        }
        finally
        {
            try
            {
                if (reader != null)
                {
                    reader.close();
                }
            }
            catch (IOException ex)
            {
                // ignored
            }
        }
    }

    /**
     * Transforms the statement #forpage(...) ... #endpage to #foreach(...) ... \sbkpage\sect #end.
     *
     * @param template
     *            the template to be translated
     * @param result
     *            the result file
     * @throws ParseErrorException
     *             it is thrown when statement is syntactically incorrect.
     */
    @Override
    protected void handleForPage(Template template, StringBuffer result) throws ParseErrorException
    {
        // Each occurrence of "#forpage(...)" is rewritten in place, and the search resumes after
        // the inserted end text.
        int idx = 0;
        int foreachLastIndex;
        while (idx < result.length())
        {
            int pos = result.indexOf("#forpage", idx);
            if (pos < 0)
            {
                break;
            }
            else if (pos > 0 && result.charAt(pos - 1) == '\\')
            {
                // A backslash before the keyword marks it as escaped, so it stays literal text.
                idx = pos + 8; // skip this string "#forpage"
                continue;
            }
            // begin is the first '(' anywhere after the keyword. When there is none, end is 0 and
            // the syntax error below is thrown.
            int begin = result.indexOf("(", pos);
            int bc = 1;
            int end = begin + 1;
            if (end > 0)
            {
                // The scan counts nested parentheses until the matching ')'. A '#' or backslash
                // stops it early, leaving bc positive, so such an argument list is reported as
                // unclosed.
                for (int i = end; i < result.length() && bc > 0; i++)
                {
                    char ch = result.charAt(i);
                    if (ch == '(')
                    {
                        bc += 1;
                    }
                    else if (ch == ')')
                    {
                        bc -= 1;
                    }
                    else if (ch == '#' || ch == '\\')
                    {
                        // a directive or control word ends the scan
                        end = i + 1;
                        break;
                    }
                    end = i + 1;
                }
                if (bc > 0)
                {
                    // error
                    throw new ParseErrorException("Statement #forpage: expected following syntax: )", template,
                            lineCount(result.substring(0, pos)));
                }
            }
            else
            {
                // error
                throw new ParseErrorException("Statement #forpage: expected following syntax: (", template,
                        lineCount(result.substring(0, pos)));
            }
            // For example, "#forpage($p in $pages)" gives the definition "($p in $pages)".
            String definition = result.substring(begin, end);
            // The removed text runs from the keyword through the closing ')', including anything
            // between the keyword and the '('.
            result.replace(pos, end, "");
            // "#foreach" has the same length as "#forpage", so this pre-removal end still points
            // just after the new definition once it is inserted.
            foreachLastIndex = end;
            result.insert(pos, "#foreach" + definition); // Transform

            // Handle context
            pos = result.indexOf("#endpage", foreachLastIndex);
            // The matching "#endpage" is the first one after the definition; nesting is not
            // tracked.
            if (pos < 0)
            {
                // error
                throw new ParseErrorException("Statement #forpage: expected following syntax: #endpage", template,
                        lineCount(result.substring(0, foreachLastIndex)));
            }
            result.replace(pos, pos + 8, ""); // Remove Statement from Template
            // Each iteration ends with a page-break section, so every loop pass starts a new page.
            result.insert(pos, "\\sbkpage\\sect #end"); // Transform
            // Resumes inside the inserted text, which contains no further "#forpage".
            idx = pos + 11;
        }
    }

    /**
     * Transforms the statement #forrow(...) ... #endrow to #foreach(...) ... #end around the table row.
     *
     * @param template
     *            the template to be translated
     * @param result
     *            the result file
     * @throws ParseErrorException
     *             it is thrown when statement is syntactically incorrect.
     */
    @Override
    protected void handleForRow(Template template, StringBuffer result) throws ParseErrorException
    {
        // Each "#forrow(...)" becomes a #foreach placed at the start of the enclosing table row,
        // and "#endrow" becomes #end placed after that row's \row.
        int idx = 0;
        while (idx < result.length())
        {
            int pos = result.indexOf("#forrow", idx);
            if (pos < 0)
            {
                break;
            }
            else if (pos > 0 && result.charAt(pos - 1) == '\\')
            {
                // An escaped keyword is skipped, as in handleForPage.
                idx = pos + 7; // skip this string "#forrow"
                continue;
            }
            // The argument list is found and checked the same way as in handleForPage.
            int begin = result.indexOf("(", pos);
            int bc = 1;
            int end = begin + 1;
            if (end > 0)
            {
                for (int i = end; i < result.length() && bc > 0; i++)
                {
                    char ch = result.charAt(i);
                    if (ch == '(')
                    {
                        bc += 1;
                    }
                    else if (ch == ')')
                    {
                        bc -= 1;
                    }
                    else if (ch == '#' || ch == '\\')
                    {
                        // a directive or control word ends the scan
                        end = i + 1;
                        break;
                    }
                    end = i + 1;
                }
                if (bc > 0)
                {
                    // error
                    throw new ParseErrorException("Statement #forrow: expected following syntax: )", template,
                            lineCount(result.substring(0, pos)));
                }
            }
            else
            {
                // error
                throw new ParseErrorException("Statement #forrow: expected following syntax: (", template,
                        lineCount(result.substring(0, pos)));
            }
            String definition = result.substring(begin, end);
            // The statement is removed from where it was typed; the loop start is inserted at the
            // row start instead.
            result.replace(pos, end, ""); // Remove Statement from Template

            // Insert foreach at begining of row
            int startRow = result.lastIndexOf("\\trowd", pos);
            // Whichever of \trowd or \intbl comes last before the statement marks where the loop
            // starts. A statement with neither before it is outside any table.
            int startTextBlk = result.lastIndexOf("\\intbl", pos);
            if (startRow < 0 && startTextBlk < 0)
            {
                throw new ParseErrorException("Statement #forrow: Invalid statement location: require table", template,
                        lineCount(result.substring(0, pos)));
            }
            else if (startRow < startTextBlk)
            {
                startRow = startTextBlk;
            }
            // The loop opens before the row start, so each iteration repeats the row's text.
            result.insert(startRow, "#foreach" + definition); // Transform
            // Handle context
            pos = result.indexOf("#endrow", end);
            // end was measured before the removal and insertion above, so it only approximates
            // where to start looking for "#endrow".
            if (pos < 0)
            {
                // error
                throw new ParseErrorException("Statement #forrow: expected following syntax: #endrow", template,
                        lineCount(result.substring(0, end)));
            }
            result.replace(pos, pos + 7, ""); // Remove Statement from Template
            // The loop ends at the first \row after "#endrow".
            int endRow = result.indexOf("\\row", pos);
            if (endRow < 0)
            {
                throw new ParseErrorException("Statement #forrow: Invalid statement location: require table", template,
                        lineCount(result.substring(0, pos)));
            }
            // A \lastrow inside the loop range means a second row definition lies there. The text
            // from its \trowd up to the \row is removed, and the row end is searched again.
            int lastRowPos = result.indexOf("\\lastrow", startRow);
            if (lastRowPos > 0 && lastRowPos < endRow)
            {
                // remove extra row starting with \trowd
                int trowdPos = result.lastIndexOf("\\trowd", lastRowPos);
                if (trowdPos >= 0)
                {
                    result.replace(trowdPos, endRow, "");
                    endRow = result.indexOf("\\row", trowdPos);
                }
            }
            // Moves past the four characters of "\row" and any whitespace after it.
            endRow += 4;
            while (Character.isWhitespace(result.charAt(endRow)))
            {
                endRow++;
            }

            // Count braces between the row start and the row end
            int curlyBraceCount = 0;
            // Counts the group balance from the loop start to the row end. For example, two '{'
            // and one '}' leave 1.
            int pt = startRow;
            while (pt < endRow)
            {
                char c = result.charAt(pt);
                switch (c)
                {
                case '{':
                    curlyBraceCount++;
                    break;
                case '}':
                    curlyBraceCount--;
                    break;
                default:
                    break;
                }
                pt++;
            }

            // Move the end after the braces that are still open
            while (curlyBraceCount != 0)
            {
                char c = result.charAt(endRow++);
                switch (c)
                {
                case '{':
                    curlyBraceCount++;
                    break;
                case '}':
                    curlyBraceCount--;
                    break;
                default:
                    break;
                }
            }
            // With an open group, the loop above moves the end past the next closing brace, so
            // #end falls outside every group opened in the row.
            result.insert(endRow, "#end"); // Transform
            // The next search starts after the inserted #end.
            idx = endRow;
        }
    }

    /**
     * Make sure the declared number of left curly braces define sections matches the declared number of right curly braces in
     * the same section of the doc.
     *
     * @param template
     *            the template to be translated
     * @param result
     *            the result file
     * @throws ParseErrorException
     *             it is thrown when statement is syntactically incorrect.
     */
    @Override
    protected void handleSectionBegin(Template template, StringBuffer result) throws ParseErrorException
    {
        // For each #sectionBegin, the braces between it and the next #sectionEnd are balanced, so
        // the section's content forms whole RTF groups.
        int start = 0;
        int end = 0;
        int templateSize = result.length();
        String statementIdentifier = "#sectionBegin";
        // The parser extracts each #sectionBegin directive with one argument and reports its start
        // and end positions.
        TemplateParser parser = new TemplateParser();

        while (start < templateSize)
        {
            Directive statement = parser.extractDirective(result, start, statementIdentifier, new Class[] { Object.class },
                    template);

            if (statement == null)
            {
                break;
            }

            // The closing marker is searched from the end of the directive.
            start = statement.getEndPosition();
            end = -1;
            while (start >= 0 && start < templateSize)
            {
                end = result.indexOf("#sectionEnd", start);
                // A backslash before "#sectionEnd" marks it as escaped, so the search moves on 11
                // characters, the length of "#sectionEnd".
                if (end <= 0 || result.charAt(end - 1) != '\\')
                {
                    break;
                }
                start += 11;
            }

            // end is -1 when no closing marker exists, which is reported as a syntax error at the
            // directive's line.
            if (end < start)
            {
                // error
                throw new ParseErrorException("Statement #sectionBegin: expected following syntax: #sectionEnd", template,
                        lineCount(
                        result.substring(0, statement.getStartPosition())));
            }
            // count left curleys
            int leftCounter = 0;
            // count right curleys
            int rightCounter = 0;
            // track
            int pointer = statement.getEndPosition();
            // Counts braces strictly between the directive and the closing marker.
            while (pointer < end)
            {
                switch (result.charAt(pointer))
                {
                case '}':
                    rightCounter++;
                    break;
                case '{':
                    leftCounter++;
                    break;
                default:
                    break;
                }
                pointer++;
            }

            // Decide which curleys we need to add
            if (leftCounter > rightCounter)
            {
                // add right at end
                for (int i = 0; i < leftCounter - rightCounter; i++)
                {
                    // Missing closing braces are inserted just before #sectionEnd. For example, 3
                    // '{' and 1 '}' add "}}".
                    result.insert(end, '}');
                    start++;
                }
            }

            if (rightCounter > leftCounter)
            {
                // add left at begin
                for (int i = 0; i < rightCounter - leftCounter; i++)
                {
                    // Missing opening braces are inserted right after the directive, at the start
                    // of the section.
                    result.insert(statement.getEndPosition(), '{');
                    start++;
                }
            }
            // The size is refreshed because the insertions lengthened the text.
            templateSize = result.length();
        }
        super.handleSectionBegin(template, result); // removes the marks
    }

    /**
     * Returns comment string in MS Word.
     *
     * @param text
     *            The text for commenting.
     * @return comment string
     * @see DefaultTemplateEngine#createComment(String)
     */

    @Override
    protected String createComment(String text)
    {
        // Wraps the text in an ignorable RTF destination. For example, "abc" becomes "{\*\abc}",
        // which RTF readers skip.
        return "{\\*\\" + text + "}";
    }

    /**
     * Wraps Velocity exceptions.
     *
     * @param template
     *            - The template file containing invalid section.
     * @param veloEx
     *            - Actual velocity exception.
     * @see DefaultTemplateEngine#processVelocityException(Template, org.apache.velocity.exception.ParseErrorException)
     */
    @Override
    protected TemplateException processVelocityException(Template template,
            org.apache.velocity.exception.ParseErrorException veloEx)
    {
        // Opens a second reader over the translated template text, so the wrapper can map
        // Velocity's line and column to an RTF location.
        Reader in = null;
        try
        {
            // In memory mode a new MemoryReader is built over the same buffer, either from the
            // template's MemoryReader or from its StringWriter.
            if (isMemoryMode(template))
            {
                Reader reader = template.getReader();
                if (reader instanceof MemoryReader)
                {
                    in = new MemoryReader(((MemoryReader)reader).getBuffer());
                }
                else
                {
                    in = new MemoryReader(((StringWriter)template.getWriter()).getBuffer());
                }
            }
            else
            {
                // Otherwise the file named by preProcessFile is read with the output encoding,
                // utf-8 by default.
                String encoding = properties.getProperty("template.output.encoding", "utf-8");
                in = new InputStreamReader(new FileInputStream(preProcessFile), encoding);
            }
            // A ParseErrorException from the superclass keeps its own message and gets the RTF
            // location. Any other result is rebuilt from Velocity's message, line and column.
            TemplateException error = super.processVelocityException(template, veloEx);
            if (error instanceof ParseErrorException)
            {
                ParseErrorException pe = createParseErrorWrapper((ParseErrorException)error, in);
                pe.setTemplate(template);
                return pe;
            }
            return createParseErrorWrapper(new ParseErrorException(veloEx.getMessage(), template,
                    veloEx.getLineNumber(), veloEx.getColumnNumber()), in);
        }
        catch (IOException ex)
        {
            // the error is reported without the source location
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
            }
            catch (IOException e)
            {
                // skip
            }
        }
        // Reached only after an IOException; with no reader, the wrapper returns the message
        // without a location.
        return createParseErrorWrapper(new ParseErrorException(veloEx.getMessage(), template, veloEx.getLineNumber(),
                veloEx.getColumnNumber()), null);
    }

    /**
     * Creates an exception used for representing error due to velocity.
     *
     * @param cause
     *            The cause
     * @param reader
     *            - reads the template source.
     * @return The ParseErrorException with the location of the error in the RTF document.
     */
    protected ParseErrorException createParseErrorWrapper(ParseErrorException cause, Reader reader)
    {
        // Reads the text up to the error, joined without line separators, and scans the RTF from
        // markPosition to the error offset, giving a document line and any table row, column and
        // cell line.
        StringBuilder newMessage = new StringBuilder();
        newMessage.append(cause.getSourceMessage());
        int lineNumber = cause.getLineNumber();
        int columnNumber = cause.getColumnNumber();
        // Without a reader only the source message is kept, and no line number is set.
        if (reader == null)
        {
            return new ParseErrorException(newMessage.toString());
        }
        // track rtf tags
        int line = 0;
        int lineCount = 1;
        int cellLine = 0;
        int row = 0;
        int column = 0;

        // A negative line number skips the scan and produces the unknown-location message below.
        if (lineNumber >= 0)
        {
            BufferedReader in = null;
            try
            {
                in = new BufferedReader(reader);
                String text;
                int lineLimit = 0;
                StringBuilder allLines = new StringBuilder();
                // lineCount ends one higher than the number of lines read, which the end-of-file
                // check below relies on.
                while ((text = in.readLine()) != null)
                {
                    allLines.append(text);
                    lineCount++;
                    if (lineCount == lineNumber)
                    {
                        lineLimit = allLines.length();
                    }
                }
                // Adds the column. In the example above, column 1 gives offset 3, clipped to the
                // text length.
                int characterLimit = lineLimit + columnNumber;
                if (characterLimit > allLines.length())
                {
                    characterLimit = allLines.length();
                }
                // Errors before the end of the preamble leave line at 0 and are reported as
                // document properties.
                if (characterLimit > this.markPosition)
                {
                    int[] result = { 0, 0, 0, 0 };
                    try
                    {
                        result = scanRtf(allLines.substring(markPosition, characterLimit));
                    }
                    catch (StringIndexOutOfBoundsException e)
                    {
                        // Should not get
                    }
                    line = result[0];
                    cellLine = result[1];
                    row = result[2];
                    column = result[3];
                }
            }
            catch (IOException ex)
            {
                // location stays unknown
            }
            finally
            {
                try
                {
                    if (in != null)
                    {
                        in.close();
                    }
                }
                catch (IOException e)
                {
                    // skip
                }
            }
        }

        // Chooses the location text. A table position is added when the error lies in a table row.
        // A body error outside tables adds nothing.
        if (lineNumber < 0)
        {
            newMessage.append(StringUtils.LINE_SEPARATOR).append("Location of error: Unknown");
        }
        else if (line > 0)
        {
            if (row > 0)
            {
                newMessage.append(" (table row ").append(row).append(", column ").append(column).append(", line ")
                        .append(cellLine).append(") of ");
            }
        }
        else if (lineNumber >= lineCount)
        {
            // An error line at or beyond the last line read is treated as an unexpected end of
            // file.
            newMessage.append("end of file.").append(StringUtils.LINE_SEPARATOR)
                    .append("Expecting one of: Parenthesis, End Statement or Literal").append(StringUtils.LINE_SEPARATOR)
                    .append("Location of error: Document properties, or Content");
        }
        else
        {
            // Remaining cases lie in the header before markPosition.
            newMessage.append(StringUtils.LINE_SEPARATOR).append("Location of error: Document properties");
        }
        // The copy carries the extended message; its line number becomes the RTF line, which is 0
        // when none was found.
        ParseErrorException newException = cause.copy(newMessage.toString());
        newException.setLineNumber(line);
        return newException;
    }

    /**
     * Makes preprocessing before translation.
     *
     * @param template
     *            - The Rtf file to be processed.
     * @see DefaultTemplateEngine#preProcess(Template)
     */
    @Override
    protected void preProcess(Template template) throws TemplateException
    {
        // Nothing RTF-specific happens before translation.
        super.preProcess(template);
    }

    /**
     * Makes postprocessing after translation.
     *
     * @param template
     *            - The Rtf file to be processed.
     * @see DefaultTemplateEngine#postProcess(Template)
     */
    @Override
    protected void postProcess(Template template) throws TemplateException
    {
        // Streams the rendered RTF line by line into a temporary file, adding tables and moving
        // comments on the way, then copies that file to the template's writer.
        BufferedReader reader = null;
        BufferedWriter writer = null;
        try
        {
            if (template != null)
            {
                String encoding;
                reader = new BufferedReader(template.getReader());
                writer = new BufferedWriter(template.getWriter());
                encoding = properties.getProperty("template.output.encoding", "utf-8");
                String dir = properties.getProperty("template.process.location");

                String line;
                String numberedLine = "";

                // Keeps only fonts registered by addFont. Template numbers map to themselves and
                // are skipped. For example, {"12"→12, "Arial"→256} gives {256→"Arial"}.
                Map<Integer, String> tempFontIds = new HashMap<>();
                for (Map.Entry<String, Integer> entry : fontIds.entrySet())
                {
                    String fName = entry.getKey();
                    Integer fIndex = entry.getValue();
                    if (!fName.equals(String.valueOf(fIndex)))
                    {
                        tempFontIds.put(fIndex, fName);
                    }
                }
                // Each table insertion happens at most once; the flags are cleared after the first
                // insertion.
                boolean needToInsertFonts = !tempFontIds.isEmpty();
                boolean needToInsertColors = !colors.isEmpty();
                boolean needToInsertLists = !listDefinitions.isEmpty();
                boolean colorTableInLine = false;
                boolean colorTableFound = false;
                boolean commentPending = false;
                File tmpOut;

                // The temporary file is created in the template.process.location directory and
                // tracked together with the template.
                tmpOut = FileUtils.createTempFile("md_rpt", ".post", dir, true);
                FileUtils.track(tmpOut, template);
                Writer rtfResWriter = null;
                long offset = 0;
                long parOffset = -1;
                try
                {
                    // Written in the output encoding, the same one used when the file is read back
                    // below.
                    rtfResWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmpOut), encoding));

                    // readLine drops line ends; one "\n" is appended again for each line below.
                    while ((line = reader.readLine()) != null)
                    {
                        StringBuilder out = new StringBuilder();
                        // Escapes that protected text from Velocity are removed before any other
                        // changes on the line.
                        out.append(VTLUtil.unescapeVTL(line));
                        // Recomputed per line; the list table goes only on the line that contains
                        // the color table.
                        colorTableInLine = out.indexOf("\\colortbl;") > -1;
                        if (needToInsertColors)
                        {
                            if (!colorTableFound)
                            {
                                // Once found, the color table stays found, so its closing brace
                                // can be searched on later lines.
                                colorTableFound = out.indexOf("\\colortbl;") > -1;
                            }
                            if (colorTableFound)
                            {
                                // Find following } after \\colortbl;
                                int pos = out.indexOf("\\colortbl;");
                                // The first '}' after "\colortbl;", or the first '}' on a later
                                // line, closes the table.
                                pos = pos >= 0 ? out.indexOf("}", pos) : out.indexOf("}");

                                if (pos > -1)
                                {
                                    needToInsertColors = false;
                                    StringBuilder r = new StringBuilder();
                                    r.append(out.substring(0, pos));

                                    // Insert colors with reference naming sequence
                                    for (int i = 0; i < colors.size(); i++)
                                    {
                                        // Each color is written as one \red\green\blue entry
                                        // before the closing brace, after the template's own
                                        // entries. This matches addColor's numbering: with
                                        // colorCount 2, the first added color is entry 3.
                                        Color color = colors.get(i);
                                        r.append("\\red").append(color.getRed());
                                        r.append("\\green").append(color.getGreen());
                                        r.append("\\blue").append(color.getBlue());
                                        r.append(';');
                                    }
                                    // The text from the closing brace onward follows the new
                                    // entries unchanged.
                                    r.append(out.substring(pos)); // Put remaining after inserting above stuff
                                    out = r;
                                }
                            }
                        }

                        if (needToInsertFonts)
                        {
                            // New fonts go right after the "\fonttbl" keyword, before the
                            // template's own entries.
                            int pos = out.indexOf("\\fonttbl");
                            if (pos > -1)
                            {
                                needToInsertFonts = false;
                                StringBuilder r = new StringBuilder();
                                r.append(out.substring(0, pos));
                                r.append("\\fonttbl");

                                // sort the fonts
                                List<Map.Entry<Integer, String>> fonts = new ArrayList<>(tempFontIds.entrySet());
                                // Fonts are written in ascending number order.
                                Collections.sort(fonts, new TableIndexComparator());
                                for (Map.Entry<Integer, String> entry : fonts)
                                {
                                    Integer fIndex = entry.getKey();
                                    String fName = entry.getValue();
                                    // The name "mrfont" is written as an empty font name.
                                    if ("mrfont".equals(fName))
                                    {
                                        fName = "";
                                    }
                                    r.append("{\\f").append(fIndex);
                                    r.append("\\fnil ").append(fName).append(";}");
                                }
                                // Skips the eight characters of "\fonttbl", which were already
                                // written.
                                r.append(out.substring(pos + 8)); // Put remaining after inserting above stuff

                                out = r;
                            }
                        }
                        // Add lists to document before the color table
                        if (needToInsertLists && colorTableInLine)
                        {
                            // The list table and override table are placed directly before the
                            // color table group.
                            int pos = out.indexOf("{\\colortbl;");
                            if (pos > -1)
                            {
                                StringBuilder r = new StringBuilder();
                                // One \list group per list id, holding that list's accumulated
                                // levels, followed by its \listid.
                                r.append("{\\*\\listtable");
                                // sort the list definition by styles
                                List<Map.Entry<Integer, String>> listDef = new ArrayList<>(listDefinitions.entrySet());
                                Collections.sort(listDef, new TableIndexComparator());
                                for (Map.Entry<Integer, String> entry : listDef)
                                {
                                    String lDef = entry.getValue();
                                    r.append("{\\list\\listhybrid");
                                    r.append(lDef);
                                    r.append("{\\listname ;}\\listid").append(entry.getKey()).append('}');
                                }
                                r.append('}');

                                // listOverrides is wrapped in place, then appended after the list
                                // table.
                                listOverrides.insert(0, "{\\*\\listoverridetable");
                                listOverrides.append('}');
                                r.append(listOverrides);
                                out = new StringBuilder().append(out.substring(0, pos)).append(r).append(out.substring(pos));
                                // Clearing the definitions keeps the tables from being written
                                // again.
                                listDefinitions.clear();
                                needToInsertLists = false;
                            }
                        }

                        // Moves the marked comment text in front of the following \par
                        try
                        {
                            // A line's marked comment is cut out and held in numberedLine until a
                            // \par is found, on this line or a later one.
                            Matcher m = commentPattern.matcher(out);
                            int skip = 0;

                            if (m.find())
                            {
                                commentPending = true;
                                // Only the first marked group on the line is processed.
                                numberedLine = m.group();
                                // Strips the 14 characters of " {\*\mrCStart}" and the 12 of
                                // "{\*\mrCEnd} ", keeping the inner text.
                                numberedLine = numberedLine.substring(14, numberedLine.length() - 12);
                                if (!numberedLine.endsWith(" "))
                                {
                                    numberedLine += " ";
                                }
                                // replaceFirst removes the same match that find located.
                                out = new StringBuilder(commentPattern.matcher(out).replaceFirst(""));
                                // the character before the removed comment, which a following \par needs
                                skip = Math.max(m.start() - 1, 0);
                            }
                            if (commentPending)
                            {
                                // parPattern matches \par followed by a space, brace, backslash or
                                // the line end, at the line start or after a non-backslash
                                // character.
                                m = RTFEngine.parPattern.matcher(out);
                                // While a comment is pending it is placed at the first \par from
                                // skip on; later lines are searched from their start.
                                if (m.find(skip))
                                {
                                    String token = m.group();
                                    StringBuilder r = new StringBuilder(out);

                                    int a = m.start(), b = m.end();

                                    // When the match begins with the character before the
                                    // backslash, the insertion point moves past it.
                                    int index = token.indexOf("\\");
                                    if (index > 0)
                                    {
                                        a += 1;
                                    }

                                    // A match that ends in a brace or backslash gives that
                                    // character back, so it stays after the wrapped group. A match
                                    // at the end of the line ends in "r" and keeps its full
                                    // length.
                                    if (!token.endsWith(" "))
                                    {
                                        if (!token.endsWith("r"))
                                        {
                                            b -= 1;
                                        }
                                    }

                                    // Braces wrap the comment text and the \par together. For
                                    // example, "x\par y" becomes "x{text \par }y".
                                    r.insert(b, "}");
                                    r.insert(a, numberedLine);
                                    r.insert(a, "{");

                                    commentPending = false;
                                    numberedLine = "";
                                    out = r;
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // do nothing
                        }
                        // Tracks the temporary-file offset of the latest line's first closing
                        // brace. The final copy places a still-pending comment there.
                        int braceIndex = out.indexOf("}");
                        if (braceIndex >= 0)
                        {
                            // offset counts the characters already written to the temporary file.
                            parOffset = offset + braceIndex;
                        }
                        // Restores the line end removed by readLine.
                        out.append("\n");
                        // Stuff for include link images
                        int pictureIndex = out.indexOf("MR_LINKEDPICTURE");
                        // Each linked-picture placeholder is replaced by the image body that the
                        // formatter writes, and the text around it is kept.
                        if (pictureIndex > -1)
                        {
                            int substart = 0;
                            while (pictureIndex > -1)
                            {
                                // The placeholder group ends at the next '}', and that brace is
                                // not written.
                                int pictureEnd = out.indexOf("}", pictureIndex);
                                // The parser gets the text from three characters before the name
                                // up to the brace; the four characters before the name are not
                                // written.
                                RTFNode node = RTFParser.parse(out.substring(pictureIndex - 3, pictureEnd));
                                if (node instanceof RTFControl)
                                {
                                    // The control's parameter is used as the image file path.
                                    String imagePath = ((RTFControl)node).getParameter();
                                    File image = new File(imagePath);
                                    Image imageObj = new Image("MR_LINKEDPICTURE", image, true);

                                    String imageFormat = "";
                                    // The image format is the format name of the last ImageIO
                                    // reader that accepts the file, lower-cased, and empty when
                                    // none does.
                                    try (ImageInputStream stream = ImageIO.createImageInputStream(image))
                                    {
                                        Iterator<ImageReader> readers = ImageIO.getImageReaders(stream);
                                        while (readers.hasNext())
                                        {
                                            ImageReader imageReader = readers.next();
                                            String format = imageReader.getFormatName();
                                            imageFormat = format.toLowerCase();
                                        }
                                    }

                                    imageObj.setOriginalImageFormat(imageFormat);

                                    // Writes the text between the previous placeholder, or the
                                    // line start, and this one.
                                    String beforePicture = out.substring(substart, pictureIndex - 4);
                                    rtfResWriter.write(beforePicture);
                                    // The formatter writes the image body directly to the
                                    // temporary file, and its returned count is added to offset.
                                    offset += beforePicture.length()
                                            + ((RTFFormatter)getFormatter()).createImageBody(imageObj, rtfResWriter);

                                    // After the last placeholder, the rest of the line is written
                                    // and counted.
                                    pictureIndex = out.indexOf("MR_LINKEDPICTURE", pictureEnd);
                                    if (pictureIndex > -1)
                                    {
                                        substart = pictureEnd + 1;
                                    }
                                    else
                                    {
                                        String afterPicture = out.substring(pictureEnd + 1);
                                        offset += afterPicture.length();
                                        rtfResWriter.write(afterPicture);
                                    }
                                }
                                else
                                {
                                    // the name stands in the text: it stays, and the search goes on after it
                                    pictureIndex = out.indexOf("MR_LINKEDPICTURE", pictureIndex + 1);
                                    // A name that does not parse as a control is kept as ordinary
                                    // text; once no more names follow, the rest of the line is
                                    // written.
                                    if (pictureIndex < 0)
                                    {
                                        String rest = out.substring(substart);
                                        offset += rest.length();
                                        rtfResWriter.write(rest);
                                    }
                                }
                            }
                        }
                        else
                        {
                            // Lines without placeholders are written whole.
                            offset += out.length();
                            rtfResWriter.write(out.toString());
                        }
                    }
                }
                catch (IOException ex)
                {
                    // An I/O failure while writing the temporary file is reported as a
                    // TemplateException.
                    throw new TemplateException(ex); // IO problem
                }
                finally
                {
                    if (rtfResWriter != null)
                    {
                        rtfResWriter.close();
                    }
                }

                BufferedReader inStream = null;
                try
                {
                    inStream = new BufferedReader(new InputStreamReader(new FileInputStream(tmpOut), encoding));
                    // The temporary file is copied in chunks of this many characters.
                    char[] buff = new char[8096];
                    // A comment that never found a \par is written at parOffset, the last recorded
                    // closing brace.
                    if (commentPending && parOffset >= 0)
                    {
                        // Splits the offset into a chunk number and a position within the chunk.
                        // For example, offset 10000 gives chunk 1, position 1904.
                        int loc = (int)(parOffset / buff.length);
                        int remainder = (int)(parOffset % buff.length);
                        int count = inStream.read(buff, 0, buff.length);
                        int fileCounter = 0;
                        while (count != -1)
                        {
                            // Only in the target chunk, the comment text goes between the two
                            // parts.
                            if (fileCounter == loc)
                            {
                                writer.write(buff, 0, remainder);
                                writer.write(numberedLine);
                                writer.write(buff, remainder, count - remainder);
                            }
                            else
                            {
                                writer.write(buff, 0, count);
                            }

                            count = inStream.read(buff, 0, buff.length);
                            fileCounter++;
                        }
                    }
                    else
                    {
                        // Without a pending comment, the file is copied unchanged.
                        int count = 0;
                        while ((count = inStream.read(buff)) != -1)
                        {
                            writer.write(buff, 0, count);
                        }
                    }
                }
                catch (IOException ex)
                {
                    throw new TemplateException(ex);
                }
                finally
                {
                    if (inStream != null)
                    {
                        inStream.close();
                    }
                }
            }
        }
        catch (IOException e)
        {
            throw new TemplateException(e); // I/O problem
        }
        finally
        {
            try
            {
                if (reader != null)
                {
                    reader.close();
                }
            }
            catch (IOException e)
            {
                // ignored
            }
            try
            {
                if (writer != null)
                {
                    writer.close();
                }
            }
            catch (IOException e)
            {
                // ignored
            }
        }
    }

    /**
     * This comparator sorts font and list entries by their index.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private static class TableIndexComparator implements Comparator<Map.Entry<Integer, String>>, Serializable
    {
        /**
         * Fixed serial version for the serializable comparator.
         */
        private static final long serialVersionUID = 4515895003580817376L;

        /**
         * Compares font and list indexes.
         *
         * @param entry1
         *            the first entry.
         * @param entry2
         *            the second entry.
         * @return an integer value that represents the compare result.
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         */
        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public int compare(Map.Entry<Integer, String> entry1, Map.Entry<Integer, String> entry2)
        {
            // Orders entries by ascending integer key, so fonts are written by number and lists by
            // id.
            return entry1.getKey().compareTo(entry2.getKey());
        }
    }

    /**
     * @see com.quadalin.magicreport.format.html.StyledDocument#addColor(java.awt.Color)
     */
    @Override
    public int addColor(Color color)
    {
        // Colors are matched with equals, so adding the same color twice returns the same index.
        int index = colors.indexOf(color);
        if (index < 0)
        {
            index = colors.size();
            colors.add(color);
        }

        // Adds one for the empty first entry of the RTF color table and skips the template's own
        // colors. With colorCount 3, the first new color returns 4.
        return colorCount + index + 1; // RTF
    }

    /**
     * @see com.quadalin.magicreport.format.html.StyledDocument#addFont(java.awt.Font)
     */
    @Override
    public int addFont(Font font)
    {
        // Fonts are keyed by name, so each name gets one number for the whole document.
        String fName = font.getName();
        if (fontIds.containsKey(fName))
        {
            return fontIds.get(fName).intValue();
        }
        // Takes the next free number, skipping numbers already recorded from the template. If the
        // template uses \f256, the first added font gets 257.
        String ref = String.valueOf(++fontIdCounter);
        while (fontIds.containsKey(ref))
        {
            ref = String.valueOf(++fontIdCounter);
        }
        // The map keeps the chosen number under the font name; postProcess writes it as a new font
        // table entry.
        fontIds.put(fName, fontIdCounter);
        return fontIdCounter;
    }

    /**
     * @see com.quadalin.magicreport.format.html.StyledDocument#addList(com.quadalin.magicreport.format.html.List)
     */
    @Override
    public int addList(com.quadalin.magicreport.format.html.List list)
    {
        // prepare rtf list defenition for the entry
        StringBuilder r = new StringBuilder();
        // Builds one \listlevel group. Numbered lists use the list's level in the level text;
        // other lists use the list format and name the font by the list's name.
        if (list instanceof NumberList)
        {
            r.append("{\\listlevel\\levelfollow0\\levelstartat1\\levelspace360\\levelindent0{\\leveltext\\'02\\'0")
                    .append(list.getLevel());
            r.append(".;}{\\levelnumbers\\'01;}\\fi-360\\li720}");
        }
        else
        {
            r.append(
                    "{\\listlevel\\levelnfc23\\levelnfcn23\\leveljc0\\leveljcn0\\levelfollow0\\levelstartat1\\levelspace360\\levelindent0{\\leveltext\\'01\\uc1")
                    .append(list.getListFormat());
            r.append(";}{\\levelnumbers;}\\fi-360\\li720\\f").append(list.getName()).append('}');
        }
        // add list definition for first element
        if (listDefinitions.isEmpty() || list.getLevel() == 0)
        {
            // The first list, or any level-0 entry, starts a new list with the next \ls number and
            // the next id not used by the template.
            listStyleCount++;
            do
            {
                listIdCounter++;
                // Should not conflict with used id in template (already used by other lists)
            }
            while (usedListIds.contains(listIdCounter));
            // The override links the new list id to its \ls number; postProcess writes all of them
            // in the override table.
            listOverrides.append("{\\listoverride\\listid").append(listIdCounter).append("\\listoverridecount0\\ls")
                    .append(listStyleCount).append('}');
            // The definition starts with this level; entries at deeper levels are added to it
            // below.
            listDefinitions.put(listIdCounter, r.toString());
            return listStyleCount;
        }

        // update list definition (not for the first listitem)
        r.insert(0, listDefinitions.get(Integer.valueOf(listIdCounter)));
        // Other levels are added after the existing levels of the current list, and its \ls number
        // is returned, so every item of one list shares a style number.
        listDefinitions.put(listIdCounter, r.toString());
        return listStyleCount;
    }

    /**
     * @see com.quadalin.magicreport.format.html.StyledDocument#addStyle(javax.swing.text.Style)
     */
    @Override
    public int addStyle(Style style)
    {
        // Not used
        return 0;
    }

    /**
     * @see com.quadalin.magicreport.format.html.StyledDocument#addObject(java.lang.Object)
     */
    @Override
    public int addObject(Object obj)
    {
        // Not used
        return 0;
    }

    /*
     * Control words that end a pending directive and are copied to the result as they are.
     */
    static
    {
        // Entries have no trailing space and are compared with the trimmed token, so only the bare
        // word matches. A word followed by a numeric parameter does not.
        ignoredControlWords.add("\\falt");
        ignoredControlWords.add("\\fontfile");
        ignoredControlWords.add("\\pntxtb");
        ignoredControlWords.add("\\pntxta");
        ignoredControlWords.add("\\bkmkstart");
        ignoredControlWords.add("\\bkmkend");
        ignoredControlWords.add("\\objclass");
        ignoredControlWords.add("\\objname");
        ignoredControlWords.add("\\objtime");

        ignoredControlWords.add("\\antid");
        ignoredControlWords.add("\\antauthor");

        ignoredControlWords.add("\\txe");
        ignoredControlWords.add("\\rxe");
    }
}
