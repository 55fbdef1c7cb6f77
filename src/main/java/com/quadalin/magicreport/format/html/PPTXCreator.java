/*
 * Converts an HTML stream into DrawingML paragraph markup for a PPTX slide: HTMLParser drives the
 * startTag, characters and endTag callbacks, which append <a:p> and <a:r> fragments to the body
 * buffer that convert writes out at the end. Inline and block tags, plus style, color, face, size,
 * align and href attributes, become tuples on two head-pushed stacks, one for run properties and
 * one for paragraph properties. characters and paragraphProperties read those stacks newest first,
 * so inner settings win. A StackTable pushed per styled start tag records both stack sizes so the
 * matching end tag can cut them back. List nesting, table cells, preformatted text and hidden
 * display:none subtrees are tracked in separate flags and stacks, so the callbacks must arrive in
 * document order from a single parse.
 */
package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.InternalApi;
import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.DocumentPage;
import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.engine.tools.BookmarkTool;
import com.quadalin.magicreport.engine.tools.ImageTool;
import com.quadalin.magicreport.format.PPTXFormatter;
import com.quadalin.magicreport.helper.StringUtils;
import com.quadalin.magicreport.helper.XMLUtils;
import com.osbcp.cssparser.PropertyValue;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTML;

import org.apache.log4j.Logger;

/**
 * A converter of HTML to PPTX.
 */
@OpenApiAll
public class PPTXCreator extends AbstractDocumentCreator implements IHTMLHandler {
    /**
     * Matches each CRLF, lone CR or lone LF so a line break is dropped as one unit; CRLF is tried
     * first so it never counts as two breaks.
     */
    private static final Pattern newlinePattern = Pattern.compile("(\\r\\n)|(\\r)|(\\n)");
    /**
     * Both spellings of the non-breaking space entity, replaced by a plain space before whitespace
     * is collapsed.
     */
    private static final Pattern nbspPattern = Pattern.compile("(&nbsp;)|(&#160;)");
    /**
     * Runs of one or more ASCII spaces only; tabs are not included, so they survive collapsing.
     */
    private static final Pattern spacesPattern = Pattern.compile("[ ]+");
    /**
     * Marker strings matching the third slot of style tuples: inTag values go into the opening rPr
     * or pPr element as attributes, newTag values become its child elements.
     */
    private static final String inTagMarker = "inTag";
    private static final String newTagMarker = "newTag";
    /**
     * Receives the warnings for font sizes and lengths that cannot be converted.
     */
    private Logger logger = Logger.getLogger("REPORTS");
    /**
     * True between a STYLE start and end tag; all callbacks ignore input while it is set, so CSS
     * text never reaches the slide.
     */
    private boolean inStyle;
    /**
     * Whether an <a:p> has been written to body without its closing tag; the paths that open or
     * close a paragraph update it so tags stay balanced, and convert closes a paragraph still open
     * at the end.
     */
    private boolean paragraphOpen;
    /**
     * Set while inside a parsed pre element; characters then treats the text as white-space pre,
     * keeping newlines and repeated spaces unless a run style says otherwise.
     */
    private boolean inPre;
    /**
     * Set by a dl start so the dl element itself opens no paragraph; dt and dd clear it before
     * deciding.
     */
    private boolean inDefinitionList;
    /**
     * Set by a line-breaking br and cleared when a visible dt or dd opens its paragraph; a pending
     * break makes that dt or dd emit one empty paragraph first.
     */
    private boolean lineBreakPending;
    /**
     * Zero-based nesting depth of ol and ul lists, capped at 8, used to pick bullet characters and
     * numbered-list margins.
     */
    private int listLevel;
    /**
     * One-based position of the current td or th within its row, reset to 0 by each tr; cells
     * after the first get a leading tab.
     */
    private int cellIndex;
    /**
     * Accumulates the paragraph XML; output receives body only in convert.
     */
    private StringBuilder body = new StringBuilder();
    private StringBuilder output = new StringBuilder();
    /**
     * One StackTable per start tag whose styles were pushed, holding the tag name and the sizes
     * both style stacks had beforehand; endTag pops it only when the end tag name matches the top.
     */
    private Deque<StackTable> tableStack = new ArrayDeque<StackTable>();
    /**
     * Run style tuples of name, value and marker, pushed at the head so iteration sees the
     * innermost element first; notStyle, trim, cell, link and llink entries add no rPr markup of
     * their own.
     */
    private LinkedList<String[]> runStyles = new LinkedList<String[]>();
    /**
     * Paragraph style tuples in the same head-first order, read by paragraphProperties whenever a
     * paragraph opens.
     */
    private LinkedList<String[]> paragraphStyles = new LinkedList<String[]>();
    /**
     * Open lists as pairs of tag name and level string; li reads the top entry to choose bullets
     * or numbering.
     */
    private Deque<String[]> listStack = new ArrayDeque<String[]>();
    /**
     * Names of open elements inside a display:none subtree, the hidden element itself at the
     * bottom; while non-empty, text is dropped and end tags pop an entry only when they match the
     * top.
     */
    private Deque<String> skippedTags = new ArrayDeque<String>();
    /**
     * A line-breaking br with no open paragraph opens a new one only when this is set; block
     * starts, lists, list items, rows, cells, br and loose text set it.
     */
    private boolean paragraphPending;

    /**
     * Parses the whole input through the callbacks below, then closes any paragraph left open so
     * the markup is balanced and writes the collected paragraphs. The buffers are never reset, so
     * an instance serves a single conversion.
     */
    @Override
    public void convert(Reader reader, Writer writer)
            throws IOException {
        HTMLParser parser = new HTMLParser();
        parser.parse(reader, this);
        if (paragraphOpen) {
            body.append("</a:p>");
        }
        output.append(body);
        writer.write(output.toString());
    }

