package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.ParseErrorException;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.TemplateException;
import com.quadalin.magicreport.engine.MemoryReader;
import com.quadalin.magicreport.engine.MemoryWriter;
import com.quadalin.magicreport.engine.odf.ODSParseErrorException;
import com.quadalin.magicreport.engine.xml.Attr;
import com.quadalin.magicreport.engine.xml.ElementNode;
import com.quadalin.magicreport.engine.xml.Node;
import com.quadalin.magicreport.engine.xml.TextNode;
import com.quadalin.magicreport.engine.xml.XMLDataHandler;
import com.quadalin.magicreport.helper.FileUtils;
import com.quadalin.magicreport.helper.XMLUtils;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Template engine implementation for ODS format.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ODSEngine
	extends ODFEngine
{
	/**
	 * Creates a new Velocity ODS template engine.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public ODSEngine()
	{
		// Marks the template input as ODS for the shared ODF handling.
		properties.put("template.input.format", "ods"); // NOI18N;
	}
	/**
	 * Handle the forpage tag (print for each page).
	 * 
	 * @param template the template
	 * @param buffer the text buffer in which the substitutions are made
	 * @throws com.quadalin.magicreport.ParseErrorException handling errors
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected void handleForPage(Template template, StringBuffer buffer) throws ParseErrorException
	{
		final String tableStart = "<table:table "; // NOI18N
		final String tableEnd = "</table:table>"; // NOI18N
		int	start = 0;
		while (start < buffer.length())
		{
			int	position = buffer.indexOf("#forpage", start); // NOI18N
			if (position < 0)
			{
				break;
			}
			// A directive preceded by a backslash is escaped and left in the text.
			if (position > 0 && buffer.charAt(position - 1) == '\\')
			{
				start = position + 8; // "#forpage".length()
				continue;
			}
			int argStart = buffer.indexOf("(", position); // NOI18N
			int depth = 1;
			int i = argStart + 1;
			// i is 0 only when indexOf found no '('.
			if (i <= 0)
			{
				throw new ParseErrorException("Statement #forpage: expected following syntax: (", // NOI18N
											  template, lineCount(buffer.substring(0, position)),
											  -1, buffer.substring(0, position));
			}
			// Nested parentheses are balanced. Meeting '#' or '<' before the closing ')' leaves
			// depth above zero, which is reported as a missing ')'.
			while (i < buffer.length() && depth > 0)
			{
				char	ch = buffer.charAt(i);
				++i;
				if (ch == '(') // NOI18N
				{
					++depth;
				}
				else if (ch == ')') // NOI18N
				{
					--depth;
				}
				else if (ch == '#' || ch == '<') // NOI18N
				{
					// stop at the next directive or tag
					break;
				}
			}
			if (depth > 0)
			{
				throw new ParseErrorException("Statement #forpage: expected following syntax: )", // NOI18N
											  template, lineCount(buffer.substring(0, position)),
											  -1, buffer.substring(0, position));
			}
			String arg = buffer.substring(argStart, i); // "()"
			// replace #forpage with #foreach
			buffer.replace(position, i, "");
			// The loop body is the whole sheet. #foreach is placed before the nearest
			// "<table:table " that precedes the directive, and #end after the next
			// "</table:table>" that follows #endpage.
			int sheet = buffer.lastIndexOf(tableStart, position);
			if (sheet < 0)
			{
				throw new ParseErrorException("Statement #forpage: Invalid statement location: require page: expected following syntax: <table:table>", // NOI18N
											  template, lineCount(buffer.substring(0, position)),
											  -1, buffer.substring(0, position));
			}
			buffer.insert(sheet, "#foreach" + arg); // NOI18N
			position = buffer.indexOf("#endpage", i); // NOI18N
			if (position < 0)
			{
				throw new ParseErrorException("Statement #forpage: expected following syntax: #endpage", // NOI18N
											  template, lineCount(buffer.substring(0, i)),
											  -1, buffer.substring(0, i));
			}
			buffer.replace(position, position + 8, ""); // "#endpage".length()
			int end = buffer.indexOf(tableEnd, position);
			if (end < 0)
			{
				throw new ParseErrorException("Statement #forpage: Invalid statement location: require page: expected following syntax: </table:table>", // NOI18N
											  template, lineCount(buffer.substring(0, position)),
											  -1, buffer.substring(0, position));
			}
			end += tableEnd.length();
			buffer.insert(end, "#end"); // NOI18N
			// Scanning resumes just past the inserted "#foreach", inside the loop that was just
			// written.
			start = sheet + 8; // "#foreach".length()
			String sheetContents = buffer.substring(start, end);
			Matcher matcher = TABLE_NAME_PATTERN.matcher(sheetContents);
			while (matcher.find())
			{
				String currMatch = matcher.group();
				Matcher varMatcher = VARIABLE_REFERENCE_PATTERN.matcher(currMatch);
				// A name without a Velocity variable gets $velocityCount appended, so each page
				// made by the loop gets its own sheet name; names that already hold a variable are
				// left as they are.
				if(!varMatcher.find())
				{
					StringBuilder updatedMatch = new StringBuilder(currMatch.substring(0,currMatch.length()-1));
					updatedMatch.append("$velocityCount\""); // NOI18N
	
					buffer.replace(start + matcher.start(), start + matcher.end(), updatedMatch.toString());
					// The matcher runs on the unchanged snapshot sheetContents, so each rewrite
					// shifts later matches in the buffer. The closing quote is dropped and 15
					// characters are added, a net growth of 14; for example table:name="Sheet1"
					// becomes table:name="Sheet1$velocityCount".
					start+=14;
				}
			}
		}
	}
	/**
	 * Primary substitution processing.
	 * <p>
	 * Handle velocity variables, then special substitution keywords.
	 * 
	 * @param template the template
	 * @param buffer the text buffer in which the substitutions are made
	 * @throws IOException handling errors
	 * @throws com.quadalin.magicreport.ParseErrorException handling errors
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected void translate(Template template, StringBuffer buffer) throws ParseErrorException, IOException
	{
		try
		{
			// A null template yields no output and no error.
			if (template != null)
			{
				BufferedReader reader = new BufferedReader(template.getReader());
				StringWriter	sw = new StringWriter();
				FileUtils.copy(reader, sw);
				buffer.append(sw.getBuffer());
	
				// process the Velocity syntax.
				handleVTLSyntax(buffer);
	
				// Velocity syntax is handled first. #forpage is expanded before #forrow and
				// #forcol, then sections, includes and imports.
				handleMeta(buffer);
				handleContent(buffer);
	
				// #forpage - process the entire table from #forpage to #endpage.
				handleForPage(template, buffer);
	
				// #forrow operation
				handleForRow(template, buffer);
	
				// #forcol operation
				handleForColumn(template, buffer);
	
				// #section operation
				handleSectionBegin(template, buffer);
	
				// #include operation
				handleIncludeSection(template, buffer);
	
				// #import operation
				handleImport(template, buffer);
			}
		}
		catch (ParseErrorException error)
		{
			// Parse errors are converted into sheet and row positions before being rethrown.
			throw processException(template, error);
		}
	}
	/**
	 * Handle the forcol tag (print for each column).
	 * 
	 * @param template the template
	 * @param buffer the text buffer in which the substitutions are made
	 * @throws com.quadalin.magicreport.ParseErrorException handling errors
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected void handleForColumn(Template template, StringBuffer buffer) throws ParseErrorException
	{
		final String cellName = "table:table-cell"; // NOI18N
		final String cellStart = "<" + cellName; // NOI18N
		final String cellEnd = "</" + cellName + ">"; // NOI18N
		final String forcol = "#forcol"; // NOI18N
		final String endcol = "#endcol"; // NOI18N
		int	start = 0;
		while (start < buffer.length())
		{
			int	position = buffer.indexOf(forcol, start);
			if (position < 0)
			{
				break;
			}
			if (position > 0 && buffer.charAt(position - 1) == '\\')
			{
				start = position + forcol.length();
				continue;
			}
			int argStart = buffer.indexOf("(", position); // NOI18N
			int depth = 1;
			int i = argStart + 1;
			if (i <= 0)
			{
				throw new ParseErrorException("Statement " + forcol + ": expected following syntax: (", // NOI18N
											  template, lineCount(buffer.substring(0, position)),
											  -1, buffer.substring(0, position));
			}
			while (i < buffer.length() && depth > 0)
			{
				char	ch = buffer.charAt(i);
				++i;
				if (ch == '(') // NOI18N
				{
					++depth;
				}
				else if (ch == ')') // NOI18N
				{
					--depth;
				}
				else if (ch == '#' || ch == '<') // NOI18N
				{
					// stop at the next directive or tag
					break;
				}
			}
			if (depth > 0)
			{
				throw new ParseErrorException("Statement " + forcol + ": expected following syntax: )", // NOI18N
											  template, lineCount(buffer.substring(0, position)),
											  -1, buffer.substring(0, position));
			}
			String arg = buffer.substring(argStart, i); // "()"
			// replace #forcol with #foreach
			buffer.replace(position, i, "");
			// The loop body is one table cell. #foreach goes before the preceding cell start tag,
			// and #end after the first cell end tag that follows #endcol.
			int cell = buffer.lastIndexOf(cellStart, position);
			if (cell < 0)
			{
				throw new ParseErrorException("Statement " + forcol
											  + ": Invalid statement location: require table: expected following syntax: "
											  + cellStart, // NOI18N
											  template, lineCount(buffer.substring(0, position)),
											  -1, buffer.substring(0, position));
			}
			buffer.insert(cell, "#foreach" + arg); // NOI18N
			position = buffer.indexOf(endcol, i); // NOI18N
			if (position < 0)
			{
				throw new ParseErrorException("Statement " + forcol + ": expected following syntax: " + endcol, // NOI18N
											  template, lineCount(buffer.substring(0, i)),
											  -1, buffer.substring(0, i));
			}
			// replace #endcol
			buffer.replace(position, position + endcol.length(), ""); // NOI18N
			int end = buffer.indexOf(cellEnd, position); // NOI18N
			if (end < 0)
			{
				throw new ParseErrorException("Statement " + forcol
											  + ": Invalid statement location: require table: expected following syntax: "
											  + cellEnd, // NOI18N
											  template, lineCount(buffer.substring(0, position)),
											  -1, buffer.substring(0, position));
			}
			// insert #end after </table:table-cell>
			end += cellEnd.length();
			buffer.insert(end, "#end"); // NOI18N
			start = cell + cellStart.length();
		}
	}
	/**
	 * Post-process the output:
	 * collect embedded frames into their table cells
	 * and resolve 'mr:' bookmark links to sheet names.
	 * 
	 * @throws TemplateException handling errors
	 * @param template the template
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected void postProcess(Template template) throws TemplateException
	{
		try
		{
			if (template != null)
			{
				BufferedReader reader = new BufferedReader(template.getReader());
				Writer writer = template.getWriter();
				// write to temp memory writer
				MemoryWriter memWriter = new MemoryWriter();
				InputSource source = new InputSource(reader);
				// The BOM is skipped on the same reader that the InputSource wraps, before parsing
				// begins.
				XMLUtils.skipBOM(reader);
	
				SAXParserFactory spf = SAXParserFactory.newInstance();
				spf.setNamespaceAware(true);
				spf.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
				// External general and parameter entities are turned off, so parsing the generated
				// content reads no outside resources.
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				spf.setValidating(false);
				SAXParser	parser = spf.newSAXParser();
				// first pass - collect sheet name for bookmark links
				parser.parse(source, new PostProcessHandler(memWriter));
				// Output is buffered first because endDocument may rewrite the whole buffer in a
				// second pass.
				writer.write(memWriter.toString());
			}
		}
		catch (SAXException error)
		{
			logger.error(error, error);
			throw new ParseErrorException(error);
		}
		catch (IOException error)
		{
			logger.error(error, error);
			throw new ParseErrorException(error);
		}
		catch (TransformerFactoryConfigurationError error)
		{
			logger.error(error, error);
			throw new ParseErrorException(error);
		}
		catch (ParserConfigurationException error)
		{
			logger.error(error, error);
			throw new ParseErrorException(error);
		}
		finally
		{
			// The font and color lists are reset in every case, including failure, so the next run
			// starts empty.
			fontList = new ArrayList<Font>();
			colorList = new ArrayList<Color>();
		}
	}
	/**
	 * Count the number of sheets and rows in a section of text.
	 * 
	 * @param	text	the source text
	 * @return	the number of sheets and rows.
	 * The text should NOT contain any table/sheet that is still open.
	 */
	private int[] countSheetsAndRows(String text)
	{
		if (text == null || text.length() == 0)
		{
			return new int[]{0, 0};
		}
	
		int	sheets = 0;
		int	rows = 0;
		// remove all sheets
		StringBuilder b = new StringBuilder(text);
		// The trailing space keeps this from matching "<table:table-row" or "<table:table-cell".
		int	sheet = b.indexOf("<table:table "); // NOI18N
		while (sheet >= 0)
		{
			sheets++;
			int	end = b.indexOf("</table:table>", sheet); // NOI18N
			// A sheet with no end tag is still counted but not removed. The next search starts one
			// character further on, so the same start tag is not counted twice.
			if (end > sheet)
			{
				// The end tag itself is kept, and only the sheet body is removed. Rows after the
				// last closed sheet are still counted. Example: "<table:table
				// a><table:table-row/></table:table><table:table-row/>" gives sheets 1 and rows 1.
				b = b.replace(sheet, end, "");
			}
			sheet = b.indexOf("<table:table ", sheet + 1); // NOI18N
		}
		// count the remaining rows
		Matcher rowFinder = TABLE_ROW_PATTERN.matcher(b.toString());
		while (rowFinder.find())
		{
			rows++;
		}
		return new int[]{sheets, rows};
	}
	/**
	 * Create a parse error wrapper for the spreadsheet.
	 * 
	 * @param error the parse error
	 * @param reader the reader
	 * @return the parse error wrapper
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected ParseErrorException createParseErrorWrapper(ParseErrorException error, Reader reader)
	{
		int line  = error.getLineNumber();
		int column = error.getColumnNumber();
		int rows = 0;
		int sheetNumber = 0;
	
		try
		{
			// xml processor reports line number for the error.
			// convert the line number to table and row number
			// without writing the content, collect table and row count up to the line.
			BufferedReader in = new BufferedReader(reader);
			// The text is counted line by line, so a sheet that opens and closes on different
			// lines is counted but its rows are not removed. On an IOException the counts gathered
			// so far are used.
			for (int i = 1; i <= line; ++i)
			{
				String l = in.readLine();
				if (l == null)
				{
					break;
				}
				// On the error line only the text before the reported column is counted. A
				// negative column counts the whole line.
				if (i == line && column >= 0)
				{
					l = l.substring(0, Math.min(column, l.length()));
				}
				int[] data = countSheetsAndRows(l);
				sheetNumber += data[0];
				rows += data[1];
			}
		}
		catch (IOException ex)
		{ // ignore
		}
	
		ODSParseErrorException	sheetError = new ODSParseErrorException(error);
		sheetError.setSheetNumber(sheetNumber);
		// The line number is overwritten with the row count, so the error reports a sheet and row
		// instead of an XML line.
		sheetError.setLineNumber(rows);
		return sheetError;
	}
	/**
	 * Report the raw processing error.
	 * 
	 * @param template the template model
	 * @param error the error
	 * @return the template exception
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected TemplateException processException(Template template, ParseErrorException error)
	{
		if (template != null)
		{
			// Output is finalized before the error is built, even though processing stopped.
			template.finalizeOutput();
		}
	
		// locate the error - need to locate the line number (row) on the table
		ODSParseErrorException	sheetError = new ODSParseErrorException(error);
		String	source = error.getSource();
		if (source != null)
		{
			// The source of errors raised by the handlers is the buffer text before the directive,
			// so the counts locate the sheet and row where it stands. With a null source the
			// numbers copied from the error are kept.
			int[] data = countSheetsAndRows(source);
			sheetError.setSheetNumber(data[0]);
			sheetError.setLineNumber(data[1]);
		}
		return sheetError;
	}
	/** Extension to the post-processing handler to get the sheet name. */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected class PostProcessHandler
		extends ODFEngine.PostProcessHandler
	{
		/** The current table/sheet for bookmarks. */
		private String currentTable;
		/** A mapping of bookmark names to names of sheets that the bookmark occurs in. */
		private Map<String, String>	bookmarkTables = new HashMap<String, String>();
		/** List containing all external links. */
		private List<String>			externalLinks = new ArrayList<String>();
		/** The current frame to combine all elements in the frame into one. */
		private ElementNode currentFrame;
		/** The open element of the current frame that collects the following elements and text. */
		private ElementNode frameElement;
	
		/**
		 * Creates a new instance of the post processing handler.
		 * 
		 * @param writer the template writer
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public PostProcessHandler(Writer writer)
		{
			super(writer);
		}
	
		/**
		 * {@inheritDoc}
		 */
		@Override
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void startElement(String uri, String localName, String qName, Attributes attribs)
			throws SAXException
		{
			if ("table:table".equals(qName)) // NOI18N
			{
				currentTable = attribs.getValue("table:name"); // NOI18N
				super.startElement(uri, localName, qName, attribs);
			}
			else if ("text:bookmark-start".equals(qName)) // NOI18N
			{
				String name = attribs.getValue("text:name"); // NOI18N
				if (name != null)
				{
					// The bookmark is mapped to the enclosing sheet name. It is mapped to null
					// outside any table, since endElement clears currentTable.
					bookmarkTables.put(name, currentTable);
				}
			}
			else if ("text:bookmark-end".equals(qName))
			{
				// Bookmark elements are never passed on: the start tag is only recorded and the
				// end tag writes nothing, so both are dropped from the output.
				write("");
			}
			else if ("text:a".equals(qName)) // NOI18N
			{
				// collect external links
				Attr attr = new Attr();
				if (attribs != null)
				{
					for (int i = 0; i < attribs.getLength(); ++i)
					{
						if ("xlink:href".equals(attribs.getQName(i))) // NOI18N
						{
							String name = attribs.getValue(i);
							if (name != null && name.length() > 0)
							{
								// Links without the 'mr:' prefix keep their value. An empty or
								// null href is left out of the attributes entirely.
								if (!name.startsWith("mr:")) // NOI18N
								{
									attr.addAttribute(attribs.getURI(i),
											attribs.getLocalName(i),
											attribs.getQName(i),
											attribs.getType(i),
											name);
								}
								else
								{
									String href = name;
									// Only bookmarks that appear earlier in the document are in
									// the map here. Later ones are recorded in externalLinks and
									// resolved in endDocument.
									if (bookmarkTables.containsKey(name))
									{
										href = "#" + bookmarkTables.get(name); // NOI18N
									}
									else
									{
										externalLinks.add(name);
									}
									attr.addAttribute(attribs.getURI(i),
											attribs.getLocalName(i),
											attribs.getQName(i),
											attribs.getType(i),
											href);
								}
							}
						}
						else
						{
							attr.addAttribute(attribs.getURI(i),
									attribs.getLocalName(i),
									attribs.getQName(i),
									attribs.getType(i),
									attribs.getValue(i));
						}
					}
				}
				// A link inside a frame becomes part of the frame tree with its rewritten
				// attributes, instead of being written now.
				if (currentFrame != null)
				{
					// a link inside a frame is collected with the frame, which writes its end tag
					ElementNode element = new ElementNode(qName, attr);
					frameElement.appendChild(element);
					frameElement = element;
				}
				else
				{
					super.startElement(uri, localName, qName, attr);
				}
			}
			else if ("draw:frame".equals(qName))
			{
				// A frame is not written through super. It is built as a node tree and attached to
				// the nearest enclosing table:table-cell, or to the top of the stack when no cell
				// encloses it, so it is output with that element.
				currentFrame = new ElementNode(qName, attribs);
				frameElement = currentFrame;
				// add it to the current table cell if available, else to the element it stands in (table:shapes)
				ElementNode element = stack.peek();
				while (element != null)
				{
					if ("table:table-cell".equals(element.getName())) // NOI18N
					{
						element.appendChild(currentFrame);
						break;
					}
					element = (ElementNode) element.getParentNode();
				}
				if (element == null)
				{
					stack.peek().appendChild(currentFrame);
				}
			}
			else if (currentFrame != null)
			{
				// collect elements
				ElementNode element = new ElementNode(qName, attribs);
				frameElement.appendChild(element);
				frameElement = element;
			}
			else
			{
				super.startElement(uri, localName, qName, attribs);
			}
		}
	
		/**
		 * {@inheritDoc}
		 */
		@Override
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void characters(char[] ch, int start, int length)
			throws SAXException
		{
			if (currentFrame == null)
			{
				// fall through
				super.characters(ch, start, length);
				return;
			}
	
			// collect element under current frame (later)
			Node	node = frameElement;
			if (node == null)
			{
				return;
			}
			node.appendChild(new TextNode(new String(ch, start, length)));
		}
	
		/**
		 * {@inheritDoc}
		 */
		@Override
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void endElement(String uri, String localName, String qName)
			throws SAXException
		{
			if ("table:table".equals(qName)) // NOI18N
			{
				// No return follows, so the table end tag still reaches super.
				currentTable = null;
			}
			if ("text:bookmark-start".equals(qName) // NOI18N
					|| "text:bookmark-end".equals(qName)) // NOI18N
			{
				write("");
				return;
			}
			if (currentFrame != null)
			{
				if ("draw:frame".equals(qName)) // NOI18N
				{
					// the frame is complete; it is already attached to its table cell or the element it stands in
					currentFrame = null;
				}
				else
				{
					// Inside a frame every end tag only moves the collection point back up the
					// tree. The frame's own end tag clears the frame, and nothing is passed to
					// super until then.
					frameElement = (ElementNode) frameElement.getParentNode();
				}
				return;
			}
			super.endElement(uri, localName, qName);
		}
	
		/** Resolves the remaining 'mr:' links in a second pass. */
		@Override
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void endDocument()
			throws SAXException
		{
			// The second pass runs only when some 'mr:' link pointed at a bookmark not yet seen.
			// It also needs the first pass to have buffered its output in a MemoryWriter so the
			// buffer can be rewritten before it is emitted.
			if (!externalLinks.isEmpty() && writer instanceof MemoryWriter)
			{
				try
				{
					// post process again, this time replacing the mr: with the actual sheet names
					MemoryWriter memWriter = (MemoryWriter) writer;
					MemoryWriter temp = new MemoryWriter();
					InputSource source = new InputSource(new MemoryReader(memWriter.getBuffer()));
	
					SAXParserFactory	spf = SAXParserFactory.newInstance();
					spf.setNamespaceAware(true);
					spf.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
					spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					spf.setValidating(false);
					SAXParser	parser = spf.newSAXParser();
					BookmarkPostProcess process = new BookmarkPostProcess(temp, bookmarkTables);
					parser.parse(source, process);
					StringBuffer	buffer = memWriter.getBuffer();
					// The first-pass text is replaced in place, so the caller writing memWriter
					// afterwards sees the resolved links. An IOException or
					// ParserConfigurationException below leaves the first-pass text unchanged.
					buffer.replace(0, buffer.length(), temp.toString());
				}
				catch (IOException ex)
				{ // skip error
				}
				catch (ParserConfigurationException ex)
				{ // skip error
				}
			}
	
			// fall through
			super.endDocument();
		}
	}
	/** Change the 'mr:' bookmarks in the second pass. */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	private static class BookmarkPostProcess
		extends XMLDataHandler
	{
		/** The mapping. */
		private Map<String, String>	bookmarkTables;
	
		/**
		 * Creates a new instance of post process for bookmark.
		 * 
		 * @param writer the text writer
		 * @param bookmarks the bookmark names.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public BookmarkPostProcess(Writer writer, Map<String, String> bookmarks)
		{
			super(writer);
			bookmarkTables = bookmarks;
		}
	
		/**
		 * {@inheritDoc}
		 */
		@Override
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void startElement(String uri, String localName, String qName, Attributes attribs)
			throws SAXException
		{
			write("<" + qName); // NOI18N
			if ("text:a".equals(qName)) // NOI18N
			{
				if (attribs != null)
				{
					for (int i = 0; i < attribs.getLength(); ++i)
					{
						String name = attribs.getQName(i);
						if ("xlink:href".equals(name)) // NOI18N
						{
							String value = attribs.getValue(i);
							if (value != null && value.length() > 0)
							{
								if (value.startsWith("mr:")) // NOI18N
								{
									// An 'mr:' link whose bookmark never appeared in the document
									// becomes "#unknown".
									String href = "#unknown"; // NOI18N
									if (bookmarkTables.containsKey(value))
									{
										href = "#" + bookmarkTables.get(value); // NOI18N
									}
									write(" xlink:href=\"" + XMLUtils.filter(href) + "\""); // NOI18N
								}
								else
								{
									write(" xlink:href=\"" + XMLUtils.filter(value) + "\""); // NOI18N
								}
							}
						}
						else
						{
							write(" " + name + "=\"" + XMLUtils.filter(attribs.getValue(i)) + "\""); // NOI18N
						}
					}
				}
			}
			else
			{
				writeAttributes(attribs);
			}
			write(">");
		}
		/**
		 * {@inheritDoc}
		 */
		@Override
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void characters(char[] ch, int start, int length)
			throws SAXException
		{
			// just write, text normalization has been done for first pass.
			writeText(ch, start, length);
		}
		/**
		 * {@inheritDoc}
		 */
		@Override
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void endElement(String uri, String localName, String qName)
			throws SAXException
		{
			// Every element is written as a start and end pair and never as an empty-element tag.
			write("</" + qName + ">"); // NOI18N
		}
	}
	// the pattern used to check for table:name
	private static final Pattern	TABLE_NAME_PATTERN = Pattern.compile("\\s+table:name=(\"[^\"]*\")"); // NOI18N
	// the pattern used to check for variable reference
	private static final Pattern	VARIABLE_REFERENCE_PATTERN = Pattern.compile("\\$[a-zA-z][a-zA-Z0-9_-]*"); // NOI18N
	// the pattern used to check for table:table-row
	private static final Pattern TABLE_ROW_PATTERN = Pattern.compile("(<table:table-row)"); // NOI18N
	// the logger
	private Logger	logger = Logger.getLogger("REPORTS"); // NOI18N
}
