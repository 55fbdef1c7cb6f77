package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.helper.StringUtils;

/**
 * Exception for Syntax errors.
 *
 */
@OpenApiAll
public class ParseErrorException extends TemplateException
{
    private static final long serialVersionUID = 1964998217102984377L;

    /**
     * -1 means no column is known. Neither getMessage nor toString prints the column.
     */
    protected int columnNumber = -1;

    /**
     * -1 means no line is known; getMessage and toString leave out the " at line" part in that
     * case.
     */
    protected int lineNumber = -1;

    protected Template template;

    protected String source;

    /**
     * When set, toString prints this instead of the constructor message.
     */
    protected String fullMessage;

    /**
     * Default constructor.
     */
    public ParseErrorException()
    {
        super();
    }       

    /**
     * Constructor with error message.
     * @param message message description.
     */
    public ParseErrorException(String message)
    {
        super(message);
    }
    
    /**
     * Constructor with error template.
     *
     * @param message message description.
     * @param template source template.
     */
    public ParseErrorException( final String message,
                                final Template template )
    {
        super( message );
        this.template = template;
    }
    
    /**
     * Constructor with error template and line number in template.
     *
     * @param message message description.
     * @param template source template.
     * @param lineNumber line number.
     */
    public ParseErrorException( final String message,
                                final Template template,
                                final int lineNumber )
    {
        super( message );
        this.template = template;
        this.lineNumber = lineNumber;
    }

    /**
     * Constructor with error template and line and column numbers in template.
     *
     * @param message message description.
     * @param template source template.
     * @param lineNumber line number.
     * @param columnNumber column number.
     */
    public ParseErrorException( final String message,
                                final Template template,
                                final int lineNumber,
                                final int columnNumber )
    {
        super( message );
        this.template = template;
        this.lineNumber = lineNumber;
        this.columnNumber = columnNumber;
    }
    
    /**
     * Constructor with error template, line and column numbers in template and source string.
     *
     * @param message message description.
     * @param template source template.
     * @param lineNumber line number.
     * @param columnNumber column number.
     * @param source source string.
     */
    public ParseErrorException( final String message,
                                final Template template,
                                final int lineNumber,
                                final int columnNumber,
                                final String source )
    {
        super( message );
        this.template = template;
        this.lineNumber = lineNumber;
        this.columnNumber = columnNumber;
        this.source = source;
    }    

    /**
     * Constructor with error message and cause.
     * @param message  message description.
     * @param cause cause.
     */
    public ParseErrorException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructor with cause.
     * @param cause cause.
     */
    public ParseErrorException(Throwable cause)
    {
        super(cause);
    }

    /**
     * Sets the column number. If column number not specified, -1 is set.
     * @param columnNumber  column number.
     */
    public void setColumnNumber(int columnNumber)
    {
        this.columnNumber = columnNumber;
    }

    /**
     * Sets the line number. If line number not specified, -1 is set.
     * @param lineNumber line number.
     */
    public void setLineNumber(int lineNumber)
    {
        this.lineNumber = lineNumber;
    }

    /**
     * Sets the source template.
     * @param template source template.
     */
    public void setTemplate(Template template)
    {
        this.template = template;
    }

    /**
     * Gets the column number.
     * @return column number in source template.
     */
    public int getColumnNumber()
    {
        return columnNumber;
    }

    /**
     * Gets the line number.
     * @return line number in source template.
     */
    public int getLineNumber()
    {
        return lineNumber;
    }

    /**
     * Gets the source template. If template not specified, null is set. 
     * @return source template.
     */
    public Template getTemplate()
    {
        return template;
    }
    
    /**
     * Gets a source.
     *
     * @return source string.
     */
    public String getSource()
    {
        return source;
    }
    
    /**
     * Sets a source.
     *
     * @param source source string.
     */
    public void setSource(String source)
    {
        this.source = source;
    }

    /**
     * Sets a full printable message.
     *
     * @param fullMessage full printable message.
     */
    public void setFullMessage(String fullMessage)
    {
        this.fullMessage = fullMessage;
    }

    /**
     * Gets a full printable message. If it is not set, 'getSourceMessage()' could be used.
     *
     * @return full printable message.
     * @see #getSourceMessage()
     */
    public String getFullMessage()
    {
        return fullMessage;
    }

    /**
     * Gets a source message from super class.
     *
     * @return source message.
     */
    public String getSourceMessage()
    {
        // This returns the raw constructor message, without the template name and line that the
        // overridden getMessage adds.
        return super.getMessage();
    }

    /**
     * Gets the error message.
     * @return error message.
     */
    @Override
    public String getMessage()
    {
        StringBuilder sb = new StringBuilder();

        if( this.template != null )
        {
            // A template without a name prints as "null" here.
            sb.append( "Template name: \"" ).append( this.template.getName() ).append( '"' ).append( StringUtils.LINE_SEPARATOR );
        }

        sb.append( "Syntax error: " ).append( getSourceMessage() );

        if( getLineNumber() != -1 )
        {
            sb.append( " at line " ).append( getLineNumber() ).append(
                    StringUtils.LINE_SEPARATOR );
        }
        return sb.toString();
    }