    /**
     * Translates an opening tag into style tuples, paragraph boundaries or a picture. Order
     * matters: the STYLE check comes first, then hidden-subtree filtering, then br and img, which
     * push no styles, and finally the tag-specific branches that end by pushing their tuples so
     * endTag can pop them.
     */
    @Override
    public void startTag(HTML.Tag tag, AttributeSet attributeSet) {
        // A STYLE start sets inStyle before the guard below, so the style element itself is
        // ignored as well.
        if (tag == HTML.Tag.STYLE) {
            this.inStyle = true;
        }
        if (this.inStyle) {
            return;
        }
        String tagName = tag.toString();
        if (!this.skippedTags.isEmpty()) {
            // elements nested in a hidden element are remembered so that their end tags can be matched
            if (tag == HTML.Tag.FONT || tag == HTML.Tag.TT || tag == HTML.Tag.I || tag == HTML.Tag.B || tag == HTML.Tag.BIG || tag == HTML.Tag.SMALL || tag == HTML.Tag.STRIKE || tag == HTML.Tag.S || tag == HTML.Tag.U || tag == HTML.Tag.EM || tag == HTML.Tag.STRONG || tag == HTML.Tag.CITE || tag == HTML.Tag.DFN || tag == HTML.Tag.CODE || tag == HTML.Tag.SAMP || tag == HTML.Tag.KBD || tag == HTML.Tag.VAR || tag == HTML.Tag.P || tag == HTML.Tag.PRE || tag == HTML.Tag.H1 || tag == HTML.Tag.H2 || tag == HTML.Tag.H3 || tag == HTML.Tag.H4 || tag == HTML.Tag.H5 || tag == HTML.Tag.H6 || tag == HTML.Tag.UL || tag == HTML.Tag.OL || tag == HTML.Tag.LI || tag == HTML.Tag.DL || tag == HTML.Tag.DT || tag == HTML.Tag.DD || tag == HTML.Tag.A || tag == HTML.Tag.SPAN || tag == HTML.Tag.DIV || "abbr".equalsIgnoreCase(tagName) || "acronym".equalsIgnoreCase(tagName)) {
                // Only the listed formatting and block tags get an entry; others such as img or
                // table are dropped without one, so their end tags match nothing on the stack and
                // are ignored too.
                this.skippedTags.push(tagName);
            }
            return;
        }
        // A br ends the current line unless its style attribute sets display:block, in which case
        // it is ignored entirely.
        if ("br".equalsIgnoreCase(tagName)) {
            boolean newLine = true;
            Enumeration<?> attrs = attributeSet.getAttributeNames();
            while (attrs.hasMoreElements()) {
                Object attrName = attrs.nextElement();
                Object value = attributeSet.getAttribute(attrName);
                if (value == null) continue;
                String attributeValue = value.toString();
                // Attributes other than a non-empty style are skipped; once a style attribute has
                // been read the loop ends at the break below.
                if (attributeValue.length() <= 0 || !"style".equalsIgnoreCase(attrName.toString())) continue;
                Set<PropertyValue> styleSet = this.getStyleByCSSParser(attributeValue);
                String currentProperty = null;
                String currentValue = null;
                for (PropertyValue p : styleSet) {
                    currentProperty = p.getProperty();
                    currentValue = p.getValue();
                    if (!"display".equalsIgnoreCase(currentProperty) || !"block".equalsIgnoreCase(currentValue)) continue;
                    newLine = false;
                    break;
                }
                break;
            }
            if (!newLine) {
                return;
            }
            // Closing an open paragraph makes following text start a new one; with none open and a
            // block pending, a new paragraph is opened for the text that follows.
            if (this.paragraphOpen) {
                this.body.append("</a:p>");
                this.paragraphOpen = false;
            } else if (this.paragraphPending) {
                this.body.append("<a:p>").append(this.paragraphProperties());
                this.paragraphOpen = true;
            }
            // Both flags are set so a following dt or dd knows a break preceded it and a later br
            // can reopen a paragraph.
            this.lineBreakPending = true;
            this.paragraphPending = true;
            return;
        }
        // An img becomes a picture only when the formatter is a PPTXFormatter and ImageTool.copy
        // succeeds for the src; otherwise the tag produces nothing.
        if ("img".equalsIgnoreCase(tagName)) {
            int width = -1;
            int height = -1;
            String alt = "";
            Image image = null;
            PPTXFormatter formatter = null;
            Enumeration<?> attrs = attributeSet.getAttributeNames();
            while (attrs.hasMoreElements()) {
                Object attrName = attrs.nextElement();
                Object value = attributeSet.getAttribute(attrName);
                if (value == null) continue;
                String attributeValue = value.toString();
                if (attributeValue.length() <= 0 || "".equals(attributeValue)) continue;
                String attributeName = attrName.toString();
                if ("src".equalsIgnoreCase(attributeName)) {
                    ImageTool imageTool = this.createImageTool();
                    if (this.getFormatter() instanceof PPTXFormatter) {
                        formatter = (PPTXFormatter)this.getFormatter();
                        imageTool.setProperties(formatter.getProperties());
                        try {
                            image = imageTool.copy(attributeValue);
                        }
                        catch (IOException exception) {
                            // the image is left out when it cannot be copied
                        }
                    }
                } else if ("width".equalsIgnoreCase(attributeName)) {
                    // Width accepts plain digits, a decimal number or a px length and is truncated
                    // toward zero, so 120px gives 120 and 12.7 gives 12; other units leave it at
                    // -1 so the copied image keeps its own width.
                    if (attributeValue.matches("[\\d]+")) {
                        width = (int)Double.parseDouble(attributeValue);
                        continue;
                    }
                    if (attributeValue.matches("[0-9]+.[0-9]+")) {
                        width = (int)Double.parseDouble(attributeValue);
                        continue;
                    }
                    if (!(attributeValue.matches("[1-9][0-9]*[pP][xX][;]?") || attributeValue.matches("[0-9]+.[0-9]+[pP][xX][;]?"))) continue;
                    width = (int)Double.parseDouble(attributeValue.replace(";", "").replaceAll("[pP][xX]", ""));
                    continue;
                }
                // Height accepts the same three forms as width.
                if ("height".equalsIgnoreCase(attributeName)) {
                    if (attributeValue.matches("[\\d]+")) {
                        height = (int)Double.parseDouble(attributeValue);
                        continue;
                    }
                    if (attributeValue.matches("[0-9]+.[0-9]+")) {
                        height = (int)Double.parseDouble(attributeValue);
                        continue;
                    }
                    if (!(attributeValue.matches("[1-9][0-9]*[pP][xX][;]?") || attributeValue.matches("[0-9]+.[0-9]+[pP][xX][;]?"))) continue;
                    height = (int)Double.parseDouble(attributeValue.replace(";", "").replaceAll("[pP][xX]", ""));
                    continue;
                }
                // The alt text is kept verbatim and attached to the image as a property.
                if (!"alt".equalsIgnoreCase(attributeName)) continue;
                alt = attributeValue;
            }
            if (image == null || formatter == null) {
                return;
            }
            // Sizes from the tag override those of the copied image; a size that is still zero or
            // negative becomes 30, so an image with width 0 and no width attribute gets width 30.
            if (width >= 0) {
                image.setWidth(width);
            }
            if (height >= 0) {
                image.setHeight(height);
            }
            image.setProperty("alt", alt);
            if (image.getWidth() <= 0) {
                image.setWidth(30);
            }
            if (image.getHeight() <= 0) {
                image.setHeight(30);
            }
            // The formatter renders the picture XML, which is appended to body as is, without
            // opening or closing a paragraph around it.
            Object picture = formatter.format(image);
            if (picture != null) {
                this.body.append(picture.toString());
            }
        } else {
            // Tuples for the element are collected first and pushed at the end so endTag can
            // restore both stacks; parsed turns false when the element is hidden, and pushed marks
            // branches that already pushed or push nothing.
            boolean parsed = true;
            List<String[]> listRunStyles = new ArrayList<String[]>();
            List<String[]> listParagraphStyles = new ArrayList<String[]>();
            boolean pushed = false;
            if ("p".equalsIgnoreCase(tagName) || "div".equalsIgnoreCase(tagName)) {
                // Placeholders give the element an entry on both stacks even without attributes;
                // readers skip notStyle tuples.
                listRunStyles.add(new String[]{"notStyle", "", ""});
                listParagraphStyles.add(new String[]{"notStyle", "", ""});
                parsed = this.parseStyles(tagName, attributeSet, listRunStyles, listParagraphStyles);
                if (parsed) {
                    pushed = true;
                    this.pushStyles(tagName, listRunStyles, listParagraphStyles);
                    // Pushing happens before paragraphProperties is called, so the new paragraph
                    // already carries this element's alignment and margins; an open paragraph is
                    // closed first so p and div always start a new one.
                    if (!this.paragraphOpen) {
                        this.body.append("<a:p>").append(this.paragraphProperties());
                        this.paragraphOpen = true;
                    } else {
                        this.body.append("</a:p><a:p>").append(this.paragraphProperties());
                    }
                    this.paragraphPending = true;
                }
            } else if ("h1".equalsIgnoreCase(tagName) || "h2".equalsIgnoreCase(tagName) || "h3".equalsIgnoreCase(tagName) || "h4".equalsIgnoreCase(tagName) || "h5".equalsIgnoreCase(tagName) || "h6".equalsIgnoreCase(tagName)) {
                // Headings are rendered as bold paragraphs; the heading level does not change the
                // size unless a style sets one.
                listRunStyles.add(new String[]{"bold", "b=\"1\"", "inTag"});
                listParagraphStyles.add(new String[]{"notStyle", "", ""});
                parsed = this.parseStyles(tagName, attributeSet, listRunStyles, listParagraphStyles);
                if (parsed) {
                    pushed = true;
                    this.pushStyles(tagName, listRunStyles, listParagraphStyles);
                    if (!this.paragraphOpen) {
                        this.body.append("<a:p>").append(this.paragraphProperties());
                        this.paragraphOpen = true;
                    } else {
                        this.body.append("</a:p><a:p>").append(this.paragraphProperties());
                    }
                    this.paragraphPending = true;
                }
            } else if ("pre".equalsIgnoreCase(tagName)) {
                listRunStyles.add(new String[]{"notStyle", "", ""});
                listParagraphStyles.add(new String[]{"notStyle", "", ""});
                parsed = this.parseStyles(tagName, attributeSet, listRunStyles, listParagraphStyles);
                if (parsed) {
                    pushed = true;
                    this.pushStyles(tagName, listRunStyles, listParagraphStyles);
                    if (!this.paragraphOpen) {
                        this.body.append("<a:p>").append(this.paragraphProperties());
                        this.paragraphOpen = true;
                    } else {
                        this.body.append("</a:p><a:p>").append(this.paragraphProperties());
                    }
                    // inPre is set only when the pre element was parsed, so a hidden pre leaves
                    // whitespace handling unchanged.
                    this.inPre = true;
                    this.paragraphPending = true;
                }
            } else if ("b".equalsIgnoreCase(tagName) || "strong".equalsIgnoreCase(tagName)) {
                listRunStyles.add(new String[]{"bold", "b=\"1\"", "inTag"});
                parsed = this.parseStyles(tagName, attributeSet, listRunStyles, listParagraphStyles);
            } else if ("sup".equalsIgnoreCase(tagName)) {
                // The value becomes an rPr attribute; sup raises the baseline with a positive
                // value and sub lowers it with a negative one.
                listRunStyles.add(new String[]{"superscript", " baseline=\"30000\"", "inTag"});
                parsed = this.parseStyles(tagName, attributeSet, listRunStyles, listParagraphStyles);
            } else if ("sub".equalsIgnoreCase(tagName)) {
                listRunStyles.add(new String[]{"subscript", " baseline=\"-25000\"", "inTag"});
                parsed = this.parseStyles(tagName, attributeSet, listRunStyles, listParagraphStyles);
            } else if ("i".equalsIgnoreCase(tagName) || "var".equalsIgnoreCase(tagName) || "em".equalsIgnoreCase(tagName) || "cite".equalsIgnoreCase(tagName) || "dfn".equalsIgnoreCase(tagName)) {
                // Italic-like tags share one tuple name, so nesting i inside em yields a single i
                // attribute because characters keeps only the first tuple of each name.
                listRunStyles.add(new String[]{"italic", " i=\"1\"", "inTag"});
                parsed = this.parseStyles(tagName, attributeSet, listRunStyles, listParagraphStyles);
            } else if ("u".equalsIgnoreCase(tagName)) {
                listRunStyles.add(new String[]{"underline", "u=\"sng\"", "inTag"});
                parsed = this.parseStyles(tagName, attributeSet, listRunStyles, listParagraphStyles);
            } else if ("strike".equalsIgnoreCase(tagName) || "s".equalsIgnoreCase(tagName)) {
                listRunStyles.add(new String[]{"strike", "strike=\"sngStrike\"", "inTag"});
                parsed = this.parseStyles(tagName, attributeSet, listRunStyles, listParagraphStyles);
            } else if ("code".equalsIgnoreCase(tagName) || "samp".equalsIgnoreCase(tagName) || "kbd".equalsIgnoreCase(tagName) || "tt".equalsIgnoreCase(tagName)) {
                // Monospace tags add latin and cs font child elements; a font-family in the same
                // element's style is added after this tuple and, being pushed later, wins, so code
                // with style font-family:Arial renders in Arial.
                listRunStyles.add(new String[]{"fontFace", "<a:latin typeface=\"Courier New\" pitchFamily=\"49\" charset=\"0\"/>\r\n<a:cs typeface=\"Courier New\" pitchFamily=\"49\" charset=\"0\"/>", "newTag"});
                parsed = this.parseStyles(tagName, attributeSet, listRunStyles, listParagraphStyles);
            } else if ("big".equalsIgnoreCase(tagName)) {
                // big and small use fixed sizes in hundredths of a point, 1600 and 800.
                listRunStyles.add(new String[]{"fontSize", "sz=\"1600\"", "inTag"});
                parsed = this.parseStyles(tagName, attributeSet, listRunStyles, listParagraphStyles);
            } else if ("small".equalsIgnoreCase(tagName)) {
                listRunStyles.add(new String[]{"fontSize", "sz=\"800\"", "inTag"});
                parsed = this.parseStyles(tagName, attributeSet, listRunStyles, listParagraphStyles);
            } else if ("span".equalsIgnoreCase(tagName)) {
                listRunStyles.add(new String[]{"notStyle", "", ""});
                parsed = this.parseStyles(tagName, attributeSet, listRunStyles, listParagraphStyles);
            } else if ("font".equalsIgnoreCase(tagName)) {
                listRunStyles.add(new String[]{"notStyle", "", ""});
                parsed = this.parseStyles(tagName, attributeSet, listRunStyles, listParagraphStyles);
            } else if ("abbr".equalsIgnoreCase(tagName) || "acronym".equalsIgnoreCase(tagName)) {
                // A start callback carrying ENDTAG set to true is really the closing tag of abbr
                // or acronym and is routed to endTag.
                Object endTag = attributeSet.getAttribute(HTML.Attribute.ENDTAG);
                if (endTag != null && "true".equals(endTag.toString())) {
                    this.endTag(tag);
                    return;
                }
                // These elements read no style attributes; their text is only trimmed.
                listRunStyles.add(new String[]{"trim", "", ""});
            } else if ("a".equalsIgnoreCase(tagName)) {
                // A link contributes only what its href and style attributes produce; without them
                // it adds just a stack entry.
                parsed = this.parseStyles(tagName, attributeSet, listRunStyles, listParagraphStyles);
            } else if ("dd".equalsIgnoreCase(tagName) || "dt".equalsIgnoreCase(tagName) || "dl".equalsIgnoreCase(tagName)) {
                // inDefinitionList is cleared for every dt, dd and dl and set again only for dl,
                // so only dt and dd open paragraphs.
                this.inDefinitionList = false;
                listRunStyles.add(new String[]{"notStyle", "", ""});
                if ("dd".equalsIgnoreCase(tagName)) {
                    // dd paragraphs are placed at paragraph level 2 through a lvl attribute on
                    // pPr.
                    listParagraphStyles.add(new String[]{"ddCode", "lvl=\"2\"", "inTag"});
                } else {
                    listParagraphStyles.add(new String[]{"notStyle", "", ""});
                }
                parsed = this.parseStyles(tagName, attributeSet, listRunStyles, listParagraphStyles);
                if (parsed) {
                    pushed = true;
                    this.pushStyles(tagName, listRunStyles, listParagraphStyles);
                    if ("dl".equalsIgnoreCase(tagName)) {
                        this.inDefinitionList = true;
                    }
                    // A br before this item yields an empty paragraph first, closing any open one;
                    // then the item opens its own paragraph, replacing an open one.
                    if (!this.inDefinitionList) {
                        if (this.lineBreakPending && !this.paragraphOpen) {
                            this.body.append("<a:p>").append(this.paragraphProperties()).append("</a:p>");
                        } else if (this.lineBreakPending && this.paragraphOpen) {
                            this.body.append("</a:p>").append("<a:p>").append(this.paragraphProperties()).append("</a:p>");
                            this.paragraphOpen = false;
                        }
                        if (!this.paragraphOpen) {
                            this.body.append("<a:p>").append(this.paragraphProperties());
                            this.paragraphOpen = true;
                        } else {
                            this.body.append("</a:p>").append("<a:p>").append(this.paragraphProperties());
                        }
                        this.inDefinitionList = false;
                        this.lineBreakPending = false;
                    }
                    this.paragraphPending = true;
                }
            } else if ("ol".equalsIgnoreCase(tagName) || "ul".equalsIgnoreCase(tagName)) {
                listRunStyles.add(new String[]{"notStyle", "", ""});
                listParagraphStyles.add(new String[]{"notStyle", "", ""});
                parsed = this.parseStyles(tagName, attributeSet, listRunStyles, listParagraphStyles);
                // A hidden list returns here; parseStyles has already put it on skippedTags.
                if (!parsed) {
                    return;
                }
                // A list never continues the current paragraph; each li opens its own.
                if (this.paragraphOpen) {
                    this.body.append("</a:p>");
                    this.paragraphOpen = false;
                }
                // The first list starts at level 0 and each nested list adds one up to 8, the
                // highest level bulletChar and listIndent handle.
                if (!this.listStack.isEmpty()) {
                    if (this.listLevel < 8) {
                        ++this.listLevel;
                    }
                } else {
                    this.listLevel = 0;
                }
                // The level is stored with the list so li reads it from the top entry; ol and ul
                // are also pushed on the style stacks further down, since pushed stays false.
                this.listStack.push(new String[]{tagName, String.valueOf(this.listLevel)});
                this.paragraphPending = true;
            } else if ("li".equalsIgnoreCase(tagName)) {
                listRunStyles.add(new String[]{"notStyle", "", ""});
                listParagraphStyles.add(new String[]{"notStyle", "", ""});
                parsed = this.parseStyles(tagName, attributeSet, listRunStyles, listParagraphStyles);
                // An li outside any list, or a hidden one, writes no paragraph; a parsed li still
                // has its tuples pushed below.
                if (parsed && !this.listStack.isEmpty()) {
                    String[] list = this.listStack.peek();
                    int level = Integer.parseInt(list[1]);
                    String listType = list[0];
                    StringBuilder pPr = new StringBuilder();
                    String lvl = "";
                    // lvl is emitted only for nested lists; level 0 relies on the pPr default.
                    if (level > 0) {
                        lvl = " lvl = \"" + String.valueOf(level) + "\"";
                    }
                    // Bulleted items get an Arial bullet font and a character from bulletChar;
                    // numbered items get a left margin from listIndent, a negative hanging indent
                    // and automatic arabic numbering with a period, so an ol at level 1 gets marL
                    // 800100 and lvl 1.
                    if ("ul".equalsIgnoreCase(listType)) {
                        pPr.append("<a:pPr").append(lvl).append('>')
                                .append("<a:buFont typeface=\"Arial\" pitchFamily=\"34\" charset=\"0\"/>\r\n")
                                .append("<a:buChar char=\"")
                                .append(this.bulletChar(this.listLevel))
                                .append("\"/></a:pPr>");
                    } else if ("ol".equalsIgnoreCase(listType)) {
                        pPr.append("<a:pPr marL=\"")
                                .append(this.listIndent(this.listLevel)).append('"')
                                .append(lvl)
                                .append(" indent=\"-342900\">\r\n")
                                .append("<a:buFont typeface=\"+mj-lt\"/>\r\n")
                                .append("<a:buAutoNum type=\"arabicPeriod\"/>\r\n")
                                .append("</a:pPr>");
                    }
                    // List item paragraphs use the pPr built here instead of paragraphProperties,
                    // so p or div alignment and margins do not apply to them.
                    if (!this.paragraphOpen) {
                        this.body.append("<a:p>").append(pPr);
                        this.paragraphOpen = true;
                    } else {
                        this.body.append("</a:p><a:p>").append(pPr);
                    }
                    this.paragraphPending = true;
                }
            } else if ("tr".equalsIgnoreCase(tagName)) {
                // Each table row becomes one paragraph: an open paragraph is closed, a new one is
                // opened and cellIndex restarts at 0 for the row's cells.
                if (this.paragraphOpen) {
                    this.body.append("</a:p>");
                    this.paragraphOpen = false;
                }
                this.body.append("<a:p>").append(this.paragraphProperties());
                this.paragraphOpen = true;
                this.cellIndex = 0;
                this.paragraphPending = true;
            } else if ("td".equalsIgnoreCase(tagName) || "th".equalsIgnoreCase(tagName)) {
                // Cells open no paragraph; the cell tuple makes characters put a tab before the
                // first text of the second and later cells, so a row with cells A, B and C reads
                // A, tab, B, tab, C.
                ++this.cellIndex;
                listRunStyles.add(new String[]{"cell", "", ""});
                this.paragraphPending = true;
            } else {
                // other tags carry no styles
                pushed = true;
            }
            // Branches that did not push themselves push here; a hidden element pushes nothing,
            // which keeps tableStack and both style stacks in step with endTag.
            if (!pushed && parsed) {
                this.pushStyles(tagName, listRunStyles, listParagraphStyles);
            }
        }
    }

