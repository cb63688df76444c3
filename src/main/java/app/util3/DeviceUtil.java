/*
 * Static Android helpers for reading text files, finding the current process name, querying system
 * properties and reading the locale, storage size, Android ID, memory info and ROM identity. The
 * process name, Android ID and ROM name and version are kept in static fields after a successful
 * lookup, so later calls skip the system queries.
 */
package app.util3;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings.Secure;
import android.text.TextUtils;

import app.util6.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import androidx.annotation.NonNull;

public final class DeviceUtil {

    /**
     * Stays null when the lookup fails, so the next call tries again.
     */
    public static String androidId;

    /**
     * Set once a matching process entry is found and returned directly on later calls.
     */
    public static String processName;

    /**
     * Returns only the first line, or empty text for an empty file; the readers are closed
     * outer-first even when reading throws.
     */
    public static String readFirstLine(File file, Charset charset) throws IOException {
        FileInputStream input = null;
        InputStreamReader reader = null;
        BufferedReader buffered = null;

        String firstLine;
        try {
            input = new FileInputStream(file);
            reader = new InputStreamReader(input, charset);
            buffered = new BufferedReader(reader);
            firstLine = CommonUtils.nullToEmpty(buffered.readLine());
        } finally {
            CommonUtils.closeSilently(buffered);
            CommonUtils.closeSilently(reader);
            CommonUtils.closeSilently(input);
        }

        return firstLine;
    }

    public static List<String> readLines(File file, Charset charset) throws IOException {
        FileInputStream input = null;
        Reader reader = null;
        BufferedReader buffered = null;

        List<String> result;
        try {
            input = new FileInputStream(file);
            reader = new InputStreamReader(input, charset);
            buffered = reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader);

            List<String> lines = new ArrayList<>();
            // Lines come back without their terminators, and an empty file gives an empty list.
            for (String line = buffered.readLine(); line != null; line = buffered.readLine()) {
                lines.add(CommonUtils.nullToEmpty(line));
            }
            result = lines;
        } finally {
            CommonUtils.closeSilently(buffered);
            CommonUtils.closeSilently(reader);
            CommonUtils.closeSilently(input);
        }

        return result;
    }

    /**
     * Matches this process's pid against the running app processes. It returns null when the
     * activity service is missing, no entry matches or the query throws, and such failures are not
     * cached.
     */
    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        } else {
            try {
                int pid = Process.myPid();
                // "activity" is the value of Context.ACTIVITY_SERVICE.
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                if (activityManager == null) {
                    return null;
                }

                List<RunningAppProcessInfo> pis = activityManager.getRunningAppProcesses();
                if (pis != null) {
                    Iterator<RunningAppProcessInfo> iterator = pis.iterator();

                    while (iterator.hasNext()) {
                        RunningAppProcessInfo pi = iterator.next();
                        if (pi.pid == pid) {
                            processName = pi.processName;
                            return processName;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        // The main process is the one whose name equals the package name; a secondary process such
        // as pkg:remote fails, and so does an unknown name.
        return !TextUtils.isEmpty(name) && name.equals(context.getPackageName());
    }

    /**
     * Tries the hidden SystemProperties.get through reflection first, then falls back to running
     * getprop and reading its first output line.
     */
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String propName) {
        String line = null;

        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method method = systemPropertiesClass.getDeclaredMethod("get", String.class);
            // The Class object is passed as receiver, which invoke ignores for a static method.
            line = (String) method.invoke(systemPropertiesClass, propName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // A null or empty reflective result triggers the getprop fallback.
        if (!TextUtils.isEmpty(line)) {
            return line;
        } else {
            BufferedReader input = null;

            try {
                java.lang.Process process = Runtime.getRuntime().exec("getprop " + propName);
                input = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                // If exec fails, line keeps whatever reflection gave, null or empty.
                line = CommonUtils.nullToEmpty(input.readLine());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                CommonUtils.closeSilently(input);
            }

            return line;
        }
    }

    @NonNull
    public static Locale getSystemLocale() {
        Locale locale;
        // From API 24 the first entry of the user's locale list is used, earlier versions take the
        // JVM default, and null falls back to Locale.ROOT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        return locale == null ? Locale.ROOT : locale;
    }

    public static long getStorageSize(File path) {
        try {
            StatFs stats = new StatFs(path.getPath());
            int sdkInt = Build.VERSION.SDK_INT;
            long blockSize = stats.getBlockSizeLong();
            long blockCount = stats.getBlockCountLong();

            // Capacity in bytes is block size times block count: 4096-byte blocks × 1,000,000
            // blocks gives 4,096,000,000. An invalid path makes StatFs throw and yields 0.
            return blockSize * blockCount;
        } catch (IllegalArgumentException e) {
            return 0L;
        }
    }

    /**
     * Caches the secure setting on its first non-null read; a failure or null result returns empty
     * text and is retried on the next call.
     */
    @SuppressLint({"HardwareIds"})
    @NonNull
    public static String getAndroidId(Context context) {
        if (androidId == null) {
            try {
                androidId = Secure.getString(context.getContentResolver(), "android_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return CommonUtils.nullToEmpty(androidId);
    }

    /**
     * Returns null when the activity service is unavailable; otherwise returns a new MemoryInfo
     * filled by the system.
     */
    public static MemoryInfo getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        } else {
            MemoryInfo memoryInfo = new MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            return memoryInfo;
        }
    }

    /**
     * Probes system properties in a fixed order, keeps the first non-empty one and names the ROM
     * after the property that matched. If none match, a display string containing FLYME selects
     * that name; otherwise the version is unknown and the name is the manufacturer in upper case.
     * Both results are cached once romName is set.
     */
    public static boolean checkRom() {
        if (romName == null) {
            romVersion = getSystemProperty("");
            if (!TextUtils.isEmpty(romVersion)) {
                romName = "";
            } else {
                romVersion = getSystemProperty("ro.build.version.emui");
                if (!TextUtils.isEmpty(romVersion)) {
                    romName = "EMUI";
                } else {
                    romVersion = getSystemProperty("ro.build.version.opporom");
                    if (!TextUtils.isEmpty(romVersion)) {
                        romName = "OPPO";
                    } else {
                        romVersion = getSystemProperty("ro.vivo.os.version");
                        if (!TextUtils.isEmpty(romVersion)) {
                            romName = "VIVO";
                        } else {
                            romVersion = getSystemProperty("ro.smartisan.version");
                            if (!TextUtils.isEmpty(romVersion)) {
                                romName = "SMARTISAN";
                            } else {
                                romVersion = Build.DISPLAY;
                                if (romVersion.toUpperCase().contains("FLYME")) {
                                    romName = "FLYME";
                                } else {
                                    romVersion = "unknown";
                                    romName = Build.MANUFACTURER.toUpperCase();
                                }
                            }
                        }
                    }
                }
            }
        }

        return romName.contains("");
    }

    /**
     * Null until checkRom runs; the two are filled together and never cleared.
     */
    public static String romName;
    public static String romVersion;

}
