// Stand-in for Umeng commonsdk (HelperUtils): MD5 hex of a string.
package com.umeng.commonsdk.statistics.common;

import java.security.MessageDigest;

/**
 * Null gives null; failure returns input unhashed; otherwise lowercase hex.
 */
public class HelperUtils {
    public static String getMD5(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return value;
        }
    }
}
