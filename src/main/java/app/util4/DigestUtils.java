package app.util4;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DigestUtils {


    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3',
            '4', '5', '6', '7',
            '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};


    /**
     * Efficiently convert a byte array to a hexadecimal string with a char array.
     *
     * @param bytes byte array to convert to a hexadecimal string
     * @param offset starting offset within the byte array
     * @param length length to read from the byte array
     * @return hex string
     */
    public static String toHex(byte[] bytes, int offset, int length) {

        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }

        // The range must lie inside bytes; offset + length equal to bytes.length is allowed.
        if (offset < 0 || offset + length > bytes.length) {
            throw new IndexOutOfBoundsException();
        }

        // Two hex chars per byte: a 16-byte MD5 digest gives 32 chars.
        final int maxLength = 2 * length;

        int outIndex = 0;
        char[] out = new char[maxLength];

        for (int idx = offset, end = offset + length; idx < end; ++idx) {

            // Masking first turns the signed byte into 0..255, so the shifted index is never
            // negative; byte -1 becomes 0xFF and gives "ff".
            char high = HEX_DIGITS[(0xF0 & bytes[idx]) >> 4];

            char low = HEX_DIGITS[0x0F & bytes[idx]];

            out[outIndex++] = high;
            out[outIndex++] = low;
        }

        return new String(out, 0, maxLength);
    }


    /**
     * MD5 摘要，结果转为十六进制字符串。
     * <p/>
     * 输入为空时返回空串，计算失败时返回 null。
     */
    public static String md5(String text) {
        try {

            // null and empty text both return "" without hashing.
            if (text != null && text.length() != 0) {

                MessageDigest md5 = MessageDigest.getInstance("MD5");

                if (md5 == null) {
                    return null;
                }

                // UTF-8 bytes, so the same text gives the same digest on every platform.
                md5.update(text.getBytes(StandardCharsets.UTF_8));

                byte[] res = md5.digest();

                if (res == null || res.length < 1) {
                    return null;
                }

                return toHex(res, 0, res.length);

            } else {
                return "";
            }
        } catch (Throwable e) {
            // Any failure, including a missing algorithm, yields null, which is distinct from the
            // "" for empty input.
            return null;
        }
    }
}
