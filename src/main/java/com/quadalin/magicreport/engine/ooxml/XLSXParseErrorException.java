package com.quadalin.magicreport.engine.ooxml;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.ParseErrorException;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.helper.StringUtils;

/**
 * AOAPI
 *
 */
@OpenApiAll
public class XLSXParseErrorException extends ParseErrorException
{

	private static final long serialVersionUID = -8648350504501535776L;

	private String sheetNumber;

	private String cellNumber;

	/**
	 * Instantiates a new xLSX parse error exception.
	 *
	 * @param message what done wrong in the template
	 */
	public XLSXParseErrorException(String message)
	{
		super(message);
	}

	/**
	 * Instantiates a new xLSX parse error exception.
	 *
	 * A copy constructor of the given parameter.
	 *
	 * @param exp the exp
	 */
	public XLSXParseErrorException(ParseErrorException exp)
	{
		// Copies only the base fields. sheetNumber and cellNumber stay null, so the messages show
		// at most the row.
		super(exp.getSourceMessage());
		this.columnNumber = exp.getColumnNumber();
		this.fullMessage = exp.getFullMessage();
		this.lineNumber = exp.getLineNumber();
		this.source = exp.getSource();
		this.template = exp.getTemplate();
	}

	/**
	 * Instantiates a new xLSX parse error exception.
	 *
	 * @param message what done wrong in the template
	 * @param template reference to the template
	 * @param locationInformation information about exact location of the
	 *        problem (sheet, row, cell)
	 * @param columnNumber in the template
	 * @param source the whole string in the template token, which cause the
	 *        exception
	 */
	public XLSXParseErrorException(String message, Template template, String[] locationInformation, int columnNumber,
			String source)
	{
		// locationInformation must hold at least three entries: sheet, row and cell. A shorter
		// array throws ArrayIndexOutOfBoundsException. Example: {"Sheet1", "12", "B12"} gives
		// lineNumber 12.
		super(message);

		// -1 means "no row". It stays when entry 1 is null or not a decimal int, since parseInt
		// rejects both with NumberFormatException.
		int lineNumber = -1;
		try
		{
			lineNumber = Integer.parseInt(locationInformation[1]);
		}
		catch (NumberFormatException exp)
		{
			// ignore
		}
		this.template = template;
		this.lineNumber = lineNumber;
		this.columnNumber = columnNumber;
		this.source = source;

		this.sheetNumber = locationInformation[0];
		this.cellNumber = locationInformation[2];
	}

	/**
	 * Gets the sheet number.
	 *
	 * @return the sheet number
	 */
	public String getSheetNumber()
	{
		return sheetNumber;
	}

	/**
	 * Sets the sheet number.
	 *
	 * @param sheetNumber the new sheet number
	 */
	public void setSheetNumber(String sheetNumber)
	{
		this.sheetNumber = sheetNumber;
	}

	/**
	 * Gets the cell number.
	 *
	 * @return the cell number
	 */
	public String getCellNumber()
	{
		return cellNumber;
	}

	/**
	 * Sets the cell number.
	 *
	 * @param cellNumber the new cell number
	 */
	public void setCellNumber(String cellNumber)
	{
		this.cellNumber = cellNumber;
	}

	/**
	 * Gets the message.
	 *
	 * @return the message
	 */
	@Override
	public String getMessage()
	{
		StringBuilder fullMessage = new StringBuilder();

		final Template template = getTemplate();
		if (template != null)
		{
			fullMessage.append("Template name: \"").append(template.getName()).append('"').append(StringUtils.LINE_SEPARATOR);
		}

		fullMessage.append("Syntax error: ").append(super.getSourceMessage());
		final int lineNumber = getLineNumber();
		// Only -1 is skipped here, whereas the PPTX class skips everything below 1. A row of 0
		// therefore prints "at row 0".
		if (lineNumber != -1)
		{
			fullMessage.append(" at row ").append(lineNumber);
		}
		final String cellNumber = getCellNumber();
		if (cellNumber != null)
		{
			fullMessage.append(" cell ").append(cellNumber);
		}
		final String sheetNumber = getSheetNumber();
		if (sheetNumber != null)
		{
			// The sheet part ends with a space and a line separator. Example: "Syntax error: x at
			// row 12 cell B12 of Sheet1 " followed by a newline.
			fullMessage.append(" of ").append(sheetNumber).append(' ').append(StringUtils.LINE_SEPARATOR);
		}

		return fullMessage.toString();
	}

	/**
	 * To string.
	 *
	 * @return the string
	 */
	@Override
	public String toString()
	{
		StringBuilder fullMessage = new StringBuilder();

		final Template template = getTemplate();
		if (template != null)
		{
			fullMessage.append("Template name: \"").append(template.getName()).append('"').append(StringUtils.LINE_SEPARATOR);
		}

		fullMessage.append("Syntax error: ").append(this.fullMessage != null ? this.fullMessage : getSourceMessage());
		final int lineNumber = getLineNumber();
		if (lineNumber != -1)
		{
			fullMessage.append(" at row ").append(lineNumber);
		}
		final String cellNumber = getCellNumber();
		if (cellNumber != null)
		{
			fullMessage.append(" cell ").append(cellNumber);
		}
		final String sheetNumber = getSheetNumber();
		if (sheetNumber != null)
		{
			fullMessage.append(" of ").append(sheetNumber).append(' ').append(StringUtils.LINE_SEPARATOR);
		}

		return fullMessage.toString();
	}

}
