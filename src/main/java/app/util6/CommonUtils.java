package app.util6;

import a.a0.d.ValueConverter;
import a.a0.d.ValueSource;
import a.a0.d.g8.ValueResolver;
import a.c.a.a.n.MessageWriter;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzazh;
import a.m.b.d.h.a.fu1;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.DescriptorProtos;
import com.huawei.hms.support.log.HMSLog;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import java.io.File;
import java.util.Collection;
import java.util.concurrent.CountDownLatch;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.Database;

import app.ApplicationHolder;
import com.braderia.drabelia.bean.Quote;
import app.util.LayoutDirectionUtils;
import okhttp3.Request;
import org.xmlpull.v1.XmlPullParser;

/**
 * Static helpers that fold repeated string-building, preference, logging and SQL steps into one
 * call. Every method works only on what its caller passes in and keeps no state of its own.
 */
public class CommonUtils {
    /** The IMEI read from the phone or the saved one; null until read. */
    public static String channelCache;

    /**
     * Appends paramInt1 as decimal text, writes the text at paramInt2, and returns a fresh
     * builder seeded with paramString. The builder passed in still holds the written text, so
     * callers continue with the returned one.
     */
    public static StringBuilder flushAndStart(int paramInt1, StringBuilder paramStringBuilder, MessageWriter paramMessageWriter, int paramInt2, String paramString) {
        paramStringBuilder.append(Integer.toString(paramInt1));
        paramMessageWriter.write(paramInt2, paramStringBuilder.toString());
        return new StringBuilder().append(paramString);
    }

    /**
     * Same as flushAndStart but starts no new builder, so it suits the last message of a sequence.
     */
    public static void flushAndSend(int paramInt1, StringBuilder paramStringBuilder, MessageWriter paramMessageWriter, int paramInt2) {
        paramStringBuilder.append(Integer.toString(paramInt1));
        paramMessageWriter.write(paramInt2, paramStringBuilder.toString());
    }

    /**
     * Maps a value into another range as (x - origin) * scale + offset. Example: (5 - 2) * 3 + 1 =
     * 10.
     */
    public static float scaleOffset(float x, float origin, float scale, float offset) {
        return (x - origin) * scale + offset;
    }

    /**
     * Computed in int, so overflow wraps without any error. Example: (2 * 3 + 4) * 5 = 50.
     */
    public static int scaledSum(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        return (paramInt1 * paramInt2 + paramInt3) * paramInt4;
    }

    /**
     * The source is read first, then resolved with paramInt, and only then converted.
     */
    public static int getValue(ValueSource paramValueSource, ValueResolver paramValueResolver, int paramInt, ValueConverter paramValueConverter) {
        return paramValueConverter.convert(paramValueResolver.resolve(paramValueSource.get(), paramInt));
    }

    public static void concatDiscard(String paramString, int paramInt) {
        String str = paramString + paramInt;
    }

    /**
     * Both multiplications wrap on overflow. Long.rotateLeft uses only the low six bits of the
     * distance, so 64 acts as 0 and -1 acts as 63.
     */
    public static long rotate(long paramLong1, long paramLong2, int paramInt, long paramLong3) {
        return Long.rotateLeft(paramLong1 * paramLong2, paramInt) * paramLong3;
    }

    /**
     * The binder is read before the parcel is recycled. The caller must not touch the parcel after
     * this returns.
     */
    public static IObjectWrapper readInterface(Parcel parcel) {
        IObjectWrapper service = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return service;
    }

    /**
     * Message and cause go only to zzazh.zzc. The returned exception carries neither, and the caller
     * must throw it.
     */
    public static RemoteException newRemoteException(String userMessage, Throwable cause) {
        zzazh.zzc(userMessage, cause);
        return new RemoteException();
    }

    /**
     * Indexes the top-level message types of descriptor.proto. An index outside 0..count-1 throws
     * IndexOutOfBoundsException.
     */
    public static Object getMessageType(int index) {
        return DescriptorProtos.getDescriptor().getMessageTypes().get(index);
    }

