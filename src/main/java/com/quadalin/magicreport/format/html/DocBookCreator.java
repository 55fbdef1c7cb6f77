/*
 * Converts HTML read from a Reader into DocBook XML by acting as the event handler of an
 * HTMLParser, which delivers start tags, text and end tags in document order; the result builds up
 * in a buffer that convert writes out after parsing. Each opened element pushes a START marker,
 * its attributes and later its text onto tagDataStack, and records its depth on tableStack. The
 * matching end tag pops everything down to that marker and renders it through formatTag. The
 * markup is then appended to the output for an outermost element, or pushed back as text for the
 * enclosing element. Tables work differently: TABLE and TR build TableObject and RowObject models,
 * cells are collected by addCell, and the whole table is written at the closing TABLE. Lists keep
 * extra state, with listTagStack recording ul, ol and li start and end markers to place listitem
 * closings, while listStyleStack and dlStyle carry inherited font style, weight and decoration.
 */
package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.DocumentPage;
import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.engine.tools.BookmarkTool;
import com.quadalin.magicreport.engine.tools.ImageTool;
import com.quadalin.magicreport.format.DocBookFormatter;
import com.quadalin.magicreport.helper.XMLUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.management.Attribute;
import javax.swing.text.AttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.StyleSheet;

import org.apache.log4j.Logger;

/**
 * This class converts simple HTML Document into DocBook Document
 */
@OpenApiAll
public class DocBookCreator extends AbstractDocumentCreator implements IHTMLHandler {

  /**
   * Type tags stored on HTMLTagData entries in tagDataStack: START marks where an element opened,
   * ATTRIBUTE holds one of its attributes, and CHARACTERS holds text or the already rendered
   * markup of a closed child.
   */
  private static final String START_TYPE = "start";
  private static final String ATTRIBUTE_TYPE = "attribute";
  private static final String CHARACTERS_TYPE = "characters";
  /**
   * Matches CRLF, CR or LF; cleanText deletes these outright rather than turning them into spaces.
   */
  private static final Pattern LINE_BREAK_PATTERN = Pattern.compile("(\\r\\n)|(\\r)|(\\n)");
  /**
   * Two or more whitespace characters in a row, which cleanText collapses to a single space.
   */
  private static final Pattern MULTI_SPACE_PATTERN = Pattern.compile("\\s{2,}");
  /**
   * The argument string is inserted verbatim into each wrapper, so any escaping has to happen
   * before formatting.
   */
  private static final MessageFormat PARA_FORMAT = new MessageFormat("<para>{0}</para>", Locale.ENGLISH);
  private static final MessageFormat LITERAL_LAYOUT_FORMAT =
      new MessageFormat("<literallayout>{0}</literallayout>", Locale.ENGLISH);
  private static final MessageFormat PHRASE_FORMAT = new MessageFormat("<phrase>{0}</phrase>", Locale.ENGLISH);
  private static final MessageFormat EMPHASIS_FORMAT = new MessageFormat("<emphasis>{0}</emphasis>", Locale.ENGLISH);
  /**
   * These emphasis roles serve both the HTML tags b/strong, i, u and strike/s and, through
   * applyInlineStyle, the CSS font-weight, font-style and text-decoration values.
   */
  private static final MessageFormat BOLD_FORMAT =
      new MessageFormat("<emphasis role=\"bold\">{0}</emphasis>", Locale.ENGLISH);
  private static final MessageFormat ITALIC_FORMAT =
      new MessageFormat("<emphasis role=\"italic\">{0}</emphasis>", Locale.ENGLISH);
  private static final MessageFormat UNDERLINE_FORMAT =
      new MessageFormat("<emphasis role=\"underline\">{0}</emphasis>", Locale.ENGLISH);
  private static final MessageFormat STRIKETHROUGH_FORMAT =
      new MessageFormat("<emphasis role=\"strikethrough\">{0}</emphasis>", Locale.ENGLISH);
  private static final MessageFormat CODE_FORMAT = new MessageFormat("<code>{0}</code>", Locale.ENGLISH);
  /**
   * Takes the link target as the first argument and the rendered link text as the second.
   */
  private static final MessageFormat LINK_FORMAT =
      new MessageFormat("<link xlink:href=\"{0}\">{1}</link>", Locale.ENGLISH);
  /**
   * Receives markup of elements closed while no other element is open, loose text paragraphs and
   * whole tables; convert writes it out after parsing.
   */
  private StringBuilder output = new StringBuilder();
  /**
   * True between the style start and end tags, during which characters drops all text.
   */
  private boolean inStyleTag;
  /**
   * Table and row being built; set by the TABLE and TR start tags and consumed by the TR and TABLE
   * end tags.
   */
  private TableObject currentTable;
  private RowObject currentRow;
  /**
   * Set when a TH opens in the current row; at the TR end it sends the whole row to the header row
   * list and is then cleared.
   */
  private boolean inHeaderCell;
  /**
   * True right after a ul, ol or li start, so that putAttributeToStack reads that element's style
   * attribute into the top array of listStyleStack.
   */
  private boolean inListItem;
  /**
   * One three-slot array per open ul, ol or li, holding font-style, font-weight and
   * text-decoration; newest first, so index 1 is the enclosing list element.
   */
  private LinkedList<String[]> listStyleStack = new LinkedList<String[]>();
  /**
   * True right after a dl start, so its style attribute fills dlStyle, which later dt and dd use
   * for any slot they leave unset.
   */
  private boolean inDefinitionList;
  private String[] dlStyle = new String[3];
  private Logger logger = Logger.getLogger("REPORTS");
  /**
   * Each open non-table element or cell, with its tag name and the size of tagDataStack just after
   * its START entry was pushed; an end tag is acted on only when it matches the top entry here.
   */
  private Deque<StackTable> tableStack = new ArrayDeque<StackTable>();
  /**
   * Flat stack of START, ATTRIBUTE and CHARACTERS entries for all open elements; each element's
   * entries lie above its own START marker.
   */
  private Deque<HTMLTagData> tagDataStack = new ArrayDeque<HTMLTagData>();
  /**
   * Start ("s") and end ("e") markers of ul, ol and li, newest first, consulted to decide where
   * "</listitem>" closings go.
   */
  private LinkedList<HTMLTagData> listTagStack = new LinkedList<HTMLTagData>();

