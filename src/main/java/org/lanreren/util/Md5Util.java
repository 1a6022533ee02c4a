/*
 * Hex-encodes the MD5 digest of a string with one shared MessageDigest, which is locked during use
 * because the instance holds state between calls.
 */
package org.lanreren.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util
{
    private static final MessageDigest DIGEST;

    static
    {
        try
        {
            DIGEST = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e)
        {
            throw new RuntimeException(e);
        }
    }

    public static String md5(String s)
    {
        byte[] digest;
        synchronized (DIGEST)
        {
            digest = DIGEST.digest(s.getBytes());
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : digest)
        {
            // Masking with 0xff makes the byte unsigned and %02x pads it, so -1 gives "ff" and 10
            // gives "0a"; the result is 32 characters.
            builder.append(String.format("%02x", 0xff & b));
        }
        return builder.toString();
    }
}
