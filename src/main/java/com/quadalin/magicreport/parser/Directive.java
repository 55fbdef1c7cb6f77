package com.quadalin.magicreport.parser;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.IVariable;

/**
 * This class holds the information of MagicReport template directives discovered when parsing.
 */
@OpenApiAll
public class Directive implements IVariable
{
    /**
     * For {@link java.io.Serializable Serializable}.
     */
    private static final long serialVersionUID = -3128649384536878380L;

    /**
     * The directive name as found in the template.
     */
    private String name;

    /**
     * The list of directive parameter values discovered during template parsing.
     */
    private String[] parameterValues;

    /**
     * The list of parameters found in a command directive.
     */
    private Class<?>[] parameterTypes;

    /**
     * The position (number of characters from the beginning of the template file) of the start of a directive instance.
     */
    private int startPosition;

    /**
     * The position (number of characters from the beginning of the template file) of the end of a directive instance.
     */
    private int endPosition;

    /**
     * Default constructor.
     */
    public Directive()
    {
    }

    /**
     * Get the name of the found keyword.
     * @return The keyword.
     */
    public String getName()
    {
        // Stays null until TemplateParser.extractDirective accepts an occurrence, which uses null
        // to mean that nothing was found.
        return this.name;
    }

    /**
     * Set the name of the found keyword.
     * @param name The keyword.
     */
    public void setName(final String name)
    {
        this.name = name;
    }

    /**
     * Get an array of {@link java.lang.String String}s which represents the arguments to the directive.
     * @return An array of {@link java.lang.String String}s of the command arguments.
     */
    public String[] getParameterValues()
    {
        // Returns the internal array itself, so changes made by the caller are visible here.
        return this.parameterValues;
    }

    /**
     * Set the array of {@link java.lang.String Strings} representing the command arguments.
     * @param args The command line arguments.
     */
    public void setParameterValues(final String[] args)
    {
        // Stores the array without copying. extractDirective sets it first and fills the same
        // array afterwards.
        this.parameterValues = args;
    }

    /**
     * @return the parameterTypes
     */
    public Class<?>[] getParameterTypes()
    {
        // May be null. extractDirective stores the types as passed and treats null as a directive
        // with no parameters.
        return this.parameterTypes;
    }

    /**
     * @param parameterTypes the parameterTypes to set
     */
    public void setParameterTypes(final Class<?>[] parameterTypes)
    {
        // Stored as given, null included.
        this.parameterTypes = parameterTypes;
    }

    /**
     * Get the character offset in the file relative to the beginning of the instance.
     * @return The absolute offset of the command in the template file.
     */
    public int getStartPosition()
    {
        // Absolute index into the whole template buffer, not relative to the scan offset.
        return this.startPosition;
    }

    /**
     * Set the position (number of characters from the beginning of the template file) of the start of a directive instance.
     * @param nextPosition The position (number of characters from the beginning of the template file) of the start of a directive instance.
     */
    public void setStartPosition(final int nextPosition)
    {
        // Index of the first character of the directive name in the buffer.
        this.startPosition = nextPosition;
    }

    /**
     * Get the position (number of characters from the beginning of the template file) of the end of a directive instance.
     * @return the end position of the directive.
     */
    public int getEndPosition()
    {
        // Exclusive end: the index just past the closing ")". Example: "#x()" at index 0 ends at
        // 4, so substring(start, end) is the whole directive.
        return this.endPosition;
    }

    /**
     * Set the end position (number of characters from the beginning of the template file) of the directive instance.
     * @param nextPosition The position (number of characters from the beginning of the template file) of the end of a directive instance.
     */
    public void setEndPosition(final int nextPosition)
    {
        // Set only once the closing ")" has been consumed.
        this.endPosition = nextPosition;
    }
}