  /**
   * HTML comments are dropped from the output.
   */
  @Override
  public void comment(char[] text) {
  }

  /**
   * Parses HTML Document and converts it to DocBook Document
   */
  @Override
  public void convert(Reader input, Writer out) throws IOException {
    // The parser calls back startTag, characters and endTag in document order, so output holds the
    // whole result only once parse returns.
    HTMLParser parser = new HTMLParser();
    parser.parse(input, this);
    out.write(output.toString());
  }

  /**
   * Paper size, properties and page settings play no part in this conversion.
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
  public void startTag(HTML.Tag t, AttributeSet at) {
    if (t == HTML.Tag.STYLE) {
      // The content of a style element is CSS, so characters skips all text until the matching end
      // tag resets the flag.
      inStyleTag = true;
      return;
    }
    if (t == HTML.Tag.IMG) {
      // For images only the src attribute is kept; every other attribute is dropped.
      Enumeration e = at.getAttributeNames();

      Object key = null;
      ArrayList<Attribute> attributes = new ArrayList<Attribute>();
      while (e.hasMoreElements()) {
        key = e.nextElement();
        Object value = at.getAttribute(key);
        String v = value.toString();
        if (key == HTML.Attribute.SRC) {
          attributes.add(new Attribute(key.toString(), v));
        }
      }

      // An img has no end tag, so it is rendered at once; with contents null, formatTag only reads
      // the src attribute.
      String formatTag = formatTag(t.toString(), attributes, null);
      // Outside any open element the image markup goes straight to output; otherwise it becomes
      // text content of the innermost open element.
      if (tableStack.isEmpty())
        output.append(formatTag);
      else {
        HTMLTagData data = new HTMLTagData(formatTag, CHARACTERS_TYPE);
        tagDataStack.push(data);
      }

    } else if (t == HTML.Tag.P || t == HTML.Tag.PRE

        || t == HTML.Tag.TT || t == HTML.Tag.I

        || t == HTML.Tag.B || t == HTML.Tag.STRIKE
        || t == HTML.Tag.S || t == HTML.Tag.U

        || t == HTML.Tag.EM || t == HTML.Tag.STRONG

        || t == HTML.Tag.CITE || t == HTML.Tag.DFN
        || t == HTML.Tag.CODE || t == HTML.Tag.SAMP
        || t == HTML.Tag.KBD || t == HTML.Tag.VAR

        || t == HTML.Tag.A


        || t == HTML.Tag.OL || t == HTML.Tag.UL
        || t == HTML.Tag.LI || t == HTML.Tag.DL
        || t == HTML.Tag.DT || t == HTML.Tag.DD

        || t == HTML.Tag.DIV || t == HTML.Tag.SPAN
        || ("abbr".equalsIgnoreCase(t.toString()) || "acronym".equalsIgnoreCase(t.toString()))) {

      // When the attribute set of an abbr or acronym carries ENDTAG equal to "true", the event
      // stands for the closing tag and is handed to endTag instead.
      if (("abbr".equalsIgnoreCase(t.toString()) || "acronym".equalsIgnoreCase(t.toString()))) {

        Object object = at.getAttribute(HTML.Attribute.ENDTAG);
        if (object != null && "true".equals(object.toString())) {
          this.endTag(t);
          return;
        }
      }


      // UL, OL and LI get list bookkeeping before the generic START push below.
      if (t == HTML.Tag.UL || t == HTML.Tag.OL || t == HTML.Tag.LI) {
        if (t == HTML.Tag.LI) {
          // An "li" end marker on top means the previous item was closed, but formatTag left its
          // DocBook listitem open.
          if (listTagStack.size() > 0) {
            HTMLTagData data = listTagStack.peek();
            String tagSiblingName = data.getHtmlData().toString();
            String tagSiblingType = data.getHtmlDataType();
            if ("li".equalsIgnoreCase(tagSiblingName) && "e".equalsIgnoreCase(tagSiblingType)) {
              // Pushed before this item's START, so the closing lands in the enclosing list's
              // content, between the two items.
              HTMLTagData endListItemTag = new HTMLTagData("</listitem>", CHARACTERS_TYPE);
              tagDataStack.push(endListItemTag);
              // Drops the previous item's end marker, then markers down to and including its start
              // marker, leaving the list's own start marker on top.
              listTagStack.pop();
              while (listTagStack.size() > 0) {
                data = listTagStack.peek();
                tagSiblingName = data.getHtmlData().toString();
                tagSiblingType = data.getHtmlDataType();
                if ("li".equalsIgnoreCase(tagSiblingName) && "s".equalsIgnoreCase(tagSiblingType)) {
                  listTagStack.pop();
                  break;
                } else {
                  listTagStack.pop();
                }
              }
            }
          }
        }

        // Empty style slots; putAttributeToStack may fill them from this element's style
        // attribute, and the slots still null are inherited further down.
        String[] styleCell = new String[3];
        listStyleStack.push(styleCell);
        inListItem = true;
        // The start marker holds the HTML.Tag itself; its toString gives the tag name used in
        // later comparisons.
        HTMLTagData data = new HTMLTagData(t, "s");
        listTagStack.push(data);

      } else {
        // Any other tag clears the flag, so its style attribute is not read as list style.
        inListItem = false;
      }

      if (t == HTML.Tag.DL) {
        inDefinitionList = true;
        // A fresh array per dl keeps an earlier list's style from carrying over.
        dlStyle = new String[3];
      } else {
        // Also cleared by dt and dd, so only the dl's own style attribute reaches dlStyle.
        inDefinitionList = false;
      }
      HTMLTagData data = new HTMLTagData(t.toString(), START_TYPE);
      tagDataStack.push(data);

      // pos is the size after the START push, for example 4 when three entries were already on the
      // stack; endTag uses it to know how many entries belong to this element.
      StackTable stackTable = new StackTable(t.toString(), null, tagDataStack.size());
      tableStack.push(stackTable);


      // Attributes go on the stack after START, so endTag collects them together with the
      // element's text.
      if (at != null)
        putAttributeToStack(at);

      // Slots still null after reading the style attribute inherit the enclosing list element's
      // value; at the outermost list they become "", which applyInlineStyle treats as no style.
      // For example, a ul with font-weight:bold gives ["", "bold", ""], and a plain li inside it
      // gets the same.
      if (inListItem) {
        String[] liStyle = listStyleStack.peek();
        String[] parentLiStyle = null;
        if (listStyleStack.size() > 1) {
          parentLiStyle = listStyleStack.get(1);
        }
        if (parentLiStyle != null) {
          for (int i = 0; i < liStyle.length; i++) {
            if (liStyle[i] == null) {
              liStyle[i] = parentLiStyle[i];
            }
          }
        } else {
          for (int i = 0; i < liStyle.length; i++) {
            if (liStyle[i] == null) {
              liStyle[i] = "";
            }
          }
        }
      }
    } else

      if (t == HTML.Tag.TABLE
          || t == HTML.Tag.TR
          || t == HTML.Tag.TD
          || t == HTML.Tag.TH) {

        // the style of a table, row or cell is no list style
        inListItem = false;
        inDefinitionList = false;
        // TABLE and TR are not pushed on tableStack; their attributes are kept on the model
        // objects and applied when writeTable runs.
        if (t == HTML.Tag.TABLE) {
          currentTable = new TableObject();
          if (at != null) {
            currentTable.setAttributes(extractAttributes(at));
          }

        } else


          if (t == HTML.Tag.TR) {
            currentRow = new RowObject();
            if (at != null) {
              currentRow.setAttributes(extractAttributes(at));
            }

          } else


            if (t == HTML.Tag.TD || t == HTML.Tag.TH) {


              // A single TH makes the whole row a header row at the TR end.
              if (t == HTML.Tag.TH) {
                inHeaderCell = true;
              }


              // Cells use the same START, attribute and text stacking as other elements, so their
              // content collects nested markup; endTag hands them to addCell instead of formatTag.
              HTMLTagData htmlTagData = new HTMLTagData(t.toString(), START_TYPE);
              tagDataStack.push(htmlTagData);

              StackTable stackTable = new StackTable(t.toString(), null, tagDataStack.size());
              tableStack.push(stackTable);

              if (at != null) {
                putAttributeToStack(at);

              }
            }

      }
  }

  /**
   * Writes endtag value to output
   *
   * @see com.quadalin.magicreport.format.html.IHTMLHandler#endTag(HTML.Tag)
   */
  @Override
  public void endTag(HTML.Tag t) {
    if (t == HTML.Tag.STYLE) {
      inStyleTag = false;
      return;
    }

    // TABLE and TR ends are acted on by tag alone, without looking at tableStack.
    if (t == HTML.Tag.TABLE || t == HTML.Tag.TR) {
      if (t == HTML.Tag.TR) {
        if (inHeaderCell) {
          // The row goes to the header list if any TH was opened in it.
          currentTable.getHeaderRowList().add(currentRow);
        } else {
          currentTable.getBodyRowList().add(currentRow);
        }
        currentRow = null;
        inHeaderCell = false;
      } else {
        // The finished table is appended to output directly, whatever elements are still open
        // around it.
        writeTable(currentTable);
        currentTable = null;
      }
    } else {
      // With no open element there is nothing to close, so stray end tags are ignored.
      if (tableStack.isEmpty())
        return;

      if (t == HTML.Tag.UL || t == HTML.Tag.OL || t == HTML.Tag.LI) {
        // The end marker is recorded before formatTag runs, because the ul and ol branches read it
        // to decide whether a trailing "</listitem>" is needed.
        HTMLTagData data = new HTMLTagData(t, "e");
        listTagStack.push(data);
      }

      StackTable stackTable = tableStack.peek();
      String tagText = stackTable.getTag();

      String tagData = "";
      String tagNamePop = "";
      Deque<String> contents = new ArrayDeque<String>();
      ArrayList<Attribute> attributes = new ArrayList<Attribute>();

      // An end tag that does not match the innermost open element is ignored, and its entries stay
      // for the enclosing element.
      if (t.toString().equalsIgnoreCase(tagText)) {

        int pos = tableStack.pop().getPos();

        // Pops everything above START plus START itself: with pos 4 and a stack size of 7, nPop is
        // 4.
        int nPop = tagDataStack.size() - pos + 1;
        for (int i = 0; i < nPop; i++) {
          HTMLTagData htmlTagPop = tagDataStack.peek();
          String dataType = htmlTagPop.getHtmlDataType();
          // The element's own START is the lowest entry popped, so tagNamePop ends up holding its
          // name.
          if (START_TYPE.equals(dataType)) {
            htmlTagPop = tagDataStack.pop();
            tagNamePop = htmlTagPop.getHtmlData().toString();
          } else if (CHARACTERS_TYPE.equals(dataType)) {
            htmlTagPop = tagDataStack.pop();
            tagData = htmlTagPop.getHtmlData().toString();
            // Entries come off newest first, and contents.push puts each at the front, so contents
            // ends up in document order.
            contents.push(tagData);
          } else if (ATTRIBUTE_TYPE.equals(dataType)) {
            htmlTagPop = tagDataStack.pop();
            // Attributes, by contrast, are collected in reverse order of the stack.
            attributes.add((Attribute) htmlTagPop.getHtmlData());
          }
        }

        // Cells are stored on currentRow rather than rendered now.
        if ("td".equalsIgnoreCase(tagNamePop) || "th".equalsIgnoreCase(tagNamePop)) {
          // add cell
          addCell(tagNamePop, attributes, contents);
        } else {
          String formatTag = formatTag(tagNamePop, attributes, contents);

          // An outermost element's markup goes to output; otherwise it is pushed as a CHARACTERS
          // entry and becomes content of the parent when that one closes.
          if (tableStack.isEmpty())
            output.append(formatTag);
          else {
            HTMLTagData data = new HTMLTagData(formatTag, CHARACTERS_TYPE);
            tagDataStack.push(data);
          }
        }
      }
    }
  }

