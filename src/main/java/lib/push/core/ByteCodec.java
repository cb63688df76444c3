package lib.push.core;

import android.util.Base64;

/** Decodes the Base64 reg secret into the AES key bytes. */
public class ByteCodec {
    public static byte[] decodeKey(String secret) {
        return Base64.decode(secret, Base64.DEFAULT);
    }
}