    /**
     * Counts from the end: equals = 1 gives the last element and equals = size gives the first.
     * Zero or a value above size throws.
     */
    public static Object getFromEnd(List list, int equals) {
        return list.get(list.size() - equals);
    }

    /**
     * The leading int is only the builder's initial capacity, not part of the text. Too small just
     * lets the builder grow, while a negative value throws NegativeArraySizeException.
     */
    public static String concatValues(int paramInt1, String paramString1, int paramInt2) {
        return new StringBuilder(paramInt1).append(paramString1).append(paramInt2).toString();
    }

    public static String concatValues(int paramInt1, String paramString1, int paramInt2, String paramString2) {
        return new StringBuilder(paramInt1).append(paramString1).append(paramInt2).append(paramString2).toString();
    }

    public static String concatValues(int paramInt1, String paramString1, int paramInt2, String paramString2, int paramInt3) {
        return new StringBuilder(paramInt1).append(paramString1).append(paramInt2).append(paramString2).append(paramInt3).toString();
    }

    /**
     * As in concatValues(int, ...), paramInt only sizes the builder.
     */
    public static String joinValues(int paramInt, String paramString1, String paramString2) {
        return new StringBuilder(paramInt).append(paramString1).append(paramString2).toString();
    }

    public static String joinValues(int paramInt, String paramString1, String paramString2, String paramString3) {
        return new StringBuilder(paramInt).append(paramString1).append(paramString2).append(paramString3).toString();
    }

    public static String joinValues(int paramInt, String paramString1, String paramString2, String paramString3, String paramString4) {
        return new StringBuilder(paramInt).append(paramString1).append(paramString2).append(paramString3).append(paramString4).toString();
    }

    public static String appendViewText(RecyclerView rcv, StringBuilder builder) {
        builder.append(" " + rcv + ", adapter:" + rcv.getAdapter() + ", layout:" + rcv.getLayoutManager() + ", context:" + rcv.getContext());
        return builder.toString();
    }

    /**
     * The simple name is written twice, before and after typeName, and paramString3 ends the text.
     */
    public static String appendSimpleNames(Class user, StringBuilder builder, String typeName, String paramString3) {
        builder.append(user.getSimpleName());
        builder.append(typeName);
        builder.append(user.getSimpleName());
        builder.append(paramString3);
        return builder.toString();
    }

    /**
     * In these concatenations a null String or Object becomes the text "null" instead of throwing.
     */
    public static String concatValues(String paramString1, int paramInt) {
        return paramString1 + paramInt;
    }

    public static String concatValues(String paramString, int paramInt, String path) {
        return paramString + paramInt + path;
    }

    public static String concatValues(String paramString, long paramLong) {
        return paramString + paramLong;
    }

    public static String concatValues(String paramString, Uri uri) {
        return paramString + uri;
    }

    public static String concatValues(String paramString, Fragment fragment, String type) {
        return paramString + fragment + type;
    }

    public static String concatValues(String paramString, File file) {
        return paramString + file;
    }

    public static String concatValues(String paramString1, File paramFile, String paramString3) {
        return paramString1 + paramFile + paramString3;
    }

    public static String concatValues(String paramString, Object user) {
        return paramString + user;
    }

    public static String concatValues(String paramString1, String paramString2) {
        return paramString1 + paramString2;
    }

    public static String concatValues(String paramString1, String paramString2, String paramString3) {
        return paramString1 + paramString2 + paramString3;
    }

    public static String concatValues(String paramString1, String paramString2, String paramString3, String paramString4) {
        return paramString1 + paramString2 + paramString3 + paramString4;
    }

    /**
     * These variants change the builder passed in and return its full contents, including anything
     * the caller appended earlier.
     */
    public static String appendValues(StringBuilder builder, int paramInt, String paramString2) {
        builder.append(paramInt);
        builder.append(paramString2);
        return builder.toString();
    }