    /**
     * Reverses startTag: skips STYLE and hidden content, restores the style stacks for the element
     * on top of tableStack, then closes paragraphs, lists and rows and resets the pre and dl
     * flags.
     */
    @Override
    public void endTag(HTML.Tag tag) {
        if (tag == HTML.Tag.STYLE) {
            this.inStyle = false;
        }
        if (this.inStyle) {
            return;
        }
        String tagName = tag.toString();
        // Inside a hidden subtree the end tag only pops a matching entry; once the hidden
        // element's own end tag empties the stack, normal handling resumes with the next callback.
        if (!this.skippedTags.isEmpty()) {
            String skippedTag = this.skippedTags.peek();
            if (skippedTag.equalsIgnoreCase(tagName)) {
                this.skippedTags.pop();
            }
            return;
        }
        // With no styled element open, any end tag closes an open paragraph.
        if (this.tableStack.isEmpty()) {
            if (this.paragraphOpen) {
                this.body.append("</a:p>");
                this.paragraphOpen = false;
            }
            return;
        }
        StackTable stackTable = this.tableStack.peek();
        // Only an end tag matching the top entry cuts the stacks back, so end tags of elements
        // that pushed nothing, such as img or br, leave them alone.
        if (stackTable.getTag().equalsIgnoreCase(tagName)) {
            int pos = stackTable.getPos();
            // New tuples sit at the head, so removing index size-(1+pos) until the size equals pos
            // deletes exactly this element's tuples: with pos 2 and 5 entries it removes indexes
            // 2, 1 and 0, leaving the two older ones.
            if (!this.runStyles.isEmpty()) {
                while (pos < this.runStyles.size()) {
                    this.runStyles.remove(this.runStyles.size() - (1 + pos));
                }
            }
            // The paragraph-stack size is stored as a string and is null when the element pushed
            // no paragraph tuples; otherwise the same head-first trimming applies.
            String value = stackTable.getValue();
            if (value != null) {
                try {
                    int size = Integer.parseInt(value);
                    if (!this.paragraphStyles.isEmpty()) {
                        while (size < this.paragraphStyles.size()) {
                            this.paragraphStyles.remove(this.paragraphStyles.size() - (1 + size));
                        }
                    }
                }
                catch (NumberFormatException e) {
                    // no paragraph styles are removed
                }
            }
            this.tableStack.pop();
        }
        // These block tags close the paragraph they opened; div is not among them, so a closing
        // div does not close its paragraph here.
        boolean paragraphTag = "p".equalsIgnoreCase(tagName) || "pre".equalsIgnoreCase(tagName) || "dl".equalsIgnoreCase(tagName) || "dt".equalsIgnoreCase(tagName) || "dd".equalsIgnoreCase(tagName) || "h1".equalsIgnoreCase(tagName) || "h2".equalsIgnoreCase(tagName) || "h3".equalsIgnoreCase(tagName) || "h4".equalsIgnoreCase(tagName) || "h5".equalsIgnoreCase(tagName) || "h6".equalsIgnoreCase(tagName) || "li".equalsIgnoreCase(tagName);
        if (paragraphTag && this.paragraphOpen) {
            this.body.append("</a:p>");
            this.paragraphOpen = false;
        } else if (!this.listStack.isEmpty() && ("ol".equalsIgnoreCase(tagName) || "ul".equalsIgnoreCase(tagName))) {
            this.listStack.pop();
            if (this.listLevel > 0) {
                --this.listLevel;
            }
            if (this.listStack.isEmpty()) {
                this.listLevel = 0;
            }
        } else if ("tr".equalsIgnoreCase(tagName) && this.paragraphOpen) {
            this.body.append("</a:p>");
            this.paragraphOpen = false;
        }
        // Resetting inPre here means text after the closing pre is collapsed again.
        if ("pre".equalsIgnoreCase(tagName)) {
            this.inPre = false;
        } else if ("dl".equalsIgnoreCase(tagName)) {
            this.inDefinitionList = false;
        }
    }

