// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: ByteCodec.
package lib.push.core;

import android.util.Base64;

/** Decodes the Base64 reg secret into the AES key bytes. */
public class ByteCodec {
    public static byte[] decodeKey(String secret) {
        return Base64.decode(secret, Base64.DEFAULT);
    }
}
