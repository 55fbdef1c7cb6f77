package com.quadalin.magicreport.helper;

import com.quadalin.annotation.OpenApiAll;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper class with static string operations, to be used whenever a string operation is required.
 */
@OpenApiAll
public final class StringUtils
{
    /**
     * A character sequence the OS interprets as a line separator.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Hidden constructor.<br>
     * <br>
     * <b>Warning</b>: To ensure cohesion this class should only have static methods.
     */
    private StringUtils()
    {
        // Hidden default constructor
    }

    /**
     * Replace every match of a regular expression in a CharSequence with a replacement string.
     * @param inString The {@link java.lang.CharSequence} on which the operation is to be executed.
     * @param matchString The regular expression to be matched.
     * @param replaceString The replacement for every match.
     * @return A {@link java.lang.StringBuffer StringBuffer} which represents the <code>inString</code> after replacements.
     */
    public static StringBuffer replaceAll(final CharSequence inString, final String matchString, final String replaceString)
    {
        // The regex is compiled on every call. replaceString goes through
        // Matcher.appendReplacement, so "$1" in it is a group reference and a backslash escapes
        // the next character; neither is copied literally.
        final Pattern pattern = Pattern.compile(matchString);
        final Matcher matcher = pattern.matcher(inString);
        final StringBuffer sb = new StringBuffer();

        while (matcher.find())
        {
            // Each call copies the text between the previous match and this one, then the
            // replacement.
            matcher.appendReplacement(sb, replaceString);
        }
        // Copies whatever follows the last match. Without it the tail of the input would be lost,
        // and with no match at all the result would be empty.
        matcher.appendTail(sb);
        return sb;
    }

    /**
     * Replace a {@link java.lang.String String} in a Charsequence with another {@link java.lang.String String}. The match looks for String
     * equivalence.
     * @param inString The {@link java.lang.CharSequence} on which the operation is to be executed.
     * @param matchString To be matched string.
     * @param replaceString For turning all the matched string.
     * @return A {@link java.lang.StringBuffer StringBuffer} which represents the <code>inString</code> after replacements.
     */
    public static StringBuffer replace(final CharSequence inString, final String matchString, final String replaceString)
    {
        // This is a literal match, not a regex. matchString and replaceString must not be null.
        final int matchLength = matchString.length();
        final int replaceLength = replaceString.length();
        int search = 0;
        // Works on a copy, so the caller's sequence is never changed.
        final StringBuffer sb = new StringBuffer(inString);
        int position = sb.indexOf(matchString, search);
        while (position != -1)
        {
            sb.replace(position, position + matchLength, replaceString);
            // The search resumes after the inserted replacement, so text that contains matchString
            // is not scanned again. Example: replacing "a" with "aa" in "aa" gives "aaaa", not an
            // endless loop.
            search = position + replaceLength;
            position = sb.indexOf(matchString, search);

        }
        return sb;
    }

    /**
     * Replace a {@link java.lang.String String} in a StringBuilder with another {@link java.lang.String String}. The match looks for String
     * equivalence.
     * @param inString The {@link java.lang.StringBuilder StringBuilder} on which the operation is to be executed.
     * @param matchString To be matched string.
     * @param replaceString For turning all the matched string.
     * @return A {@link java.lang.StringBuilder StringBuilder} which represents the <code>inString</code> after replacements.
     */
    public static StringBuilder replaceBuilder(final StringBuilder inString, final String matchString, final String replaceString)
    {
        final int matchLength = matchString.length();
        final int replaceLength = replaceString.length();
        int search = 0;
        // Works on a copy, so the caller's builder is left unchanged.
        final StringBuilder sb = new StringBuilder(inString);
        int position = sb.indexOf(matchString, search);
        while (position != -1)
        {
            sb.replace(position, position + matchLength, replaceString);
            search = position + replaceLength;
            position = sb.indexOf(matchString, search);

        }
        return sb;
    }

    /**
     * Trims the leading white spaces of the input string.
     * @param inString The input string whose leading white spaces must be trimmed.
     * @return A trimmed form of the input string.
     */
    public static CharSequence leftTrim(final CharSequence inString)
    {
        final int len = inString.length();

        int st = 0;
        // Any character at or below ' ' (U+0020) counts as white space, control characters
        // included, as with String.trim. Other Unicode spaces are kept.
        while (st < len && inString.charAt(st) <= ' ')
        {
            st++;
        }
        // Returns the same instance when nothing was trimmed. All-blank input gives an empty
        // sequence.
        return (st > 0) ? inString.subSequence(st, len) : inString;
    }

    /**
     * Trims the trailing white spaces of the input string.
     * @param inString The input string whose trailing white spaces must be trimmed.
     * @return A trimmed form of the input string.
     */
    public static CharSequence rightTrim(final CharSequence inString)
    {
        int i = inString.length();

        while (i > 0 && inString.charAt(i - 1) <= ' ')
        {
            i--;
        }
        // Returns the same instance when nothing was trimmed. All-blank input gives subSequence(0,
        // 0).
        return (i < inString.length()) ? inString.subSequence(0, i) : inString;
    }

    /**
     * Trims all leading and trailing white spaces of the input string.
     * @param inString The input string whose leading and trailing white spaces must be trimmed.
     * @return A trimmed form of the input string.
     */
    public static CharSequence trim(final CharSequence inString)
    {
        int len = inString.length();
        int st = 0;

        while (st < len && inString.charAt(st) <= ' ')
        {
            st++;
        }

        // The st < len guard stops this loop from passing the first one. For all-blank input st
        // equals len, so the loop never runs and the result is empty.
        while (st < len && inString.charAt(len - 1) <= ' ')
        {
            len--;
        }

        return (st > 0 || len < inString.length()) ? inString.subSequence(st, len) : inString;
    }

    /**
     * Insert &quot;padding&quot; characters to the left of the source&nbsp;String to extend it to a length of len characters.
     * @param source The String to be left-padded.
     * @param padChar The padding character.
     * @param len The length to which the String must be padded.
     * @return The padded.
     */
    public static String lPad(final CharSequence source, final char padChar, final int len)
    {
        // A source already len or longer is returned unchanged, never truncated, and len <= 0 adds
        // nothing. Example: lPad("7", '0', 3) gives "007".
        final StringBuilder padded = new StringBuilder(source);
        while (padded.length() < len)
        {
            padded.insert(0, padChar);
        }

        return padded.toString();
    }

    /**
     * Insert &quot;padding&quot; characters to the right of the source&nbsp;String to extend it to a length of len characters.
     * @param source The String to be right-padded.
     * @param padChar The padding character.
     * @param len The length to which the String must be padded.
     * @return The padded.
     */
    public static String rPad(final CharSequence source, final char padChar, final int len)
    {
        // A source already len or longer is returned unchanged, never truncated. Example:
        // rPad("7", '0', 3) gives "700".
        final StringBuilder padded = new StringBuilder(source);
        while (padded.length() < len)
        {
            padded.append(padChar);
        }

        return padded.toString();
    }
}
