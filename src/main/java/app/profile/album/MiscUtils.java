/*
 * Collects static helpers for zip extraction, media and file-type checks, a preferences
 * content-provider bridge, device and ROM detection, keyboard, toast and fade effects, card
 * sizing, detail-page navigation, and analytics or task reports. Extraction runs unzipSafely, then
 * unzipEntries, then unzipArchive on java.util.zip, with a commons-compress fallback. Every entry
 * write passes through resolveEntryFile. The provider helpers share the URI scheme from
 * buildProviderUri, whose authority is read from local preferences. Shared state is limited to two
 * static fields, the cached ROM name and the lazily created colour evaluator. The card sizing
 * helpers all derive from screen width, a 16 dp margin and a 2 dp gap, so changing one value moves
 * them all.
 */
package app.profile.album;

import app.AppConfig;
import app.AppContext;
import app.ApplicationHolder;
import app.R;
import app.analytics.Analytics;
import app.analytics.EntrySource;
import app.camera.log.Logger;
import app.config.AbConfigs;
import app.detail.DetailFragmentFactory;
import app.detail.DetailIntentFactory;
import app.editor.preview2.EditorLog;
import app.editor.preview2.report.PreviewReportInfo;
import app.hosts.HostType;
import app.hosts.strategy.HostStrategy;
import app.hosts.config.HostSettings;
import app.hosts.config.HostSnapshot;
import app.hosts.config.HostUrls;
import app.logging.LogService;
import app.media.MediaInfoUtils;
import app.media.file.FilePathUtils;
import app.media.file.MediaExtensions;
import app.model2.UserProfile;
import app.model2.VideoModel;
import app.mvp.presenter.Presenter;
import app.mvp.presenter.ViewFinder;
import a.a.a.pagedlist.FilteredPagedSource;
import app.reflect.ReflectionUtils;
import app.resources.MvEntryService;
import app.resources2.MvEntryComponent;
import app.service.ServiceHolder;
import app.service.ServiceLocator;
import app.shot.guide.GoneOnEndListener;
import app.shot.guide.VisibleOnStartListener;
import app.strings.StringBuilders;
import app.util.LazyUtils;
import azeroth.sdk.middleware.core.logger.LogCommonParams;
import azeroth.sdk.middleware.core.logger.TaskLog;
import azeroth.sdk.middleware.core.logger.TaskLogImpl;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.exifinterface.media.ExifInterface;

import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.FileUtils2;

/**
 * All members are static; the two public static fields act as process-wide caches.
 */
public class MiscUtils {

    /**
     * Set on the first isRomBrand call. Null means not yet detected; after detection it holds a
     * lower-case brand name or unknown.
     */
    public static String romName;

    /**
     * Created on first use by evaluateColor and reused by every later call.
     */
    public static ArgbEvaluator argbEvaluator;

    /**
     * Maps an entry name to a file under outputDir and rejects names whose canonical path leaves
     * it. Both sides are canonicalised, so .. segments and symlinks are resolved before comparing.
     * Example: with outputDir /d/out, the name ../x resolves to /d/x, which neither equals /d/out
     * nor starts with /d/out/, so an IOException is thrown and the caller's extraction stops.
     */
    private static File resolveEntryFile(File outputDir, String name) throws IOException {
        File file = new File(outputDir, name);
        String basePath = new File(outputDir, ".").getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator stops a sibling such as /d/outer from passing as a child of
        // /d/out.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // Equality is accepted, so an entry naming the directory itself, such as ".", passes.
        if (!filePath.equals(basePath) && !filePath.startsWith(basePrefix)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return file;
    }

    /**
     * Copies the rest of inputStream into the resolved entry file and replaces any existing
     * content. The caller keeps ownership of inputStream and must close it.
     * FileUtils2.createDirectory is called for a missing parent before the file is opened, which
     * lets a file entry appear before its directory entry.
     */
    public static void writeStreamToFile(InputStream inputStream, File outputDir, String name) throws IOException {
        File file = resolveEntryFile(outputDir, name);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            FileUtils2.createDirectory(parentFile);
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             OutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream)) {
            byte[] buffer = new byte[8192];
            // Reads in 8 KB chunks until read returns -1. With ZipArchiveInputStream, -1 marks the
            // end of the current entry, so one call writes exactly one entry.
            while (true) {
                int read = inputStream.read(buffer, 0, 8192);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
        }
    }

