/*
 * Converts simple HTML into WordprocessingML: HTMLParser calls startTag, endTag and characters,
 * which append to one output buffer, and convert writes that buffer once parsing ends. Bold,
 * italic and underline are counters, while fonts and colours, lists and tables are stacks, so
 * nested tags stack and unwind in order. Paragraphs open only when text or a line break arrives
 * and close at block tags. A table's grid is inserted at a remembered offset when the table ends,
 * once its column count is known.
 */
package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.DocumentPage;
import com.quadalin.magicreport.helper.XMLUtils;
import com.osbcp.cssparser.PropertyValue;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Properties;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTML;

/**
 * This class converts simple HTML into WordprocessingML blocks: paragraphs, bold, italic, underline, bullet and
 * numbered lists and simple tables. Lists are registered in the styled document (the .docx engine), which returns
 * their numbering id and writes their definitions to <code>word/numbering.xml</code>. The colour and the font of
 * font tags and style attributes go into the run properties.
 */
@OpenApiAll
public class DOCXCreator extends AbstractDocumentCreator implements IHTMLHandler {

    private StringBuilder output = new StringBuilder();
    /**
     * Split evenly over a table's columns: 9360 over 3 columns gives gridCol widths of 3120.
     */
    private float paperWidth = 9360f;
    private boolean inStyleTag;
    private boolean paragraphOpen;
    /** The paragraph properties of the next paragraph (the numbering of a list item). */
    private String paragraphProperties = "";
    /**
     * Counters rather than flags, so in <b><strong>x</strong>y</b> the y stays bold until the
     * outer tag closes.
     */
    private int bold;
    private int italic;
    private int underline;
    /** The font (w:rFonts) and the colour (w:color) of the open inline tags, innermost first. */
    private Deque<String[]> fontsAndColors = new ArrayDeque<String[]>();
    /** The numbering ids of the open lists, innermost first. */
    private Deque<Integer> lists = new ArrayDeque<Integer>();
    /** For each open table: the position of its grid in the output, its column count and the cells of its row. */
    private Deque<int[]> tables = new ArrayDeque<int[]>();

    /**
     * Parses the HTML text and writes it as WordprocessingML blocks.
     */
    @Override
    public void convert(Reader input, Writer out) throws IOException {
        new HTMLParser().parse(input, this);
        // Without this the last paragraph of text would be left without its </w:p>.
        closeParagraph();
        out.write(output.toString());
    }

