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
public class PPTXParseErrorException extends ParseErrorException
{
	private static final long serialVersionUID = -8648350504501535776L;

	/**
	 * When true, the slide number is left out of getMessage and toString. It defaults to false.
	 */
	private boolean otherFile;

	/**
	 * Instantiates a new pPTX parse error exception.
	 *
	 * @param message the message
	 */
	public PPTXParseErrorException(String message)
	{
		super(message);
	}

	/**
	 * Instantiates a new pPTX parse error exception.
	 *
	 * @param exp the exp
	 */
	public PPTXParseErrorException(ParseErrorException exp)
	{
		// Takes the raw source message rather than getMessage, because getMessage here adds the
		// template name and slide text itself. otherFile is not copied and stays false.
		super(exp.getSourceMessage());
		this.columnNumber = exp.getColumnNumber();
		this.fullMessage = exp.getFullMessage();
		this.lineNumber = exp.getLineNumber();
		this.source = exp.getSource();
		this.template = exp.getTemplate();
	}

	/**
	 * Instantiates a new pPTX parse error exception.
	 *
	 * @param message the message
	 * @param currentTemplate the current template
	 * @param lineNumber the line number
	 * @param columnNumber the column number
	 * @param source the source
	 */
	public PPTXParseErrorException(String message, Template currentTemplate, int lineNumber, int columnNumber,
			String source)
	{
		super(message);
		this.template = currentTemplate;
		this.lineNumber = lineNumber;
		this.columnNumber = columnNumber;
		this.source = source;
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
		// The line number is reported as a slide number. Zero or negative values print no slide.
		if (lineNumber > 0 && !otherFile)
		{
			fullMessage.append(" at Slide ").append(lineNumber);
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
		if (lineNumber > 0 && !otherFile)
		{
			fullMessage.append(" at Slide ").append(lineNumber);
		}
		return fullMessage.toString();
	}

	/**
	 * Sets the other file.
	 *
	 * @param otherFile the new other file
	 */
	public void setOtherFile(boolean otherFile)
	{
		this.otherFile = otherFile;
	}

}