  /**
   * @see com.quadalin.magicreport.format.html.IHTMLHandler#characters(char[])
   */
  @Override
  public void characters(char[] str) {
    if (inStyleTag) return;

    // The char array is turned into a String and passed through XMLUtils.filterExcludeLineBreak
    // before use.
    String string = XMLUtils.filterExcludeLineBreak(new StringBuilder().append(str).toString());
    // text outside of any open element becomes its own paragraph
    if (tableStack.isEmpty()) {
      // Whitespace-only text between top-level elements is dropped.
      if (string.trim().length() != 0) {
        output.append(PARA_FORMAT.format(new Object[]{string}));
      }
    } else {
      // Inside an element, text is stored as it is, whitespace included; cleaning happens in
      // formatTag when the element closes.
      HTMLTagData data = new HTMLTagData(string, CHARACTERS_TYPE);
      tagDataStack.push(data);
    }
  }

  /**
   * @see com.quadalin.magicreport.format.html.IHTMLHandler#endDocument()
   */
  @Override
  public void endDocument() {
  }

  /**
   * Builds the DocBook markup for a closed HTML tag and returns it as a result
   *
   * @param tagNamePop The name of the closed tag, like p, pre or li.
   * @param attributes The attributes of the tag.
   * @param contents   The content pieces between the starting and the ending tag, may be null.
   * @return the DocBook markup.
   */
  @SuppressWarnings("unchecked")
  private String formatTag(String tagNamePop, ArrayList<Attribute> attributes, Deque<String> contents) {
    StringBuilder sb = new StringBuilder();
    String tagData = "";
    // Joins the content pieces in document order, draining contents as a side effect.
    if (contents != null) {
      while (!contents.isEmpty()) {
        tagData = tagData + contents.pop();
      }
    }
    // Most tags go through cleanText, then the element's own CSS via formatContent, then their
    // DocBook wrapper; for example, <b style="font-style:italic">x</b> gives bold emphasis around
    // italic emphasis around x.
    if ("p".equalsIgnoreCase(tagNamePop)) {
      tagData = cleanText(tagData);
      tagData = formatContent(attributes, tagData);
      sb.append(PARA_FORMAT.format(new Object[]{tagData}));
    } else if ("div".equalsIgnoreCase(tagNamePop)) {
      tagData = cleanText(tagData);
      tagData = formatContent(attributes, tagData);
      sb.append(PARA_FORMAT.format(new Object[]{tagData}));
    } else if ("pre".equalsIgnoreCase(tagNamePop)) {
      // pre skips cleanText, so line breaks and runs of spaces survive inside literallayout.
      tagData = formatContent(attributes, tagData);
      sb.append(LITERAL_LAYOUT_FORMAT.format(new Object[]{tagData}));

    } else if ("b".equalsIgnoreCase(tagNamePop) || "strong".equalsIgnoreCase(tagNamePop)) {
      tagData = cleanText(tagData);
      tagData = formatContent(attributes, tagData);
      sb.append(BOLD_FORMAT.format(new Object[]{tagData}));
    } else if ("i".equalsIgnoreCase(tagNamePop)) {
      tagData = cleanText(tagData);
      tagData = formatContent(attributes, tagData);
      sb.append(ITALIC_FORMAT.format(new Object[]{tagData}));
    } else if ("em".equalsIgnoreCase(tagNamePop) || "cite".equalsIgnoreCase(tagNamePop) || "dfn".equalsIgnoreCase(tagNamePop) || "var".equalsIgnoreCase(tagNamePop)) {
      tagData = cleanText(tagData);
      tagData = formatContent(attributes, tagData);
      sb.append(EMPHASIS_FORMAT.format(new Object[]{tagData}));
    } else if ("u".equalsIgnoreCase(tagNamePop)) {
      tagData = cleanText(tagData);
      tagData = formatContent(attributes, tagData);
      sb.append(UNDERLINE_FORMAT.format(new Object[]{tagData}));
    } else if ("strike".equalsIgnoreCase(tagNamePop) || "s".equalsIgnoreCase(tagNamePop)) {
      tagData = cleanText(tagData);
      tagData = formatContent(attributes, tagData);
      sb.append(STRIKETHROUGH_FORMAT.format(new Object[]{tagData}));
    } else if ("tt".equalsIgnoreCase(tagNamePop) || "code".equalsIgnoreCase(tagNamePop) || "samp".equalsIgnoreCase(tagNamePop) || "kbd".equalsIgnoreCase(tagNamePop)) {
      tagData = cleanText(tagData);
      tagData = formatContent(attributes, tagData);
      sb.append(CODE_FORMAT.format(new Object[]{tagData}));

    } else if ("span".equalsIgnoreCase(tagNamePop)) {
      tagData = cleanText(tagData);
      tagData = formatContent(attributes, tagData);
      sb.append(PHRASE_FORMAT.format(new Object[]{tagData}));

    } else if ("a".equalsIgnoreCase(tagNamePop)) {
      tagData = cleanText(tagData);
      String href = "";
      String moduleLinkPrefix = "mdel://";
      // If several href attributes are present, the last one wins, and null values are skipped.
      for (Attribute attribute : attributes) {
        if (!"href".equalsIgnoreCase(attribute.getName())) continue;
        Object value = attribute.getValue();
        if (value == null) continue;
        href = value.toString();
      }

      if (href.startsWith(moduleLinkPrefix)) {
        BookmarkTool bookmarkTool = new BookmarkTool();
        String htmlFileName = href.replaceAll(moduleLinkPrefix, "");
        href = "#" + bookmarkTool.open(htmlFileName, "").getUrl();

      }
      tagData = formatContent(attributes, tagData);
      sb.append(LINK_FORMAT.format(new Object[]{href, tagData}));
    } else if ("abbr".equalsIgnoreCase(tagNamePop) || "acronym".equalsIgnoreCase(tagNamePop)) {
      // abbr and acronym keep only their trimmed, cleaned text, with no wrapper and no styling.
      sb.append(cleanText(tagData.trim()));
    } else if ("img".equalsIgnoreCase(tagNamePop)) {
      boolean isSrc = false;
      String srcValue = "";
      for (Attribute attribute : attributes) {
        if ("src".equalsIgnoreCase(attribute.getName())) {
          isSrc = true;
          srcValue = attribute.getValue().toString();
        }
      }
      // An image is emitted only when a src was found and the formatter is a DocBookFormatter;
      // otherwise this branch adds nothing.
      if (isSrc) {
        ImageTool imageTool = createImageTool();
        if (getFormatter() instanceof DocBookFormatter) {
          DocBookFormatter docBookFormatter = (DocBookFormatter) getFormatter();
          imageTool.setProperties(docBookFormatter.getProperties());
          try {
            // When copy returns null or throws IOException, no markup is added for the image.
            Image image = imageTool.copy(srcValue);
            if (image != null) {
              sb.append(docBookFormatter.format(image).toString());
            }
          } catch (IOException ex) {
            // an image that cannot be copied is left out
          }
        }
      }
    } else if ("li".equalsIgnoreCase(tagNamePop)) {
      // The listitem is opened but not closed here; "</listitem>" is added by the next li start or
      // by the closing ul or ol.
      tagData = cleanText(tagData);
      // The top array is this li's own, already merged with inherited values; popping it
      // afterwards puts the enclosing list's array back on top.
      String[] stylePara = listStyleStack.peek();
      sb.append("<listitem><para>");
      sb.append(applyInlineStyle(stylePara, tagData));
      sb.append("</para>");
      listStyleStack.pop();
    } else if ("ul".equalsIgnoreCase(tagNamePop)) {
      tagData = cleanText(tagData);
      StringBuilder itemizedlistSB = new StringBuilder();

      String tagSiblingName = "";
      String tagSiblingType = "";
      HTMLTagData data = null;
      // Index 0 is this list's own end marker, pushed by endTag; an li end marker at index 1 means
      // the last item's listitem is still open.
      if (listTagStack.size() > 1) {
        data = listTagStack.get(1);
        tagSiblingName = data.getHtmlData().toString();
        tagSiblingType = data.getHtmlDataType();
        if ("li".equalsIgnoreCase(tagSiblingName) && "e".equalsIgnoreCase(tagSiblingType)) {
          tagData = tagData.concat("</listitem>");
        }
      }

      itemizedlistSB.append("<itemizedlist>");
      itemizedlistSB.append(tagData);
      itemizedlistSB.append("</itemizedlist>");
      listStyleStack.pop();


      // Removes this list's markers: first its end marker, then everything down to its start
      // marker, which also discards the markers of its items.
      listTagStack.pop();

      while (listTagStack.size() > 0) {
        data = listTagStack.peek();
        tagSiblingName = data.getHtmlData().toString();
        tagSiblingType = data.getHtmlDataType();
        if ("ul".equalsIgnoreCase(tagSiblingName) && "s".equalsIgnoreCase(tagSiblingType)) {
          listTagStack.pop();
          break;
        } else {
          listTagStack.pop();
        }
      }
      // If an ol or ul start marker is now on top, this list sits directly in another list with no
      // li around it, so it is wrapped in its own listitem.
      if (listTagStack.size() > 0) {
        data = listTagStack.peek();
        tagSiblingName = data.getHtmlData().toString();
        tagSiblingType = data.getHtmlDataType();
        if (("ol".equalsIgnoreCase(tagSiblingName)) || ("ul".equalsIgnoreCase(tagSiblingName))) {
          if ("s".equalsIgnoreCase(tagSiblingType)) {
            itemizedlistSB.insert(0, "<listitem>");
            itemizedlistSB.append("</listitem>");
          }
        }
      }
      sb.append(itemizedlistSB);
    } else if ("ol".equalsIgnoreCase(tagNamePop)) {
      // Same steps as for ul, producing an orderedlist instead.
      tagData = cleanText(tagData);
      StringBuilder orderedlistSB = new StringBuilder();

      String tagSiblingName = "";
      String tagSiblingType = "";
      HTMLTagData data = null;
      if (listTagStack.size() > 1) {
        data = listTagStack.get(1);
        tagSiblingName = data.getHtmlData().toString();
        tagSiblingType = data.getHtmlDataType();
        if ("li".equalsIgnoreCase(tagSiblingName) && "e".equalsIgnoreCase(tagSiblingType)) {
          tagData = tagData.concat("</listitem>");
        }
      }
      orderedlistSB.append("<orderedlist>");
      orderedlistSB.append(tagData);
      orderedlistSB.append("</orderedlist>");
      listStyleStack.pop();


      listTagStack.pop();

      while (listTagStack.size() > 0) {
        data = listTagStack.peek();
        tagSiblingName = data.getHtmlData().toString();
        tagSiblingType = data.getHtmlDataType();
        if ("ol".equalsIgnoreCase(tagSiblingName) && "s".equalsIgnoreCase(tagSiblingType)) {
          listTagStack.pop();
          break;
        } else {
          listTagStack.pop();
        }
      }
      if (listTagStack.size() > 0) {
        data = listTagStack.peek();
        tagSiblingName = data.getHtmlData().toString();
        tagSiblingType = data.getHtmlDataType();
        if (("ol".equalsIgnoreCase(tagSiblingName)) || ("ul".equalsIgnoreCase(tagSiblingName))) {
          if ("s".equalsIgnoreCase(tagSiblingType)) {
            orderedlistSB.insert(0, "<listitem>");
            orderedlistSB.append("</listitem>");
          }
        }
      }
      sb.append(orderedlistSB);
    } else if ("dl".equalsIgnoreCase(tagNamePop)) {
      tagData = cleanText(tagData);
      // All dt and dd content goes into one varlistentry, with an empty title.
      sb.append("<variablelist><title></title><varlistentry>");
      sb.append(tagData);
      sb.append("</varlistentry></variablelist>");
    } else if ("dt".equalsIgnoreCase(tagNamePop)) {
      tagData = cleanText(tagData);
      // The dt's own CSS comes first; slots it leaves null are filled from the dl's style.
      String inlineStyle[] = parseCellStyle(attributes);
      if (dlStyle != null) {
        mergeStyles(dlStyle, inlineStyle);
      }
      sb.append("<term>");
      sb.append(applyInlineStyle(inlineStyle, tagData));
      sb.append("</term>");

    } else if ("dd".equalsIgnoreCase(tagNamePop)) {
      tagData = cleanText(tagData);
      String inlineStyle[] = parseCellStyle(attributes);
      if (dlStyle != null) {
        mergeStyles(dlStyle, inlineStyle);
      }
      // Unlike li, dd closes its own listitem.
      sb.append("<listitem><para>");
      sb.append(applyInlineStyle(inlineStyle, tagData));
      sb.append("</para></listitem>");
    }
    return sb.toString();
  }


