package com.quadalin.magicreport.engine;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.IVariable;

import java.util.Properties;

/**
 * A tool is a variable stored in the context that gives templates access to some
 * processing. It gets the properties and the context it works with.
 */
@OpenApiAll
public interface ITool extends IVariable
{
    /**
     * A shared instance whose toString() is empty, so a template writes nothing for it.
     */
    Void VOID = new Void();

    /**
     * @param properties is property object.
     */
    void setProperties(Properties properties);

    /**
     * @return property for the tool to work.
     */
    Properties getProperties();

    /**
     * Sets the context to the tool.
     * @param context is tool context.
     */
    void setContext(IContext context);

    /**
     * @return context of the tool.
     */
    IContext getContext();

    /**
     * A variable with no content. Every instance prints as the empty string.
     */
    @OpenApiAll
    class Void implements IVariable
    {
        private static final long serialVersionUID = -3942950684743480329L;

        @Override
        public String toString()
        {
            return "";
        }
    }

    /**
     * A character sequence marking its value as HTML text. A null value behaves as an
     * empty string.
     */
    @OpenApiAll
    class HTMLString implements CharSequence, IVariable
    {
        private static final long serialVersionUID = 3508850092250281481L;
        private CharSequence value;

        public HTMLString(CharSequence value)
        {
            this.value = value;
        }

        @Override
        public char charAt(int index)
        {
            // With a null value the length is 0, so every index is out of range, including 0.
            if (value == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return value.charAt(index);
        }

        @Override
        public int length()
        {
            if (value == null)
            {
                return 0;
            }
            return value.length();
        }

        @Override
        public CharSequence subSequence(int start, int end)
        {
            if (value == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return value.subSequence(start, end);
        }

        @Override
        public String toString()
        {
            if (value == null)
            {
                return "";
            }
            return value.toString();
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }
            if (obj instanceof HTMLString)
            {
                // Compares the text only. A null value therefore equals an empty one, and hashCode
                // follows the same rule. An HTMLString never equals a RetainedString with the same
                // text.
                return ((HTMLString) obj).toString().equals(toString());
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            return toString().hashCode();
        }
    }

    /**
     * A character sequence marking its value as text to be kept as it is. A null value
     * behaves as an empty string.
     */
    @OpenApiAll
    class RetainedString implements CharSequence, IVariable
    {
        private static final long serialVersionUID = -126049073535862830L;
        private CharSequence value;

        public RetainedString(CharSequence value)
        {
            this.value = value;
        }

        @Override
        public char charAt(int index)
        {
            // With a null value the length is 0, so every index is out of range, including 0.
            if (value == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return value.charAt(index);
        }

        @Override
        public int length()
        {
            if (value == null)
            {
                return 0;
            }
            return value.length();
        }

        @Override
        public CharSequence subSequence(int start, int end)
        {
            if (value == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return value.subSequence(start, end);
        }

        @Override
        public String toString()
        {
            if (value == null)
            {
                return "";
            }
            return value.toString();
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }
            if (obj instanceof RetainedString)
            {
                // Compares the text only. A null value therefore equals an empty one, and hashCode
                // follows the same rule. A RetainedString never equals an HTMLString with the same
                // text.
                return ((RetainedString) obj).toString().equals(toString());
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            return toString().hashCode();
        }
    }
}
