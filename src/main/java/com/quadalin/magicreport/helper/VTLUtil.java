package com.quadalin.magicreport.helper;

import com.quadalin.annotation.OpenApiAll;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper class to facilitate VTL-related operations that are required across the library.
 */
@OpenApiAll
public final class VTLUtil
{
    /**
     * Regular expression that looks for an escaped <code>\$</code> whose backslash is not itself preceded by a \.
     */
    private static final Pattern dollarPattern = Pattern.compile("(?<!\\\\)\\\\\\$");

    /**
     * Regular expression that looks for an escaped <code>\#</code> whose backslash is not itself preceded by a \.
     */
    private static final Pattern hashPattern = Pattern.compile("(?<!\\\\)\\\\#");

    /**
     * Pattern that looks for <code>$</code>&emsp;preceded by a variable count of <code>\</code>.
     */
    private static final Pattern dollarRunPattern = Pattern.compile("(\\\\*)\\$");

    /**
     * Pattern that looks for <code>#</code>&emsp;preceded by a variable count of <code>\</code>.
     */
    private static final Pattern hashRunPattern = Pattern.compile("(\\\\*)#");

    /**
     * Private constructor. This is a &quot;convenience&quot; class with static methods only.
     */
    private VTLUtil()
    {
        // Private default constructor
    }

    /**
     * Unescapes the VTL <code>$</code> and <code>#</code> characters in a {@link java.lang.CharSequence input CharSequence}.
     * @param inString The {@link java.lang.CharSequence CharSequence} whose VTL characters shall be converted.
     * @return A {@link java.lang.String String} whose VTL characters have been converted.
     */
    public static String unescapeVTL(final CharSequence inString)
    {
        // Order matters. First a lone backslash before $ or # is removed. Then every remaining
        // backslash run before $ or # is doubled. Example: "\$a" becomes "$a", while "\\$a" (two
        // backslashes) becomes four backslashes followed by "$a".
        String outString = inString.toString();
        // $
        outString = dollarPattern.matcher(outString).replaceAll("\\$");
        // #
        outString = hashPattern.matcher(outString).replaceAll("#");

        // In the replacement, "$1$1" writes the captured backslash run twice and "\$" writes a
        // literal dollar. With an empty run a plain "$" is left as it is.
        outString = dollarRunPattern.matcher(outString).replaceAll("$1$1\\$");
        outString = hashRunPattern.matcher(outString).replaceAll("$1$1#");
        return outString;
    }

    /**
     * Unescapes the VTL <code>$</code> and <code>#</code> characters in an {@link java.lang.StringBuffer input StringBuffer}.
     * @param inString The {@link java.lang.StringBuffer} whose VTL characters shall be converted.
     * @return A {@link java.lang.StringBuffer StringBuffer} whose VTL characters have been converted.
     */
    public static StringBuffer unescapeVTL(StringBuffer inString)
    {
        // Same steps in the same order as the CharSequence overload. Each step builds a new
        // StringBuffer, so the argument is not modified.
        inString = replaceMatches(inString, dollarPattern, "\\$");
        inString = replaceMatches(inString, hashPattern, "#");
        inString = replaceMatches(inString, dollarRunPattern, "$1$1\\$");
        inString = replaceMatches(inString, hashRunPattern, "$1$1#");
        return inString;
    }

    /**
     * Replace every match of a {@link java.util.regex.Pattern Pattern} in a {@link java.lang.StringBuffer StringBuffer} with a replacement string.
     * @param inStringBuffer The {@link java.lang.StringBuffer StringBuffer} on which the operation is to be executed.
     * @param replacePattern The {@link java.util.regex.Pattern Pattern} of the strings to be replaced.
     * @param replaceString The string that will replace the matched strings.
     * @return A {@link java.lang.StringBuffer StringBuffer} which represents the <code>inStringBuffer</code> after replacements.
     */
    private static StringBuffer replaceMatches(final StringBuffer inStringBuffer, final Pattern replacePattern, final String replaceString)
    {
        // replaceString goes through appendReplacement, so "$n" and backslashes in it are
        // interpreted rather than copied.
        final Matcher matcher = replacePattern.matcher(inStringBuffer);
        final StringBuffer sb = new StringBuffer();
        while (matcher.find())
        {
            matcher.appendReplacement(sb, replaceString);
        }
        // Copies the text after the last match. Without it that text would be dropped.
        matcher.appendTail(sb);
        return sb;
    }
}
