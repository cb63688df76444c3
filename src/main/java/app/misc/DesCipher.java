/*
 * Builds one DES encrypt cipher and one DES decrypt cipher from the same embedded key bytes at
 * construction time.
 */
package app.misc;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

  public static final byte[] key = "<des_key>".getBytes();
  public Cipher encryptCipher = null;
  public Cipher decryptCipher = null;

  public DesCipher() throws Exception {
    this.encryptCipher = Cipher.getInstance("DES");
    this.encryptCipher.init(Cipher.ENCRYPT_MODE, this.toDesKey(key));
    this.decryptCipher = Cipher.getInstance("DES");
    this.decryptCipher.init(Cipher.DECRYPT_MODE, this.toDesKey(key));
  }

  /**
   * DES needs exactly 8 key bytes: longer input is cut to its first 8, shorter input is
   * zero-padded, so a 5-byte input fills bytes 0 to 4 and leaves 5 to 7 as 0.
   */
  public final Key toDesKey(byte[] buffer) throws Exception {
    byte[] buf = new byte[8];
    int len = buffer.length;
    if (len > buf.length) {
      len = buf.length;
    }
    for (int i = 0; i < len; i++) {
      buf[i] = buffer[i];
    }

    return new SecretKeySpec(buf, "DES");
  }
}
