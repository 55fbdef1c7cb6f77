/*
 * Translates HTML parser callbacks into OpenDocument text markup, which builds up in a string
 * buffer. A start tag opens ODF elements and pushes their closing markup onto the elements stack.
 * The tags stack records the text styles and links that writeText wraps around each run of text.
 * An end tag pops both stacks back to the matching entry. When a table opens it pushes a record,
 * and when it closes a column declaration sized to its widest row is inserted at the offset that
 * record saved. Styles, colours, fonts and lists are registered with the styled document as they
 * are met, and convert closes whatever is still open before writing the buffer.
 */
package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.DocumentPage;
import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.engine.odf.ODFConstants;
import com.quadalin.magicreport.engine.tools.ImageTool;
import com.quadalin.magicreport.helper.XMLUtils;
import com.osbcp.cssparser.PropertyValue;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTML;

import org.apache.log4j.Logger;

/**
 * This class converts simple HTML into OpenDocument text. The styles go to the {@link StyledDocument} (the ODF
 * engine): bold, italic, underline and strike-through use its fixed text styles, colours and fonts its colour and
 * font styles, lists its list styles, and tables, rows and cells its table styles. Paragraphs, lists and tables are
 * written as ODF blocks, which the engine's post-processing moves out of the paragraph that holds the value.
 */
@OpenApiAll
public class ODFCreator extends AbstractDocumentCreator implements IHTMLHandler {

    /**
     * Names of the list styles given to the bullet and number lists, used as their
     * text:style-name.
     */
    private static final String BULLET_LIST = "mr_bullet_list";
    private static final String NUMBER_LIST = "mr_number_list";
    /**
     * Element names; the elements stack and isOpen, closeUntil and close recognise an entry by its
     * "</name>" prefix.
     */
    private static final String PARAGRAPH = "text:p";
    private static final String LIST = "text:list";
    private static final String LIST_ITEM = "text:list-item";
    private static final String TABLE = "table:table";
    private static final String ROW = "table:table-row";
    private static final String CELL = "table:table-cell";
    /** Point sizes of the HTML font sizes 1 to 7. */
    private static final int[] FONT_SIZES = { 8, 10, 12, 14, 18, 24, 36 };

    /**
     * Receives the warning written when an image cannot be copied.
     */
    private Logger logger = Logger.getLogger("REPORTS");
    /**
     * Holds all markup written so far. endTag of a table inserts into it at the offset recorded
     * when that table opened. An inner table's offset lies after its outer table's offset, so this
     * insertion leaves the outer offset valid.
     */
    private StringBuilder output = new StringBuilder();
    /** The closing markup of the open ODF elements, innermost first; each starts with the element's end tag. */
    private Deque<String> elements = new ArrayDeque<String>();
    /** The open HTML tags with their text styles, innermost first. */
    private Deque<OpenTag> tags = new ArrayDeque<OpenTag>();
    /**
     * For each open table: the position of its columns in the output, its column count, its border and the columns
     * of the row it stands in.
     */
    private Deque<int[]> tables = new ArrayDeque<int[]>();
    /**
     * Columns counted in the current row as a sum of colspans. A nested table saves it in its
     * record and restores it when it ends, so the inner rows do not change the outer row's count.
     */
    private int rowColumns;
    /**
     * Set between the start and end of a STYLE element so that characters skips the CSS text.
     */
    private boolean inStyleTag;

    /**
     * An open HTML tag and the text styles and link it gives to its content.
     */
    private static class OpenTag {
        private HTML.Tag tag;
        /**
         * Styles in the order added; writeText opens one span per style in this order.
         */
        private java.util.List<String> styles = new ArrayList<String>();
        private String href;

        OpenTag(HTML.Tag tag) {
            this.tag = tag;
        }
    }

    /**
     * Parses the HTML and writes it as ODF text.
     */
    @Override
    public void convert(Reader input, Writer out) throws IOException {
        // The parser calls back startTag, endTag and characters on this object while it reads the
        // input.
        HTMLParser parser = new HTMLParser();
        parser.parse(input, this);
        // Closes every element still open, innermost first, so unclosed paragraphs, lists or
        // tables still get their end tags.
        while (!elements.isEmpty()) {
            output.append(elements.pop());
        }
        out.write(output.toString());
    }