    /**
     * Builds one run for the text from the run-style stack and appends it to the current
     * paragraph, opening one if needed. Tuples are read newest first and each style name is used
     * once, so the innermost element's value wins; link tuples insert a marker element,
     * textTransform and whiteSpace choose the text processing, and trim and cell change the text
     * itself.
     */
    @Override
    public void characters(char[] chars) {
        if (this.inStyle) {
            return;
        }
        if (!this.skippedTags.isEmpty()) {
            return;
        }
        StringBuilder paragraphXml = new StringBuilder();
        // The raw characters pass through XMLUtils.filterExcludeLineBreak before any whitespace
        // handling.
        String text = XMLUtils.filterExcludeLineBreak(new StringBuilder().append(chars).toString());
        StringBuilder props = new StringBuilder();
        StringBuilder propsNew = new StringBuilder();
        StringBuilder rPr = new StringBuilder();
        String cell = "";
        StringBuilder link = null;
        String textTransform = null;
        String whiteSpace = null;
        boolean trim = false;
        // Inside pre the default is white-space pre; a whiteSpace tuple on the stack overrides it.
        if (this.inPre) {
            whiteSpace = "pre";
        }
        if (!this.runStyles.isEmpty()) {
            ArrayList<String> attributes = new ArrayList<String>();
            for (String[] attribute : this.runStyles) {
                String attr = attribute[0];
                // A name already seen belongs to an outer element whose style the inner one
                // already set, so it is skipped; notStyle placeholders are skipped without being
                // recorded.
                if (attributes.contains(attr)) continue;
                if ("notStyle".equals(attr)) continue;
                // llink and link are not recorded in attributes and each later one overwrites the
                // previous, so the outermost link tuple decides the marker in the run.
                if ("llink".equalsIgnoreCase(attr)) {
                    link = new StringBuilder().append("<mr_locallink name=\"").append(attribute[1]).append("\"></mr_locallink>");
                } else if ("link".equalsIgnoreCase(attr)) {
                    link = new StringBuilder().append("<mr_hyperlink link=\"").append(attribute[1]).append("\"></mr_hyperlink>");
                } else {
                    String marker = attribute[2];
                    attributes.add(attr);
                    if ("textTransform".equalsIgnoreCase(attr)) {
                        textTransform = attribute[1];
                    } else if ("whiteSpace".equalsIgnoreCase(attr)) {
                        whiteSpace = attribute[1];
                    } else if ("trim".equalsIgnoreCase(attr)) {
                        trim = true;
                    } else if ("inTag".equals(marker)) {
                        props.append(' ').append(attribute[1]);
                    } else if ("newTag".equals(marker)) {
                        propsNew.append(attribute[1]);
                    }
                }
                // Only the innermost cell tuple reaches this check, since duplicates were skipped
                // above; the first cell of a row, with index 1, never gets a tab.
                if (!"cell".equalsIgnoreCase(attr) || this.cellIndex <= 1 || attribute[1].length() > 0) continue;
                cell = "\t";
                // the tab stands before the first text of the cell only
                attribute[1] = cell;
            }
            // rPr is assembled as an opening tag with attributes, then children and a closing tag;
            // with only attributes it still gets a separate closing tag, and with neither it stays
            // empty so the run has no rPr.
            if (props.length() > 0) {
                rPr.append("<a:rPr").append(props).append('>');
            }
            if (propsNew.length() > 0) {
                if (rPr.length() > 0) {
                    rPr.append(propsNew).append("</a:rPr>");
                } else {
                    rPr.append("<a:rPr>").append(propsNew).append("</a:rPr>");
                }
            } else if (rPr.length() > 0) {
                rPr.append("</a:rPr>");
            }
        }
        // trim comes from abbr and acronym and strips leading and trailing whitespace before
        // entity and space handling.
        if (trim) {
            text = text.trim();
        }
        String handledText = PPTXCreator.nbspPattern.matcher(text).replaceAll(" ");
        String afterText;
        // With a transform or white-space rule formatText decides; otherwise newlines are dropped
        // and space runs collapsed, so "a\n  b" becomes "a b".
        if (textTransform != null || whiteSpace != null) {
            afterText = this.formatText(handledText, textTransform, whiteSpace);
        } else {
            afterText = PPTXCreator.newlinePattern.matcher(handledText).replaceAll("");
            afterText = PPTXCreator.spacesPattern.matcher(afterText).replaceAll(" ");
        }
        // The link marker element sits between rPr and the text element of the same run.
        paragraphXml.append("<a:r>").append(rPr);
        if (link != null) {
            paragraphXml.append(link);
        }
        paragraphXml.append("<a:t>").append(cell).append(afterText).append("</a:t></a:r>");
        // text outside of any block element gets a paragraph of its own
        if (!this.paragraphOpen) {
            // The paragraph takes the paragraph tuples in effect at this point.
            this.body.append("<a:p>").append(this.paragraphProperties());
            this.paragraphOpen = true;
            this.paragraphPending = true;
        }
        String retString = paragraphXml.toString();
        Pattern emptyRun = Pattern.compile("<a:r>" + rPr.toString() + "</a:r>");
        retString = emptyRun.matcher(retString).replaceAll("");
        this.body.append(retString);
    }