  /**
   * Joins the cell's content pieces in document order, without cleanText, and stores them with the
   * cell's raw attributes on currentRow; styling and alignment are applied later by writeRow.
   */
  private void addCell(String tagNamePop, ArrayList<Attribute> attributes, Deque<String> contents) {
    StringBuilder sb = new StringBuilder();
    if (contents != null) {
      while (!contents.isEmpty()) {
        sb.append(contents.pop());
      }
    }

    CellObject cellObject = new CellObject();
    cellObject.setContent(sb.toString());
    cellObject.setAttributes(attributes);
    currentRow.getCellList().add(cellObject);

  }


  private void writeTable(TableObject tableObject) {
    StringBuilder sb = new StringBuilder();
    // The column count is the number of cells in the first header row, or in the first body row
    // when there is no header; later rows are not checked.
    int columns = 0;
    if (tableObject != null) {
      if (tableObject.getHeaderRowList().size() > 0 || tableObject.getBodyRowList().size() > 0) {
        if (tableObject.getHeaderRowList().size() > 0) {
          columns = tableObject.getHeaderRowList().get(0).getCellList().size();
        } else if (tableObject.getBodyRowList().size() > 0) {
          columns = tableObject.getBodyRowList().get(0).getCellList().size();
        }
      }

      // A table with no rows, or whose first row has no cells, produces nothing.
      if (columns <= 0) return;

      // Table-level align, valign and CSS become the defaults for its rows and cells.
      String inlineStyle[] = parseTableCellStyle((ArrayList<Attribute>) tableObject.getAttributes());

      sb.append("<table>");
      sb.append("<title></title>");
      sb.append("<tgroup").append(" cols=\"").append(columns).append("\"" + ">");

      // write colspec
      for (int i = 0; i < columns; ++i) {
        // One colspec per column, named c1, c2 and so on, all with width 1.0*, which gives equal
        // shares.
        sb.append("<colspec colname=\"c").append(i + 1).append("\" colnum=\"").append(i + 1).append("\" colwidth=\"1.0*\"/>");
      }

      // write header row
      if (tableObject.getHeaderRowList().size() > 0) {
        // thead is written only when there are header rows, and tbody only when there are body
        // rows.
        sb.append("<thead>");

        for (RowObject rowObject : tableObject.getHeaderRowList()) {
          sb.append(writeRow(rowObject, inlineStyle));
        }
        sb.append("</thead>");
      }

      if (tableObject.getBodyRowList().size() > 0) {
        sb.append("<tbody>");

        for (RowObject rowObject : tableObject.getBodyRowList()) {
          sb.append(writeRow(rowObject, inlineStyle));
        }
        sb.append("</tbody>");
      }
      sb.append("</tgroup>");
      sb.append("</table>");
      output.append(sb);
    }
  }

