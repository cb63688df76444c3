/*
 * Static helpers that compute MD5 digests of strings and files as 32-character lowercase hex and
 * return an empty string instead of throwing. randomItem picks a list element using one shared
 * Random seeded from the clock.
 */
package app.prefs2;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Random;

public class HashUtils {

    /**
     * Null or empty input returns "" without hashing. The text is encoded with the platform
     * default charset, so the same string can hash differently where that charset differs.
     */
    public static String md5Hex(String data) {
        if(!TextUtils.isEmpty(data)){
            try {
                StringBuffer md5Buf = new StringBuffer();
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                for (byte b : md5.digest(data.getBytes())) {
                    // Masking makes each byte 0 to 255; a byte of 0x0a gives "a", which is padded
                    // to "0a" so every byte takes two digits.
                    int number = b & 0xff;
                    String str = Integer.toHexString(number);
                    if (str.length() == 1) {
                        md5Buf.append("0");
                    }
                    md5Buf.append(str);
                }
                return md5Buf.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Feeds the file to the digest in 8 KB chunks, so a large file is never held in memory whole.
     * A null, missing or directory path, or any read error, gives "". The finally block closes the
     * stream on every path.
     */
    public static String fileMd5(File file) {
        String md5IsString = "";
        if (file != null && file.isFile() && file.exists()) {
            //md5算法
            FileInputStream in = null;

            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                byte[] buffer = new byte[1024 * 8];//8K
                int len;
                while ((len = in.read(buffer)) != -1) {
                    messageDigest.update(buffer, 0, len);
                }
                byte[] md5Bytes = messageDigest.digest();
                StringBuffer md5Buf = new StringBuffer();
                for (byte b : md5Bytes) {
                    int number = b & 0xff;
                    String str = Integer.toHexString(number);
                    if (str.length() == 1) {
                        md5Buf.append("0");
                    }
                    md5Buf.append(str);
                }
                md5IsString = md5Buf.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return md5IsString;
    }
    public static final Random random = new Random(System.currentTimeMillis());
    /**
     * Returns null for a null or empty list; otherwise every index has the same chance of being
     * chosen.
     */
    public static<T> T randomItem(List<T> list) {
        if(list != null && !list.isEmpty()){
            return list.get(random.nextInt(list.size()));
        }
        return null;
    }


}
