package app.codec;

import android.util.Base64;

/** Encodes bytes as one line of standard Base64 (no line breaks), as pages expect in data URLs. */
public final class Base64Encoder {
    private static final Base64Encoder INSTANCE = new Base64Encoder();

    private Base64Encoder() {
    }

    public static Base64Encoder getInstance() {
        return INSTANCE;
    }

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