    @Override
    public void setPaperWidth(float paperWidth) {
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
        // Pushed for every inline tag, including b, i and u, because endTag polls for the same set
        // of tags and the stack must stay balanced.
        if (isInline(t)) {
            pushFontAndColor(t, a);
        }
        if (t == HTML.Tag.STYLE) {
            inStyleTag = true;
        } else if (t == HTML.Tag.B || t == HTML.Tag.STRONG) {
            bold++;
        } else if (t == HTML.Tag.I || t == HTML.Tag.EM) {
            italic++;
        } else if (t == HTML.Tag.U) {
            underline++;
        } else if (t == HTML.Tag.BR) {
            // Opening first keeps a break that comes before any text inside a paragraph.
            openParagraph();
            output.append("<w:r><w:br/></w:r>");
        } else if (t == HTML.Tag.UL || t == HTML.Tag.OL) {
            closeParagraph();
            StyledDocument document = getStyledDocument();
            if (document != null) {
                // The level is the current depth, so a top-level list gets 0 and a nested one 1;
                // without a styled document nothing is pushed and list items get no numbering.
                List list = t == HTML.Tag.OL ? new NumberList("", lists.size(), "1")
                        : new BulletList("", lists.size(), "\u00b7");
                lists.push(document.addList(list));
            }
        } else if (t == HTML.Tag.LI) {
            closeParagraph();
            if (!lists.isEmpty()) {
                // ilvl is depth minus one, which matches the level that was given when this list
                // was pushed.
                paragraphProperties = "<w:pPr><w:numPr><w:ilvl w:val=\"" + (lists.size() - 1) + "\"/><w:numId w:val=\""
                        + lists.peek() + "\"/></w:numPr></w:pPr>";
            }
        } else if (t == HTML.Tag.TABLE) {
            closeParagraph();
            Object border = a.getAttribute(HTML.Attribute.BORDER);
            // A missing border or a border of "0" gives no table borders; any other value gives
            // single thin lines.
            String line = border == null || "0".equals(border.toString().trim()) ? "" : " w:val=\"single\" w:sz=\"4\"";
            output.append("<w:tbl><w:tblPr><w:tblW w:w=\"0\" w:type=\"auto\"/>");
            if (line.length() > 0) {
                output.append("<w:tblBorders><w:top").append(line).append("/><w:left").append(line)
                        .append("/><w:bottom").append(line).append("/><w:right").append(line).append("/><w:insideH")
                        .append(line).append("/><w:insideV").append(line).append("/></w:tblBorders>");
            }
            output.append("</w:tblPr>");
            // Holds the offset just after tblPr, the column count (at least 1) and the cell count
            // of the current row; the grid inserted at that offset lands between tblPr and the
            // first row.
            tables.push(new int[] { output.length(), 1, 0 });
        } else if (t == HTML.Tag.TR && !tables.isEmpty()) {
            tables.peek()[2] = 0;
            output.append("<w:tr>");
        } else if ((t == HTML.Tag.TD || t == HTML.Tag.TH) && !tables.isEmpty()) {
            closeParagraph();
            int[] table = tables.peek();
            // The widest row sets the column count: rows of 2 and 3 cells give 3 columns.
            table[1] = Math.max(table[1], ++table[2]);
            output.append("<w:tc>");
            if (t == HTML.Tag.TH) {
                bold++;
            }
        } else if (t == HTML.Tag.P || t == HTML.Tag.DIV) {
            closeParagraph();
        }
    }

    @Override
    public void endTag(HTML.Tag t) {
        if (isInline(t)) {
            // poll returns null on an empty deque, so a stray closing tag does not throw.
            fontsAndColors.poll();
        }
        if (t == HTML.Tag.STYLE) {
            inStyleTag = false;
        } else if (t == HTML.Tag.B || t == HTML.Tag.STRONG) {
            bold--;
        } else if (t == HTML.Tag.I || t == HTML.Tag.EM) {
            italic--;
        } else if (t == HTML.Tag.U) {
            underline--;
        } else if (t == HTML.Tag.UL || t == HTML.Tag.OL) {
            closeParagraph();
            if (!lists.isEmpty()) {
                lists.pop();
            }
        } else if (t == HTML.Tag.TABLE && !tables.isEmpty()) {
            closeParagraph();
            int[] table = tables.pop();
            StringBuilder grid = new StringBuilder("<w:tblGrid>");
            for (int i = 0; i < table[1]; i++) {
                grid.append("<w:gridCol w:w=\"").append(Math.round(paperWidth / table[1])).append("\"/>");
            }
            // Inserted only now, because the column count is known only after every row has been
            // read.
            output.insert(table[0], grid.append("</w:tblGrid>"));
            output.append("</w:tbl>");
        } else if (t == HTML.Tag.TR && !tables.isEmpty()) {
            output.append("</w:tr>");
        } else if ((t == HTML.Tag.TD || t == HTML.Tag.TH) && !tables.isEmpty()) {
            closeParagraph();
            if (!output.substring(output.length() - 6).equals("</w:p>")) {
                // a cell ends with a paragraph, also an empty cell or one that ends with a table
                output.append("<w:p/>");
            }
            output.append("</w:tc>");
            if (t == HTML.Tag.TH) {
                bold--;
            }
        } else if (t == HTML.Tag.P || t == HTML.Tag.DIV || t == HTML.Tag.LI) {
            closeParagraph();
        }
    }

