package com.quadalin.magicreport.helper;

import com.quadalin.annotation.OpenApiAll;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * UUID generator for Resource ID.
 */
@OpenApiAll
public final class UUIDGenerator
{

    /**
     * One Random is shared by all callers and is reseeded on every getUUID call.
     */
    private static Random random = new Random();

    /**
     * Hidden default constructor.
     */
    private UUIDGenerator()
    {
        // hide default constructor
    }

    /**
     * Hashes a string into an md5 identifier prefixed with <code>&quot;_&quot;</code>.
     * @param uri The string to be hashed.
     * @return The md5 message-hash of the input, or the input itself if hashing is not possible.
     */
    public static String createId(final String uri)
    {
        String id;
        try
        {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            // MD5 yields 16 bytes, so a successful id is "_" followed by 32 hex characters.
            final byte[] digest = md.digest(uri.getBytes("ISO-8859-1"));
            id = "_" + toHex(digest);
        }
        catch (final NoSuchAlgorithmException e)
        {
            // The fallback returns the input unchanged, without the "_" prefix.
            id = uri;
        }
        catch (final UnsupportedEncodingException e)
        {
            id = uri;
        }
        return id;
    }

    /**
     * Generate universal unique identifier.
     * @return UUID.
     */
    public static String getUUID()
    {
        // The zone offset comes first (5 characters such as "+0100"), followed by 17 digits for
        // milliseconds, seconds, minutes, hour, day, month and year.
        final SimpleDateFormat sdf = new SimpleDateFormat("ZSSSssmmHHddMMyyyy", Locale.US);
        String currDate = sdf.format(new Date());
        // Dropping the sign and first zone digit leaves 20 digits, so parseLong never sees a sign.
        currDate = currDate.substring(2);

        // Each 10-digit half is at most 9999999999, which fits in a long and takes at most 9 hex
        // digits. Leading zeros vanish, so the combined length varies up to 18.
        final String hexDate = Long.toHexString(Long.parseLong(currDate.substring(0, 10))) + Long.toHexString(Long.parseLong(currDate.substring(10)));
        // Right-padding fixes the date part at exactly 20 characters.
        final String date = StringUtils.rPad(hexDate, '0', 20);

        // Two random bytes give 4 hex characters.
        final byte[] saltBytes = new byte[2];
        random.setSeed(System.nanoTime()); // time based seed for the nextBytes method
        random.nextBytes(saltBytes);
        final String salt = toHex(saltBytes);

        InetAddress ip = null;
        byte[] bytes = null;
        try
        {
            ip = InetAddress.getLocalHost();
            // An IPv4 address gives 8 hex characters, for a 32-character id in total. An IPv6
            // address gives 32.
            bytes = ip.getAddress();
        }
        catch (final UnknownHostException e)
        {
            // The loopback bytes keep the id format when the host cannot be resolved.
            bytes = new byte[] { 127, 0, 0, 1};
        }
        final String nodeAddress = toHex(bytes);
        return date + salt + nodeAddress;
    }

    /**
     * Get the hexadecimal representation of the byte values.
     * @param array Byte array.
     * @return Hexadecimal values of the byte array.
     */
    public static String toHex(final byte[] array)
    {
        // Every byte yields exactly two characters. "& 0xff" maps a signed byte to 0..255, and
        // values below 16 get a leading zero, e.g. 10 becomes "0a". Output is lower case.
        final StringBuilder hexBuffer = new StringBuilder(array.length << 1);
        for (int byteCtr = 0; byteCtr < array.length; byteCtr++)
        {
            // Convert an integer byte into an integral hexadecimal digit
            hexBuffer.append(((array[byteCtr] & 0xff) < 16) ? "0" // Append the first significant digit
            : "")
            // Gets the string representation of the hexadecimal notation
            .append(Integer.toHexString(array[byteCtr] & 0xff));
        }
        return hexBuffer.toString();
    }

}