    public static String appendValues(StringBuilder builder, long paramLong, String paramString2) {
        builder.append(paramLong);
        builder.append(paramString2);
        return builder.toString();
    }

    public static String appendValues(StringBuilder builder, String paramString2, String paramString3) {
        builder.append(paramString2);
        builder.append(paramString3);
        return builder.toString();
    }

    public static String appendValues(StringBuilder builder, boolean paramBoolean, String paramString2) {
        builder.append(paramBoolean);
        builder.append(paramString2);
        return builder.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The char is appended as a character, not as its numeric code.
     */
    public static StringBuilder createBuilder(char paramChar) {
        return new StringBuilder().append(paramChar);
    }

    public static StringBuilder createBuilder(String paramString) {
        return new StringBuilder().append(paramString);
    }

    public static StringBuilder createBuilder(String paramString1, int paramInt, String method, int id, String paramString5) {
        return new StringBuilder().append(paramString1).append(paramInt).append(method).append(id).append(paramString5);
    }

    public static StringBuilder createBuilder(String paramString1, long paramLong, String paramString3) {
        return new StringBuilder().append(paramString1).append(paramLong).append(paramString3);
    }

    public static StringBuilder createBuilder(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5) {
        return new StringBuilder().append(paramString1).append(paramString2).append(paramString3).append(paramString4).append(paramString5);
    }

    /**
     * paramInt only sets the initial capacity and never shows in the text.
     */
    public static StringBuilder buildString(int paramInt, String paramString1, String paramString2, String paramString3, String paramString4) {
        return new StringBuilder(paramInt).append(paramString1).append(paramString2).append(paramString3).append(paramString4);
    }

    public static StringBuilder createBuilder(String path, int paramInt, String paramString3) {
        return new StringBuilder().append(path).append(paramInt).append(paramString3);
    }

    /**
     * new StringBuilder(s) throws NullPointerException for a null s. The three-argument form
     * instead appends "null".
     */
    public static StringBuilder appendAll(String s, String s1) {
        return new StringBuilder(s).append(s1);
    }

    public static StringBuilder appendAll(String s, String s1, String s2) {
        return new StringBuilder().append(s).append(s1).append(s2);
    }

    /**
     * The statement is the builder's existing text plus paramString and sql. If execSQL throws, no
     * new builder is returned.
     */
    public static StringBuilder execSqlAndStart(StringBuilder builder, String paramString, String sql, Database db, String next) {
        builder.append(paramString);
        builder.append(sql);
        db.execSQL(builder.toString());
        return new StringBuilder().append(next);
    }

    /** A ConstraintSet holding the layout's current constraints, to change and apply back. */
    public static ConstraintSet createConstraintSet(ConstraintLayout layout) {
        ConstraintSet constraints = new ConstraintSet();
        constraints.clone(layout);
        return constraints;
    }

    /**
     * Values pair with the key that follows them, so paramInt1 goes under paramString1. A repeated
     * key keeps the later value.
     */
    public static void putIntEntries(int paramInt1, Map paramMap, String paramString1, int paramInt2, String paramString2, int paramInt3, String paramString3, int paramInt4, String paramString4) {
        paramMap.put(paramString1, paramInt1);
        paramMap.put(paramString2, paramInt2);
        paramMap.put(paramString3, paramInt3);
        paramMap.put(paramString4, paramInt4);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background
     * without reporting failure.
     */
    public static void putStringPreference(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void putBooleanPreference(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * A null exception message is appended as "null", and tag is the log tag.
     */
    public static void logRemoteError(RemoteException remoteException, StringBuilder builder, String tag) {
        builder.append(remoteException.getMessage());
        MyLog.e(tag, builder.toString());
    }

    public static void logHmsError(Exception exception, StringBuilder builder, String tag) {
        builder.append(exception.getMessage());
        HMSLog.e(tag, builder.toString());
    }

    /**
     * Both checkNotNull calls run before the put, so the map changes only after both return.
     */
    public static void putRequiredEntry(String paramString1, String paramString2, fu1 paramConfigEntry, String paramString3, LinkedHashMap paramLinkedHashMap, String paramString4, fu1 paramConfigEntrylol) {
        Preconditions.checkNotNull((Object) paramString1, paramString2);
        Preconditions.checkNotNull(paramConfigEntry, paramString3);
        paramLinkedHashMap.put(paramString4, paramConfigEntrylol);
    }

    public static void appendAll(StringBuilder builder, int paramInt1, String paramString2, int paramInt2, String paramString3) {
        builder.append(paramInt1);
        builder.append(paramString2);
        builder.append(paramInt2);
        builder.append(paramString3);
    }

    public static void appendAll(StringBuilder builder, long paramLong, String paramString1, String paramString2) {
        builder.append(paramLong);
        builder.append(paramString1);
        builder.append(paramString2);
    }

    public static void appendAll(StringBuilder builder, String paramString1, char separatorChar, String paramString2) {
        builder.append(paramString1);
        builder.append(separatorChar);
        builder.append(paramString2);
    }

    public static void appendAll(StringBuilder builder, String paramString1, String paramString2, String separator) {
        builder.append(paramString1);
        builder.append(paramString2);
        builder.append(separator);
    }

    public static void appendAll(StringBuilder builder, String paramString1, String paramString2, String paramString3, String paramString4) {
        builder.append(paramString1);
        builder.append(paramString2);
        builder.append(paramString3);
        builder.append(paramString4);
    }

    /**
     * Same as execSqlAndStart, but no new builder is started.
     */
    public static void execSql(StringBuilder builder, String paramString, String sql, Database db) {
        builder.append(paramString);
        builder.append(sql);
        db.execSQL(builder.toString());
    }

    /**
     * Each getter's result is dereferenced directly, with no null check in between.
     */
    public static boolean isUserLoggedIn() {
        return KwaiSignalManager.getInstance().getClientUserInfo().isLogin();
    }

    /**
     * Integer division truncates after the multiply. Example: 7 * 3 / 2 + 1 = 11. paramInt3 = 0
     * throws ArithmeticException.
     */
    public static int scaleAdd(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        return paramInt1 * paramInt2 / paramInt3 + paramInt4;
    }

    public static StringBuilder createBuilder(String path, String method) {
        return new StringBuilder().append(path).append(method);
    }

    /**
     * Solves a*b + d*x = c for x, truncating toward zero. Example: (20 - 2*3) / 4 = 3. paramInt4 =
     * 0 throws ArithmeticException.
     */
    public static int solveLinear(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        return (paramInt3 - paramInt1 * paramInt2) / paramInt4;
    }

    /**
     * Relative paths resolve against the process working directory, and a null path throws
     * NullPointerException.
     */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * A null string counts as "null", so lengthOffset(null, 2) returns 6.
     */
    public static int lengthOffset(String paramString, int paramInt) {
        return String.valueOf(paramString).length() + paramInt;
    }

    // General helpers (strings, collections, io, time, views), also named app.util6.CommonUtils.

    public static boolean isEmptyText(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** The process name found once by KwaiSignalManager.init, kept for its later calls. */
    public static String emuiVersionCache;

    /** An IPv4 address held as an int, high byte first, written as dotted text. */
    public static String ipToString(int ip) {
        return ((ip >>> 24) & 0xFF) + "." + ((ip >>> 16) & 0xFF) + "." + ((ip >>> 8) & 0xFF) + "." + (ip & 0xFF);
    }

    public static boolean isCollectionEmpty(java.util.Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** True when the array holds the value; false for a null array. */
    public static boolean containsInt(int[] values, int value) {
        if (values == null) return false;
        for (int v : values) {
            if (v == value) return true;
        }
        return false;
    }

    /** The monotonic clock (System.nanoTime) in milliseconds, for measuring durations. */
    public static long nanoTimeMillis() {
        return java.util.concurrent.TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
    }

    /** Closes the stream, ignoring a null stream and any IOException. */
    public static void closeSilently(java.io.Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (java.io.IOException ignored) {
        }
    }

    /** Logs a warning with the message when the object is null; the caller goes on either way. */
    public static void requireNonNullOrWarn(Object object, String message) {
        if (object == null) {
            android.util.Log.w("CommonUtils", message);
        }
    }

    /** Logs an error naming the parameter when it is null. */
    public static void requireNonNullLog(Object object, String name) {
        if (object == null) {
            android.util.Log.e("CommonUtils", name + " should not be null");
        }
    }

    public static String toLowerCaseLocale(String text) {
        return text == null ? null : text.toLowerCase(java.util.Locale.US);
    }

    public static boolean contentEquals(CharSequence a, CharSequence b) {
        return android.text.TextUtils.equals(a, b);
    }

    public static <T> List<T> listOf(T[] items) {
        return new java.util.ArrayList<>(java.util.Arrays.asList(items));
    }

    /** The installed version code of this app, 0 when the package manager cannot tell. */
    public static int getVersionCode(android.content.Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The display's rotation in degrees: 0, 90, 180 or 270. */
    public static int getDisplayRotation(android.content.Context context) {
        android.view.WindowManager wm =
                (android.view.WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
        int rotation = wm == null ? android.view.Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
        switch (rotation) {
            case android.view.Surface.ROTATION_90:
                return 90;
            case android.view.Surface.ROTATION_180:
                return 180;
            case android.view.Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** True when the two rotations (degrees) differ by 90 or 270, so width and height swap. */
    public static boolean isRotated90(int rotation, int otherRotation) {
        return Math.abs(rotation - otherRotation) % 180 == 90;
    }

    public static android.graphics.RectF rectToRectF(android.graphics.Rect rect) {
        return new android.graphics.RectF(rect);
    }

    public static android.graphics.Rect rectFToRect(android.graphics.RectF rectF) {
        android.graphics.Rect rect = new android.graphics.Rect();
        rectF.round(rect);
        return rect;
    }

    /** Cuts the rect down to the bounds; false when nothing of it lies inside them. */
    public static boolean clampRect(android.graphics.Rect rect, android.graphics.Rect bounds) {
        return rect.intersect(bounds);
    }

    public static android.graphics.drawable.Drawable getDrawable(int resId) {
        return androidx.core.content.ContextCompat.getDrawable(app.ApplicationHolder.application, resId);
    }

    /** A new drawable for the resource, not shared with other users of the same resource. */
    public static android.graphics.drawable.Drawable createDrawable(int resId) {
        android.graphics.drawable.Drawable drawable = getDrawable(resId);
        return drawable == null ? null : drawable.mutate();
    }

    /** Deletes the file, or the directory with everything in it; failures are ignored. */
    public static void deleteFileOrDirectoryQuietly(File file) {
        if (file == null || !file.exists()) return;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFileOrDirectoryQuietly(child);
            }
        }
        file.delete();
    }

    /** An IPv4 address "a.b.c.d" as an int (a in the high byte); 0 when it does not parse. */
    public static int parseIpToInt(String ip) {
        if (ip == null) return 0;
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) return 0;
        int result = 0;
        try {
            for (String part : parts) {
                int value = Integer.parseInt(part);
                if (value < 0 || value > 255) return 0;
                result = (result << 8) | value;
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return result;
    }

    /** The lower-case host of a URL, or null when the URL has none. */
    public static String getHostLowerCase(String url) {
        if (url == null) return null;
        String host = Uri.parse(url).getHost();
        return host == null ? null : host.toLowerCase(java.util.Locale.US);
    }

    public static void logDebug(String message) {
        android.util.Log.d("CommonUtils", message);
    }

    /** 0 for null, otherwise the collection's size. */
    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** True for null or an empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** Same characters, or both null. */
    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /** Bytes taken by the file, or by everything under the directory; 0 when it does not exist. */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }


    /** "2g", "3g" or "4g" for a mobile network by its type, "" otherwise. */
    public static String getNetworkClass(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "";
        }
    }

    /** The network in use, or null when there is none or it cannot be read. */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Runs the task on the handler's thread and returns once it ran; on that thread already, it
     * runs at once. An interrupted wait returns early.
     */
    public static void runOnHandlerSync(Handler handler, final Runnable task) {
        if (Looper.myLooper() == handler.getLooper()) {
            task.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        handler.post(() -> {
            try {
                task.run();
            } finally {
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Width of the screen in pixels, without system decorations. */
    public static int getScreenWidth() {
        return ApplicationHolder.application.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the screen in pixels, without system decorations. */
    public static int getScreenHeight() {
        return ApplicationHolder.application.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A copy of the request that also carries key = value among its keyed tags (see
     * LayoutDirectionUtils.withValue), as the cost interceptor records timings.
     */
    public static Request withTag(Request request, String key, long value) {
        return LayoutDirectionUtils.withValue(request, key, value);
    }

    /** The keyed tag as a number, or defaultValue when the request carries none under key. */
    public static long getRequestTagOrDefault(Request request, String key, long defaultValue) {
        Map<?, ?> tags = request.tag(Map.class);
        Object value = tags == null ? null : tags.get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    /** "GET https://host/path res_type=api": method, URL and one key = value, for debug lines. */
    public static String describeRequest(Request request, String key, String value) {
        return request.method() + " " + request.url() + " " + key + "=" + value;
    }

    /** True when a quote is chosen and its text is not empty (the quote style can be edited). */
    public static boolean hasQuoteText(Quote quote) {
        return quote != null && !TextUtils.isEmpty(quote.mText);
    }

    /** The parts' texts joined in order, e.g. ("cam", "| ", "open") gives "cam| open". */
    public static String concat(Object... parts) {
        return builderOf(parts).toString();
    }

    /** A builder that already holds the parts' texts in order, for callers that append more. */
    public static StringBuilder builderOf(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** Index key of a conversation: its target and target type, e.g. "1001_0". */
    public static String joinKeyIndex(String target, int targetType) {
        return target + "_" + targetType;
    }

    /**
     * A name kept apart per signed-in user: the user's id, the key and the name, e.g. user 5001 and
     * ("0", "imsdk.db") give "5001_0_imsdk.db"; with no user signed in, "0_imsdk.db".
     */
    public static String buildUserKey(String userKey, String name) {
        com.kwai.chat.sdk.signal.ClientUserInfo user = KwaiSignalManager.getInstance().getClientUserInfo();
        String userId = user != null ? user.getUserId() : null;
        return (TextUtils.isEmpty(userId) ? "" : userId + "_") + userKey + "_" + name;
    }

    /** Disposes a subscription that is still running; null or already disposed ones are left. */
    public static void dispose(io.reactivex.disposables.Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    // Message SDK helpers (message kinds, upload codes, log folder).

    /** Display type of a placeholder that only stands for a range of seqs, not a message of its own. */
    public static boolean isInfoCode(int displayType) {
        return displayType == 100;
    }

    /** Message types 100 to 199 are control messages that no list shows. */
    public static boolean isInvisibleType(int type) {
        return type >= 100 && type < 200;
    }

    /**
     * The download-verify code an upload carries: who may fetch the file, by the conversation type
     * it is sent in (1 a peer, 2 a group, 3 a channel, 0 anyone else), plus 10 when the picture is
     * offered in its original size.
     */
    public static int mapTypeToCode(int conversationType, boolean originalPicture) {
        int code;
        switch (conversationType) {
            case 0:
                code = 1;
                break;
            case 4:
                code = 2;
                break;
            case 5:
                code = 3;
                break;
            default:
                code = 0;
                break;
        }
        return originalPicture ? code + 10 : code;
    }

    /** A folder name without surrounding blanks and trailing separators; null or blank gives "". */
    public static String normalizePath(String path) {
        if (path == null) {
            return "";
        }
        String trimmed = path.trim();
        while (trimmed.length() > 1 && trimmed.endsWith(File.separator)) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed;
    }

    /** Sorts list in place by comparator. */
    public static <T> void sort(List<T> list, java.util.Comparator<? super T> comparator) {
        if (list != null && list.size() > 1) {
            java.util.Collections.sort(list, comparator);
        }
    }

    /** Drops the null entries of list and sorts the rest in place by comparator. */
    public static <T> void filterList(List<T> list, java.util.Comparator<? super T> comparator) {
        if (list == null) {
            return;
        }
        list.removeAll(java.util.Collections.singleton(null));
        sort(list, comparator);
    }

    /** Groups as the server sends them to stored group infos, each with its members. */
    public static List<im.group.GroupWithMembers> toGroupInfos(im.proto.group.GroupInfoProto[] groups) {
        List<im.group.GroupWithMembers> result = new java.util.ArrayList<>();
        if (groups == null) {
            return result;
        }
        for (im.proto.group.GroupInfoProto proto : groups) {
            if (proto == null) {
                continue;
            }
            com.kwai.imsdk.internal.entity.KwaiGroupInfo info = new com.kwai.imsdk.internal.entity.KwaiGroupInfo();
            info.groupId = proto.groupId;
            info.appId = proto.appId;
            info.name = proto.groupName;
            info.owner = proto.masterId;
            info.status = proto.groupStatus;
            info.notice = proto.description;
            info.type = proto.groupType;
            info.memberCount = proto.memberCount;
            info.maxMembers = proto.maxMemberCount;
            info.createTime = proto.createTime;
            info.updateTime = proto.lastUpdateTime;
            info.role = proto.role;
            info.memberStatus = proto.memberStatus;
            info.avatarUrl = proto.groupHeadUrl;
            im.group.GroupWithMembers group = new im.group.GroupWithMembers(info);
            group.members = toGroupMembers(proto.members, proto.groupId);
            result.add(group);
        }
        return result;
    }

    /** Members as the server sends them to stored members of groupId. */
    public static List<com.kwai.imsdk.internal.entity.KwaiGroupMember> toGroupMembers(
            app.proto.im.message.group.GroupMember[] members, String groupId) {
        List<com.kwai.imsdk.internal.entity.KwaiGroupMember> result = new java.util.ArrayList<>();
        if (members == null) {
            return result;
        }
        for (app.proto.im.message.group.GroupMember proto : members) {
            if (proto == null) {
                continue;
            }
            com.kwai.imsdk.internal.entity.KwaiGroupMember member = new com.kwai.imsdk.internal.entity.KwaiGroupMember();
            member.groupId = groupId;
            member.userId = proto.userId;
            member.nickname = proto.nickName;
            member.joinTime = proto.joinTime;
            member.status = proto.status;
            member.role = proto.role;
            member.muteEndTime = proto.silenceDeadline;
            result.add(member);
        }
        return result;
    }

    /** The request for the messages of target between beginSeq and endSeq, at most count of them. */
    public static app.proto.codec.PullOldRequest buildMessageRecord(long beginSeq, long endSeq, int count,
            String target, int targetType) {
        app.proto.codec.PullOldRequest request = new app.proto.codec.PullOldRequest();
        request.minSeq = beginSeq;
        request.maxSeq = endSeq;
        request.count = count;
        request.target = target == null ? "" : target;
        request.targetType = targetType;
        return request;
    }

    /**
     * Camera sizes sorted by area, largest first when descending is set; null gives an empty
     * array.
     */
    @SuppressWarnings("unchecked")
    public static app.camera.support.CameraSize[] sortPreviewSizes(java.util.List<android.hardware.Camera.Size> sizes, boolean descending) {
        app.camera.support.CameraSize[] result = app.camera.support.CameraSize.fromCameraSizes(sizes);
        java.util.Comparator<Object> byArea = new app.camera.preview.SizeAreaComparator();
        java.util.Arrays.sort(result, descending ? java.util.Collections.reverseOrder(byArea) : byArea);
        return result;
    }

    /**
     * Reads the EXIF block of a JPEG held in memory; null when the bytes carry none that can be
     * read.
     */
    public static android.media.ExifInterface createExifInterface(android.content.Context context, byte[] jpeg) {
        if (jpeg == null) {
            return null;
        }
        try {
            return new android.media.ExifInterface(new java.io.ByteArrayInputStream(jpeg));
        } catch (java.io.IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Records on a camera frame the part of it that is shown: the crop size (the frame width less
     * the row padding when no crop is given) and the scale from the crop to the requested size.
     */
    public static void applyFrameAttributes(com.kwai.camerasdk.video.VideoFrame frame, float scale,
                                            app.camera.support.CameraSize cropSize, int paddingWidth) {
        int cropWidth = cropSize != null ? cropSize.width : frame.width - paddingWidth;
        int cropHeight = cropSize != null ? cropSize.height : frame.height;
        app.camera.proto.FrameTransform transform = frame.attributes.getTransform().toBuilder()
                .setCropWidth(cropWidth)
                .setCropHeight(cropHeight)
                .setCropWidthScale(scale)
                .setCropHeightScale(scale)
                .build();
        frame.withTransform(transform);
    }

    /**
     * The matrix that maps a point of the preview view to camera area coordinates (the target
     * rect, usually -1000..1000 on both axes), for the given facing, display rotation, sensor
     * orientation, shown crop and layout.
     */
    public static android.graphics.Matrix computePreviewMatrix(boolean frontCamera, int displayRotation, int sensorOrientation,
                                                               app.camera.support.CameraSize viewSize,
                                                               app.camera.support.CameraSize previewSize,
                                                               app.camera.support.CameraSize cropSize,
                                                               app.camera.proto.LayoutMode layoutMode,
                                                               android.graphics.Rect target) {
        int orientation = frontCamera
                ? (360 - (sensorOrientation + displayRotation) % 360) % 360
                : (sensorOrientation - displayRotation + 360) % 360;
        boolean swapped = orientation % 180 != 0;
        float previewWidth = swapped ? previewSize.height : previewSize.width;
        float previewHeight = swapped ? previewSize.width : previewSize.height;
        app.camera.support.CameraSize shown = cropSize != null ? cropSize : previewSize;
        float shownWidth = swapped ? shown.height : shown.width;
        float shownHeight = swapped ? shown.width : shown.height;
        float scaleX = viewSize.width / shownWidth;
        float scaleY = viewSize.height / shownHeight;
        if (layoutMode == app.camera.proto.LayoutMode.FIX_WIDTH) {
            scaleY = scaleX;
        } else if (layoutMode == app.camera.proto.LayoutMode.FIX_HEIGHT) {
            scaleX = scaleY;
        } else if (layoutMode != app.camera.proto.LayoutMode.FIX_WIDTH_HEIGHT) {
            scaleX = scaleY = Math.max(scaleX, scaleY);
        }
        // Camera area to view: centre the target rect, mirror for the front camera, turn it to the
        // display, stretch it over the whole preview, then move it to the view centre.
        android.graphics.Matrix toView = new android.graphics.Matrix();
        toView.setTranslate(-target.exactCenterX(), -target.exactCenterY());
        toView.postScale(frontCamera ? -1 : 1, 1);
        toView.postRotate(orientation);
        toView.postScale(previewWidth * scaleX / target.width(), previewHeight * scaleY / target.height());
        toView.postTranslate(viewSize.width / 2f, viewSize.height / 2f);
        android.graphics.Matrix toCamera = new android.graphics.Matrix();
        toView.invert(toCamera);
        return toCamera;
    }
}