    /**
     * Page size, properties and document page have no effect on this output.
     */
    @Override
    public void setPaperWidth(float paperWidth) {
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
    public void startTag(HTML.Tag t, AttributeSet a) {
        if (t == HTML.Tag.STYLE) {
            inStyleTag = true;
        } else if (t == HTML.Tag.BR) {
            // A line break is written as the U+2028 character through writeText, so it gets the
            // open styles and is dropped wherever text is dropped.
            writeText("\u2028");
        } else if (t == HTML.Tag.IMG) {
            writeImage(a);
        } else if (t == HTML.Tag.P || t == HTML.Tag.DIV || t == HTML.Tag.H1 || t == HTML.Tag.H2 || t == HTML.Tag.H3
                || t == HTML.Tag.H4 || t == HTML.Tag.H5 || t == HTML.Tag.H6) {
            // A new block ends any open paragraph, because paragraphs are not nested here.
            closeParagraph();
            // A paragraph opens only at top level or directly inside a list item or table cell.
            // Elsewhere, such as directly inside a list or row, the tag only contributes its
            // styles.
            if (isContainer() || elements.isEmpty()) {
                openParagraph(getAttribute(a, HTML.Attribute.ALIGN));
            }
            // Headings get the bold style and P and DIV none; the tag's style attribute may add
            // more.
            pushTag(t, a, t == HTML.Tag.P || t == HTML.Tag.DIV ? null : ODFConstants.BOLD_STYLE_NAME);
        } else if (t == HTML.Tag.UL || t == HTML.Tag.OL) {
            closeParagraph();
            // A list directly inside a list is first wrapped in a list item.
            openListItem();
            List list = t == HTML.Tag.UL ? new BulletList(BULLET_LIST) : new NumberList(NUMBER_LIST);
            getStyledDocument().addList(list);
            open(LIST, " text:style-name=\"" + list.getName() + "\"");
            pushTag(t, a, null);
        } else if (t == HTML.Tag.LI) {
            closeParagraph();
            // Each LI ends the previous item, even when that item's end tag is missing.
            if (isOpen(LIST_ITEM)) {
                close(LIST_ITEM);
            }
            // isOpen stops at the innermost list or table, so an LI in a cell of a table inside a
            // list opens no item and only pushes its styles.
            if (isOpen(LIST)) {
                open(LIST_ITEM, "");
            }
            pushTag(t, a, null);
        } else if (t == HTML.Tag.TABLE) {
            startTable(a);
        } else if (t == HTML.Tag.TR) {
            // A TR outside any table is ignored.
            if (!tables.isEmpty()) {
                // Closes a row or cell left open by missing end tags, stopping at the innermost
                // table.
                closeUntil(TABLE);
                RowStyle style = new RowStyle();
                putColor(style, "bgcolor", getAttribute(a, HTML.Attribute.BGCOLOR));
                getStyledDocument().addStyle(style);
                open(ROW, " table:style-name=\"" + style.getName() + "\"");
                // The new row starts its column count at zero; endTag of TR folds it into the
                // table's maximum.
                rowColumns = 0;
                pushTag(t, a, null);
            }
        } else if (t == HTML.Tag.TD || t == HTML.Tag.TH) {
            startCell(t, a);
        } else if (t == HTML.Tag.B || t == HTML.Tag.STRONG) {
            pushTag(t, a, ODFConstants.BOLD_STYLE_NAME);
        } else if (t == HTML.Tag.I || t == HTML.Tag.EM) {
            pushTag(t, a, ODFConstants.ITALIC_STYLE_NAME);
        } else if (t == HTML.Tag.U) {
            pushTag(t, a, ODFConstants.UNDERLINE_STYLE_NAME);
        } else if (t == HTML.Tag.S || t == HTML.Tag.STRIKE) {
            pushTag(t, a, ODFConstants.STRIKE_STYLE_NAME);
        } else if (t == HTML.Tag.FONT || t == HTML.Tag.SPAN || t == HTML.Tag.A) {
            OpenTag tag = pushTag(t, a, null);
            if (t == HTML.Tag.FONT) {
                // A FONT tag's color, face and size attributes become colour and font styles on
                // its entry.
                addColorStyle(tag, getAttribute(a, HTML.Attribute.COLOR));
                addFontStyle(tag, getAttribute(a, HTML.Attribute.FACE), getFontSize(getAttribute(a, HTML.Attribute.SIZE)));
            } else if (t == HTML.Tag.A) {
                // The link is kept on the entry so writeText wraps the enclosed text in text:a.
                tag.href = getAttribute(a, HTML.Attribute.HREF);
            }
        }
    }

    @Override
    public void endTag(HTML.Tag t) {
        if (t == HTML.Tag.STYLE) {
            inStyleTag = false;
            return;
        }
        // Finds the ending tag among the open tags. If it is there, that tag and every tag opened
        // inside it are popped, so unclosed inline tags stop styling the text that follows. If it
        // is absent, nothing is popped.
        for (Iterator<OpenTag> it = tags.iterator(); it.hasNext();) {
            if (it.next().tag == t) {
                while (tags.pop().tag != t) {
                    // drops the tags left open inside
                }
                break;
            }
        }
        if (t == HTML.Tag.P || t == HTML.Tag.DIV || t == HTML.Tag.H1 || t == HTML.Tag.H2 || t == HTML.Tag.H3
                || t == HTML.Tag.H4 || t == HTML.Tag.H5 || t == HTML.Tag.H6) {
            closeParagraph();
        } else if (t == HTML.Tag.LI) {
            // close pops up to and including the item, which also closes a paragraph open in it.
            if (isOpen(LIST_ITEM)) {
                close(LIST_ITEM);
            }
        } else if (t == HTML.Tag.UL || t == HTML.Tag.OL) {
            if (isOpen(LIST)) {
                close(LIST);
            }
        } else if (t == HTML.Tag.TD || t == HTML.Tag.TH) {
            if (isOpen(CELL)) {
                close(CELL);
            }
        } else if (t == HTML.Tag.TR) {
            if (isOpen(ROW)) {
                close(ROW);
                // The table's column count becomes the largest row count; for example, rows with 2
                // cells and with 2 cells of which one spans 2 give 3.
                tables.peek()[1] = Math.max(tables.peek()[1], rowColumns);
            }
        } else if (t == HTML.Tag.TABLE) {
            if (isOpen(TABLE)) {
                close(TABLE);
                // Pops the table's record and restores the enclosing row's column count saved when
                // the table started.
                int[] table = tables.pop();
                rowColumns = table[3];
                // Inserts the column declaration right after the table's start tag, ahead of its
                // rows; Math.max keeps at least one column for a table with no cells, and 3
                // columns give number-columns-repeated="3".
                output.insert(table[0], "<table:table-column table:number-columns-repeated=\""
                        + Math.max(table[1], 1) + "\"/>");
            }
        }
    }

    @Override
    public void characters(char[] ch) {
        if (!inStyleTag) {
            // Text inside a STYLE element is skipped; other text passes through XMLUtils before it
            // is written.
            writeText(XMLUtils.filterExcludeLineBreak(new String(ch)));
        }
    }

    @Override
    public void endDocument() {
    }

    private void startTable(AttributeSet a) {
        closeParagraph();
        // A table directly inside a list is first wrapped in a list item.
        openListItem();
        TableStyle style = new TableStyle();
        getStyledDocument().addStyle(style);
        // The one generated style name serves as both the table name and its style name.
        open(TABLE, " table:name=\"" + style.getName() + "\" table:style-name=\"" + style.getName() + "\"");
        int border = 0;
        try {
            String value = getAttribute(a, HTML.Attribute.BORDER);
            // A missing border counts as 0 and an empty or non-numeric value as 1, so cells still
            // get a border.
            border = value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            border = 1;
        }
        // Record layout: [0] offset just after the table start tag, [1] widest row so far, [2]
        // border, [3] the enclosing row's saved column count.
        tables.push(new int[] { output.length(), 0, border, rowColumns });
        // The TABLE entry lets endTag of the table pop the inline tags opened inside it.
        pushTag(HTML.Tag.TABLE, a, null);
    }

    private void startCell(HTML.Tag t, AttributeSet a) {
        if (tables.isEmpty()) {
            return;
        }
        // Closes a previous cell whose end tag is missing, never past the innermost table.
        closeUntil(ROW);
        // A cell with no open row gets a row with no style.
        if (!isOpen(ROW)) {
            open(ROW, "");
            rowColumns = 0;
        }
        CellStyle style = new CellStyle();
        // Every cell gets padding; the border is added only when the table's border value is above
        // 0.
        style.addAttribute("padding", "0.04in");
        if (tables.peek()[2] > 0) {
            style.addAttribute("border", "0.5pt solid #000000");
        }
        putColor(style, "bgcolor", getAttribute(a, HTML.Attribute.BGCOLOR));
        getStyledDocument().addStyle(style);
        int span = 1;
        try {
            String value = getAttribute(a, HTML.Attribute.COLSPAN);
            // A missing, zero, negative or non-numeric colspan counts as 1.
            span = value == null ? 1 : Math.max(1, Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            span = 1;
        }
        rowColumns += span;
        StringBuilder covered = new StringBuilder();
        // A cell spanning n columns is followed by n-1 covered cells, as ODF requires; colspan 3
        // adds two.
        for (int i = 1; i < span; i++) {
            covered.append("<table:covered-table-cell/>");
        }
        StringBuilder attributes = new StringBuilder();
        attributes.append(" table:style-name=\"").append(style.getName()).append("\" office:value-type=\"string\"");
        if (span > 1) {
            attributes.append(" table:number-columns-spanned=\"").append(span).append('"');
        }
        output.append('<').append(CELL).append(attributes).append('>');
        // The covered cells are put in the closing markup so they follow the cell's end tag; this
        // is why entries are matched by prefix and not by equality.
        elements.push("</" + CELL + ">" + covered);
        // TH cells get the bold style.
        pushTag(t, a, t == HTML.Tag.TH ? ODFConstants.BOLD_STYLE_NAME : null);
    }

    /**
     * Writes text or markup in the styles and links of the open tags, in a paragraph if it is inside a list item or
     * a table cell. Text between the rows of a table or the items of a list is dropped.
     */
    private void writeText(String text) {
        // At top level, text is written as is. Whitespace-only text is dropped at the start of the
        // output and right after an end of paragraph, list or table. The 16-character tail is
        // enough to hold the longest of those end tags.
        if (elements.isEmpty()) {
            // blanks around the blocks of the value are no text
            String tail = output.substring(Math.max(0, output.length() - 16));
            if (text.trim().length() == 0 && (output.length() == 0 || tail.endsWith("</" + PARAGRAPH + ">")
                    || tail.endsWith("</" + LIST + ">") || tail.endsWith("</" + TABLE + ">"))) {
                return;
            }
        } else if (isOpen(PARAGRAPH)) {
            // written in the paragraph
        } else if (isContainer()) {
            // Inside a list item or cell, blank text is dropped and other text opens an implicit
            // paragraph.
            if (text.trim().length() == 0) {
                return;
            }
            openParagraph(null);
        } else {
            // Text directly inside a list, table or row is dropped.
            return;
        }
        StringBuilder start = new StringBuilder();
        StringBuilder end = new StringBuilder();
        // Walks from the outermost tag to the innermost, so outer spans open first. end is built
        // by inserting at the front, so the closing order is reversed. <b><a href=x>t gives a bold
        // span, then text:a, then t, then the closing text:a and span.
        for (Iterator<OpenTag> it = tags.descendingIterator(); it.hasNext();) {
            OpenTag tag = it.next();
            for (String style : tag.styles) {
                start.append("<text:span text:style-name=\"").append(style).append("\">");
                end.insert(0, "</text:span>");
            }
            if (tag.href != null) {
                // The link passes through XMLUtils.filter because it is written into an attribute
                // value.
                start.append("<text:a xlink:type=\"simple\" xlink:href=\"").append(XMLUtils.filter(tag.href))
                        .append("\">");
                end.insert(0, "</text:a>");
            }
        }
        output.append(start).append(text).append(end);
    }

    private void writeImage(AttributeSet a) {
        String source = getAttribute(a, HTML.Attribute.SRC);
        // Without a src or a formatter, the image is left out.
        if (source == null || getFormatter() == null) {
            return;
        }
        ImageTool imageTool = createImageTool();
        imageTool.setProperties(getFormatter().getProperties());
        try {
            Image image = imageTool.copy(source);
            // The formatted image is written through writeText, so it gets the same placement
            // rules and spans as text.
            writeText(getFormatter().format(image).toString());
        } catch (IOException ex) {
            // A failed copy is only logged; the conversion goes on without the image.
            logger.warn("Image not inserted: " + ex.getMessage());
        }
    }

    /**
     * Pushes the tag with its text styles: the given fixed style, and the colour, font, weight, slant and
     * decoration of its style attribute.
     */
    private OpenTag pushTag(HTML.Tag t, AttributeSet a, String style) {
        OpenTag tag = new OpenTag(t);
        if (style != null) {
            tag.styles.add(style);
        }
        // Properties are read in order. Each color adds a colour style. font-family and font-size
        // are only collected, so the last of each wins, and they become one font style after the
        // loop.
        String css = getAttribute(a, HTML.Attribute.STYLE);
        if (css != null) {
            String family = null;
            int size = 0;
            for (PropertyValue value : getStyleByCSSParser(css)) {
                String name = value.getProperty().toLowerCase();
                String v = value.getValue().trim().toLowerCase();
                if ("color".equals(name)) {
                    addColorStyle(tag, v);
                } else if ("font-weight".equals(name) && (v.equals("bold") || v.equals("bolder") || v.matches("[6-9]00"))) {
                    tag.styles.add(ODFConstants.BOLD_STYLE_NAME);
                } else if ("font-style".equals(name) && (v.equals("italic") || v.equals("oblique"))) {
                    tag.styles.add(ODFConstants.ITALIC_STYLE_NAME);
                } else if ("text-decoration".equals(name) && v.contains("underline")) {
                    tag.styles.add(ODFConstants.UNDERLINE_STYLE_NAME);
                } else if ("text-decoration".equals(name) && v.contains("line-through")) {
                    tag.styles.add(ODFConstants.STRIKE_STYLE_NAME);
                } else if ("font-family".equals(name)) {
                    // The family is taken from the raw value, keeping its case.
                    family = value.getValue();
                } else if ("font-size".equals(name)) {
                    size = getFontSize(v);
                }
            }
            addFontStyle(tag, family, size);
        }
        // Pushed even with no styles, so endTag can find the tag.
        tags.push(tag);
        return tag;
    }

    private void addColorStyle(OpenTag tag, String value) {
        Color color = parseColor(value);
        if (color != null) {
            // The style name is the colour prefix followed by what addColor returns for the
            // colour.
            tag.styles.add(ODFConstants.COLOR_STYLE_PREFIX + getStyledDocument().addColor(color));
        }
    }

    /**
     * Adds the font style of the family and the size in points; a font with no family is named "mrfont", which the
     * engine reads as size only.
     */
    private void addFontStyle(OpenTag tag, String family, int size) {
        // Takes the first family of the list and strips its quotes: "'Times New Roman', serif"
        // gives Times New Roman.
        String name = family == null ? null : family.split(",")[0].replaceAll("[\"']", "").trim();
        // No font style is added when there is neither a family nor a size.
        if ((name != null && name.length() > 0) || size > 0) {
            Font font = new Font(name == null || name.length() == 0 ? "mrfont" : name, Font.PLAIN, size);
            tag.styles.add(ODFConstants.FONT_STYLE_PREFIX + getStyledDocument().addFont(font));
        }
    }

    /**
     * Reads an HTML font size (1 to 7, or relative as +1), or a CSS size in pt or px, as points.
     */
    private int getFontSize(String value) {
        if (value == null) {
            return 0;
        }
        String v = value.trim().toLowerCase();
        try {
            if (v.endsWith("pt")) {
                // Point sizes are rounded: "10.5pt" gives 11.
                return Math.round(Float.parseFloat(v.substring(0, v.length() - 2)));
            }
            if (v.endsWith("px")) {
                // Pixels become points at 0.75: "16px" gives 12.
                return Math.round(Float.parseFloat(v.substring(0, v.length() - 2)) * 0.75f);
            }
            int size = Integer.parseInt(v.startsWith("+") ? v.substring(1) : v);
            // A relative size is an offset from 3, and the result is clamped to 1 to 7: "+2" gives
            // 5, so 18 points; "-1" gives 2, so 10; "9" gives 36.
            if (v.startsWith("+") || v.startsWith("-")) {
                size += 3;
            }
            return FONT_SIZES[Math.min(Math.max(size, 1), 7) - 1];
        } catch (NumberFormatException e) {
            // Any other value, such as "1.2em", gives 0, meaning no size.
            return 0;
        }
    }

    private Color parseColor(String value) {
        if (value == null) {
            return null;
        }
        String hex = HTMLColorConverter.changeColorFormat(value.trim());
        try {
            // An empty converted value or one Color.decode rejects gives no colour.
            return hex.length() == 0 ? null : Color.decode(hex);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void putColor(SimpleStyle style, String key, String value) {
        Color color = parseColor(value);
        if (color != null) {
            // Stores the colour under the key in the form ODFStyleCreator.colorToString gives.
            style.addAttribute(key, ODFStyleCreator.colorToString(color));
        }
    }

    private static String getAttribute(AttributeSet a, HTML.Attribute name) {
        // Returns null when the set or the attribute is missing; otherwise the value's string
        // form.
        Object value = a == null ? null : a.getAttribute(name);
        return value == null ? null : value.toString();
    }

    private void openParagraph(String align) {
        StringBuilder attributes = new StringBuilder();
        // A paragraph directly in a list item takes the list paragraph style. It is numbered when
        // the innermost list tag is OL; a UL, or no list tag, gives the bullet style. Alignment is
        // not applied here.
        if (isOpen(LIST_ITEM) && elements.peek().startsWith("</" + LIST_ITEM + ">")) {
            boolean bullet = true;
            // tags iterates innermost first, so the nearest enclosing list decides.
            for (OpenTag tag : tags) {
                if (tag.tag == HTML.Tag.UL || tag.tag == HTML.Tag.OL) {
                    bullet = tag.tag == HTML.Tag.UL;
                    break;
                }
            }
            attributes.append(" text:style-name=\"").append(bullet ? "mr_bullet_para" : "mr_numbering_para").append('"');
        } else if (align != null) {
            ParagraphStyle style = new ParagraphStyle();
            // Only center, right and justify are kept; any other value, such as left, becomes
            // start.
            style.addAttribute("align", "center".equalsIgnoreCase(align) || "right".equalsIgnoreCase(align)
                    || "justify".equalsIgnoreCase(align) ? align.toLowerCase() : "start");
            getStyledDocument().addStyle(style);
            attributes.append(" text:style-name=\"").append(style.getName()).append('"');
        }
        open(PARAGRAPH, attributes.toString());
    }

    /** Opens a list item if a list or a table starts right in a list. */
    private void openListItem() {
        if (!elements.isEmpty() && elements.peek().startsWith("</" + LIST + ">")) {
            open(LIST_ITEM, "");
        }
    }

    private void closeParagraph() {
        // Only a paragraph that is the innermost open element is closed.
        if (!elements.isEmpty() && elements.peek().startsWith("</" + PARAGRAPH + ">")) {
            output.append(elements.pop());
        }
    }

    /**
     * @return true if the innermost open element holds paragraphs: a list item or a table cell.
     */
    private boolean isContainer() {
        // Cells are matched by prefix because their closing markup carries the covered cells after
        // the end tag.
        return !elements.isEmpty() && (elements.peek().startsWith("</" + LIST_ITEM + ">")
                || elements.peek().startsWith("</" + CELL + ">"));
    }

    /**
     * Cells are the only elements not opened here, since their closing markup also carries covered
     * cells.
     */
    private void open(String name, String attributes) {
        output.append('<').append(name).append(attributes).append('>');
        elements.push("</" + name + ">");
    }

    /**
     * @return true if the element is open inside the innermost table or list.
     */
    private boolean isOpen(String name) {
        // Searches innermost first and stops at the nearest table or list, so elements of an outer
        // table or list do not count. The ">" in the prefix keeps text:list from matching
        // text:list-item.
        for (String element : elements) {
            if (element.startsWith("</" + name + ">")) {
                return true;
            }
            if (element.startsWith("</" + TABLE + ">") || element.startsWith("</" + LIST + ">")) {
                return false;
            }
        }
        return false;
    }

    /** Closes the open elements up to the given one, which stays open. */
    private void closeUntil(String name) {
        // Also stops at any table, so closing never passes the innermost table; if neither is
        // open, everything is closed.
        while (!elements.isEmpty() && !elements.peek().startsWith("</" + name + ">")
                && !elements.peek().startsWith("</" + TABLE + ">")) {
            output.append(elements.pop());
        }
    }

    /** Closes the open elements up to and with the given one. */
    private void close(String name) {
        // Callers check isOpen first; popping past the last element would throw
        // NoSuchElementException.
        String element;
        do {
            element = elements.pop();
            output.append(element);
        } while (!element.startsWith("</" + name + ">"));
    }
}