    /**
     * Creates the directory for a directory entry. An IOException from canonicalisation or the
     * containment check is printed and swallowed, so a rejected directory name is skipped while
     * extraction continues. The mkdirs result is ignored.
     */
    public static void makeDirectory(File file, String name) {
        try {
            resolveEntryFile(file, name).mkdirs();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts with ZipFile in central directory order. A rejected entry name or a write error
     * throws out of the loop and closes the ZipFile, leaving the entries already written in
     * outputDir.
     */
    public static void unzipArchive(File file, File outputDir) throws IOException {
        try (ZipFile zipFile = new ZipFile(file)) {
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                Log.i("ZipUtils", "zip entry name: " + zipEntry.getName());
                // A file entry is streamed through a buffer that is closed after that entry; a
                // directory entry only creates the directory.
                if (!zipEntry.isDirectory()) {
                    try (InputStream bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry))) {
                        writeStreamToFile(bufferedInputStream, outputDir, zipEntry.getName());
                    }
                } else {
                    String name = zipEntry.getName();
                    resolveEntryFile(outputDir, name).mkdirs();
                }
            }
        }
    }

    /**
     * Asks the media scanner to index one file. Null MIME types let the scanner infer the type,
     * and no completion callback is registered.
     */
    public static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }


    /**
     * Inflates without a parent, so no LayoutParams are built for the root's layout_ attributes.
     * The unchecked cast means a wrong T fails with ClassCastException at the caller's assignment.
     */
    public static <T extends View> T inflateLayout(Context context, int layoutId) {
        return (T) LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * The parent is used only to build matching LayoutParams; attachToRoot false leaves adding the
     * view to the caller.
     */
    public static <T extends View> T inflateChild(ViewGroup viewGroup, int layoutId) {
        return (T) LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
    }


    /**
     * A null or empty name returns false without a lookup. A missing package raises
     * NameNotFoundException, which is printed and mapped to false.
     */
    public static boolean isPackageInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager packageManager = FileUtils2.getAppContext().getPackageManager();
        try {
            if (packageManager.getPackageInfo(packageName, 0) != null) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Decides by file extension through MimeTypeMap. An extension with no mapping gives null and
     * therefore false.
     */
    public static boolean isImageFile(String path) {
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilePathUtils.getExtension(path));
        return mimeTypeFromExtension != null && mimeTypeFromExtension.startsWith("image/");
    }

    /**
     * Same extension check as isImageFile, for the video/ prefix; clip.mp4 maps to video/mp4 and
     * returns true.
     */
    public static boolean isVideoFile(String path) {
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilePathUtils.getExtension(path));
        return mimeTypeFromExtension != null && mimeTypeFromExtension.startsWith("video/");
    }

    /**
     * Still images and GIFs report 0 without probing; every other path goes to
     * MediaInfoUtils.getDuration.
     */
    public static long getMediaDuration(@NonNull String path) {
        if (FilePathUtils.hasAnyExtension(path, MediaExtensions.IMAGE_EXTENSIONS)) {
            return 0L;
        }
        if (FilePathUtils.hasExtension(path, "gif")) {
            return 0L;
        }
        return MediaInfoUtils.getDuration(path);
    }

    /**
     * Returns the HostType whose implementation name equals the text before the first dot of host.
     * Returns null when host is null, lacks the expected domain, or no type matches. Example:
     * api.<domain> gives the prefix api.
     */
    public static HostType findHostByUrl(String host) {
        if (host != null && host.contains(".mock-host.com")) {
            // The host type is identified by the first label of the host name
            String prefix = host.substring(0, host.indexOf('.'));
            for (HostType hostType : HostType.values()) {
                if (hostType.getImpl().name.equals(prefix)) {
                    return hostType;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Adds the project flags and one assetInfo object per track asset to jsonObject. Nothing is
     * written for a null project or one without track assets. A JSONException stops the loop and
     * is printed, which can leave a partial assetInfo array.
     */
    public static void fillProjectInfo(JSONObject jsonObject, EditorSdk2.VideoEditorProject videoEditorProject) {
        if (videoEditorProject != null && videoEditorProject.trackAssets != null && videoEditorProject.trackAssets.length != 0) {
            try {
                jsonObject.put("isPhotoMovieProject", videoEditorProject.isKwaiPhotoMovie);
                jsonObject.put("isMvProject", videoEditorProject.isKwaiMv);
                JSONArray assetInfo = new JSONArray();
                // The array is attached before it is filled; org.json keeps the reference, so
                // later puts into assetInfo show up in jsonObject.
                jsonObject.put("assetInfo", assetInfo);
                for (int i = 0; i < videoEditorProject.trackAssets.length; i++) {
                    EditorSdk2.TrackAsset trackAsset = videoEditorProject.trackAssets[i];
                    JSONObject assetJson = new JSONObject();
                    assetJson.put("width", EditorSdk2Utils.getTrackAssetWidth(trackAsset));
                    assetJson.put("height", EditorSdk2Utils.getTrackAssetHeight(trackAsset));
                    File file = new File(trackAsset.assetPath);
                    // fileSize is omitted, not set to zero, when the asset path does not exist.
                    if (file.exists()) {
                        assetJson.put("fileSize", file.length());
                    }
                    long duration = 0;
                    // A probed asset takes its duration from the probe, converted from seconds to
                    // ms: 2.5 s becomes 2500. fileType is 3 when the format name contains gif in
                    // any case, and 1 otherwise.
                    if (trackAsset.probedAssetFile != null) {
                        duration = (long) (trackAsset.probedAssetFile.duration * 1000.0d);
                        if (trackAsset.probedAssetFile.formatName != null && trackAsset.probedAssetFile.formatName.toLowerCase().contains("gif")) {
                            assetJson.put("fileType", 3);
                        } else {
                            assetJson.put("fileType", 1);
                        }
                    } else {
                        // Without a probe, fileType is 2 and duration is one frame's length: num
                        // 30, den 1 gives 1000 / 30 = 33 ms. A missing frame rate or a num that is
                        // not positive leaves duration at 0 and avoids dividing by zero.
                        assetJson.put("fileType", 2);
                        if (trackAsset.assetPathOptions != null && trackAsset.assetPathOptions.frameRate != null && trackAsset.assetPathOptions.frameRate.num > 0) {
                            duration = (trackAsset.assetPathOptions.frameRate.den * 1000L) / trackAsset.assetPathOptions.frameRate.num;
                        }
                    }
                    assetJson.put("duration", duration);
                    assetInfo.put(assetJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a detail-page payload with top-level ids, the lower-cased entry source name, and a
     * nested videoPackage. With no user, authorId is put as null, which org.json treats as
     * removing the key, so the field is absent. isSlideEnter is always false here.
     */
    public static JSONObject buildDetailJson(EntrySource entrySource, VideoModel videoModel) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", "detail");
        jsonObject.put("FeedId", videoModel.feedId);
        jsonObject.put("VideoId", videoModel.videoId);
        jsonObject.put("entryPageSource", entrySource.name().toLowerCase());
        JSONObject videoPackage = new JSONObject();
        videoPackage.put("feedId", videoModel.feedId);
        videoPackage.put("videoId", videoModel.videoId);
        videoPackage.put("templateId", videoModel.templateId);
        videoPackage.put("llsid", videoModel.llsId);
        UserProfile userProfile = videoModel.user;
        videoPackage.put("authorId", userProfile != null ? Long.valueOf(userProfile.id) : null);
        videoPackage.put("isSlideEnter", false);
        jsonObject.put("videoPackage", videoPackage);
        return jsonObject;
    }

    /**
     * An exception while building or sending, including one from a null model or source, is
     * printed and not thrown to the caller.
     */
    public static void logDetailEvent(String event, EntrySource entrySource, VideoModel videoModel) {
        try {
            Analytics.logEvent(event, buildDetailJson(entrySource, videoModel).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a string through the preferences provider. The URI uses type 100, the /string/ path,
     * with defaultValue as its last segment, and the first row's SPCOLUMNNAME column replaces the
     * default. A null cursor or an empty result returns defaultValue unchanged.
     */
    public static String queryProviderValue(Context context, String fileName, String key, String defaultValue) {
        Uri uri = buildProviderUri(context, 100, fileName, key, defaultValue);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return defaultValue;
        }
        if (cursor.moveToNext()) {
            defaultValue = cursor.getString(cursor.getColumnIndex("SPCOLUMNNAME"));
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return defaultValue;
    }

    // Builds a content URI for the preferences provider; the type selects the value kind or operation
    public static Uri buildProviderUri(Context context, int type, String fileName, String key, Object value) {
        String authority = getStringFromPrefs(context, "camerakit_authorities_spname", "authorities_key");
        Uri uri;
        switch (type) {
            case 100:
                uri = Uri.parse(StringBuilders.of("content://", authority, "/string/", fileName, "/").append(key).append("/").append(value)
                        .toString());
                break;
            case 101:
                uri = Uri.parse(StringBuilders.of("content://", authority, "/integer/", fileName, "/").append(key).append("/").append(value)
                        .toString());
                break;
            case 102:
                uri = Uri.parse(StringBuilders.of("content://", authority, "/long/", fileName, "/").append(key).append("/").append(value)
                        .toString());
                break;
            case 104:
                uri = Uri.parse(StringBuilders.of("content://", authority, "/float/", fileName, "/").append(key).append("/").append(value)
                        .toString());
                break;
            case 105:
                uri = Uri.parse(StringBuilders.of("content://", authority, "/boolean/", fileName, "/").append(key).append("/").append(value)
                        .toString());
                break;
            case 106:
                uri = Uri.parse(StringBuilders.of("content://", authority, "/contains/", fileName, "/").append(key).toString());
                break;
            case 107:
                uri = Uri.parse(StringBuilders.of("content://", authority, "/delete/", fileName, "/").append(key).toString());
                break;
            case 108:
                uri = Uri.parse("content://" + authority + "/clear/" + fileName);
                break;
            default:
                uri = null;
                break;
        }
        return uri;
    }

    /**
     * Returns null when the key is missing. buildProviderUri reads its authority through this
     * method.
     */
    public static String getStringFromPrefs(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * Changes made through the returned editor take effect only after the caller calls apply or
     * commit.
     */
    public static SharedPreferences.Editor getPrefsEditor(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
    }

    // Reads a system property through getprop, falling back to SystemProperties.get via reflection
    public static String getSystemProperty(String name) {
        // First runs getprop as a child process and keeps the first line of its output.
        BufferedReader reader = null;
        String value = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop " + name);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            value = reader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
        }
        // An empty or missing result, including one left by an IOException, falls back to
        // SystemProperties.get through reflection with an empty default. If that is also empty,
        // the method returns an empty string rather than null.
        if (TextUtils.isEmpty(value)) {
            value = (String) ReflectionUtils.invokeStaticMethod("android.os.SystemProperties", "get", new Object[]{name, ""},
                    new Class[]{String.class, String.class});
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
        }
        return value;
    }

    /**
     * Detects the ROM once and caches it in romName; later calls only compare. Detection checks
     * system properties in a fixed order, then the build display string, and the first match wins,
     * so the first call can start up to four getprop processes. brand must match the stored
     * lower-case name exactly.
     */
    public static boolean isRomBrand(String brand) {
        if (romName == null) {
            if (isNotEmpty(getSystemProperty("ro.build.version.emui"))) {
                romName = "huawei";
            } else if (isNotEmpty(getSystemProperty("ro.build.version.opporom"))) {
                romName = "oppo";
            } else if (isNotEmpty(getSystemProperty("ro.vivo.os.version"))) {
                romName = "vivo";
            } else if (isNotEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
                romName = "xiaomi";
            } else if (Build.DISPLAY.toLowerCase().contains("flyme")) {
                romName = "meizu";
            }
            // No match leaves romName null, so it becomes unknown; this also stops detection from
            // running again.
            if (TextUtils.isEmpty(romName)) {
                romName = "unknown";
            }
            Log.i("RomUtils", StringBuilders.of("rom: ").append(romName).toString());
        }
        return romName.equals(brand);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Any failure is printed and ignored.
     */
    public static void hideSoftInput(@NonNull View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) FileUtils2.getAppContext().getSystemService("input_method");
            if (inputMethodManager != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the activity has a focused view, because the window token comes from that
     * view. With nothing focused the call does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                hideSoftInput(currentFocus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A positive delay, in ms, posts a task to the view and returns without showing the keyboard
     * here. The view takes focus first because the keyboard attaches to
     * the focused view.
     */
    public static void showKeyboard(View view, int delay) {
        if (delay > 0) {
            view.postDelayed(new ViewVisibilityTask(view), delay);
            return;
        }
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) FileUtils2.getAppContext().getSystemService("input_method");
            if (inputMethodManager != null) {
                // SHOW_IMPLICIT marks the request as not coming directly from the user, so the
                // system may decline to show the keyboard.
                view.requestFocus();
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the _data column of the first row, or null when the query gives no cursor or no
     * rows. An IllegalArgumentException, such as one for a column the provider lacks, is logged
     * and mapped to null. Any other Throwable closes the cursor and is rethrown.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            String data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            cursor.close();
            return data;
        } catch (IllegalArgumentException e) {
            Log.i("UriUtils", String.format(Locale.getDefault(), "getDataColumn: _data - [%s]", e.getMessage()));
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * getMetrics reports the display size excluding system decorations, while the real variants
     * below use getRealMetrics for the full display. If the window manager is unavailable, the
     * metrics stay zero and these methods return 0.
     */
    public static int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getScreenMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getScreenMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getRealScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getRealDisplayMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getRealScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getRealDisplayMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static void getRealDisplayMetrics(DisplayMetrics displayMetrics) {
        WindowManager windowManager = (WindowManager) FileUtils2.getAppContext().getSystemService("window");
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        }
    }

    public static void getScreenMetrics(DisplayMetrics displayMetrics) {
        WindowManager windowManager = (WindowManager) FileUtils2.getAppContext().getSystemService("window");
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
    }

    /**
     * Returns a pair: first the hosts to try, then the HTTPS URLs, each without empty strings or
     * duplicates and in first-seen order. collectHosts receives the two empty lists to fill.
     * Preferred hosts come first. Default hosts follow when the snapshot is absent or disabled, or
     * when no preferred host was collected. The snapshot's HTTPS URLs come before those from
     * hostSettings.
     */
    public static Pair<List<String>, List<String>> collectHttpsUrls(HostType hostType, HostUrls hostUrls, HostSettings hostSettings, HostSnapshot hostSnapshot) {
        boolean snapshotEnabled;
        List<String> snapshotUrls;
        List<String> defaultHosts = new ArrayList<>();
        List<String> preferredHosts = new ArrayList<>();
        List<String> hosts = new ArrayList<>();
        hostType.getImpl().collectHosts(defaultHosts, preferredHosts, hostUrls, hostSnapshot);
        for (String host : preferredHosts) {
            addIfAbsent(hosts, host);
        }
        if (hostSnapshot == null || !hostSnapshot.enabled) {
            snapshotEnabled = false;
        } else {
            snapshotEnabled = true;
        }
        // Example: with preferred [a] and defaults [a, b], an enabled snapshot gives [a], and a
        // disabled one gives [a, b].
        if (!snapshotEnabled || hosts.isEmpty()) {
            for (String host : defaultHosts) {
                addIfAbsent(hosts, host);
            }
        }
        if (hostSnapshot != null) {
            snapshotUrls = hostSnapshot.settings.mHttpsUrls;
        } else {
            snapshotUrls = Collections.emptyList();
        }
        List<String> httpsUrls = new ArrayList<>();
        for (String url : snapshotUrls) {
            addIfAbsent(httpsUrls, url);
        }
        for (String url : hostSettings.mHttpsUrls) {
            addIfAbsent(httpsUrls, url);
        }
        return new Pair<>(hosts, httpsUrls);
    }

    /**
     * Null, empty collections, zero-length arrays, empty maps and exhausted iterators or
     * enumerations count as empty; any other object does not. hasNext and hasMoreElements do not
     * advance, so the iterator stays usable.
     */
    public static boolean isEmptyObject(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        } else if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        } else if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        } else if (obj instanceof Iterator) {
            return !((Iterator) obj).hasNext();
        } else if (!(obj instanceof Enumeration)) {
            return false;
        } else {
            return !((Enumeration) obj).hasMoreElements();
        }
    }

    /**
     * Formats in UTC so the local offset cannot shift the result. Only the minute within the hour
     * is printed, so 125000 ms gives 02:05, and 3725000 ms also gives 02:05.
     */
    public static String formatMinutesSeconds(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(Long.valueOf(millis));
    }

    /**
     * Truncates to whole seconds and lets DateUtils add hours when needed: 3725000 ms gives
     * 1:02:05, and 125999 ms gives 02:05.
     */
    public static String formatDurationSeconds(long millis) {
        return DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(millis));
    }

    public static int dpToPxInt(int dp) {
        return dpToPx(dp);
    }

    /**
     * Adding 0.5 before the cast rounds positive values to nearest: 10 dp at density 2.625 is
     * 26.25, plus 0.5 is 26.75, which gives 26.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * FileUtils2.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A null view is ignored. Otherwise the view must already have LayoutParams; they are changed
     * in place and set again to request a new layout.
     */
    public static void setLayoutSize(View view, int width, int height) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.invalidate();
        }
    }

    /**
     * Opens the single-detail page for a profile video, then logs the click with its videoId. A
     * given list is first passed through filterTasks and copied into a new ArrayList; a null list
     * sends a null VIDEO_LIST extra. KEY_STYLE is fixed at 2.
     */
    public static void openProfileEditor(Context context, VideoModel videoModel, ArrayList<VideoModel> videoList, boolean toEdit, String listDate) {
        ArrayList list;
        if (videoList != null) {
            list = new ArrayList(((MvEntryComponent) ServiceLocator.get(MvEntryService.class)).filterTasks(videoList));
        } else {
            list = null;
        }
        ServiceHolder service = ServiceLocator.get(DetailFragmentFactory.class);
        Intent intent = new Intent().putExtra("VIDEO_TO_EDIT", toEdit).putExtra("KEY_ENTRY_SOURCE", EntrySource.PROFILE)
                .putExtra("VIDEO_LIST_DATE", listDate).putExtra("VIDEO_LIST", list).putExtra("KEY_STYLE", 2)
                .putExtra("KEY_MODEL", videoModel);
        context.startActivity(((DetailIntentFactory) service).createSingleDetailIntent(context, intent));
        long videoId = videoModel.videoId;
        Map map = new ArrayMap<>();
        map.put("videoId", videoId);
        Analytics.logClick("ProfileClickVideo", map);
    }

    /**
     * Does nothing when either argument is null. Otherwise it starts the single-detail page with
     * style 2, without expecting a result.
     */
    public static void openEditPage(Activity activity, VideoModel videoModel, boolean showPrivateTip, EntrySource entrySource) {
        if (activity != null && videoModel != null) {
            Intent createSingleDetailIntent = ((DetailIntentFactory) ServiceLocator.get(DetailFragmentFactory.class)).createSingleDetailIntent(activity, new Intent().putExtra("llsid", videoModel.llsId).putExtra("KEY_SHOW_PRIVATE_TIP", showPrivateTip).putExtra("KEY_MODEL", videoModel).putExtra("KEY_STYLE", 2).putExtra("KEY_ENTRY_SOURCE", entrySource));
            activity.startActivity(createSingleDetailIntent);
        }
    }

    /**
     * When the stream flag is on, the detail opens for result with request code 100, and position
     * is passed through to createDetailIntent. Otherwise it opens the single-detail page without a
     * result.
     */
    public static void openEditorForResult(Activity activity, VideoModel videoModel, boolean showPrivateTip, EntrySource entrySource, FilteredPagedSource source, int position) {
        if (activity != null && videoModel != null) {
            if (AbConfigs.INSTANCE.isVideoStreamEnabled()) {
                Intent createDetailIntent = ((DetailIntentFactory) ServiceLocator.get(DetailFragmentFactory.class)).createDetailIntent(activity, source, videoModel, entrySource, position, false);
                activity.startActivityForResult(createDetailIntent, 100);
                return;
            }
            Intent createSingleDetailIntent = ((DetailIntentFactory) ServiceLocator.get(DetailFragmentFactory.class)).createSingleDetailIntent(activity, new Intent().putExtra("llsid", videoModel.llsId).putExtra("KEY_SHOW_PRIVATE_TIP", showPrivateTip).putExtra("KEY_MODEL", videoModel).putExtra("KEY_STYLE", 2).putExtra("KEY_ENTRY_SOURCE", entrySource));
            activity.startActivity(createSingleDetailIntent);
        }
    }

    /**
     * Chooses among three launches. The stream flag wins and opens for result with request code
     * 100, passing requestStyle in the slot that openEditorForResult fills with position.
     * Otherwise detailStyleEnabled adds KEY_STYLE from style, and if neither holds, no style extra
     * is set. A null activity or model does nothing.
     */
    public static void openEditPageWithStyle(Activity activity, VideoModel videoModel, EntrySource entrySource, int style, FilteredPagedSource source, int requestStyle) {
        if (activity != null && videoModel != null) {
            if (AbConfigs.INSTANCE.isVideoStreamEnabled()) {
                activity.startActivityForResult(((DetailIntentFactory) ServiceLocator.get(DetailFragmentFactory.class)).createDetailIntent(activity, source, videoModel, entrySource, requestStyle, false), 100);
                return;
            }
            if (AppConfig.detailStyleEnabled) {
                Intent detailIntent = ((DetailIntentFactory) ServiceLocator.get(DetailFragmentFactory.class)).createSingleDetailIntent(activity, new Intent().putExtra("llsid", videoModel.llsId).putExtra("KEY_MODEL", videoModel).putExtra("KEY_STYLE", style).putExtra("KEY_ENTRY_SOURCE", entrySource));
                activity.startActivity(detailIntent);
                return;
            }
            Intent detailIntent = ((DetailIntentFactory) ServiceLocator.get(DetailFragmentFactory.class)).createSingleDetailIntent(activity, new Intent().putExtra("llsid", videoModel.llsId).putExtra("KEY_MODEL", videoModel).putExtra("KEY_ENTRY_SOURCE", entrySource));
            activity.startActivity(detailIntent);
        }
    }

    /**
     * Follows ContextWrapper base contexts until an Activity appears. A context that is neither an
     * Activity nor a wrapper, or a chain deeper than the loop allows, returns null.
     */
    public static Activity unwrapActivity(Context context) {
        // Unwraps at most six context layers
        for (int i = 0; i <= 5; i++) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Reads ro.board.platform through reflection. Both the property's default and any reflection
     * failure give unknown. The Class object is passed as the receiver, which a static method
     * ignores.
     */
    public static String getBoardPlatform() {
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getMethod("get", new Class[]{String.class, String.class}).invoke(cls, new Object[]{"ro.board.platform", "unknown"});
        } catch (Exception ignored) {
            return "unknown";
        }
    }

    /**
     * Writes through the same /string/ URI as queryProviderValue, with value as the last segment
     * and one key-to-value pair in ContentValues. Returns true once insert returns without
     * throwing; the returned URI is not checked.
     */
    public static boolean insertValue(Context context, String fileName, String key, String value) {
        Uri uri = buildProviderUri(context, 100, fileName, key, value);
        ContentResolver contentResolver = context.getContentResolver();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(key, value);
            contentResolver.insert(uri, contentValues);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Logs at error level with the code prefixed to the message and the throwable attached.
     */
    public static void logEncodeFailure(Throwable throwable, int code) {
        Logger.error("KSCameraKit-HardwareEncodeTest", code + " onFailed", throwable);
    }

    /**
     * Copies the listed EXIF tags from source to the file at path and skips tags that are empty in
     * source. It then overwrites the dimensions with width and height and sets Orientation to 0
     * before saving. An IOException while opening or saving is printed.
     */
    public static void copyExif(ExifInterface source, int width, int height, String path) {
        String[] attributes = {"DateTime", "DateTimeDigitized", "ExposureTime", "Flash", "FocalLength", "GPSAltitude",
                "GPSAltitudeRef", "GPSDateStamp", "GPSLatitude", "GPSLatitudeRef", "GPSLongitude", "GPSLongitudeRef",
                "GPSProcessingMethod", "GPSTimeStamp", "Make", "Model", "SubSecTime", "WhiteBalance"};
        try {
            ExifInterface target = new ExifInterface(path);
            for (String attribute : attributes) {
                String value = source.getAttribute(attribute);
                if (!TextUtils.isEmpty(value)) {
                    target.setAttribute(attribute, value);
                }
            }
            target.setAttribute("ImageWidth", String.valueOf(width));
            target.setAttribute("ImageLength", String.valueOf(height));
            target.setAttribute("Orientation", "0");
            target.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the preview log to the editor log, then reports one background task event. The event
     * carries that log as details, passes status and params through unchanged, and has realtime
     * set to true in its common params.
     */
    public static void reportBackgroundTask(String status, @NonNull String params, @NonNull PreviewReportInfo editorLog) {
        String previewLog = editorLog.toLogString();
        EditorLog.logInfo("ClipEditLogger", "status:" + status + ",previewLog:" + previewLog);
        TaskLogImpl.Builder builder = TaskLog.builder();
        builder.status = status;
        builder.action("VP_EDITPREVIEW");
        builder.details = previewLog;
        builder.type = "BACKGROUND_TASK_EVENT";
        builder.params = params;
        LogCommonParams.Builder commonParams = LogCommonParams.builder();
        commonParams.realtime(true);
        commonParams.sdkName("KSTelraVio");
        builder.commonParams(commonParams.build());
        TaskLog event = builder.build();
        LogService.INSTANCE.getReporter().addTaskEvent(event);
    }


    /**
     * Logs a VideoGroup click with type Expand or Collapse.
     */
    public static void reportGroupExpand(boolean expand) {
        Map map = new ArrayMap<>();
        map.put("type", expand ? "Expand" : "Collapse");
        Analytics.logClick("VideoGroup", map);
    }

    /**
     * Uses the application context, so no Activity is held. Like any Toast.makeText call, it needs
     * a thread with a Looper.
     */
    public static void showToast(String text) {
        Toast.makeText(ApplicationHolder.application, text, Toast.LENGTH_SHORT).show();
    }

    public static void showResToast(int resId) {
        showToast(ApplicationHolder.application.getString(resId));
    }

    /**
     * Shows a long, centered toast whose custom layout replaces the default view. The text is set
     * on that layout's text field.
     */
    public static void showCenterToast(String text) {
        Toast toast = Toast.makeText(ApplicationHolder.application, text, Toast.LENGTH_LONG);
        View toastView = LayoutInflater.from(ApplicationHolder.application).inflate(R.layout.toast_big_center, null);
        ((TextView) toastView.findViewById(R.id.text)).setText(text);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Skipped when the view is already fully opaque. Cancelling first stops a fade still in
     * progress, so the new 200 ms linear fade starts from the current alpha.
     * VisibleOnStartListener is attached.
     */
    public static void fadeIn(View view) {
        if (!(view.getAlpha() == 1.0d)) {
            view.animate().cancel();
            view.animate().alpha(1.0f).setDuration(200).setInterpolator(new LinearInterpolator()).setListener(new VisibleOnStartListener(view)).start();
        }
    }

    /**
     * Same as fadeIn but toward alpha 0; skipped when the view is already transparent, with
     * GoneOnEndListener attached.
     */
    public static void fadeOut(View view) {
        if (!(view.getAlpha() == 0.0d)) {
            view.animate().cancel();
            view.animate().alpha(0.0f).setDuration(200).setInterpolator(new LinearInterpolator()).setListener(new GoneOnEndListener(view)).start();
        }
    }

    /**
     * Content width is screen width minus two 16 dp margins and one 2 dp gap. Running example at
     * 1080 px and density 3: 1080 - 96 - 6 = 978, so this returns 489.
     */
    public static int getHalfGapWidth() {
        return (getScreenWidth() - dpToPxInt(16) * 2 - dpToPxInt(2)) / 2;
    }

    /**
     * Two thirds of the same content width: 978 × 0.6666667 truncates to 652 in the running
     * example.
     */
    public static int getCardWidth() {
        return (int) ((getScreenWidth() - dpToPxInt(16) * 2 - dpToPxInt(2)) * 0.6666667F);
    }

    /**
     * Three quarters of the card width: 652 gives 489.
     */
    public static int getScaledCardWidth() {
        return (int) (getCardWidth() * 0.75f);
    }

    /**
     * Scaled card width plus gap plus 2 dp: 489 + 321 + 6 = 816 in the running example.
     */
    public static int getTopOffset() {
        return getScaledCardWidth() + getGap() + dpToPxInt(2);
    }

    /**
     * Integer division by 2 happens before dividing by 0.75: (489 - 6) / 2 = 241, then 241 / 0.75
     * = 321.33, truncated to 321.
     */
    public static int getGap() {
        return (int) ((getScaledCardWidth() - dpToPxInt(2)) / 2 / 0.75f);
    }

    /**
     * Both sides are half the card width minus the 2 dp gap: (652 - 6) / 2 = 323 px.
     */
    public static void setSquareSize(View view) {
        setLayoutSize(view, (getCardWidth() - dpToPxInt(2)) / 2, (getCardWidth() - dpToPxInt(2)) / 2);
    }

    /**
     * Gives 489 by 816 px in the running example.
     */
    public static void setScaledSize(View view) {
        setLayoutSize(view, getScaledCardWidth(), getTopOffset());
    }

    /**
     * Gives 489 by 652 px in the running example.
     */
    public static void setFullSize(View view) {
        setLayoutSize(view, getHalfGapWidth(), getCardWidth());
    }

    /**
     * Gives 241 by 321 px in the running example.
     */
    public static void setLeftAligned(View view) {
        setLayoutSize(view, (getScaledCardWidth() - dpToPxInt(2)) / 2, getGap());
    }

    /**
     * Width (489 - 6) / 2 = 241 and height 652 - 489 - 6 = 157 px in the running example.
     */
    public static void setRightAligned(View view) {
        setLayoutSize(view, (getHalfGapWidth() - dpToPxInt(2)) / 2, getCardWidth() - getHalfGapWidth() - dpToPxInt(2));
    }

    /**
     * Interpolates each ARGB channel linearly: fraction 0 returns startColor and 1 returns
     * endColor. The shared evaluator is created without locking.
     */
    public static int evaluateColor(float fraction, int startColor, int endColor) {
        if (argbEvaluator == null) {
            argbEvaluator = new ArgbEvaluator();
        }
        return (Integer) argbEvaluator.evaluate(fraction, startColor, endColor);
    }

    /**
     * Below API 23 the theme-less getColor is used; from API 23 the overload with a null theme.
     */
    public static int getColorCompat(int colorRes) {
        Resources resources = ApplicationHolder.application.getResources();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return resources.getColor(colorRes);
        }
        return resources.getColor(colorRes, null);
    }

    public static boolean isRtl(View view) {
        if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return true;
        }
        return false;
    }

    /**
     * LazyThreadSafetyMode.NONE adds no locking. If several threads read the value for the first
     * time at once, the initializer can run more than once.
     */
    public static final <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyUtils.create(LazyThreadSafetyMode.NONE, initializer);
    }

    /**
     * Returns a Lazy backed by ViewFinder for presenter and id, so no lookup happens until the
     * value is first read; the same NONE mode applies.
     */
    public static final <V extends View> Lazy<V> bindView(Presenter<? extends Object, ? extends Object> presenter, int id) {
        return LazyUtils.create(LazyThreadSafetyMode.NONE, new ViewFinder(presenter, id));
    }

    /**
     * Delegates to bindView with the same presenter and id.
     */
    public static final <V extends View> Lazy<V> lazyView(Presenter<? extends Object, ? extends Object> presenter, int id) {
        return bindView(presenter, id);
    }

    /**
     * Skips null or empty text and any string already present, keeping insertion order. contains
     * makes each call linear in the list size.
     */
    public static void addIfAbsent(List<String> list, String text) {
        if (!TextUtils.isEmpty(text) && !list.contains(text)) {
            list.add(text);
        }
    }

    /**
     * Tries ZipFile first. On any exception it restarts from the first entry with commons-compress
     * streaming into the same outputDir, overwriting files the first attempt wrote. The stream
     * reads names as UTF-8, ignores Unicode extra fields and accepts stored entries that use data
     * descriptors.
     */
    public static void unzipEntries(File file, File outputDir) throws IOException {
        try {
            unzipArchive(file, outputDir);
        } catch (Exception e) {
            // Fall back to commons-compress when java.util.zip fails
            try (ZipArchiveInputStream zipArchiveInputStream = new ZipArchiveInputStream(new FileInputStream(file), "UTF8", false, true)) {
                while (true) {
                    ArchiveEntry nextEntry = zipArchiveInputStream.getNextEntry();
                    if (nextEntry == null) {
                        break;
                    }
                    Log.i("ZipUtils", "zip entry name: " + nextEntry.getName());
                    // Directory entries go through makeDirectory, which swallows a rejected name,
                    // while a rejected file entry still throws out of the fallback.
                    if (nextEntry.isDirectory()) {
                        makeDirectory(outputDir, nextEntry.getName());
                    } else {
                        writeStreamToFile(zipArchiveInputStream, outputDir, nextEntry.getName());
                    }
                }
            }
        }
    }

    /**
     * Extracts into a sibling temporary directory named from dst's path and the current time, then
     * moves it to dst. A failure during extraction therefore happens before dst is touched. Any
     * Throwable is printed and rethrown, and the finally block deletes the temporary directory in
     * both outcomes.
     */
    public static void unzipSafely(File src, File dst) throws IOException {
        File tempDst = null;
        try {
            tempDst = new File(dst.getPath() + "_temp_unzip_" + System.currentTimeMillis());
            tempDst.mkdirs();
            long start = SystemClock.elapsedRealtime();
            unzipEntries(src, tempDst);
            String costMessage = "unzip " + src + ", cost: " + (SystemClock.elapsedRealtime() - start);
            FileUtils2.moveDirectory(tempDst, dst);
        }
        catch (Throwable t) {
            t.printStackTrace();
            throw t;
        }
        finally {
            if (tempDst != null) {
                FileUtils2.deleteFile(tempDst);
            }
        }
    }
}
