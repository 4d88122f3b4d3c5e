/*
 * Turns a string into a file name by MD5-hashing its bytes and printing the digest's absolute
 * value in base 36.
 */
package com.norrolor.android;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    public static String toFileName(String url) {
        byte[] digest = md5Digest(url.getBytes());
        BigInteger bigInt = new BigInteger(digest);
        // An absolute value below 2^127 needs at most 25 base-36 digits, and leading zeros are
        // dropped, so names vary in length.
        return bigInt.abs().toString(Character.MAX_RADIX);
    }

    private static byte[] md5Digest(byte[] in) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(in);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