    /**
     * Comments in the HTML produce no output.
     */
    @Override
    public void comment(char[] ch) {
    }

    /**
     * Nothing happens at document end; convert closes the last paragraph after parsing returns.
     */
    @Override
    public void endDocument() {
    }

    /**
     * The page size does not affect the generated paragraphs.
     */
    @Override
    public void setPaperHeight(float paperHeight) {
    }

    @Override
    public void setPaperWidth(float paperWidth) {
    }

    /**
     * Returns a solidFill element holding the color as an sRGB hex value, or an empty string when
     * conversion yields nothing, which callers use to skip the tuple; a converted #FF0000 gives
     * val "FF0000".
     */
    public String getPptxColorStyle(String color) {
        color = this.changeColorFormat(color);
        if (color.length() == 0) {
            return "";
        }
        return "<a:solidFill><a:srgbClr val=\"" + XMLUtils.filter(color) + "\"/></a:solidFill>";
    }

    /**
     * Delegates to HTMLColorConverter and strips every '#', since srgbClr takes bare hex digits.
     */
    public String changeColorFormat(String color) {
        return HTMLColorConverter.changeColorFormat(color).replace("#", "");
    }

    /**
     * Builds latin and cs font elements with the name escaped by XMLUtils.filter; null or blank
     * names give an empty string.
     */
    public String getPptxFontName(String fontName) {
        if (fontName == null || fontName.trim().length() == 0) {
            return "";
        }
        String typeface = XMLUtils.filter(fontName);
        StringBuilder result = new StringBuilder();
        result.append("<a:latin typeface=\"").append(typeface).append("\" pitchFamily=\"34\" charset=\"0\"/>").append("<a:cs typeface=\"").append(typeface).append("\" pitchFamily=\"34\" charset=\"0\"/>");
        return result.toString();
    }

    /**
     * Maps an HTML font size 1 to 7 to an sz attribute in hundredths of a point, so 5 gives sz
     * "1600", 1 gives 800 and 7 gives 2000. Values with more than one digit count as 7, 0 counts
     * as 1, and unparsable input such as an empty string logs a warning and returns an empty
     * string.
     */
    public String getPptxFontSize(String fontSize) {
        String sSize = fontSize;
        StringBuilder result = new StringBuilder();
        try {
            // Leading zeros are cut: the replaceAll leaves only the zero prefix, whose length is
            // then skipped, so "03" becomes "3" and "00" becomes empty and then "1".
            if (sSize.length() > 1 && sSize.charAt(0) == '0') {
                sSize = sSize.substring(sSize.replaceAll("[^0][\\d]*", "").length());
                if (sSize == null || sSize.length() == 0) {
                    sSize = "1";
                }
            }
            double pSize = 0.0;
            if (sSize.length() > 1) {
                pSize = 7.0;
            } else {
                pSize = Double.parseDouble(sSize);
                if (pSize > 7.0) {
                    pSize = 7.0;
                } else if (pSize <= 0.0) {
                    pSize = 1.0;
                }
            }
            // HTML size 3 maps to 12pt, each step changes the size by 2pt
            double pSizeResult = 12.0 + (pSize - 3.0) * 2.0;
            // The cast applies before the multiplication, so the size is truncated to whole points
            // first.
            result.append("sz=\"").append((int)pSizeResult * 100).append('\"');
        }
        catch (NumberFormatException e) {
            this.logger.warn("Invalid font size format.");
            return "";
        }
        return result.toString();
    }

    /**
     * Converts a point count to an sz attribute, so "12" gives sz "1200"; the caller passes only
     * digit strings.
     */
    private String toHundredthPoints(String value) {
        return "sz=\"" + (int)(Double.parseDouble(value) * 100.0) + '\"';
    }

    /**
     * One bullet character for level 0, another for level 1 and a shared one for levels 2 to 8;
     * any other level gets an empty string.
     */
    private String bulletChar(int level) {
        if (level == 0) {
            return "\u2022";
        }
        if (level == 1) {
            return "\u25cb";
        }
        if (level >= 2 && level <= 8) {
            return "\u25a0";
        }
        return "";
    }

    /**
     * Left margins in EMU for numbered levels 0 to 8, growing by 457200, half an inch, per level;
     * any other level gets an empty string.
     */
    private String listIndent(int level) {
        if (level == 0) {
            return "342900";
        }
        if (level == 1) {
            return "800100";
        }
        if (level == 2) {
            return "1257300";
        }
        if (level == 3) {
            return "1714500";
        }
        if (level == 4) {
            return "2171700";
        }
        if (level == 5) {
            return "2628900";
        }
        if (level == 6) {
            return "3086100";
        }
        if (level == 7) {
            return "3543300";
        }
        if (level == 8) {
            return "4000500";
        }
        return "";
    }

