/*
 * Small helpers for the link layer: closing stream-like objects without throwing, reading exact
 * byte counts, length-prefixed byte arrays in a Parcel, byte comparison, and choosing a locale
 * string from client settings or the device default.
 */
package com.kwai.chat.kwailink.utils;

import android.os.Parcel;
import android.text.TextUtils;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.util.Locale;

public class Utils {

    /**
     * Returns true only when the object is one of the five recognized types and close succeeded;
     * null, any other type, and an IOException on close all give false.
     */
    public static boolean closeDataObject(Object dataObject) {
        if (dataObject == null)
            return false;

        try {
            if (dataObject instanceof InputStream)
                ((InputStream) dataObject).close();
            else if (dataObject instanceof OutputStream)
                ((OutputStream) dataObject).close();
            else if (dataObject instanceof Reader)
                ((Reader) dataObject).close();
            else if (dataObject instanceof Writer)
                ((Writer) dataObject).close();
            else if (dataObject instanceof RandomAccessFile)
                ((RandomAccessFile) dataObject).close();
            else
                return false;
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    /**
     * ByteArrayInputStream hands over every byte it has, up to length, in one call, so a short
     * count means the data ran out. With 10 bytes left and a length of 16, read gives 10 and this
     * throws. A zero length never throws.
     */
    public static void readBytes(ByteArrayInputStream is, byte[] value, int offset, int length) throws IOException {
        int read = is.read(value, offset, length);
        if (length > 0 && read != length)
            throw new IOException("Unexpected end of stream");
    }

    public static byte[] readByte(ByteArrayInputStream is, int length) throws IOException {
        byte[] value = new byte[length];
        readBytes(is, value, 0, value.length);
        return value;
    }

    /**
     * Pairs with writeParcelBytes: the leading int is the length, with -1 standing for a null
     * array, and readByteArray then needs an array of exactly that size.
     */
    public static byte[] readParcelBytes(Parcel parcel) {
        int length = parcel.readInt();
        byte[] bytes;
        if (length > -1) {
            bytes = new byte[length];
            parcel.readByteArray(bytes);
        } else {
            bytes = null;
        }

        return bytes;
    }

    public static void writeParcelBytes(Parcel parcel, byte[] bytes) {
        if (bytes == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes);
        }
    }

    /**
     * Both arrays must be non-null. Lengths are compared first, so the loop never indexes past
     * either array.
     */
    public static boolean compareByteArray(byte[] bytes1, byte[] bytes2) {
        if (bytes1.length != bytes2.length)
            return false;

        for (int i = 0; i < bytes2.length; i++) {
            if (bytes1[i] != bytes2[i])
                return false;
        }

        return true;
    }

    /**
     * A valid locale from the client app info wins. Otherwise the default Locale's string is
     * matched by prefix, with zh_CN checked before zh, so zh_TW gives zh and en_US gives en. Any
     * unlisted language, such as fr_FR, falls back to zh_CN.
     */
    public static String getLinkLocale() {
        if (KwaiLinkGlobal.getClientAppInfo() != null && isValidStr(KwaiLinkGlobal.getClientAppInfo().getLocale())) {
            return KwaiLinkGlobal.getClientAppInfo().getLocale();
        } else {
            String locale;
            if (Locale.getDefault().toString().startsWith("zh_CN")) {
                locale = "zh_CN";
            } else if (Locale.getDefault().toString().startsWith("zh")) {
                locale = "zh";
            } else if (Locale.getDefault().toString().startsWith("en")) {
                locale = "en";
            } else if (Locale.getDefault().toString().startsWith("ja")) {
                locale = "ja";
            } else if (Locale.getDefault().toString().startsWith("ru")) {
                locale = "ru";
            } else {
                locale = "zh_CN";
            }
            return locale;
        }
    }

    /**
     * N/A counts as missing, the same as null or empty; isInvalidStr is its exact negation.
     */
    public static boolean isValidStr(String value) {
        return !TextUtils.isEmpty(value) && !"N/A".equals(value);
    }

    public static boolean isInvalidStr(String value) {
        return TextUtils.isEmpty(value) || "N/A".equals(value);
    }
}