  private String writeRow(RowObject rowObject, String tableInlineStyle[]) {
    StringBuilder sb = new StringBuilder();
    String inlineStyle[];
    // The row style starts from the row's own attributes, with null slots filled from the table's;
    // each cell then fills its null slots from the row. For example, a table with align="center"
    // and a cell with font-style:italic gives <entry align="center"> with italic content.
    inlineStyle = parseTableCellStyle((ArrayList<Attribute>) rowObject.getAttributes());
    mergeStyles(tableInlineStyle, inlineStyle);

    sb.append("<row>");

    for (CellObject cellObject : rowObject.getCellList()) {
      String inlineCellStyle[];
      inlineCellStyle = parseTableCellStyle((ArrayList<Attribute>) cellObject.getAttributes());
      mergeStyles(inlineStyle, inlineCellStyle);
      // Alignment slots 3 and 4 become entry attributes, while slots 0 to 2 are applied to the
      // content.
      String cellAttr = buildCellAttributes(inlineCellStyle);
      sb.append("<entry");
      // With no alignment known, the entry is written bare.
      if (!"".equalsIgnoreCase(cellAttr)) {
        sb.append(' ');
        sb.append(cellAttr);
      }
      sb.append('>');


      sb.append(applyInlineStyle(inlineCellStyle, cellObject.getContent())).append("</entry>");
    }
    sb.append("</row>");
    return sb.toString();
  }