    /**
     * Reads the element's attributes into run and paragraph tuples, appended in attribute order so
     * later entries win once pushed. Returns false, after pushing the tag on skippedTags, as soon
     * as a style sets display:none on anything but table, tr, td or th; the tuples gathered so far
     * are then discarded by the caller.
     */
    private boolean parseStyles(String tagName, AttributeSet attributeSet, List<String[]> listRunStyles, List<String[]> listParagraphStyles) {
        Enumeration<?> attrs = attributeSet.getAttributeNames();
        while (attrs.hasMoreElements()) {
            Object attrName = attrs.nextElement();
            Object value = attributeSet.getAttribute(attrName);
            if (value == null) continue;
            String attributeValue = value.toString();
            if (attributeValue.length() <= 0) continue;
            String attributeName = attrName.toString();
            if ("style".equalsIgnoreCase(attributeName)) {
                Set<PropertyValue> styleSet = this.getStyleByCSSParser(attributeValue);
                String currentProperty = null;
                String currentValue = null;
                for (PropertyValue p : styleSet) {
                    currentProperty = p.getProperty();
                    currentValue = p.getValue();
                    // CSS declarations without a name or value are ignored.
                    if (currentProperty == null || currentValue == null || currentValue.length() <= 0) continue;
                    if ("display".equalsIgnoreCase(currentProperty)) {
                        // display on table parts is ignored, and values other than none change
                        // nothing.
                        if ("table".equalsIgnoreCase(tagName) || "tr".equalsIgnoreCase(tagName) || "td".equalsIgnoreCase(tagName) || "th".equalsIgnoreCase(tagName)) continue;
                        if (!"none".equalsIgnoreCase(currentValue)) continue;
                        this.skippedTags.push(tagName);
                        return false;
                    }
                    if ("color".equalsIgnoreCase(currentProperty)) {
                        String color = this.getPptxColorStyle(currentValue);
                        if (color.length() > 0) {
                            listRunStyles.add(new String[]{"fontColor", color, "newTag"});
                        }
                        continue;
                    }
                    // All font-* properties are handled in this block and never fall through to
                    // the text rules below.
                    if (currentProperty.toLowerCase(Locale.US).startsWith("font")) {
                        if ("font-family".equalsIgnoreCase(currentProperty)) {
                            // Only the first comma-separated family is used, unchanged, so quotes
                            // or spaces around it stay in the typeface.
                            String fontFamily = this.firstFontFamily(currentValue);
                            if (fontFamily.length() > 0) {
                                String fontName = this.getPptxFontName(fontFamily);
                                if (fontName.length() > 0) {
                                    listRunStyles.add(new String[]{"fontFace", fontName, "newTag"});
                                }
                            }
                        }
                        if ("font-style".equalsIgnoreCase(currentProperty)) {
                            if ("italic".equalsIgnoreCase(currentValue)) {
                                listRunStyles.add(new String[]{"italic", " i=\"1\"", "inTag"});
                                continue;
                            }
                            if ("normal".equalsIgnoreCase(currentValue)) {
                                // font-style normal explicitly turns italic off, overriding an
                                // enclosing italic element.
                                listRunStyles.add(new String[]{"italic", " i=\"0\"", "inTag"});
                            }
                            continue;
                        }
                        if ("font-variant".equalsIgnoreCase(currentProperty)) {
                            if ("small-caps".equalsIgnoreCase(currentValue)) {
                                listRunStyles.add(new String[]{"smallCaps", "cap=\"small\"", "inTag"});
                            }
                            continue;
                        }
                        if ("font-weight".equalsIgnoreCase(currentProperty)) {
                            String weight = this.fontWeightAttr(currentValue);
                            if (weight.length() > 0) {
                                // fontWeightAttr always returns a value, so every font-weight adds
                                // a tuple, with b "0" for normal or lighter weights.
                                listRunStyles.add(new String[]{"bold", weight, "inTag"});
                            }
                            continue;
                        }
                        if ("font-size".equalsIgnoreCase(currentProperty)) {
                            // Keywords and pt lengths are turned into a point count; only whole
                            // numbers pass, so 12pt gives sz "1200" while 10.5pt or 12px add
                            // nothing.
                            String size = this.fontSizeValue(currentValue);
                            if (size == null || !size.matches("[\\d]+")) continue;
                            String sizeAttr = this.toHundredthPoints(size);
                            if (sizeAttr.length() > 0) {
                                listRunStyles.add(new String[]{"fontSize", sizeAttr, "inTag"});
                            }
                        }
                        continue;
                    }
                    if ("text-transform".equalsIgnoreCase(currentProperty)) {
                        if ("capitalize".equalsIgnoreCase(currentValue) || "uppercase".equalsIgnoreCase(currentValue) || "lowercase".equalsIgnoreCase(currentValue)) {
                            // textTransform and whiteSpace tuples have a null marker; characters
                            // reads their values directly.
                            listRunStyles.add(new String[]{"textTransform", currentValue, null});
                        }
                        continue;
                    }
                    if ("text-decoration".equalsIgnoreCase(currentProperty)) {
                        if ("underline".equalsIgnoreCase(currentValue)) {
                            listRunStyles.add(new String[]{"underline", "u=\"sng\"", "inTag"});
                            continue;
                        }
                        if ("line-through".equalsIgnoreCase(currentValue)) {
                            listRunStyles.add(new String[]{"strike", "strike=\"sngStrike\"", "inTag"});
                        }
                        continue;
                    }
                    if ("text-align".equalsIgnoreCase(currentProperty)) {
                        // Alignment counts only on p and div.
                        if ("p".equalsIgnoreCase(tagName) || "div".equalsIgnoreCase(tagName)) {
                            String align = this.alignAttr(currentValue);
                            if (align != null) {
                                listParagraphStyles.add(new String[]{"textAlign", align, "inTag"});
                            }
                        }
                        continue;
                    }
                    if ("white-space".equalsIgnoreCase(currentProperty)) {
                        if ("normal".equalsIgnoreCase(currentValue) || "pre".equalsIgnoreCase(currentValue) || "nowrap".equalsIgnoreCase(currentValue) || "pre-wrap".equalsIgnoreCase(currentValue) || "pre-line".equalsIgnoreCase(currentValue)) {
                            listRunStyles.add(new String[]{"whiteSpace", currentValue, null});
                        }
                        continue;
                    }
                    // Margins apply only to p, div, pre and h1 to h6.
                    if (!currentProperty.startsWith("margin")) continue;
                    if (!("p".equalsIgnoreCase(tagName) || "div".equalsIgnoreCase(tagName) || "pre".equalsIgnoreCase(tagName) || Pattern.matches("[hH][1-6]", tagName))) continue;
                    // The shorthand value is passed whole to each of margin-left, margin-bottom
                    // and margin-top, so margin:1in sets marL 914400 EMU and 7200 spacing before
                    // and after; a value with several lengths matches no unit and yields 0.
                    if ("margin".equalsIgnoreCase(currentProperty)) {
                        String propertyValue = this.marginStyle("margin-left", currentValue);
                        if (!"".equals(propertyValue)) {
                            listParagraphStyles.add(new String[]{"margin-left", propertyValue, "inTag"});
                        }
                        propertyValue = this.marginStyle("margin-bottom", currentValue);
                        if (!"".equals(propertyValue)) {
                            listParagraphStyles.add(new String[]{"margin-bottom", propertyValue, "newTag"});
                        }
                        propertyValue = this.marginStyle("margin-top", currentValue);
                        if (!"".equals(propertyValue)) {
                            listParagraphStyles.add(new String[]{"margin-top", propertyValue, "newTag"});
                        }
                        continue;
                    }
                    // Longhand margins other than left, top and bottom produce an empty string and
                    // are dropped.
                    String propertyValue = this.marginStyle(currentProperty, currentValue);
                    if ("".equals(propertyValue)) continue;
                    if ("margin-left".equalsIgnoreCase(currentProperty)) {
                        listParagraphStyles.add(new String[]{currentProperty, propertyValue, "inTag"});
                        continue;
                    }
                    if ("margin-top".equalsIgnoreCase(currentProperty) || "margin-bottom".equalsIgnoreCase(currentProperty)) {
                        listParagraphStyles.add(new String[]{currentProperty, propertyValue, "newTag"});
                    }
                }
                continue;
            }
            // The color, face and size attributes are read only on font elements.
            if ("color".equalsIgnoreCase(attributeName) && "font".equalsIgnoreCase(tagName)) {
                String color = this.getPptxColorStyle(attributeValue);
                if (color.length() <= 0) continue;
                listRunStyles.add(new String[]{"fontColor", color, "newTag"});
                continue;
            }
            if ("face".equalsIgnoreCase(attributeName) && "font".equalsIgnoreCase(tagName)) {
                String fontName = this.getPptxFontName(attributeValue);
                if (fontName.length() <= 0) continue;
                listRunStyles.add(new String[]{"fontFace", fontName, "newTag"});
                continue;
            }
            // size must be all digits; getPptxFontSize then maps it, so size "5" gives sz "1600".
            if ("size".equalsIgnoreCase(attributeName) && attributeValue.matches("[\\d]+") && "font".equalsIgnoreCase(tagName)) {
                String fontSize = this.getPptxFontSize(attributeValue);
                if (fontSize.length() <= 0) continue;
                listRunStyles.add(new String[]{"fontSize", fontSize, "inTag"});
                continue;
            }
            if ("href".equalsIgnoreCase(attributeName) && "a".equalsIgnoreCase(tagName)) {
                String href = XMLUtils.filter(attributeValue);
                String mdel = "mdel://";
                if (href.length() > 0) {
                    if (href.startsWith(mdel)) {
                        BookmarkTool tool = new BookmarkTool();
                        String bookmarkUrl = tool.open(href.replaceAll(mdel, ""), "").getUrl();
                        listRunStyles.add(new String[]{"llink", bookmarkUrl, ""});
                        continue;
                    }
                    listRunStyles.add(new String[]{"link", href, ""});
                    continue;
                }
                listRunStyles.add(new String[]{"notStyle", "", ""});
                continue;
            }
            // The align attribute on p and div maps like text-align; left and unknown values add
            // nothing.
            if ("align".equalsIgnoreCase(attributeName) && ("p".equalsIgnoreCase(tagName) || "div".equalsIgnoreCase(tagName))) {
                String align = this.alignAttr(attributeValue);
                if (align == null) continue;
                listParagraphStyles.add(new String[]{"textAlign", align, "inTag"});
            }
        }
        return true;
    }