    /**
     * Gets the printable error message.
     *
     * @return printable error message.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        if( this.template != null )
        {
            sb.append( "Template name: \"" ).append( this.template.getName() ).append( '"' ).append( StringUtils.LINE_SEPARATOR );
        }

        sb.append( "Syntax error: " );        

        if( getLineNumber() != -1 )
        {
            sb.append( " at line " ).append( getLineNumber() ).append(
                    StringUtils.LINE_SEPARATOR );
        }

        String message = this.fullMessage != null ? this.fullMessage : getSourceMessage();
        sb.append( this.toReadableTokens( message ) );
        return sb.toString();
    }

    /**
     * The copy takes the new message and all the position and template fields, but not the cause.
     */
    public ParseErrorException copy( final String message )
    {
        ParseErrorException newInstance = new ParseErrorException( message );

        newInstance.columnNumber = this.columnNumber;
        newInstance.fullMessage = this.fullMessage;
        newInstance.lineNumber = this.lineNumber;
        newInstance.source = this.source;
        newInstance.template = this.template;

        return newInstance;
    }

    /**
     * Convert the javacc notation to a more readable notation.
     *
     * @param str message with javacc token names.
     * @return readable message, or an empty string for null.
     */
    private String toReadableTokens( String str )
    {
        // A null message yields an empty string, so toString never prints "null" for it.
        if( str == null )
        {
            return "";
        }

        // This array and readable are matched by index: tokens[i] becomes readable[i]. Both must
        // keep the same length and order; replaceEach throws IllegalArgumentException when the
        // lengths differ.
        String tokens[] =
        {
            "<EOF>",
            "<RPAREN>",
            "<ESCAPE_DIRECTIVE>",
            "<SET_DIRECTIVE>",
            "<DOLLAR>",
            "<DOLLARBANG>",
            "<TEXT>",
            "<SINGLE_LINE_COMMENT>",
            "<WHITESPACE>",
            "<STRING_LITERAL>",
            "<NEWLINE>",
            "<LOGICAL_AND>",
            "<LOGICAL_OR>",
            "<LOGICAL_LT>",
            "<LOGICAL_LE>",
            "<LOGICAL_GT>",
            "<LOGICAL_GE>",
            "<LOGICAL_EQUALS>",
            "<LOGICAL_NOT_EQUALS>",
            "<LOGICAL_NOT>",
            "<END>",
            "<IF_DIRECTIVE>",
            "<ELSEIF_DIRECTIVE>",
            "<ELSE_DIRECTIVE>",
            "<DIGIT>",
            "<INTEGER_LITERAL>",
            "<FLOATING_POINT_LITERAL>",
            "<EXPONENT>",
            "<LETTER>",
            "<DIRECTIVE_CHAR>",
            "<WORD>",
            "<BRACKETED_WORD>",
            "<ALPHA_CHAR>",
            "<ALPHANUM_CHAR>",
            "<IDENTIFIER_CHAR>",
            "<IDENTIFIER>",
            "<DOT>",
            "<REFERENCE_TERMINATOR>",
            "<DIRECTIVE_TERMINATOR>",
            "<EMPTY_INDEX>",
            "<STOP_DIRECTIVE>"
        };

        String readable[] =
        {
            "End of file",
            "\")\"",
            "\"\\#\"",
            "#set",
            "\"$\"",
            "\"$!\"",
            "Text",
            "Single line comment",
            "Whitespace",
            "String literal",
            "New line",
            "\"&&\"",
            "\"||\"",
            "\"<\"",
            "\"<=\"",
            "\">\"",
            "\">=\"",
            "\"==\"",
            "\"!=\"",
            "\"!\"",
            "#end",
            "#if",
            "#elseif",
            "#else",
            "\"0\",\"9\" Digits",
            "Integer literal",
            "Floating point literal",
            "Exponent",
            "\"a-z\", \"A-Z\" Leters",
            "\"a-z\", \"A-Z\", \"0-9\",\"_\" , \"@\" Directive Char",
            "[\"a-z\", \"A-Z\", \"_\", \"@\"][\"a-z\", \"A-Z\", \"0-9\", \"_\", \"@\"]* Word",
            "{[\"a-z\", \"A-Z\", \"_\"][\"a-z\", \"A-Z\", \"0-9\", \"_\", \"@\"]*} Bracketed word",
            "\"a-z\", \"A-Z\" Alphabet characters",
            "\"a-z\", \"A-Z\", \"0-9\" Alphabet numeric characters",
            "\"a-z\", \"A-Z\", \"0-9\", \"-\",  \"_\" Identifier characters",
            "[\"a-z\", \"A-Z\", \"_\"][\"a-z\", \"A-Z\", \"0-9\", \"-\", \"_\"]* Identifier",
            "\".\"",
            "Reference terminator",
            "Directive terminator",
            "\"$[\",  \"$![\", \"$\\![\", \"$.\" Empty index",
            "#stop",
        };

        // All tokens are replaced in one pass, and replaced text is not scanned again. For
        // example, "<EOF>" becomes "End of file" and no further token search runs on that text.
        return org.apache.commons.lang.StringUtils.replaceEach( str, tokens, readable );
    }
}