    @Override
    public void characters(char[] ch) {
        // Runs of whitespace collapse to one space, as in HTML rendering.
        String text = new String(ch).replaceAll("\\s+", " ");
        // Whitespace between block tags would otherwise open empty paragraphs.
        if (inStyleTag || !paragraphOpen && text.trim().length() == 0) {
            return;
        }
        if (!paragraphOpen) {
            // A paragraph does not start with a space.
            text = text.replaceAll("^ ", "");
        }
        openParagraph();
        output.append("<w:r>");
        String[] fontAndColor = fontsAndColors.isEmpty() ? new String[] { "", "" } : fontsAndColors.peek();
        if (bold > 0 || italic > 0 || underline > 0 || fontAndColor[0].length() + fontAndColor[1].length() > 0) {
            // Run properties are written only when some formatting applies, in the order rFonts,
            // b, i, color, u.
            output.append("<w:rPr>").append(fontAndColor[0]).append(bold > 0 ? "<w:b/>" : "")
                    .append(italic > 0 ? "<w:i/>" : "").append(fontAndColor[1])
                    .append(underline > 0 ? "<w:u w:val=\"single\"/>" : "").append("</w:rPr>");
        }
        // xml:space="preserve" keeps the spaces at the ends of runs, which join the words of
        // neighbouring runs.
        output.append("<w:t xml:space=\"preserve\">").append(XMLUtils.filter(text)).append("</w:t></w:r>");
    }

    private static boolean isInline(HTML.Tag t) {
        return t == HTML.Tag.FONT || t == HTML.Tag.SPAN || t == HTML.Tag.B || t == HTML.Tag.STRONG || t == HTML.Tag.I
                || t == HTML.Tag.EM || t == HTML.Tag.U;
    }

    /**
     * Pushes the font and the colour of an inline tag: the face and color of a font tag and the font-family and
     * color of its style attribute; those it does not give are those of the enclosing tag.
     */
    private void pushFontAndColor(HTML.Tag t, AttributeSet a) {
        // The enclosing entry is cloned so that changes made for this tag do not alter the
        // parent's entry.
        String[] fontAndColor = fontsAndColors.isEmpty() ? new String[] { "", "" } : fontsAndColors.peek().clone();
        Object face = t == HTML.Tag.FONT ? a.getAttribute(HTML.Attribute.FACE) : null;
        Object color = t == HTML.Tag.FONT ? a.getAttribute(HTML.Attribute.COLOR) : null;
        Object css = a.getAttribute(HTML.Attribute.STYLE);
        if (css != null) {
            // Values from the style attribute override the face and color of a font tag.
            for (PropertyValue value : getStyleByCSSParser(css.toString())) {
                if ("font-family".equalsIgnoreCase(value.getProperty())) {
                    face = value.getValue();
                } else if ("color".equalsIgnoreCase(value.getProperty())) {
                    color = value.getValue();
                }
            }
        }
        // Only the first family is kept, without quotes: "'Arial', sans-serif" gives Arial.
        String name = face == null ? "" : XMLUtils.filter(face.toString().split(",")[0].replaceAll("[\"']", "").trim());
        if (name.length() > 0) {
            fontAndColor[0] = "<w:rFonts w:ascii=\"" + name + "\" w:hAnsi=\"" + name + "\"/>";
        }
        String hex = color == null ? "" : HTMLColorConverter.changeColorFormat(color.toString().trim());
        // Only a six-digit hex result is used; any other value keeps the inherited colour.
        if (hex.matches("#[0-9A-Fa-f]{6}")) {
            fontAndColor[1] = "<w:color w:val=\"" + hex.substring(1) + "\"/>";
        }
        fontsAndColors.push(fontAndColor);
    }

    private void openParagraph() {
        if (!paragraphOpen) {
            // The numbering is written once, when the paragraph opens, and closeParagraph clears
            // it, so only the first paragraph of a list item is numbered.
            output.append("<w:p>").append(paragraphProperties);
            paragraphOpen = true;
        }
    }

    private void closeParagraph() {
        if (paragraphOpen) {
            output.append("</w:p>");
        }
        paragraphOpen = false;
        // Cleared even when no paragraph was open, so the numbering of an empty list item does not
        // carry over to the next paragraph.
        paragraphProperties = "";
    }
}
