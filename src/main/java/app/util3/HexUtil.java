package app.util3;

import java.security.MessageDigest;

/**
 * Converts bytes to lowercase hexadecimal and hex-encodes a message digest of a byte array.
 */
public class HexUtil {

    public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Throws on null or when offset plus length runs past the array, and gives two characters per
     * byte, so 3 bytes become 6 characters.
     */
    public static String toHex(byte[] bytes, int offset, int length) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        } else if (offset >= 0 && offset + length <= bytes.length) {
            char[] out = new char[length * 2];
            int idx = 0;

            for (int i = 0; i < length; ++i) {
                // Masking keeps negative bytes in 0..255: -1 becomes 255, written as ff.
                int x = bytes[offset + i] & 0xFF;
                out[idx++] = HEX_DIGITS[x >> 4];
                out[idx++] = HEX_DIGITS[x & 0xF];
            }

            return new String(out, 0, out.length);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public static String digestHex(byte[] content) {
        try {
            // Null or empty input, or any exception while digesting, gives null.
            if (content != null && content.length != 0) {
                MessageDigest messageDigest = MessageDigest.getInstance("");
                if (messageDigest == null) {
                    return null;
                }

                messageDigest.update(content);
                byte[] digest = messageDigest.digest();
                return digest != null && digest.length >= 1 ? toHex(digest, 0, digest.length) : null;
            }
        } catch (Exception ignore) {
        }

        return null;
    }
}