    /**
     * Records the current sizes of both style stacks in a StackTable, then pushes the tuples at
     * the head in list order, so the last tuple ends up first. The paragraph size is recorded only
     * when paragraph tuples are pushed, which tells endTag whether to trim that stack.
     */
    private void pushStyles(String tagName, List<String[]> listRunStyles, List<String[]> listParagraphStyles) {
        StackTable stackTable;
        int runStyle = this.runStyles.size();
        int paragraphStyle = this.paragraphStyles.size();
        if (listParagraphStyles.size() > 0) {
            stackTable = new StackTable(tagName, String.valueOf(paragraphStyle), runStyle);
        } else {
            stackTable = new StackTable(tagName, null, runStyle);
        }
        this.tableStack.push(stackTable);
        for (String[] style : listRunStyles) {
            this.runStyles.push(style);
        }
        for (String[] style : listParagraphStyles) {
            this.paragraphStyles.push(style);
        }
    }

    /**
     * Returns the text before the first comma, so "Arial, sans-serif" gives "Arial".
     */
    private String firstFontFamily(String value) {
        if (value == null || value.length() == 0) {
            return "";
        }
        return value.split(",")[0];
    }

    /**
     * bold, bolder and 500 to 900 map to b "1"; everything else, including normal, lighter and
     * 400, maps to b "0".
     */
    private String fontWeightAttr(String value) {
        if ("bold".equalsIgnoreCase(value) || "500".equals(value) || "600".equals(value) || "700".equals(value) || "800".equals(value) || "900".equals(value) || "bolder".equalsIgnoreCase(value)) {
            return "b=\"1\"";
        }
        return "b=\"0\"";
    }

    /**
     * Maps CSS size keywords to points, medium to 12, and strips pt from lengths, so "10pt;" gives
     * "10"; "7" gives 20, and anything else logs a warning and returns null.
     */
    private String fontSizeValue(String fontSize) {
        String value = null;
        if ("xx-small".equalsIgnoreCase(fontSize)) {
            value = "8";
        } else if ("x-small".equalsIgnoreCase(fontSize)) {
            value = "9";
        } else if ("small".equalsIgnoreCase(fontSize)) {
            value = "10";
        } else if ("medium".equalsIgnoreCase(fontSize)) {
            value = "12";
        } else if ("large".equalsIgnoreCase(fontSize)) {
            value = "14";
        } else if ("x-large".equalsIgnoreCase(fontSize)) {
            value = "16";
        } else if ("xx-large".equalsIgnoreCase(fontSize)) {
            value = "18";
        } else if ("7".equals(fontSize)) {
            value = "20";
        } else if (fontSize.matches("[1-9][0-9]*[pP][tT][;]?") || fontSize.matches("[0-9]+.[0-9]+[pP][tT][;]?")) {
            value = fontSize.replace(";", "").replaceAll("[pP][tT]", "");
        } else {
            this.logger.warn("Invalid font size: " + fontSize);
        }
        return value;
    }

    /**
     * Maps center, right and justify to algn values; any other value returns null so callers add
     * no alignment.
     */
    private String alignAttr(String value) {
        String align = null;
        if ("center".equalsIgnoreCase(value)) {
            align = "algn=\"ctr\"";
        } else if ("right".equalsIgnoreCase(value)) {
            align = "algn=\"r\"";
        } else if ("justify".equalsIgnoreCase(value)) {
            align = "algn=\"just\"";
        }
        return align;
    }

    /**
     * Applies a white-space rule and a text transform after unescaping entities: normal and nowrap
     * drop newlines and collapse spaces, pre-line collapses spaces but keeps newlines, pre and
     * pre-wrap keep both. The result goes through XMLUtils.filterExcludeLineBreak again after the
     * unescaping.
     */
    private String formatText(String text, String textTransform, String whiteSpaceStyle) {
        String handledText = this.unescapeEntities(text).toString();
        if (whiteSpaceStyle != null) {
            if ("normal".equalsIgnoreCase(whiteSpaceStyle) || "nowrap".equalsIgnoreCase(whiteSpaceStyle)) {
                handledText = PPTXCreator.newlinePattern.matcher(handledText).replaceAll("");
                handledText = PPTXCreator.spacesPattern.matcher(handledText).replaceAll(" ");
            } else if ("pre-line".equalsIgnoreCase(whiteSpaceStyle)) {
                handledText = PPTXCreator.spacesPattern.matcher(handledText).replaceAll(" ");
            }
        }
        handledText = PPTXCreator.nbspPattern.matcher(handledText).replaceAll(" ");
        if (textTransform != null) {
            if ("capitalize".equalsIgnoreCase(textTransform)) {
                StringBuilder builder = new StringBuilder();
                // Delimiters are returned as tokens, so whitespace is kept exactly: "hello  world"
                // becomes "Hello  World".
                StringTokenizer tokenizer = new StringTokenizer(handledText, "\t\r\n\f ", true);
                while (tokenizer.hasMoreTokens()) {
                    builder.append(this.capitalizeWord(tokenizer.nextToken()));
                }
                handledText = builder.toString();
            } else if ("uppercase".equalsIgnoreCase(textTransform)) {
                handledText = handledText.toUpperCase();
            } else if ("lowercase".equalsIgnoreCase(textTransform)) {
                handledText = handledText.toLowerCase();
            }
        }
        return XMLUtils.filterExcludeLineBreak(handledText);
    }

    /**
     * Upper-cases only the first character and leaves the rest unchanged, so "mIXED" becomes
     * "MIXED".
     */
    private String capitalizeWord(String word) {
        if (word.length() == 0) {
            return word;
        }
        return word.substring(0, 1).toUpperCase() + word.substring(1);
    }

    /**
     * Replaces the five predefined XML entities with their characters.
     */
    private StringBuffer unescapeEntities(String text) {
        return StringUtils.replaceAll(StringUtils.replaceAll(StringUtils.replaceAll(StringUtils.replaceAll(StringUtils.replaceAll(text,
                "&quot;", "\""), "&apos;", "'"), "&amp;", "&"), "&gt;", ">"), "&lt;", "<");
    }

