package com.quadalin.magicreport.format;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.Bookmark;
import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.Link;
import com.quadalin.magicreport.engine.ITool;
import com.quadalin.magicreport.format.html.DocBookCreator;
import com.quadalin.magicreport.helper.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Document books formatter for HTML formatted text.
 * 
 */
@OpenApiAll
public class DocBookFormatter extends DefaultFormatter {

  private static Logger         log                 = Logger
                                                        .getLogger("REPORTS");

  private static final MessageFormat imageFormat    = new MessageFormat(
                                                        "<inlinemediaobject><imageobject><imagedata fileref=\"{0}\"/></imageobject></inlinemediaobject>", Locale.ENGLISH);                         //NOSONAR
  
  private static final MessageFormat bookmarkFormat    = new MessageFormat(
                                                        "<literal xml:id=\"{0}\">{1}</literal>", Locale.ENGLISH);                         //NOSONAR
  private static final MessageFormat linkFormat    = new MessageFormat(
                                                        "<link linkend=\"{0}\">{1}</link>", Locale.ENGLISH);                         //NOSONAR
  
  private static final MessageFormat xlinkFormat    = new MessageFormat(
                                                        "<link xlink:href=\"{0}\">{1}</link>", Locale.ENGLISH);                         //NOSONAR

  
  /**
   * Ids are remembered for the life of this formatter, across every value it formats.
   */
  private Set<String> bookmarkIds;
  /**
   * Create a new DocBook formatter instance.
   * 
   * @param properties -
   *          global properties.
   */
  public DocBookFormatter(Properties properties) {
    super(properties);
    bookmarkIds = new HashSet<String>();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object format(Object value) {
    Object v = value;
    try {
      if (value instanceof Image) {
        v = createImage((Image) value);
      } else if (value instanceof Bookmark) {
        v = createBookmark((Bookmark) value);
      } else if (value instanceof Link) {
        v = createLink((Link) value);
      } else if (value instanceof CharSequence) {
        v = convertToDocBook((CharSequence) value);
      } else {
        v = super.format(value);
        if (v != null) {
          // Other values get the default formatting and are then XML-filtered.
          v = XMLUtils.filterExcludeLineBreak(v.toString());
        }
      }
    } catch (IOException e) {
      // Any IOException turns the whole value into an empty string after logging.
      log.error(e);
      return "";
    }
    return v;
  }


  /**
   * Creates graphic image and it file based on image stream in engine.
   * 
   * @param img -
   *          image java object.
   * @return - DocBook inline media object referencing the written image file.
   * @throws IOException -
   *           if output error occurs.
   */
  protected ITool.RetainedString createImage(Image img) throws IOException {

    StringBuilder sb = new StringBuilder();

    // If resource different than output directory is required it is indicated by presence of 'template.output.resources'.
    // In this case resources should be written to their own subfolder within 'template.output.location'.
    String outputDir = "";
    String resourceImagesDir = properties.getProperty("template.output.resources");  
    String templateOutputDir = properties.getProperty("template.output.location");
    // Example: with template.output.location "/out" and template.output.resources "img", images go
    // to "/out/img" and are referenced as "img/<id>.jpg".
    if (resourceImagesDir == null || resourceImagesDir.equals(templateOutputDir)) {
      //output can only be written to 'template.output.location' directory
      resourceImagesDir = "";
    }
    File outputImageDir;
    if (resourceImagesDir.equals("")) {
      //output can only be written to 'template.output.location' directory
      outputImageDir = new File(templateOutputDir);
    } else {
      //resource provide a subfolder to output resources
      outputImageDir = new File(resourceImagesDir);
      // Only the last path element is kept. "a/b" becomes directory "/out/b" with reference "b/",
      // and an absolute "/res/img" writes to "/res/img" but is referenced as "img/".
      outputDir = outputImageDir.getName();
      if (!outputDir.endsWith("/")) {
        outputDir += "/";
      }
    }
    if (!resourceImagesDir.equals("") && !outputImageDir.isAbsolute()) {
      //if relative path was provided, it is treated as output sub-folder, append to template.output.location
      outputImageDir = new File(templateOutputDir, outputImageDir.getName());
    }
    //make sure that imageDir itself is available
    if (!outputImageDir.exists() && !outputImageDir.mkdir()) {
      log.warn("Unable to create directory : " + outputImageDir);
    }


    String defaultFormat = properties.getProperty("template.image.format");
    if (defaultFormat == null || defaultFormat.length() == 0) {
      // The format also becomes the file extension.
      defaultFormat = "jpg";
    }

    // Images with the same id map to the same file name.
    String imageName = img.getId() + "." + defaultFormat;

    // write image to output dir
    writeImage(img, defaultFormat, new File(outputImageDir, imageName), false);

    // get image relative file url
    String prefixedImageName = outputDir + imageName;
    sb.append(imageFormat.format(new Object[] { prefixedImageName }));

    return new ITool.RetainedString(sb);
  }

  protected ITool.RetainedString createBookmark(Bookmark bm) throws IOException {
    String name = bm.getName();
    String id = bm.getId();
    // xml:id must be unique, so a repeated id gives plain text. This early return comes before
    // blank-name substitution, so a blank repeated name does not get the placeholder.
    if (bookmarkIds.contains(id)) {
      return new ITool.RetainedString(convertToDocBook(name));
    } else {
      bookmarkIds.add(id);
    }
    
    if (name == null || name.length() == 0) {
      name = properties.getProperty("template.output.on.blank.field");
    }
    // A null id is also recorded in the set, so later null ids take the early return above.
    if (bm.getId()==null) {
      return new ITool.RetainedString(convertToDocBook(name));
    }
    return new ITool.RetainedString(bookmarkFormat.format(new Object[] { bm.getId(), convertToDocBook(name) }));
  }
  
  /**
   * Construct a hyperlink in DocBook.
   * @param link - link to construct hyperlinfk from.
   * @return - hyperlink string.
   * @throws IOException - if output error occurs.
   */
  protected ITool.RetainedString createLink(Link link) throws IOException {
    String name = link.getName();

    if (name == null || name.length() == 0) {
      name = properties.getProperty("template.output.on.blank.field");
    }
    // Used when the placeholder property is unset or empty.
    if (name == null || name.length() == 0) {
      // a non-empty name is required to generate the hyperlink
      name = " ";
    }
    switch  (link.getType()) {
    case Link.LOCALLINK : 
      return new ITool.RetainedString(linkFormat.format(new Object[] { XMLUtils.filter(link.getUrl()), convertToDocBook(name)}));
    case Link.HYPERLINK :
      return new ITool.RetainedString(xlinkFormat.format(new Object[] { XMLUtils.filter(link.getUrl()), convertToDocBook(name)}));
    // Other link types produce an empty string, dropping the link and its text.
    default :
      break;
    }
    return  new ITool.RetainedString(""); //NOSONAR
    
  }
  
  private String convertToDocBook(CharSequence seq) throws IOException {
    if (seq == null) {
      return null;
    }
    String text = seq.toString();
    // If 'template.skip.html.all' is "true" the text is always escaped as plain text.
    // If 'template.force.html' is "true" the text is always converted as HTML.

    boolean all = Boolean.parseBoolean(properties.getProperty("template.skip.html.all"));
    boolean force = Boolean.parseBoolean(properties.getProperty("template.force.html"));

    // Plain escaping wins over template.force.html. A missing property parses as false.
    if (all) {
      return XMLUtils.filterExcludeLineBreak(text);
    }

    // The "<html" prefix test is case-sensitive and applied after trimming.
    if (text.trim().startsWith("<html>") || text.trim().startsWith("<html ") || force //$NON-NLS-1$ //$NON-NLS-2$
        || (seq instanceof ITool.HTMLString)) {
      StringReader sr = null;
      StringWriter sw = new StringWriter();

      // Only HTMLString text whose trimmed form starts with "/" is wrapped in html/body. All other
      // input is passed to the converter unchanged.
      if ((seq instanceof ITool.HTMLString) && text.trim().startsWith("/")) { // NOSONAR
        StringBuffer sb = new StringBuffer();
        sb.append("<html><body>");
        sb.append(text).append("</body></html>");
        sr = new StringReader(sb.toString());
      } else {
        sr = new StringReader(text);

      }
      try {
        // A new creator is made for each conversion.
        IDocumentCreator creator = new DocBookCreator();
        creator.setStyledDocument(styledDocument);
        creator.setFormatter(this);
        creator.setProperties(properties);
        creator.convert(sr, sw);
        return sw.toString();
      } finally {
        sr.close();
        sw.close();
      }

    } else {
      return XMLUtils.filterExcludeLineBreak(text);
    }

  }

}