  /**
   * Slot 3 becomes align and slot 4 becomes valign, separated by one space when both are set;
   * "center" and "top" give align="center" valign="top", and null or empty slots give "".
   */
  private String buildCellAttributes(String[] inlineStyle) {
    boolean isAttr = false;
    StringBuilder sb = new StringBuilder();
    if (inlineStyle[3] != null && !"".equals(inlineStyle[3])) {
      if (isAttr) {
        sb.append(' ');
      }
      sb.append("align=\"").append(inlineStyle[3]).append('"');
      isAttr = true;
    }
    if (inlineStyle[4] != null && !"".equals(inlineStyle[4])) {
      if (isAttr) {
        sb.append(' ');
      }
      sb.append("valign=\"").append(inlineStyle[4]).append('"');
      isAttr = true;
    }
    return sb.toString();
  }

  /**
   * Accepts only bottom, middle and top, ignoring case; any other value is not copied into the
   * style.
   */
  private boolean isVerticalAlign(String verticalAlignInlineStyle) {
    if ("bottom".equalsIgnoreCase(verticalAlignInlineStyle)) {
      return true;
    } else if ("middle".equalsIgnoreCase(verticalAlignInlineStyle)) {
      return true;
    } else if ("top".equalsIgnoreCase(verticalAlignInlineStyle)) {
      return true;
    }
    return false;
  }

  /**
   * Accepts only left, center, right, justify and char, ignoring case.
   */
  private boolean isHorizontalAlign(String horizontalAlignInlineStyle) {
    if ("left".equalsIgnoreCase(horizontalAlignInlineStyle)) {
      return true;
    } else if ("center".equalsIgnoreCase(horizontalAlignInlineStyle)) {
      return true;
    } else if ("right".equalsIgnoreCase(horizontalAlignInlineStyle)) {
      return true;
    } else if ("justify".equalsIgnoreCase(horizontalAlignInlineStyle)) {
      return true;
    } else if ("char".equalsIgnoreCase(horizontalAlignInlineStyle)) {
      return true;
    }
    return false;
  }


