/*
 * Derives identifiers from the first entry of a signing-certificate array: a folded 32-bit number
 * built from a hex hash of its character form, and a hex digest of its raw bytes. Null or empty
 * arrays give 0 or null.
 */
package app.ui;

import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {

    /**
     * 计算签名的哈希码
     *
     * @param sigs 签名数组
     * @return 32位签名哈希码（以 long 表示）
     */
    public static long getSignatureHashCode(Signature[] sigs) {
        if (sigs == null || sigs.length == 0) {
            return 0;
        }

        // Only the first signature is used; any others are ignored.
        String sigHex = DigestUtil.hashToHex(sigs[0].toCharsString().getBytes());

        return foldHexToLong(sigHex);
    }

    /**
     * 计算签名的哈希摘要
     *
     * @param sigs 签名数组
     * @return 签名的哈希摘要
     */
    public static String getSignatureDigest(Signature[] sigs) {
        if (sigs == null || sigs.length == 0) {
            return null;
        }

        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
            digest.update(sigs[0].toByteArray());

            return DigestUtil.digestToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // An unavailable algorithm yields null, the same as no signatures.
            return null;
        }
    }

    /**
     * 折叠十六进制字符串为32位无符号整数
     *
     * @param sigHex 十六进制字符串
     * @return 32位无符号整数（以 long 表示）
     */
    private static long foldHexToLong(String sigHex) {
        // Both halves are longs, so each 8-digit value (up to 0xFFFFFFFF) and their sum fit; the
        // final mask keeps the low 32 bits, e.g. FFFFFFFF + 00000001 folds to 0.
        long high = 0;
        long low = 0;

        // Fewer than 32 characters gives -1, which differs from every folded value because those
        // lie in 0 to 2^32-1.
        if (sigHex == null || sigHex.length() < 32) {
            return -1;
        }

        // 截取第 8~24 位的 16 个字符
        String region = sigHex.substring(8, 24);

        // 将region的前8个字符转换为16进制数
        for (int i = 0; i < 8; i++) {
            // 每步计算将当前的值乘以16，并加上下一个十六进制数字的值
            int digit = Integer.parseInt(region.substring(i, i + 1), 16);
            // For example, region 0000000100000002 gives high 1 and low 2, so the result is 3.
            high = high * 16 + digit;
        }

        // 将region的后8个字符转换为16进制数
        for (int i = 8; i < region.length(); i++) {
            // A non-hex character makes parseInt throw NumberFormatException.
            int digit = Integer.parseInt(region.substring(i, i + 1), 16);
            low = low * 16 + digit;
        }

        // 两部分相加后截取为32位无符号整数
        return (high + low) & 0xFFFFFFFFL;
    }
}
