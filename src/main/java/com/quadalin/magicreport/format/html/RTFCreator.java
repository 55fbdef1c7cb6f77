/*
 * Turns HTML parser callbacks into RTF control words collected in a buffer. Tags are pushed on a
 * stack whose entries carry their closing text (a group brace or nothing) and any paragraph style.
 * startContent joins those styles to decide when to emit \par and \pard before content. Cell text
 * is written to a separate buffer that becomes the cell's content. The whole table is written when
 * the outer TABLE ends, with equal column widths taken from the paper width. Colours, fonts and
 * lists are registered with the styled document, and the numbers it returns become the indexes in
 * \cf, \f and \ls.
 */
package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.DocumentPage;
import com.quadalin.magicreport.format.RTFFormatter;
import com.osbcp.cssparser.PropertyValue;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTML;

/**
 * This class converts simple HTML text into RTF: bold, italic, underline, colour, font, paragraphs, lists and
 * tables. Colours, fonts and lists are registered in the styled document (the RTF engine), which writes them to the
 * document tables.
 */
@OpenApiAll
public class RTFCreator extends AbstractDocumentCreator implements IHTMLHandler {

    /**
     * Point sizes of the HTML font sizes 1 to 7; they are doubled for \fs, which RTF measures in
     * half-points.
     */
    private static final int[] FONT_SIZES = { 8, 10, 12, 14, 18, 24, 36 };
    /**
     * Closing value of a stack entry that opened an RTF group.
     */
    private static final String CLOSE_GROUP = "}";

    private StringBuilder output = new StringBuilder();
    /**
     * The current target: output, or a fresh buffer while a table cell is being written.
     */
    private StringBuilder out = output;
    private Deque<RTFStackTable> tagStack = new ArrayDeque<RTFStackTable>();
    /**
     * Total table width, split equally among the columns for the \cellx positions, which RTF
     * measures in twips.
     */
    private float paperWidth = 8640f;
    private boolean inStyleTag;
    /**
     * True once content has been written since the last \par.
     */
    private boolean paragraphOpen;
    /**
     * Set at a block boundary; the next content first ends the open paragraph.
     */
    private boolean breakPending;
    /**
     * The \pard style last written. It is compared with the style built from the stack so that
     * \pard is written only when the style changes.
     */
    private String paragraphStyle = "";
    private int listDepth;
    /**
     * Levels covered by the list last registered; a deeper list registers a new one.
     */
    private int listLevels;
    /**
     * What addList returned for the current list, written after \ls.
     */
    private int listStyle;
    /**
     * Nesting count of tables; only the outermost one is built and written.
     */
    private int tableDepth;
    private TableObject table;
    private Object tableBorder;
    private RowObject row;
    private CellObject cell;

    /**
     * Parses the HTML text and writes it as RTF.
     */
    @Override
    public void convert(Reader input, Writer output) throws IOException {
        new HTMLParser().parse(input, this);
        closeTo(null);
        if (paragraphStyle.length() > 0) {
            // Ends with \pard to reset paragraph formatting if any is in effect, with \par first
            // when a paragraph is open. The Writer parameter hides the field, hence this.output.
            out.append(paragraphOpen ? "\\par\\pard " : "\\pard ");
        }
        output.write(this.output.toString());
    }

    @Override
    public void setPaperWidth(float paperWidth) {
        // Only the width is kept; it sets the table width.
        this.paperWidth = paperWidth;
    }

    @Override
    public void setPaperHeight(float paperHeight) {
    }

    @Override
    public void setProperties(Properties properties) {
    }

    @Override
    public void setDocumentPage(DocumentPage documentPage) {
    }

