package com.quadalin.magicreport.engine.odf;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.ParseErrorException;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.helper.StringUtils;

/**
 * Specialization of the {@link ParseErrorException} class. Here is as same as
 * in a parent class information about a coordinates of a parsing error during
 * evaluation the script. In addition to the properties of a parent
 * class
 * the properties of the source Commands Sheet, containing an error, i.e. a sheet
 * number and a row number, are stored here.
 * <p>
 * The sheet value in the field and the result of a getter {@link #getSheetNumber()} is equals to -1, if a property
 * is missing.
 * </p>
 * 
 *
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class ODSParseErrorException extends ParseErrorException {

	/**
	 * The generated serial version UID.
	 */
	private static final long serialVersionUID = -8648350504501535776L;

	/**
	 * Stored sheet number or -1 if undefined.
	 */
	private int sheetNumber = -1;

	/**
	 * Create a new instance of the class with a particular detailing message.
	 * 
	 * @param msg
	 *            A detailing message to return by the method
	 *            {@link #getMessage()}.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ODSParseErrorException(final String msg) {
		super(msg);
	}

	/**
	 * Create a new instance of the class with a particular exception containing
	 * source of this exception.
	 * A detailing message to return by the method
	 * {@link #getMessage()} is taken from the result of a {@code getSourceMessage()} of the specified exception.
	 *
	 * @param e ParseErrorException.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ODSParseErrorException(final ParseErrorException e) {
		// Takes the source message of e and copies full message, line, column, source and
		// template; the sheet number stays -1 and no cause is set.
		super(e.getSourceMessage());
		this.columnNumber = e.getColumnNumber();
		this.fullMessage = e.getFullMessage();
		this.lineNumber = e.getLineNumber();
		this.source = e.getSource();
		this.template = e.getTemplate();
	}

	/**
	 * Return stored sheet number value or -1 if it undefined.
	 * 
	 * @return an integer representation of a sheet number.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public int getSheetNumber() {
		return sheetNumber;
	}

	/**
	 * Set the value of a sheet number.
	 * 
	 * @param sheetNumber
	 *            An integer representation of a sheet number.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void setSheetNumber(int sheetNumber) {
		this.sheetNumber = sheetNumber;
	}

	/**
	 * Return a detailing message, a template name, and if it is not a -1,
	 * return a line number and reference to this Sheet in the Template where an
	 * error occurs.
	 * 
	 * @return A reference message.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Override
	public String getMessage() {
		// Unlike toString, this always uses the source message and ignores fullMessage.
		StringBuilder errMessage = new StringBuilder();
		Template template = getTemplate();
		if (template != null) {
			// The template line appears only when a template is known.
			errMessage.append("Template name: \"").append(template.getName()).append('\"').append(StringUtils.LINE_SEPARATOR);
		}
		errMessage.append("Syntax error: ").append(super.getSourceMessage());

		int lineNumber = getLineNumber();
		// -1 marks an unknown row, which is then left out.
		if (lineNumber != -1) {
			errMessage.append(" at row ").append(lineNumber);
		}

		// A sheet may appear without a row, giving "Syntax error: msg of sheet 2".
		int sheetNumber = getSheetNumber();
		if (sheetNumber != -1) {
			// Only the sheet part ends with a line separator: row 5 of sheet 2 gives "Syntax
			// error: msg at row 5 of sheet 2" plus a separator, while an unknown sheet leaves
			// none.
			errMessage.append(" of sheet ").append(sheetNumber).append(StringUtils.LINE_SEPARATOR);
		}

		return errMessage.toString();
	}

	/**
	 * Return detailing message, the template name, and if it is not a -1,
	 * return a line number and reference to this Sheet in the Template where an
	 * error occurs.
	 * 
	 * @return A reference message.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Override
	public String toString() {
		StringBuilder errMessage = new StringBuilder();
		Template template = getTemplate();
		if (template != null) {
			errMessage.append("Template name: \"").append(template.getName()).append('\"').append(StringUtils.LINE_SEPARATOR);
		}
		// Prefers fullMessage, falling back to the source message when it is null.
		errMessage.append("Syntax error: ").append(fullMessage == null ? getSourceMessage() : fullMessage);

		int lineNumber = getLineNumber();
		if (lineNumber != -1) {
			errMessage.append(" at row ").append(lineNumber);
		}

		int sheetNumber = getSheetNumber();
		if (sheetNumber != -1) {
			errMessage.append(" of sheet ").append(sheetNumber).append(StringUtils.LINE_SEPARATOR);
		}

		return errMessage.toString();
	}
}