  /*
   * merge inline style: every null entry of 'to' takes the value of 'from'
   */
  private String[] mergeStyles(String[] from, String[] to) {
    // Loops over the length of from, so to must be at least as long; values already set in to are
    // kept. For example, from ["italic", null, "underline"] and to [null, "bold", null] give
    // ["italic", "bold", "underline"].
    for (int i = 0; i < from.length; i++) {
      if (to[i] == null) {
        to[i] = from[i];
      }
    }
    return to;
  }

  /**
   * Line breaks are deleted rather than replaced, then whitespace runs collapse: "a\n  b" becomes
   * "a  b" and then "a b", while "a\nb" becomes "ab".
   */
  private String cleanText(String inText) {
    String outText = LINE_BREAK_PATTERN.matcher(inText).replaceAll("");
    return MULTI_SPACE_PATTERN.matcher(outText).replaceAll(" ");
  }

  /**
   * Pushes every attribute of the element just opened onto tagDataStack; for a list or dl element,
   * it also records that element's style properties.
   */
  @SuppressWarnings({"rawtypes"})
  public void putAttributeToStack(AttributeSet at) {
    Enumeration e = at.getAttributeNames();

    Object key = null;
    while (e.hasMoreElements()) {
      key = e.nextElement();
      Object value = at.getAttribute(key);
      String v = value.toString();

      // The style text is parsed through a throwaway StyleSheet rule, so Swing's CSS parser splits
      // it into properties.
      if ((inListItem || inDefinitionList) && key == HTML.Attribute.STYLE) {
        // process inline style here
        if (!"".equals(v)) {
          StyleSheet styleSheet = new StyleSheet();
          String styleName = "stylename";
          styleSheet.addRule(styleName + "{" + v + "}");
          Style tmpStyle = styleSheet.getRule(styleName);
          Enumeration enumStyle = tmpStyle.getAttributeNames();
          while (enumStyle.hasMoreElements()) {
            String styleAttrName = null;
            String styleAttrValue = null;
            Object styleKey = enumStyle.nextElement();
            // Property keys come back as strings or as other key objects; their string forms serve
            // as the CSS property name and value, and a name without a value is skipped below.
            if (styleKey instanceof String) {
              styleAttrName = ((String) styleKey).toString();
              styleAttrValue = tmpStyle.getAttribute(styleAttrName).toString();
            } else if (styleKey == StyleConstants.NameAttribute) {
              styleAttrName = styleKey.toString();
            } else if (styleKey == StyleConstants.ResolveAttribute) {
              Style tmpSubStyle = (Style) tmpStyle.getAttribute(styleKey);
            } else {
              styleAttrName = styleKey.toString();
              styleAttrValue = tmpStyle.getAttribute(styleKey).toString();
            }

            // Only font-style, font-weight and text-decoration are kept, written into the top list
            // style array that startTag pushed just before.
            if (inListItem) {
              String[] liStyle = listStyleStack.peek();
              if ((styleAttrName != null) && (styleAttrValue != null)) {
                if (!"".equals(styleAttrValue)) {
                  if ("font-style".equalsIgnoreCase(styleAttrName)) {
                    liStyle[0] = styleAttrValue;
                  } else if ("font-weight".equalsIgnoreCase(styleAttrName)) {
                    liStyle[1] = styleAttrValue;
                  } else if ("text-decoration".equalsIgnoreCase(styleAttrName)) {
                    liStyle[2] = styleAttrValue;
                  }
                }
              }
            }

            // These dl style slots are merged into each dt and dd at render time.
            if (inDefinitionList) {
              if ((styleAttrName != null) && (styleAttrValue != null)) {
                if (!"".equals(styleAttrValue)) {
                  if ("font-style".equalsIgnoreCase(styleAttrName)) {
                    dlStyle[0] = styleAttrValue;
                  } else if ("font-weight".equalsIgnoreCase(styleAttrName)) {
                    dlStyle[1] = styleAttrValue;
                  } else if ("text-decoration".equalsIgnoreCase(styleAttrName)) {
                    dlStyle[2] = styleAttrValue;
                  }
                }
              }
            }
          }
        }
      }

      // Every attribute, style included, is passed through XMLUtils.filter and pushed, so it can
      // be read again when the element closes.
      v = XMLUtils.filter(v);
      Attribute attribute = new Attribute(key.toString(), v);
      HTMLTagData data = new HTMLTagData(attribute, ATTRIBUTE_TYPE);
      tagDataStack.push(data);
    }
  }

  /**
   * Copies TABLE and TR attributes into a list after XMLUtils.filter; an attribute whose filtering
   * throws is logged and left out, while the rest are still kept.
   */
  @SuppressWarnings({"rawtypes"})
  private ArrayList<Attribute> extractAttributes(AttributeSet at) {
    Enumeration e = at.getAttributeNames();
    ArrayList<Attribute> outputAttributeList = new ArrayList<Attribute>();
    Object key;
    while (e.hasMoreElements()) {
      key = e.nextElement();
      Object value = at.getAttribute(key);
      String v = value.toString();

      try {
        v = XMLUtils.filter(v);
        outputAttributeList.add(new Attribute(key.toString(), v));
      } catch (Exception ex) {
        logger.error(ex.getMessage(), ex);
      }
    }
    return outputAttributeList;
  }

  /**
   * Reads the element's own style attribute and wraps the text according to its italic, bold and
   * decoration values.
   */
  private String formatContent(ArrayList<Attribute> attributes, String tagData) {
    String[] stylePara = parseCellStyle(attributes);
    return applyInlineStyle(stylePara, tagData);
  }

  /**
   * Bold means "bold", "bolder" or a numeric weight from 500 to 900 in steps of 100; "normal",
   * "lighter" and 100 to 400 are not bold.
   */
  private boolean isBoldWeight(String weightStyle) {
    if ("bold".equalsIgnoreCase(weightStyle) ||
        "500".equals(weightStyle) ||
        "600".equals(weightStyle) ||
        "700".equals(weightStyle) ||
        "800".equals(weightStyle) ||
        "900".equals(weightStyle) ||
        "bolder".equalsIgnoreCase(weightStyle)) {
      return true;
    }
    return false;
  }