    /**
     * Converts a CSS length in px, in, cm, mm, pt or pc, with an optional semicolon, to EMU at
     * 914400 per inch, with px counted as 1/96 inch; 1in, 2.54cm and 72pt each give 914400. Values
     * without a recognised unit, or a bare 0px, log a warning and return 0.
     */
    private int toEmu(String value) {
        if (!(value.matches("[1-9][0-9]*[pP][xX][;]?") || value.matches("[0-9]+.[0-9]+[pP][xX][;]?"))) {
            if (!(value.matches("[1-9][0-9]*[iI][nN][;]?") || value.matches("[0-9]+.[0-9]+[iI][nN][;]?"))) {
                if (!(value.matches("[1-9][0-9]*[cC][mM][;]?") || value.matches("[0-9]+.[0-9]+[cC][mM][;]?"))) {
                    if (!(value.matches("[1-9][0-9]*[mM][mM][;]?") || value.matches("[0-9]+.[0-9]+[mM][mM][;]?"))) {
                        if (!(value.matches("[1-9][0-9]*[pP][tT][;]?") || value.matches("[0-9]+.[0-9]+[pP][tT][;]?"))) {
                            if (!(value.matches("[1-9][0-9]*[pP][cC][;]?") || value.matches("[0-9]+.[0-9]+[pP][cC][;]?"))) {
                                this.logger.warn("Invalid value. Value may be missing unit or invalid unit.");
                                return 0;
                            }
                            return (int)(914400.0 * (Double.parseDouble(value.replace(";", "").replaceAll("[pP][cC]", "")) * 12.0 / 72.0));
                        }
                        return (int)(914400.0 * (Double.parseDouble(value.replace(";", "").replaceAll("[pP][tT]", "")) / 72.0));
                    }
                    return (int)(914400.0 * (Double.parseDouble(value.replace(";", "").replaceAll("[mM][mM]", "")) / 10.0 / 2.54));
                }
                return (int)(914400.0 * (Double.parseDouble(value.replace(";", "").replaceAll("[cC][mM]", "")) / 2.54));
            }
            return (int)(914400.0 * Double.parseDouble(value.replace(";", "").replaceAll("[iI][nN]", "")));
        }
        double size = Double.parseDouble(value.replace(";", "").replaceAll("[pP][xX]", ""));
        int emu = 0;
        // An overlong digit string parses to infinity and fails this test, leaving 0; a large
        // finite value saturates at the int maximum when cast.
        if (size <= Double.MAX_VALUE) {
            emu = (int)(914400.0 * (size * 0.010416666666666666));
        }
        return emu;
    }

    /**
     * Converts the same length units to hundredths of a point at 72 points per inch, so 12pt gives
     * 1200, 1in gives 7200 and 6pc gives 7200; unrecognised values warn and return 0.
     */
    private int lengthToHundredthPoints(String value) {
        if (!(value.matches("[1-9][0-9]*[pP][xX][;]?") || value.matches("[0-9]+.[0-9]+[pP][xX][;]?"))) {
            if (!(value.matches("[1-9][0-9]*[iI][nN][;]?") || value.matches("[0-9]+.[0-9]+[iI][nN][;]?"))) {
                if (!(value.matches("[1-9][0-9]*[cC][mM][;]?") || value.matches("[0-9]+.[0-9]+[cC][mM][;]?"))) {
                    if (!(value.matches("[1-9][0-9]*[mM][mM][;]?") || value.matches("[0-9]+.[0-9]+[mM][mM][;]?"))) {
                        if (!(value.matches("[1-9][0-9]*[pP][tT][;]?") || value.matches("[0-9]+.[0-9]+[pP][tT][;]?"))) {
                            if (!(value.matches("[1-9][0-9]*[pP][cC][;]?") || value.matches("[0-9]+.[0-9]+[pP][cC][;]?"))) {
                                this.logger.warn("Invalid value. Value may be missing unit or invalid unit.");
                                return 0;
                            }
                            // one pica is 12 points
                            return (int)(100.0 * (Double.parseDouble(value.replace(";", "").replaceAll("[pP][cC]", "")) * 12.0));
                        }
                        return (int)(100.0 * Double.parseDouble(value.replace(";", "").replaceAll("[pP][tT]", "")));
                    }
                    return (int)(100.0 * (Double.parseDouble(value.replace(";", "").replaceAll("[mM][mM]", "")) / 10.0 / 2.54 * 72.0));
                }
                return (int)(100.0 * (Double.parseDouble(value.replace(";", "").replaceAll("[cC][mM]", "")) / 2.54 * 72.0));
            }
            return (int)(100.0 * (Double.parseDouble(value.replace(";", "").replaceAll("[iI][nN]", "")) * 72.0));
        }
        double size = Double.parseDouble(value.replace(";", "").replaceAll("[pP][xX]", ""));
        int points = 0;
        // Infinite sizes from overlong digit strings fail this test and give 0.
        if (size <= Double.MAX_VALUE) {
            points = (int)(100.0 * (size * 0.010416666666666666 * 72.0));
        }
        return points;
    }

    /**
     * Returns a pPr fragment: margin-left gives indent and marL attributes in EMU, margin-top and
     * margin-bottom give spcBef or spcAft child elements in hundredths of a point; other
     * properties give an empty string, which callers treat as no style.
     */
    private String marginStyle(String property, String value) {
        String result = "";
        if ("margin-left".equalsIgnoreCase(property)) {
            int indentEmu = this.toEmu(value);
            result = "indent = \"0\" marL = \"" + indentEmu + "\"";
        } else if ("margin-top".equalsIgnoreCase(property)) {
            int hundredthPoints = this.lengthToHundredthPoints(value);
            result = "<a:spcBef><a:spcPts val=\"" + hundredthPoints + "\"/></a:spcBef>";
        } else if ("margin-bottom".equalsIgnoreCase(property)) {
            int hundredthPoints = this.lengthToHundredthPoints(value);
            result = "<a:spcAft><a:spcPts val=\"" + hundredthPoints + "\"/></a:spcAft>";
        }
        return result;
    }

    /**
     * Builds the pPr for a new paragraph from the paragraph stack, newest first and one tuple per
     * name, so an inner p's alignment overrides an outer div's. inTag values become attributes and
     * newTag values children, and buNone is always added; text-align center with margin-top 12pt
     * gives <a:pPr algn="ctr"><a:spcBef><a:spcPts val="1200"/></a:spcBef><a:buNone/></a:pPr>.
     */
    private StringBuilder paragraphProperties() {
        StringBuilder props = new StringBuilder();
        StringBuilder propsNew = new StringBuilder();
        StringBuilder pPr = new StringBuilder(30);
        if (!this.paragraphStyles.isEmpty()) {
            ArrayList<String> attributes = new ArrayList<String>();
            for (String[] attribute : this.paragraphStyles) {
                String attr = attribute[0];
                if (attributes.contains(attr) || "notStyle".equals(attr)) continue;
                String marker = attribute[2];
                attributes.add(attr);
                // textAlign is placed as an attribute whatever its marker.
                if ("textAlign".equalsIgnoreCase(attr)) {
                    props.append(' ').append(attribute[1]);
                    continue;
                }
                if ("inTag".equals(marker)) {
                    props.append(' ').append(attribute[1]);
                    continue;
                }
                if (!"newTag".equals(marker)) continue;
                propsNew.append(attribute[1]);
            }
        }
        pPr.append("<a:pPr");
        if (props.length() > 0) {
            pPr.append(props);
        }
        pPr.append('>');
        if (propsNew.length() > 0) {
            pPr.append(propsNew);
        }
        pPr.append("<a:buNone/>");
        pPr.append("</a:pPr>");
        return pPr;
    }

    /**
     * Properties are not stored; images use the formatter's properties instead.
     */
    @Override
    public void setProperties(Properties properties) {
    }

    /**
     * Collects attribute names into a set ordered by their string form; names with the same string
     * collapse into one entry.
     */
    private static Set<?> sortedAttributeNames(AttributeSet attributeSet) {
        TreeSet attrs = new TreeSet(new Comparator(){

            @InternalApi(reason="No Magic internal API. This code can change without any notification.")
            @Deprecated
            @Override
            public int compare(Object o1, Object o2) {
                return o1.toString().compareTo(o2.toString());
            }
        });
        Enumeration<?> names = attributeSet.getAttributeNames();
        while (names.hasMoreElements()) {
            attrs.add(names.nextElement());
        }
        return attrs;
    }

    /**
     * The document page is not used by this converter.
     */
    @Override
    public void setDocumentPage(DocumentPage documentPage) {
    }

}