    @Override
    public void comment(char[] text) {
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void startTag(HTML.Tag t, AttributeSet a) {
        if (t == HTML.Tag.STYLE) {
            inStyleTag = true;
        } else if (t == HTML.Tag.TABLE) {
            // Only the outermost table starts a new TableObject, after ending the open paragraph.
            if (tableDepth++ == 0) {
                endParagraph();
                table = new TableObject();
                tableBorder = a.getAttribute(HTML.Attribute.BORDER);
            }
        } else if (tableDepth > 1) {
            // the tags of a nested table are left out, its text stays in the cell
        } else if (t == HTML.Tag.TR) {
            // A TR outside a table leaves row null, so its cells are ignored.
            row = table == null ? null : new RowObject();
        } else if ((t == HTML.Tag.TD || t == HTML.Tag.TH) && row != null) {
            cell = new CellObject();
            cell.updateCellProperties(CellObject.CELL_COLSPAN, a.getAttribute(HTML.Attribute.COLSPAN));
            row.addCellList(cell);
            // The cell's text goes into its own buffer. The paragraph state is reset so its first
            // text writes no \par. paragraphStyle matches the \intbl the cell entry contributes,
            // so with no styled entries outside the cell no second \pard follows the one
            // writeTable writes.
            out = new StringBuilder();
            paragraphStyle = "\\intbl";
            paragraphOpen = false;
            breakPending = false;
            startGroup(t, a, new StringBuffer("\\intbl"));
        } else if (t == HTML.Tag.BR) {
            startContent();
            // startContent first, so the line break lands in a paragraph.
            out.append("\\line ");
        } else if (t == HTML.Tag.UL || t == HTML.Tag.OL) {
            breakPending = true;
            // A list entry closes with nothing but carries the items' paragraph style. startList
            // reads listDepth before the increment as the list's level.
            tagStack.push(new RTFStackTable(t.toString(), "", 0, new StringBuffer(startList(t == HTML.Tag.OL))));
            listDepth++;
        } else if (t == HTML.Tag.P || t == HTML.Tag.DIV || t == HTML.Tag.LI || isHeading(t)) {
            // Block tags start a new paragraph at the next content and push a group; headings are
            // bold.
            breakPending = true;
            startGroup(t, a, null);
        } else if (t == HTML.Tag.B || t == HTML.Tag.STRONG || t == HTML.Tag.I || t == HTML.Tag.EM
                || t == HTML.Tag.U || t == HTML.Tag.FONT || t == HTML.Tag.SPAN) {
            startGroup(t, a, null);
        }
    }

    @Override
    public void endTag(HTML.Tag t) {
        if (t == HTML.Tag.STYLE) {
            inStyleTag = false;
        } else if (t == HTML.Tag.TABLE) {
            // Only the end of the outermost table writes the table.
            if (--tableDepth == 0 && table != null) {
                writeTable();
            }
        } else if (tableDepth > 1) {
            // the tags of a nested table are left out
        } else if (t == HTML.Tag.TR) {
            if (row != null) {
                // Rows are kept even when empty; writeTable skips them.
                table.addBodyRowList(row);
            }
            row = null;
        } else if ((t == HTML.Tag.TD || t == HTML.Tag.TH) && cell != null) {
            // Pops the entries down to the cell, writing their closing braces into the cell
            // buffer, then stores the buffer and goes back to the main output.
            closeTo(t.toString());
            cell.setContent(out.toString());
            out = output;
            cell = null;
        } else {
            // Pops down to the matching open tag; an end tag with no match pops nothing.
            closeTo(t.toString());
        }
    }

    @Override
    public void characters(char[] ch) {
        // Text inside a table but outside any cell is dropped.
        if (inStyleTag || (table != null && cell == null)) {
            return;
        }
        // Runs of whitespace become one space; blank text is dropped at the start of a paragraph
        // or after a block boundary.
        String text = new String(ch).replaceAll("\\s+", " ");
        if ((breakPending || !paragraphOpen) && text.trim().length() == 0) {
            return;
        }
        startContent();
        // The formatter must be an RTFFormatter, whose escape is applied to the text.
        out.append(((RTFFormatter)getFormatter()).escape(text));
    }

    private static boolean isHeading(HTML.Tag t) {
        return t == HTML.Tag.H1 || t == HTML.Tag.H2 || t == HTML.Tag.H3 || t == HTML.Tag.H4 || t == HTML.Tag.H5
                || t == HTML.Tag.H6;
    }

    /**
     * Pushes the tag; if it sets character formatting, opens an RTF group with it.
     */
    private void startGroup(HTML.Tag t, AttributeSet a, StringBuffer blockStyle) {
        StringBuilder style = new StringBuilder();
        // TH cells and headings are bold.
        if (t == HTML.Tag.B || t == HTML.Tag.STRONG || t == HTML.Tag.TH || isHeading(t)) {
            style.append("\\b");
        } else if (t == HTML.Tag.I || t == HTML.Tag.EM) {
            style.append("\\i");
        } else if (t == HTML.Tag.U) {
            style.append("\\ul");
        } else if (t == HTML.Tag.FONT) {
            appendColor(style, a.getAttribute(HTML.Attribute.COLOR));
            appendFont(style, a.getAttribute(HTML.Attribute.FACE));
            Object size = a.getAttribute(HTML.Attribute.SIZE);
            if (size != null) {
                try {
                    String s = size.toString().trim();
                    // A relative size is an offset from 3: "+2" gives 5, so 18 points and \fs36;
                    // "-1" gives 2, so \fs20; results are clamped to 1 to 7.
                    int index = Integer.parseInt(s.replace("+", "")) + (s.startsWith("+") || s.startsWith("-") ? 3 : 0);
                    style.append("\\fs").append(2 * FONT_SIZES[Math.max(1, Math.min(7, index)) - 1]);
                } catch (NumberFormatException e) {
                    // the size is left out
                }
            }
        }
        Object css = a.getAttribute(HTML.Attribute.STYLE);
        if (css != null) {
            // CSS comes after the tag's own attributes in the group, so its control words take
            // effect over them.
            for (PropertyValue value : getStyleByCSSParser(css.toString())) {
                appendStyle(style, value.getProperty().toLowerCase(Locale.ENGLISH), value.getValue().trim());
            }
        }
        // The entry is always pushed so closeTo can match the end tag; it closes with a brace only
        // if a group was opened.
        tagStack.push(new RTFStackTable(t.toString(), style.length() > 0 ? CLOSE_GROUP : "", 0, blockStyle));
        if (style.length() > 0) {
            // startContent runs before the brace, so any \par or \pard stays outside the group.
            startContent();
            out.append('{').append(style).append(' ');
        }
    }

    private void appendStyle(StringBuilder style, String property, String cssValue) {
        String value = cssValue.toLowerCase(Locale.ENGLISH);
        if ("color".equals(property)) {
            appendColor(style, value);
        } else if ("font-family".equals(property)) {
            appendFont(style, cssValue);
        } else if ("font-size".equals(property)) {
            try {
                // a size in pt, px or without unit; other units, as the relative em and %, are left out
                float size = Float.parseFloat(value.replaceAll("(pt|px)$", ""));
                style.append("\\fs").append(Math.round(value.endsWith("px") ? size * 1.5f : size * 2));
            } catch (NumberFormatException e) {
                // the size is left out
            }
        } else if ("font-weight".equals(property)) {
            // "bold" or "bolder", or a numeric string comparing at least "600", turns bold on; any
            // other value, such as normal, writes \b0 to turn it off.
            style.append(value.startsWith("bold") || value.compareTo("600") >= 0 && value.matches("\\d+") ? "\\b" : "\\b0");
        } else if ("font-style".equals(property)) {
            style.append("italic".equals(value) || "oblique".equals(value) ? "\\i" : "\\i0");
        } else if ("text-decoration".equals(property)) {
            style.append(value.contains("underline") ? "\\ul" : "\\ul0");
        }
    }

    private void appendColor(StringBuilder style, Object value) {
        if (value == null || getStyledDocument() == null) {
            return;
        }
        try {
            String color = HTMLColorConverter.changeColorFormat(value.toString().trim());
            // Only a converted value of seven characters is decoded; any other length is left out.
            if (color.length() == 7) {
                style.append("\\cf").append(getStyledDocument().addColor(Color.decode(color)));
            }
        } catch (NumberFormatException e) {
            // an invalid colour is left out
        }
    }

    private void appendFont(StringBuilder style, Object value) {
        if (value == null || getStyledDocument() == null) {
            return;
        }
        // The first family of the list, with quotes removed. The 12 only fills the Font
        // constructor; the control word carries just the font number.
        String name = value.toString().split(",")[0].replaceAll("[\"']", "").trim();
        if (name.length() > 0) {
            style.append("\\f").append(getStyledDocument().addFont(new Font(name, Font.PLAIN, 12)));
        }
    }

    /**
     * Registers the level of the list in the styled document (a new list for the top level) and returns the
     * paragraph style of its items.
     */
    private String startList(boolean numbered) {
        int level = listDepth;
        StringBuilder style = new StringBuilder();
        StyledDocument document = getStyledDocument();
        // A top-level list, or one deeper than the levels registered, registers a new list; a
        // later list at a level already covered reuses listStyle. For example, a second inner UL
        // under one outer list reuses the list the first inner UL registered.
        if (document != null && (level == 0 || level >= listLevels)) {
            List list;
            if (numbered) {
                list = new NumberList(String.valueOf(listStyle), level, "1");
            } else {
                // Bullet lists refer to the Symbol font by its number in the font table.
                int font = document.addFont(new Font("Symbol", Font.PLAIN, 12));
                list = new BulletList(String.valueOf(font), level, "\\u-3913 ?");
            }
            listStyle = document.addList(list);
            listLevels = level + 1;
        }
        if (document != null) {
            style.append("\\ls").append(listStyle).append("\\ilvl").append(level);
        }
        // A hanging indent of 360 with a left indent of 720 per level: level 0 gives \li720 and
        // level 1 \li1440; without a document only the indent is written.
        return style.append("\\fi-360\\li").append(720 * (level + 1)).toString();
    }

    /**
     * Starts the content: ends the paragraph before if a block ended and sets the paragraph style of the open
     * blocks.
     */
    private void startContent() {
        StringBuilder style = new StringBuilder();
        // Walks from the outermost entry, so the paragraph style joins outer to inner.
        for (Iterator<RTFStackTable> it = tagStack.descendingIterator(); it.hasNext();) {
            StringBuffer s = it.next().getParagraphStyle();
            if (s != null) {
                style.append(s);
            }
        }
        StringBuilder sb = new StringBuilder();
        // \par is written only when a block boundary came after content.
        if (breakPending && paragraphOpen) {
            sb.append("\\par");
        }
        if (!style.toString().equals(paragraphStyle)) {
            sb.append("\\pard").append(style);
            paragraphStyle = style.toString();
        }
        if (sb.length() > 0) {
            // The trailing space ends the control word before the text.
            out.append(sb).append(' ');
        }
        breakPending = false;
        paragraphOpen = true;
    }

    private void endParagraph() {
        if (paragraphOpen) {
            out.append("\\par ");
        }
        paragraphOpen = false;
        breakPending = false;
    }

    /**
     * Closes the open tags down to the tag (all if null), not beyond a table cell.
     */
    private void closeTo(String tag) {
        boolean found = false;
        // Searches innermost first. While in a cell it stops at the cell's own entry, recognised
        // by its \intbl style, so an end tag cannot close tags outside the current cell. The
        // cell's own end tag still matches, because the name is checked first.
        for (RTFStackTable entry : tagStack) {
            if (entry.getTag().equals(tag)) {
                found = true;
                break;
            }
            if (cell != null && entry.getParagraphStyle() != null && "\\intbl".equals(entry.getParagraphStyle().toString())) {
                break;
            }
        }
        // With a null tag every entry is popped; an unmatched tag pops nothing.
        while (!tagStack.isEmpty() && (found || tag == null)) {
            RTFStackTable entry = tagStack.pop();
            out.append(entry.getValue());
            String name = entry.getTag();
            // Popping a list entry lowers the list depth.
            if ("ul".equals(name) || "ol".equals(name)) {
                listDepth--;
            }
            // Popping any entry other than an inline one makes the next content start a new
            // paragraph.
            if (!"b".equals(name) && !"strong".equals(name) && !"i".equals(name) && !"em".equals(name)
                    && !"u".equals(name) && !"font".equals(name) && !"span".equals(name)) {
                breakPending = true;
            }
            if (name.equals(tag)) {
                return;
            }
        }
    }

    /**
     * Writes the table: a row definition with the cell right boundaries (the width shared by the columns, a cell
     * spanning as many as its colspan) and the cell contents.
     */
    private void writeTable() {
        int columns = 1;
        // The column count is the largest sum of colspans over the rows, at least 1.
        for (RowObject r : table.getBodyRowList()) {
            int count = 0;
            for (CellObject c : r.getCellList()) {
                count += getColspan(c);
            }
            columns = Math.max(columns, count);
        }
        // With the default width of 8640 and 3 columns, each column gets 2880.
        int width = Math.round(paperWidth / columns);
        // No border when the attribute is missing or "0"; otherwise single 10-twip lines on all
        // four sides of each cell.
        String cellBorder = tableBorder == null || "0".equals(tableBorder.toString().trim()) ? ""
                : "\\clbrdrt\\brdrs\\brdrw10\\clbrdrl\\brdrs\\brdrw10\\clbrdrb\\brdrs\\brdrw10\\clbrdrr\\brdrs\\brdrw10";
        for (RowObject r : table.getBodyRowList()) {
            // Rows without cells are skipped.
            if (r.getCellList().isEmpty()) {
                continue;
            }
            output.append("\\trowd\\trgaph108");
            int position = 0;
            for (CellObject c : r.getCellList()) {
                // \cellx gives each cell's right edge, adding up the widths: colspans 1 and 2 at
                // 2880 give 2880 and 8640.
                position += getColspan(c) * width;
                output.append(cellBorder).append("\\cellx").append(position);
            }
            for (CellObject c : r.getCellList()) {
                output.append("\\pard\\intbl ").append(c.getContent() == null ? "" : c.getContent()).append("\\cell ");
            }
            output.append("\\row ");
        }
        table = null;
        // Setting \intbl makes the next content's paragraph style differ, so startContent writes a
        // \pard that ends the table paragraph state.
        paragraphStyle = "\\intbl";
        paragraphOpen = false;
        breakPending = false;
    }

    private static int getColspan(CellObject c) {
        Object span = c.getCellPropertiesValue(CellObject.CELL_COLSPAN);
        try {
            // A missing, non-positive or non-numeric colspan counts as 1.
            return span == null ? 1 : Math.max(1, Integer.parseInt(span.toString().trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