  /**
   * Returns [font-style, font-weight, text-decoration] from the style attributes; slots with no
   * value stay null, so callers can fill them with mergeStyles.
   */
  private String[] parseCellStyle(ArrayList<Attribute> attributes) {
    String[] style = new String[3];
    for (Attribute attr : attributes) {
      String attrValue = "";
      String attrName = attr.getName();
      attrValue = attr.getValue().toString();
      if ("style".equalsIgnoreCase(attrName)) {
        if (!"".equals(attrValue)) {
          StyleSheet styleSheet = new StyleSheet();
          String styleName = "stylename";
          styleSheet.addRule(styleName + "{" + attrValue + "}");
          Style tmpStyle = styleSheet.getRule(styleName);
          Enumeration enumStyle = tmpStyle.getAttributeNames();
          while (enumStyle.hasMoreElements()) {
            String styleAttrName = null;
            String styleAttrValue = null;
            Object key = enumStyle.nextElement();
            if (key instanceof String) {
              styleAttrName = ((String) key).toString();
              styleAttrValue = tmpStyle.getAttribute(styleAttrName).toString();
            } else if (key == StyleConstants.NameAttribute) {
              styleAttrName = key.toString();
            } else if (key == StyleConstants.ResolveAttribute) {
              Style tmpSubStyle = (Style) tmpStyle.getAttribute(key);
            } else {
              styleAttrName = key.toString();
              styleAttrValue = tmpStyle.getAttribute(key).toString();
            }
            if ((styleAttrName != null) && (styleAttrValue != null)) {
              if (!"".equals(styleAttrValue)) {
                if ("font-style".equalsIgnoreCase(styleAttrName)) {
                  style[0] = styleAttrValue;
                } else if ("font-weight".equalsIgnoreCase(styleAttrName)) {
                  style[1] = styleAttrValue;
                } else if ("text-decoration".equalsIgnoreCase(styleAttrName)) {
                  style[2] = styleAttrValue;
                }
              }
            }
          }
        }
      }
    }
    return style;
  }

  /**
   * Five slots: the three of parseCellStyle, plus horizontal and vertical alignment at 3 and 4,
   * taken from align and valign attributes or from text-align and vertical-align CSS, accepted
   * values only. Whichever source is read later overwrites the earlier.
   */
  private String[] parseTableCellStyle(ArrayList<Attribute> attributes) {
    String[] style = new String[5];
    for (Attribute attr : attributes) {
      String attrValue = "";
      String attrName = attr.getName();
      attrValue = attr.getValue().toString();
      // parse align and valign attributes into the style
      if ("align".equalsIgnoreCase(attrName) && isHorizontalAlign(attrValue)) {
        style[3] = attrValue;
      } else if ("valign".equalsIgnoreCase(attrName) && isVerticalAlign(attrValue)) {
        style[4] = attrValue;
      }

      if ("style".equalsIgnoreCase(attrName)) {
        if (!"".equals(attrValue)) {
          StyleSheet styleSheet = new StyleSheet();
          String styleName = "stylename";
          styleSheet.addRule(styleName + "{" + attrValue + "}");
          Style tmpStyle = styleSheet.getRule(styleName);
          Enumeration enumStyle = tmpStyle.getAttributeNames();
          while (enumStyle.hasMoreElements()) {
            String styleAttrName = null;
            String styleAttrValue = null;
            Object key = enumStyle.nextElement();
            if (key instanceof String) {
              styleAttrName = ((String) key).toString();
              styleAttrValue = tmpStyle.getAttribute(styleAttrName).toString();
            } else if (key == StyleConstants.NameAttribute) {
              styleAttrName = key.toString();
            } else if (key == StyleConstants.ResolveAttribute) {
              Style tmpSubStyle = (Style) tmpStyle.getAttribute(key);
            } else {
              styleAttrName = key.toString();
              styleAttrValue = tmpStyle.getAttribute(key).toString();
            }

            if ((styleAttrName != null) && (styleAttrValue != null)) {
              if (!"".equals(styleAttrValue)) {
                if ("font-style".equalsIgnoreCase(styleAttrName)) {
                  style[0] = styleAttrValue;
                } else if ("font-weight".equalsIgnoreCase(styleAttrName)) {
                  style[1] = styleAttrValue;
                } else if ("text-decoration".equalsIgnoreCase(styleAttrName)) {
                  style[2] = styleAttrValue;
                } else if ("text-align".equalsIgnoreCase(styleAttrName) && isHorizontalAlign(styleAttrValue)) {
                  style[3] = styleAttrValue;
                } else if ("vertical-align".equalsIgnoreCase(styleAttrName) && isVerticalAlign(styleAttrValue)) {
                  style[4] = styleAttrValue;
                }
              }
            }
          }
        }
      }
    }
    return style;
  }


  /**
   * Wraps in the order italic, then bold, then underline or strikethrough, so the decoration ends
   * up outermost; null and "" slots add nothing. For example, ["italic", "700", "underline"] on x
   * gives underline around bold around italic around x.
   */
  private String applyInlineStyle(String[] stylePara, String tagData) {
    if (!"".equals(stylePara[0]) && "italic".equalsIgnoreCase(stylePara[0])) {
      tagData = ITALIC_FORMAT.format(new Object[]{tagData});
    }
    if (!"".equals(stylePara[1]) && isBoldWeight(stylePara[1])) {
      tagData = BOLD_FORMAT.format(new Object[]{tagData});
    }
    // Only underline and line-through are rendered; other decoration values add no wrapper.
    if (!"".equals(stylePara[2])) {
      String textDecorationStyle = stylePara[2];
      if ("underline".equalsIgnoreCase(textDecorationStyle)) {
        tagData = UNDERLINE_FORMAT.format(new Object[]{tagData});
      } else if ("line-through".equalsIgnoreCase(textDecorationStyle)) {
        tagData = STRIKETHROUGH_FORMAT.format(new Object[]{tagData});
      }
    }
    return tagData;
  }

  @Override
  public void setDocumentPage(DocumentPage documentPage) {
  }
}
