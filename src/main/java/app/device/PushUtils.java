/*
 * Static helpers for a push client, an embedded web view bridge and a file downloader. The
 * manifest checks (checkManifestPermissions, checkManifestReceivers, checkServiceDeclarations)
 * throw PushException naming one missing or misconfigured component. The packet helpers serialize
 * a message and optionally encrypt it with AesCipher using the key decoded from regSecret;
 * decodeMessage reverses this by reading the packet's encrypted flag and action type. The web view
 * helpers reach UI objects through the web view's ManagerProvider and cast each manager to its
 * concrete class, and the report helpers fill a model object and pass it to reportObiwanEvent,
 * which logs it as JSON on a background task. Shared state is static: appContext, set by
 * setAppContext, and two GMT date strings that getGmtDate computes on first use and then reuses as
 * cookie expiry times.
 */
package app.device;

import app.common.runtime.AppRuntime;
import app.runtime.task.TaskExecutor;
import app.push.control.PushLifecycle;
import app.push.log.DebugLogger;
import app.push.model.PushChannel;
import app.util3.JsonUtil;
import app.util3.ReflectUtils;
import app.util5.DomainUtil;
import app.util5.StringUtil;
import app.util5.YodaLog;
import app.util6.CommonUtils;
import app.support.text.StringHelper;
import app.yoda.ColorRes;
import app.yoda.DimenRes;
import app.yoda.bridge.AnimRes;
import app.yoda.bridge.BridgeException;
import app.sdk.yoda.config.BridgeRequest;
import app.yoda.config.HybridConfig;
import app.yoda.config.LaunchOptions;
import app.sdk.yoda.config.RunTimeState;
import app.sdk.yoda.config.StatusBarConfig;
import app.sdk.yoda.config.TopBarButtonConfig;
import app.sdk.yoda.config.TitleBarConfig;
import app.yoda.cookie.CookieHelper;
import app.yoda.cookie.CookieSetter;
import app.yoda.manager.ManagerProvider;
import app.yoda.manager.PageActionManager;
import app.yoda.manager.StatusBarManager;
import app.yoda.manager.TitleBarManager;
import app.yoda.manager.ViewComponentManager;
import app.yoda.model.BridgeCommand;
import app.yoda.model.BridgeEventInfo;
import app.yoda.model.LoadResult;
import app.yoda.model.ResultType;
import app.yoda.ui.ErrorViewComponent;
import app.yoda.ui.MarginAdjuster;
import app.yoda.ui.PageActionHandler;
import app.yoda.ui.StatusBarController;
import app.yoda.ui.ToolbarHolder;
import lib.event.EventConfig;
import lib.event.PerfRecord;
import lib.event.callback.EventCallback;
import lib.event.callback.EventListener;
import lib.event.job.JobManager;
import lib.log.LogHelper;
import lib.push.client.AwakeConfig;
import lib.push.client.ComponentSpec;
import lib.push.client.CryptoException;
import lib.push.client.OnlineConfigTask;
import lib.push.client.PushConfigManager;
import lib.push.client.PushException;
import lib.push.client.PushHelper;
import lib.push.client.PushPlatformHandler;
import lib.push.client.PushRegistry;
import lib.push.client.PushServiceManager;
import lib.push.client.PushSwitchManager;
import lib.push.client.PushType;
import lib.push.client.SyncInfoTask;
import lib.push.client.TinyDataClient;
import lib.push.core.AckMessage;
import lib.push.core.ActionType;
import lib.push.core.AesCipher;
import lib.push.core.AwakeManager;
import lib.push.core.ByteCodec;
import lib.push.core.ClassLoaderUtils;
import lib.push.core.ClientInfo;
import lib.push.core.CommandMessage;
import lib.push.core.ConfigMessage;
import lib.push.core.DeviceInfoUtils;
import lib.push.core.FeedbackMessage;
import lib.push.core.IoUtils;
import lib.push.core.Md5Utils;
import lib.push.core.MiuiUtils;
import lib.push.core.NotificationMessage;
import lib.push.core.PushPacket;
import lib.push.core.ReflectInvoker;
import lib.push.core.RegisterMessage;
import lib.push.core.SendMessage;
import lib.push.core.SubscribeMessage;
import lib.push.core.TaskScheduler;
import lib.push.core.ThriftBase;
import lib.push.core.ThriftSerializer;
import lib.push.core.TinyDataPacket;
import lib.push.core.UnRegisterMessage;
import lib.push.core.UnSubscriptionMessage;
import lib.push.core.ValueSource;
import lib.push.core.WakeUpSource;
import lib.push.core.config.MessageIdGenerator;
import lib.push.core.config.ValueResolver;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.kwai.xyz.push.core.GalroRen;
import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.xiaomi.mipush.sdk.MessageHandleService;
import com.xiaomi.mipush.sdk.PushMessageHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.text.Collator;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;

/**
 * Every member is static, and the static fields are shared by all callers in the process.
 */
public class PushUtils {
    public static String rom;
    /**
     * Filled once by getGmtDate(true) with a time ten seconds before that first call. Later calls
     * return the same string, so it stays in the past and works as an already-expired cookie date.
     */
    public static String pastGmtDate;
    /**
     * Filled once by getGmtDate(false) with a time one year after that first call. It is not
     * recomputed, so it does not move forward while the process lives.
     */
    public static String futureGmtDate;
    /**
     * Written by setAppContext. The StaticFieldLeak lint check is suppressed for this field.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * Queries only the _data column and returns it from the first row, or null when the cursor is
     * null or has no rows. The finally block closes the cursor even when getColumnIndexOrThrow
     * throws because the provider has no _data column.
     */
    public static String queryFilePath(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * A BridgeException supplies its own errorCode. Any other throwable, including null
     * (instanceof is false for null), maps to the default code 125002.
     */
    public static final int getErrorCode(Throwable throwable) {
        return throwable instanceof BridgeException ? ((BridgeException) throwable).errorCode : 125002;
    }

    /**
     * Resolves a Uri to a filesystem path. Document URIs are handled by provider authority
     * (external storage, downloads, media). Other URIs go through a _data query when the scheme is
     * content, or return their path when the scheme is file. Every unmatched case ends in null.
     */
    @SuppressLint("NewApi")
    public static String getFilePathFromUri(Context context, Uri uri) {
        int sdkInt = Build.VERSION.SDK_INT;
        Uri contentUri = null;
        // The constant term is always true, so isDocumentUri alone decides which branch runs.
        if (1 != 0 && DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // An ID such as "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg",
                // giving the external storage root plus "/DCIM/a.jpg". Non-primary volumes fall
                // through to the final null. An ID without ':' makes split[1] throw
                // ArrayIndexOutOfBoundsException.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String documentId = DocumentsContract.getDocumentId(uri);
                if (TextUtils.isDigitsOnly(documentId)) {
                    return queryFilePath(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId).longValue()), null, null);
                }
                // An ID starting with "raw" carries a path after its prefix.
                // Uri.parse("raw:/storage/x.pdf").getPath() gives "/storage/x.pdf".
                if (!TextUtils.isEmpty(documentId) && documentId.startsWith("raw")) {
                    return Uri.parse(documentId).getPath();
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media ID such as "image:37" gives the type "image" and the row ID "37". The
                // row is looked up in the matching MediaStore table with the selection _id=?.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // An unknown media type, such as "document", or an ID without a row part returns
                // null before any query runs.
                if (contentUri == null || split.length < 2) {
                    return null;
                }
                return queryFilePath(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return queryFilePath(context, uri, null, null);
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    /**
     * Parses the form "type#name#count#code", which keyInfoToString produces. For example,
     * "1#load#3#200" gives type 1, name "load", count 3 and code 200.
     */
    public static PerfRecord parseKeyInfo(String str) {
        PerfRecord perfRecord = null;
        try {
            String[] parts = null;
            if (!TextUtils.isEmpty(str)) {
                parts = str.split("#");
            }
            // Null or empty input, fewer than four parts, or any empty part among the first four
            // returns null. Parts after the fourth are ignored. Parse errors are caught and only
            // logged.
            if (parts != null && parts.length >= 4 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1]) && !TextUtils.isEmpty(parts[2]) && !TextUtils.isEmpty(parts[3])) {
                perfRecord = new PerfRecord();
                perfRecord.type = Integer.parseInt(parts[0]);
                perfRecord.name = parts[1];
                perfRecord.count = Integer.parseInt(parts[2]);
                perfRecord.code = Integer.parseInt(parts[3]);
            }
        } catch (Exception e) {
            LogHelper.debug("parse per key error");
        }
        return perfRecord;
    }

    /**
     * Throws PushException unless the package both defines <package>.permission.MIPUSH_RECEIVE and
     * requests all seven listed permissions. The definition check runs first, so a package missing
     * both problems reports only the undefined permission.
     */
    public static void checkManifestPermissions(Context context, PackageInfo packageInfo) {
        Set<String> required = new HashSet<>();
        String receivePermission = context.getPackageName() + ".permission.MIPUSH_RECEIVE";
        required.addAll(Arrays.asList(new String[]{"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", receivePermission, "android.permission.ACCESS_WIFI_STATE", "android.permission.READ_PHONE_STATE", "android.permission.GET_TASKS", "android.permission.VIBRATE"}));
        boolean defined = false;
        PermissionInfo[] permissionInfos = packageInfo.permissions;
        if (permissionInfos != null) {
            for (PermissionInfo permissionInfo : permissionInfos) {
                if (receivePermission.equals(permissionInfo.name)) {
                    defined = true;
                    break;
                }
            }
        }
        if (!defined) {
            throw new PushException(String.format("<permission android:name=\"%1$s\" .../> is undefined in AndroidManifest.", new Object[]{receivePermission}));
        }
        // Each requested permission found in the set is removed, and the loop stops as soon as the
        // set is empty. Empty permission names are skipped.
        String[] requestedPermissions = packageInfo.requestedPermissions;
        if (requestedPermissions != null) {
            for (String permission : requestedPermissions) {
                if (!TextUtils.isEmpty(permission) && required.contains(permission)) {
                    required.remove(permission);
                    if (required.isEmpty()) {
                        break;
                    }
                }
            }
        }
        // The message names whichever missing permission the HashSet iterator returns first. That
        // is not necessarily the first one in the listed order.
        if (!required.isEmpty()) {
            throw new PushException(String.format("<uses-permission android:name=\"%1$s\"/> is missing in AndroidManifest.", new Object[]{required.iterator().next()}));
        }
    }

    /**
     * Reads the "key%%%value" lines that writeMapToFile writes. A missing or empty path gives an
     * empty map. On a read error the error is logged and the entries read so far are returned.
     */
    public static HashMap<String, String> readMapFromFile(String path) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(path) && StringHelper.fileExists(path)) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(path));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // A line is skipped when it has fewer than two parts or an empty key or value.
                    // Text after a second "%%%" is dropped, so "a%%%b%%%c" stores a -> b. A later
                    // line with the same key overwrites the earlier one.
                    String[] split = readLine.split("%%%");
                    if (split.length >= 2 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                        hashMap.put(split[0], split[1]);
                    }
                }
            } catch (Exception e) {
                LogHelper.error(e);
            } finally {
                IoUtils.closeQuietly(bufferedReader);
            }
        }
        return hashMap;
    }

    /**
     * Rewrites the whole file with one line per entry, in HashMap iteration order. A null or empty
     * map returns early and leaves any existing file untouched. A null value is written as the
     * text "null" and is read back as that string.
     */
    public static void writeMapToFile(String path, HashMap<String, String> hashMap) {
        if (!TextUtils.isEmpty(path) && hashMap != null && hashMap.size() != 0) {
            File file = new File(path);
            // The old file is deleted before writing, and an exception while writing is only
            // logged. A failure therefore leaves a missing or partial file.
            if (file.exists()) {
                file.delete();
            }
            BufferedWriter bufferedWriter = null;
            try {
                bufferedWriter = new BufferedWriter(new FileWriter(file));
                for (String key : hashMap.keySet()) {
                    bufferedWriter.write(key + "%%%" + hashMap.get(key));
                    bufferedWriter.newLine();
                }
            } catch (Exception e) {
                LogHelper.error(e);
            } finally {
                IoUtils.closeQuietly(bufferedWriter);
            }
        }
    }

    /**
     * Validates the broadcast receivers the push client needs, in this order: the ping receiver,
     * at least one enabled PushMessageReceiver subclass for RECEIVE_MESSAGE, and the receivers of
     * each assembled push type that is switched on. Each failure throws PushException at that
     * point.
     */
    public static void checkManifestReceivers(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        Intent intent = new Intent("com.xiaomi.push.PING_TIMER");
        intent.setPackage(packageName);
        try {
            // The do/while walks the receivers that resolve the ping action and stops at the one
            // whose name equals the ping receiver class. activityInfo is null when none matches.
            // If that class cannot be loaded, the whole ping check is skipped and the error only
            // logged.
            Class<?> pingReceiverClass = ClassLoaderUtils.loadClass(context, "com.xiaomi.push.service.receivers.PingReceiver");
            Iterator<ResolveInfo> it = packageManager.queryBroadcastReceivers(intent, 16384).iterator();
            ActivityInfo activityInfo;
            do {
                if (!it.hasNext()) {
                    activityInfo = null;
                    break;
                }
                activityInfo = it.next().activityInfo;
            } while (activityInfo == null || !pingReceiverClass.getCanonicalName().equals(activityInfo.name));
            // Without service support, the ping receiver must exist. With it, the receiver is
            // validated only when it is declared. In both cases it must be enabled and not
            // exported.
            if (!PushHelper.isServiceSupported(context)) {
                if (activityInfo == null) {
                    throw new PushException(String.format("<receiver android:name=\"%1$s\" .../> is missing or disabled in AndroidManifest.", new Object[]{"com.xiaomi.push.service.receivers.PingReceiver"}));
                }
                checkReceiverFlags(activityInfo, new Boolean[]{true, false});
            } else if (activityInfo != null) {
                checkReceiverFlags(activityInfo, new Boolean[]{true, false});
            }
        } catch (ClassNotFoundException e) {
            LogHelper.error(e);
        }
        Intent intent2 = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
        intent2.setPackage(packageName);
        boolean found = false;
        // found is recomputed for each receiver, so the loop stops at the first one that is
        // enabled and whose class extends PushMessageReceiver. A class that cannot be loaded is
        // logged and skipped, and the loop continues with the next receiver.
        for (ResolveInfo resolveInfo : packageManager.queryBroadcastReceivers(intent2, 16384)) {
            ActivityInfo activityInfo2 = resolveInfo.activityInfo;
            if (activityInfo2 != null) {
                try {
                    found = !TextUtils.isEmpty(activityInfo2.name) && com.xiaomi.mipush.sdk.PushMessageReceiver.class.isAssignableFrom(ClassLoaderUtils.loadClass(context, activityInfo2.name)) && activityInfo2.enabled;
                } catch (ClassNotFoundException e2) {
                    LogHelper.error(e2);
                    continue;
                }
            } else {
                found = false;
            }
            if (found) {
                break;
            }
        }
        if (!found) {
            throw new PushException("Receiver: none of the subclasses of PushMessageReceiver is enabled or defined.");
        }
        // Each PushType switch that is enabled adds receivers that must be declared under their
        // exact class names, checked by checkReceiverExists.
        PushHelper.checkNotNull(context, "context");
        if (PushSwitchManager.get(context).isEnabled(PushType.ASSEMBLE_PUSH_HUAWEI)) {
            checkReceiverExists(context, "com.huawei.android.push.intent.RECEIVE", "com.xiaomi.assemble.control.HmsPushReceiver");
            checkReceiverExists(context, "com.huawei.intent.action.PUSH", "com.huawei.hms.support.api.push.PushEventReceiver");
        }
        if (PushSwitchManager.get(context).isEnabled(PushType.ASSEMBLE_PUSH_FTOS)) {
            checkReceiverExists(context, "com.vivo.pushclient.action.RECEIVE", "com.xiaomi.assemble.control.FTOSPushMessageReceiver");
        }
    }

    /**
     * Throws unless some receiver in this package that resolves the action has exactly
     * receiverName as its class name. Unlike the ping receiver check, it does not look at the
     * enabled or exported flags.
     */
    public static void checkReceiverExists(Context context, String action, String receiverName) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        Intent intent = new Intent(action);
        intent.setPackage(packageName);
        boolean found = false;
        for (ResolveInfo resolveInfo : packageManager.queryBroadcastReceivers(intent, 16384)) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            found = activityInfo != null && !TextUtils.isEmpty(activityInfo.name) && activityInfo.name.equals(receiverName);
            if (found) {
                break;
            }
        }
        if (!found) {
            throw new PushException(String.format("<receiver android:name=\"%1$s\" .../> is missing or disabled in AndroidManifest.", new Object[]{receiverName}));
        }
    }

    /**
     * boolArr[0] is the expected enabled value and boolArr[1] the expected exported value. enabled
     * is checked first, so a receiver wrong in both reports only enabled.
     */
    public static void checkReceiverFlags(ActivityInfo activityInfo, Boolean[] boolArr) {
        if (boolArr[0].booleanValue() != activityInfo.enabled) {
            throw new PushException(String.format("<receiver android:name=\"%1$s\" .../> in AndroidManifest had the wrong enabled attribute, which should be android:enabled=%2$b.", new Object[]{activityInfo.name, boolArr[0]}));
        } else if (boolArr[1].booleanValue() != activityInfo.exported) {
            throw new PushException(String.format("<receiver android:name=\"%1$s\" .../> in AndroidManifest had the wrong exported attribute, which should be android:exported=%2$b.", new Object[]{activityInfo.name, boolArr[1]}));
        }
    }

    /**
     * Maps the connection to a numeric code: 0 for a null context or an unknown type, 1 for Wi-Fi,
     * 2 for 4G or 5G, 3 for 3G and 4 for 2G. Wi-Fi is tested first, so a device connected to both
     * Wi-Fi and mobile reports 1.
     */
    public static int getNetworkType2(Context context) {
        if (context == null) {
            return 0;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo wifiInfo;
        // getNetworkInfo(1) asks for the TYPE_WIFI network. A missing connectivity service skips
        // straight to the mobile lookup.
        boolean wifiConnected = connectivityManager != null && (wifiInfo = connectivityManager.getNetworkInfo(1)) != null && wifiInfo.isConnected();
        if (wifiConnected) {
            return 1;
        }
        String generation;
        switch (((TelephonyManager) context.getSystemService("phone")).getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                generation = "2g";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                generation = "3g";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            // Type 19 is grouped with LTE and IWLAN as "4g".
            case 19:
                generation = "4g";
                break;
            case TelephonyManager.NETWORK_TYPE_NR:
                generation = "5g";
                break;
            default:
                generation = "Notfound";
                break;
        }
        // The generation string is then turned into the code. For example, NETWORK_TYPE_HSPA gives
        // "3g" and returns 3, and "5g" shares code 2 with "4g".
        switch (generation) {
            case "2g":
                return 4;
            case "3g":
                return 3;
            case "4g":
            case "5g":
                return 2;
            default:
                return 0;
        }
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Compares the package of the top activity in the most recent task with this app's package.
     * Any exception, including get(0) on an empty task list, leaves the result false.
     */
    public static boolean isAppInForeground(Context context) {
        boolean foreground = false;
        try {
            String packageName = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1).get(0).topActivity.getPackageName();
            if (!CommonUtils.isEmpty(packageName) && packageName.equals(context.getPackageName())) {
                foreground = true;
            }
        } catch (Exception ignored) {
        }
        return foreground;
    }

    /**
     * Logs the current process name, pid and thread ID, then stores the config, listener and
     * callback in the JobManager singleton and links each to its dispatcher. Jobs are scheduled
     * and started only when the current process is the main process, meaning its name equals the
     * package name.
     */
    public static void initInProcess(Context context, EventConfig eventConfig, EventListener eventListener, EventCallback eventCallback) {
        StringBuilder sb = new StringBuilder();
        sb.append("init in process ");
        String processName = null;
        // processName stays null when no running process has this pid, and the log line then shows
        // "null".
        if (context != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
            if (processes != null) {
                int myPid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processes) {
                    if (runningAppProcessInfo.pid == myPid) {
                        processName = runningAppProcessInfo.processName;
                        break;
                    }
                }
            }
        }
        sb.append(processName);
        sb.append(" pid :");
        sb.append(android.os.Process.myPid());
        sb.append(" threadId: ");
        sb.append(Thread.currentThread().getId());
        LogHelper.debug(sb.toString());
        JobManager instance = JobManager.getInstance(context);
        instance.config = eventConfig;
        instance.listener = eventListener;
        instance.callback = eventCallback;
        // The listener and callback must be non-null, because their dispatcher fields are assigned
        // right away.
        instance.listener.dispatcher = instance.listenerDispatcher;
        instance.callback.dispatcher = instance.callbackDispatcher;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        boolean isMainProcess = false;
        if (runningAppProcesses != null && runningAppProcesses.size() >= 1) {
            Iterator<ActivityManager.RunningAppProcessInfo> it2 = runningAppProcesses.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                ActivityManager.RunningAppProcessInfo next = it2.next();
                // The main process is the one whose pid is ours and whose name equals the package
                // name. A secondary process such as "pkg:push" fails this test.
                if (next.pid == android.os.Process.myPid() && next.processName.equals(context.getPackageName())) {
                    isMainProcess = true;
                    break;
                }
            }
        }
        if (isMainProcess) {
            LogHelper.debug("init in process\u3000start scheduleJob");
            JobManager instance2 = JobManager.getInstance(context);
            // scheduleJob is called before startJob on the same scheduler instance.
            JobManager.schedulerOf(instance2.scheduler).scheduleJob();
            JobManager.schedulerOf(instance2.scheduler).startJob();
        }
    }

    /**
     * Builds a map of required services with their expected enabled, exported and permission
     * values. It then walks the declared services, removing each match and throwing on the first
     * mismatched attribute. Afterwards, any service left in the map is reported as missing, and
     * paired services must share a process.
     */
    public static void checkServiceDeclarations(Context context, PackageInfo packageInfo) {
        Map<String, String> processNames = new HashMap<>();
        Map<String, ComponentSpec> specs = new HashMap<>();
        specs.put(PushMessageHandler.class.getCanonicalName(), new ComponentSpec(PushMessageHandler.class.getCanonicalName(), true, true, ""));
        specs.put(MessageHandleService.class.getCanonicalName(), new ComponentSpec(MessageHandleService.class.getCanonicalName(), true, false, ""));
        // The core job and push services default to required. When isServiceSupported is false,
        // they stay required whether or not they are declared.
        boolean requireCoreServices = true;
        if (PushHelper.isServiceSupported(context)) {
            // Core services are only checked when the app itself declares one of them
            String[] coreServices = {"com.xiaomi.push.service.XMJobService", "com.xiaomi.push.service.XMPushService"};
            ServiceInfo[] declaredServices = packageInfo.services;
            boolean declared = false;
            for (int i = 0; declaredServices != null && i < declaredServices.length; i++) {
                String name = declaredServices[i].name;
                boolean matches = false;
                if (name != null) {
                    for (String coreService : coreServices) {
                        if (TextUtils.equals(coreService, name)) {
                            matches = true;
                            break;
                        }
                    }
                }
                if (matches) {
                    declared = true;
                    break;
                }
            }
            requireCoreServices = declared;
        }
        if (requireCoreServices) {
            specs.put("com.xiaomi.push.service.XMJobService", new ComponentSpec("com.xiaomi.push.service.XMJobService", true, false, "android.permission.BIND_JOB_SERVICE"));
            specs.put("com.xiaomi.push.service.XMPushService", new ComponentSpec("com.xiaomi.push.service.XMPushService", true, false, ""));
        }
        PushHelper.checkNotNull(context, "context");
        // Each enabled assembled push type adds its own services to the required map. One of them
        // also demands a specific android:permission.
        if (PushSwitchManager.get(context).isEnabled(PushType.ASSEMBLE_PUSH_FCM)) {
            specs.put("com.xiaomi.assemble.control.MiFireBaseInstanceIdService", new ComponentSpec("com.xiaomi.assemble.control.MiFireBaseInstanceIdService", true, false, ""));
            specs.put("com.xiaomi.assemble.control.MiFirebaseMessagingService", new ComponentSpec("com.xiaomi.assemble.control.MiFirebaseMessagingService", true, false, ""));
        }
        PushHelper.checkNotNull(context, "context");
        if (PushSwitchManager.get(context).isEnabled(PushType.ASSEMBLE_PUSH_COS)) {
            specs.put("com.xiaomi.assemble.control.COSPushMessageService", new ComponentSpec("com.xiaomi.assemble.control.COSPushMessageService", true, true, "com.coloros.mcs.permission.SEND_MCS_MESSAGE"));
        }
        ServiceInfo[] serviceInfoArr = packageInfo.services;
        if (serviceInfoArr != null) {
            for (ServiceInfo serviceInfo : serviceInfoArr) {
                // A spec is removed when it matches, so a second declaration of the same service
                // name is not checked again.
                if (!TextUtils.isEmpty(serviceInfo.name) && specs.containsKey(serviceInfo.name)) {
                    ComponentSpec componentSpec = specs.remove(serviceInfo.name);
                    boolean enabled = componentSpec.enabled;
                    boolean exported = componentSpec.exported;
                    String permission = componentSpec.permission;
                    if (enabled != serviceInfo.enabled) {
                        throw new PushException(String.format("<service android:name=\"%1$s\" .../> in AndroidManifest had the wrong enabled attribute, which should be android:enabled=%2$b.", new Object[]{serviceInfo.name, Boolean.valueOf(enabled)}));
                    } else if (exported != serviceInfo.exported) {
                        throw new PushException(String.format("<service android:name=\"%1$s\" .../> in AndroidManifest had the wrong exported attribute, which should be android:exported=%2$b.", new Object[]{serviceInfo.name, Boolean.valueOf(exported)}));
                    } else if (TextUtils.isEmpty(permission) || TextUtils.equals(permission, serviceInfo.permission)) {
                        processNames.put(serviceInfo.name, serviceInfo.processName);
                        if (specs.isEmpty()) {
                            break;
                        }
                    } else {
                        throw new PushException(String.format("<service android:name=\"%1$s\" .../> in AndroidManifest had the wrong permission attribute, which should be android:permission=\"%2$s\".", new Object[]{serviceInfo.name, permission}));
                    }
                }
            }
        }
        // Missing services are reported before any process mismatch. The message names one
        // remaining service in HashMap key order.
        if (!specs.isEmpty()) {
            throw new PushException(String.format("<service android:name=\"%1$s\" .../> is missing or disabled in AndroidManifest.", new Object[]{specs.keySet().iterator().next()}));
        } else if (!TextUtils.equals(processNames.get(PushMessageHandler.class.getCanonicalName()), processNames.get(MessageHandleService.class.getCanonicalName()))) {
            throw new PushException(String.format("\"%1$s\" and \"%2$s\" must be running in the same process.", new Object[]{PushMessageHandler.class.getCanonicalName(), MessageHandleService.class.getCanonicalName()}));
        } else if (processNames.containsKey("com.xiaomi.push.service.XMJobService") && processNames.containsKey("com.xiaomi.push.service.XMPushService") && !TextUtils.equals(processNames.get("com.xiaomi.push.service.XMJobService"), processNames.get("com.xiaomi.push.service.XMPushService"))) {
            throw new PushException(String.format("\"%1$s\" and \"%2$s\" must be running in the same process.", new Object[]{"com.xiaomi.push.service.XMJobService", "com.xiaomi.push.service.XMPushService"}));
        }
    }

    /**
     * Puts the command and info into a CommandMessage with a fresh message ID, serializes it, and
     * sends it as the mipush_payload extra of an action_aw_app_logic intent. When serialization
     * returns null, the failure is logged and nothing is sent.
     */
    public static void sendAppOnlineCommand(Context context, String targetPackage, int command, String info) {
        CommandMessage commandMessage = new CommandMessage();
        commandMessage.targetPackage = targetPackage;
        commandMessage.extras = new HashMap<>();
        commandMessage.extras.put("extra_aw_app_online_cmd", String.valueOf(command));
        commandMessage.extras.put("extra_help_aw_info", info);
        commandMessage.messageId = MessageIdGenerator.next();
        byte[] serialize = ThriftSerializer.serialize(commandMessage);
        if (serialize == null) {
            LogHelper.info("send message fail, because msgBytes is null.");
            return;
        }
        Intent intent = new Intent();
        intent.setAction("action_aw_app_logic");
        intent.putExtra("mipush_payload", serialize);
        PushServiceManager instance = PushServiceManager.get(context);
        // Flag 24 is FILL_IN_COMPONENT plus FILL_IN_PACKAGE. The component and package are copied
        // from the service manager's base intent, so this intent goes to whatever that base intent
        // targets.
        intent.fillIn(instance.getBaseIntent(), 24);
        instance.sendIntent(intent);
    }

    /**
     * Sums file lengths recursively without counting the directory entries themselves. For
     * example, a folder holding files of 100 and 250 bytes and a subfolder with a 50-byte file
     * gives 400. A path that does not exist is logged and counts as 0.
     */
    public static long getFolderSize(File file) {
        long size = 0L;
        if (file.exists()) {
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    size += getFolderSize(child);
                }
                return size;
            }
            return file.length();
        }
        YodaLog.error("FileUtil", "file not found");
        return 0L;
    }

    /**
     * The reverse of convertToPacket. It decrypts the payload with the key from regSecret when the
     * packet is marked encrypted, chooses the message class from the action type, and deserializes
     * the payload into it. An action type with no case returns null without deserializing.
     */
    public static ThriftBase decodeMessage(Context context, PushPacket pushPacket) {
        try {
            ThriftBase thriftBase;
            byte[] payload;
            if (pushPacket.encrypted) {
                byte[] key = ByteCodec.decodeKey(PushConfigManager.get(context).config.regSecret);
                try {
                    payload = AesCipher.decrypt(key, pushPacket.getPayload());
                } catch (Exception e) {
                    // A decryption failure is wrapped in CryptoException. The outer catch then
                    // rethrows it unchanged through sneakyThrow.
                    throw new CryptoException("the aes decrypt failed.", e);
                }
            } else {
                payload = pushPacket.getPayload();
            }
            ActionType actionType = pushPacket.type;
            boolean isRequest = pushPacket.isRequest;
            switch (actionType) {
                case Registration:
                    thriftBase = new RegisterMessage();
                    break;
                case UnRegistration:
                    thriftBase = new UnRegisterMessage();
                    break;
                case Subscription:
                    thriftBase = new SubscribeMessage();
                    break;
                case UnSubscription:
                    thriftBase = new UnSubscriptionMessage();
                    break;
                case SendMessage:
                    thriftBase = new SendMessage();
                    break;
                case AckMessage:
                    thriftBase = new AckMessage();
                    break;
                case SetConfig:
                    thriftBase = new ConfigMessage();
                    break;
                case ReportFeedback:
                    thriftBase = new FeedbackMessage();
                    break;
                case Notification:
                    // A Notification packet sent as a request carries a CommandMessage. Otherwise
                    // it carries a NotificationMessage, which is flagged as a notification before
                    // decoding.
                    if (isRequest) {
                        thriftBase = new CommandMessage();
                        break;
                    }
                    NotificationMessage notificationMessage = new NotificationMessage();
                    thriftBase = notificationMessage;
                    notificationMessage.setNotify(true);
                    break;
                // Command packets are decoded as ConfigMessage, the same class used for SetConfig.
                case Command:
                    thriftBase = new ConfigMessage();
                    break;
                default:
                    thriftBase = null;
                    break;
            }
            if (thriftBase != null) {
                ThriftSerializer.deserialize(thriftBase, payload);
            }
            return thriftBase;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Looks up the registry entry for the push type and calls its static factory method by
     * reflection, passing the context. Returns null when there is no entry or its class or method
     * name is empty. Whatever invokeStatic returns is cast to PushPlatformHandler.
     */
    public static PushPlatformHandler getPushPlatformHandler(Context context, PushType pushType) {
        PushRegistry.PushEntry pushEntry = PushRegistry.entries.get(pushType);
        return pushEntry != null && !TextUtils.isEmpty(pushEntry.className) && !TextUtils.isEmpty(pushEntry.methodName)
                ? (PushPlatformHandler) ReflectInvoker.invokeStatic(pushEntry.className, pushEntry.methodName, new Object[]{context}) : null;
    }

    /**
     * Big-endian encoding: 0x01020304 gives {1, 2, 3, 4}, and bytesToInt turns that back into the
     * same int.
     */
    public static byte[] intToBytes(int i) {
        return new byte[]{(byte) (i >> 24), (byte) (i >> 16), (byte) (i >> 8), (byte) i};
    }

    /**
     * Each byte is masked with 255 so that negative bytes are not sign-extended. For example, {0,
     * 0, 1, (byte) 0xFF} gives 256 + 255 = 511. Any length other than 4 throws
     * IllegalArgumentException.
     */
    public static int bytesToInt(byte[] bArr) {
        if (bArr.length == 4) {
            return (bArr[3] & 255) | ((bArr[0] & 255) << 24) | ((bArr[1] & 255) << 16) | ((bArr[2] & 255) << 8);
        }
        throw new IllegalArgumentException("the length of bytes must be 4");
    }

    /**
     * Measures the view outside any parent to find its natural height. Missing layout params
     * default to MATCH_PARENT width and WRAP_CONTENT height. The width spec comes from
     * getChildMeasureSpec with a parent spec of 0 and no padding.
     */
    public static int measureViewHeight(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(-1, -2);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int height = layoutParams.height;
        // A positive fixed height is measured with MeasureSpec.EXACTLY (1073741824), so it returns
        // that height. WRAP_CONTENT, MATCH_PARENT or 0 use an UNSPECIFIED spec and get the content
        // height.
        view.measure(widthSpec, height > 0 ? View.MeasureSpec.makeMeasureSpec(height, 1073741824) : View.MeasureSpec.makeMeasureSpec(0, 0));
        return view.getMeasuredHeight();
    }

    /**
     * Extracts the entries in archive order under targetDir. Existing files are overwritten and
     * missing parent directories are created. Entries whose path resolves outside either directory
     * are skipped without a log. I/O errors propagate, and both streams are closed in finally
     * blocks.
     */
    public static void unzip(String zipPath, String targetDir) throws Exception {
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
        try {
        while (true) {
            ZipEntry entry = zipInputStream.getNextEntry();
            if (entry == null) {
                break;
            }
            String name = entry.getName();
            // entryFile is used only for the location test. The file actually written is built by
            // concatenating targetDir, the separator and the entry name.
            File entryFile = new File(targetDir, name);
            // Only entries that resolve inside the target directory and the app's files directory are extracted
            if (isInsideDir(entryFile, new File(targetDir, "")) && isInsideDir(entryFile, AppRuntime.INSTANCE.application.getFilesDir())) {
                if (entry.isDirectory()) {
                    // Directory entry names end with '/', which is removed before mkdirs. For
                    // example, "img/" creates targetDir/img.
                    String dirName = name.substring(0, name.length() - 1);
                    new File(targetDir + File.separator + dirName).mkdirs();
                    continue;
                }
                YodaLog.error("ZipUtil", targetDir + File.separator + name);
                File file = new File(targetDir + File.separator + name);
                // Parent directories are created here because an entry may come before its
                // directory entry, or have none.
                if (!file.exists()) {
                    YodaLog.error("ZipUtil", "Create the file:" + targetDir + File.separator + name);
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                // Copies in 1024-byte chunks. read returns -1 at the end of the current entry, and
                // the outer loop then moves to the next entry.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = zipInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                    outputStream.flush();
                }
                } finally {
                    outputStream.close();
                }
            }
        }
        } finally {
            zipInputStream.close();
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved before the prefix test.
     * The directory itself counts as inside.
     */
    private static boolean isInsideDir(File file, File dir) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        // The prefix ends with the separator so that "/data/files2/x" does not count as inside
        // "/data/files".
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return path.equals(dirPath) || path.startsWith(prefix);
    }

    /**
     * Animates scaleX and scaleY together over 544 ms. The scale goes from 1 to firstScale at
     * 27.5% (about 150 ms), reaches secondScale at 69% (about 375 ms), and returns to 1 at the
     * end.
     */
    public static ObjectAnimator createScaleAnimator(View view, float firstScale, float secondScale) {
        Keyframe ofFloat = Keyframe.ofFloat(0.0f, 1.0f);
        Keyframe ofFloat2 = Keyframe.ofFloat(0.275f, firstScale);
        Keyframe ofFloat3 = Keyframe.ofFloat(0.69f, secondScale);
        Keyframe ofFloat4 = Keyframe.ofFloat(1.0f, 1.0f);
        ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe("scaleX", ofFloat, ofFloat2, ofFloat3, ofFloat4),
                PropertyValuesHolder.ofKeyframe("scaleY", ofFloat, ofFloat2, ofFloat3, ofFloat4));
        ofPropertyValuesHolder.setDuration(544L);
        return ofPropertyValuesHolder;
    }

    /**
     * Builds "#rrggbb" in lowercase from the red, green and blue channels and drops alpha. Each
     * channel is padded to two digits, so Color.rgb(10, 255, 0) gives "#0aff00".
     */
    public static String colorToHex(int i) {
        String hexString = Integer.toHexString(Color.red(i));
        String hexString2 = Integer.toHexString(Color.green(i));
        String hexString3 = Integer.toHexString(Color.blue(i));
        if (hexString.length() == 1) {
            hexString = "0" + hexString;
        }
        if (hexString2.length() == 1) {
            hexString2 = "0" + hexString2;
        }
        if (hexString3.length() == 1) {
            hexString3 = "0" + hexString3;
        }
        return "#" + hexString + hexString2 + hexString3;
    }

    /**
     * Returns the first four characters, lowercased, of the MD5 of the sorted, comma-joined list.
     * An empty MD5 or one of four characters or fewer gives "". Because the list is sorted first,
     * the same items in any order give the same digest.
     */
    public static String getListDigest(List list) {
        String md5 = Md5Utils.md5(joinSortedList(list));
        return (!TextUtils.isEmpty(md5) && md5.length() > 4) ? md5.substring(0, 4).toLowerCase() : "";
    }

    /**
     * Collects registration and device fields into a string map. Any throwable stops the
     * collection and returns what was gathered up to that point, so a caller can receive a partial
     * map.
     */
    public static HashMap<String, String> getDeviceInfoParams(Context context, String clientInterfaceId) {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("appToken", PushConfigManager.get(context).config.appToken);
            map.put("regId", PushHelper.getRegId(context));
            map.put("appId", PushConfigManager.get(context).config.appId);
            map.put("regResource", PushConfigManager.get(context).config.regResource);
            // The IMEI is added only as its MD5 hash, only when it is non-empty, and only when
            // MiuiUtils.isInternational is false.
            if (!MiuiUtils.isInternational()) {
                String imei = DeviceInfoUtils.getImei(context);
                if (!TextUtils.isEmpty(imei)) {
                    map.put("imeiMd5", Md5Utils.md5(imei));
                }
            }
            map.put("isMIUI", String.valueOf(MiuiUtils.isMiui()));
            map.put("miuiVersion", MiuiUtils.getMiuiVersion());
            map.put("devId", DeviceInfoUtils.getDeviceId(context, true));
            map.put("model", Build.MODEL);
            map.put("pkgName", context.getPackageName());
            map.put("sdkVersion", "3_7_0");
            map.put("androidVersion", String.valueOf(Build.VERSION.SDK_INT));
            map.put("os", Build.VERSION.RELEASE + "-" + Build.VERSION.INCREMENTAL);
            map.put("andId", DeviceInfoUtils.getAndroidId(context));
            if (!TextUtils.isEmpty(clientInterfaceId)) {
                map.put("clientInterfaceId", clientInterfaceId);
            }
        } catch (Throwable ignored) {
        }
        return map;
    }

    /**
     * Makes sure the push service is started, sets up the AwakeManager if it has no awakeInfo yet,
     * then reports a wake-up whose source depends on the caller. A null context does nothing.
     */
    public static void handleWakeUp(Context context, Intent intent, Uri uri) {
        AwakeManager awakeManager;
        WakeUpSource wakeUpSource;
        if (context != null) {
            PushServiceManager.get(context).ensureStarted();
            // Setup happens whenever awakeInfo is still null. It sets the app ID, the package name
            // and the upload way read from the switch (default 0), then submits an online config
            // task.
            if (AwakeManager.get(context.getApplicationContext()).awakeInfo == null) {
                AwakeManager instance = AwakeManager.get(context.getApplicationContext());
                String appId = PushConfigManager.get(context.getApplicationContext()).config.appId;
                String packageName = context.getPackageName();
                int resolveInt = ValueResolver.get(context.getApplicationContext()).resolveInt(ValueSource.AwakeInfoUploadWaySwitch.key(), 0);
                AwakeConfig awakeConfig = new AwakeConfig();
                instance.setAppId(appId);
                instance.setPackageName(packageName);
                instance.uploadWay = resolveInt;
                instance.setConfig(awakeConfig);
                ValueResolver.get(context).submit(new OnlineConfigTask(102, "awake online config", context));
            }
            // An Activity with an intent reports ACTIVITY. A Service with an intent reports
            // SERVICE_COMPONENT for the WAKEUP action and SERVICE_ACTION for any other action.
            if ((context instanceof Activity) && intent != null) {
                awakeManager = AwakeManager.get(context.getApplicationContext());
                wakeUpSource = WakeUpSource.ACTIVITY;
            } else if ((context instanceof Service) && intent != null) {
                if ("com.xiaomi.mipush.sdk.WAKEUP".equals(intent.getAction())) {
                    awakeManager = AwakeManager.get(context.getApplicationContext());
                    wakeUpSource = WakeUpSource.SERVICE_COMPONENT;
                } else {
                    awakeManager = AwakeManager.get(context.getApplicationContext());
                    wakeUpSource = WakeUpSource.SERVICE_ACTION;
                }
            } else if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                // Without a usable activity or service intent, a non-empty uri is reported as
                // PROVIDER, passing the uri string and no intent. Otherwise the method returns
                // without reporting.
                AwakeManager.get(context.getApplicationContext()).wakeUp(WakeUpSource.PROVIDER, context, null, uri.toString());
                return;
            } else {
                return;
            }
            awakeManager.wakeUp(wakeUpSource, context, intent, null);
        }
    }

    /**
     * Returns "unknown" when there is no connectivity service or ACCESS_NETWORK_STATE is not
     * granted. It returns "others" when nothing is connected or the network is neither Wi-Fi nor
     * mobile, the SSID on Wi-Fi, and "2G", "3G", "4G" or "Unknown-mobile" on mobile.
     */
    public static String getNetworkDescription(Context context) {
        String str;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return "unknown";
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") != 0) {
            return "unknown";
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return "others";
        }
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            WifiInfo wifiInfo = null;
            if (wifiManager != null) {
                try {
                    wifiInfo = wifiManager.getConnectionInfo();
                } catch (Exception ignored) {
                }
            }
            // The SSID is returned as the platform gives it, usually in quotes. If the Wi-Fi
            // manager is missing or getConnectionInfo throws, the result is "unknown-wifi".
            return wifiInfo != null ? wifiInfo.getSSID() : "unknown-wifi";
        } else if (activeNetworkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "others";
        } else {
            // Unlike getNetworkType2, this table has no entry for GSM, TD-SCDMA, IWLAN, type 19 or
            // NR, so those all give "Unknown-mobile".
            switch (((TelephonyManager) context.getSystemService("phone")).getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    str = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    str = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    str = "4G";
                    break;
                default:
                    str = "Unknown-mobile";
                    break;
            }
            return str;
        }
    }

    /**
     * Encrypts every action type except Registration, which is sent in clear. It uses this app's
     * package name and the configured app ID.
     */
    public static <T extends ThriftBase<T, ?>> PushPacket toPacket(Context context, T message, ActionType actionType) {
        return convertToPacket(context, message, actionType, !actionType.equals(ActionType.Registration), context.getPackageName(), PushConfigManager.get(context).config.appId);
    }

    /**
     * Serializes the message and wraps it in a request packet. It returns null when serialization
     * fails, or when encrypt is true and regSecret is empty or encryption fails.
     */
    public static <T extends ThriftBase<T, ?>> PushPacket convertToPacket(Context context, T message, ActionType actionType, boolean encrypt, String packageName, String appId) {
        byte[] serialize = ThriftSerializer.serialize(message);
        if (serialize == null) {
            LogHelper.info("invoke convertThriftObjectToBytes method, return null.");
            return null;
        }
        PushPacket pushPacket = new PushPacket();
        if (encrypt) {
            String regSecret = PushConfigManager.get(context).config.regSecret;
            if (TextUtils.isEmpty(regSecret)) {
                LogHelper.info("regSecret is empty, return null");
                return null;
            }
            byte[] key = ByteCodec.decodeKey(regSecret);
            try {
                serialize = AesCipher.encrypt(key, serialize);
            } catch (Exception e) {
                LogHelper.log(4, "encryption error. ");
                return null;
            }
        }
        ClientInfo clientInfo = new ClientInfo();
        // The header is always version 5 with the session ID "fakeid".
        clientInfo.version = 5L;
        clientInfo.sessionId = "fakeid";
        pushPacket.header = clientInfo;
        pushPacket.payload = ByteBuffer.wrap(serialize);
        pushPacket.type = actionType;
        pushPacket.setRequest(true);
        pushPacket.packageName = packageName;
        // decodeMessage reads this flag to decide whether to decrypt, so it must match whether the
        // payload was actually encrypted above.
        pushPacket.setEncrypted(encrypt);
        pushPacket.appId = appId;
        return pushPacket;
    }

    /**
     * fromJson and toJson share the single Gson instance held by JsonUtil.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        return JsonUtil.gson.fromJson(json, cls);
    }

    public static String toJson(Object obj) {
        return JsonUtil.gson.toJson(obj);
    }

    /**
     * Schedules an immediate SyncInfoTask once more than the configured interval has passed since
     * last_sync_info. Times are in seconds, and the default interval is 1209600 s, or 14 days. The
     * first call only records the current time.
     */
    public static void scheduleInfoSync(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mipush_extra", 0);
        long lastSync = sharedPreferences.getLong("last_sync_info", -1L);
        long currentTimeMillis = System.currentTimeMillis() / 1000L;
        long interval = ValueResolver.get(context).resolveInt(ValueSource.SyncInfoFrequency.key(), 1209600);
        if (lastSync != -1L) {
            // Math.abs also triggers a sync when the stored time lies more than an interval in the
            // future. For example, last 1000 and now 1000 + 1209601 schedules a sync, while now
            // 1000 + 1209600 returns early.
            if (Math.abs(currentTimeMillis - lastSync) <= interval) {
                return;
            }
            TaskScheduler instance = TaskScheduler.get(context);
            SyncInfoTask syncInfoTask = new SyncInfoTask(context, true);
            instance.executor.schedule(syncInfoTask, 0, TimeUnit.SECONDS);
        }
        // The stored time is written on the first call and after each scheduled sync. Calls inside
        // the interval return before this line, so the interval counts from the last sync, not
        // from the last call.
        sharedPreferences.edit().putLong("last_sync_info", currentTimeMillis).commit();
    }

    /**
     * True only when a connectivity service exists and its active network is connected. It does
     * not check the network-state permission, unlike isNetworkAvailable.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        return connectivityManager != null && (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null && activeNetworkInfo.isConnected();
    }

    /**
     * Replaces the local accept time, aliases, topics and user accounts with the values in the
     * command's extras. A missing key leaves that setting untouched. An empty string clears it and
     * adds nothing. Lists are comma-separated, so "a,b" sets two aliases.
     */
    public static void syncConfigFromMessage(Context context, CommandMessage commandMessage) {
        LogHelper.info("need to update local info with: " + commandMessage.extras);
        String acceptTime = commandMessage.extras.get("accept_time");
        if (acceptTime != null) {
            PushHelper.clearAcceptTime(context);
            // accept_time has the form "start-end", such as "08:00-22:00". The old value is
            // cleared first, so a value without exactly one '-' clears the setting and sets
            // nothing.
            String[] split = acceptTime.split("-");
            if (split.length == 2) {
                PushHelper.setAcceptTime(context, split[0], split[1]);
                // "00:00-00:00" is treated as all day. Any other valid pair turns the all-day flag
                // off.
                if ("00:00".equals(split[0]) && "00:00".equals(split[1])) {
                    PushConfigManager.get(context).setAcceptAllDay(true);
                } else {
                    PushConfigManager.get(context).setAcceptAllDay(false);
                }
            }
        }
        String aliases = commandMessage.extras.get("aliases");
        if (aliases != null) {
            PushHelper.clearAliases(context);
            if (!"".equals(aliases)) {
                for (String alias : aliases.split(",")) {
                    PushHelper.setAlias(context, alias);
                }
            }
        }
        String topics = commandMessage.extras.get("topics");
        if (topics != null) {
            PushHelper.clearTopics(context);
            if (!"".equals(topics)) {
                for (String topic : topics.split(",")) {
                    PushHelper.setTopic(context, topic);
                }
            }
        }
        String userAccounts = commandMessage.extras.get("user_accounts");
        if (userAccounts != null) {
            PushHelper.clearUserAccounts(context);
            if (!"".equals(userAccounts)) {
                for (String userAccount : userAccounts.split(",")) {
                    PushHelper.addUserAccount(context, userAccount);
                }
            }
        }
    }

    /**
     * True only when external storage is mounted, more than 102400 bytes (100 KB) are available
     * after four blocks are held back, and the state is not "removed". A StatFs failure leaves 0
     * available, which gives false.
     */
    public static boolean hasFreeStorage() {
        boolean notMounted = isStorageNotMounted();
        boolean result = false;
        if (!notMounted) {
            long availableBytes = 0L;
            if (!isStorageNotMounted()) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                if (externalStorageDirectory != null && !TextUtils.isEmpty(externalStorageDirectory.getPath())) {
                    try {
                        StatFs statFs = new StatFs(externalStorageDirectory.getPath());
                        long blockSize = (long) statFs.getBlockSize();
                        // For example, a block size of 4096 with 30 available blocks gives (30 -
                        // 4) * 4096 = 106496. That exceeds 102400, so the result passes this
                        // check.
                        availableBytes = (((long) statFs.getAvailableBlocks()) - 4L) * blockSize;
                    } catch (Throwable ignored) {
                    }
                }
            }
            if (availableBytes > 102400L) {
                boolean removed;
                try {
                    removed = Environment.getExternalStorageState().equals("removed");
                } catch (Exception e) {
                    LogHelper.error(e);
                    removed = true;
                }
                if (!removed) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Any state other than "mounted", including read-only mounts, counts as not mounted. An
     * exception while reading the state also returns true.
     */
    public static boolean isStorageNotMounted() {
        boolean mounted;
        try {
            mounted = Environment.getExternalStorageState().equals("mounted");
        } catch (Exception e) {
            LogHelper.error(e);
            return true;
        }
        return !mounted;
    }

    /**
     * Returns "DISABLE" with no active network and "WIFI" on Wi-Fi. On mobile it returns the
     * subtype name, such as "LTE", or the type name when the subtype name is empty. Any other
     * network type gives "unknown".
     */
    public static String getNetworkName(Context context) {
        String str;
        NetworkInfo activeNetworkInfo = CommonUtils.getActiveNetworkInfo(context);
        if (activeNetworkInfo == null) {
            return "DISABLE";
        }
        int type = activeNetworkInfo.getType();
        if (type == ConnectivityManager.TYPE_MOBILE) {
            String subtypeName = activeNetworkInfo.getSubtypeName();
            str = TextUtils.isEmpty(subtypeName) ? activeNetworkInfo.getTypeName() : subtypeName;
        } else if (type != ConnectivityManager.TYPE_WIFI) {
            str = "unknown";
        } else {
            str = "WIFI";
        }
        return str;
    }

    /**
     * Initializes the client singleton with this context the first time it has none, then uploads
     * the packet and returns the client's result.
     */
    public static boolean uploadTinyData(Context context, TinyDataPacket tinyDataPacket) {
        LogHelper.debug("MiTinyDataClient.upload " + tinyDataPacket.name);
        if (TinyDataClient.get().context == null) {
            TinyDataClient.get().init(context);
        }
        return TinyDataClient.get().upload(tinyDataPacket);
    }

    public static <T> boolean isEmptyCollection(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Sorts a copy of the list, so the caller's list is not reordered, and joins the items with
     * commas. A comma is added only after non-empty output, so ["", "b", "a"] sorts to ["", "a",
     * "b"] and gives "a,b".
     */
    public static String joinSortedList(List<String> list) {
        if (isEmptyCollection(list)) {
            return "";
        }
        List<String> sorted = new ArrayList<>(list);
        String str = "";
        // Uses a Collator for the Chinese locale, so the order follows that locale's collation
        // rules, not String.compareTo.
        Collections.sort(sorted, Collator.getInstance(Locale.CHINA));
        for (String item : sorted) {
            if (!TextUtils.isEmpty(str)) {
                str = str + ",";
            }
            str = str + item;
        }
        return str;
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * Runs getprop and takes the first output line. If that line is empty or the command fails, it
     * falls back to SystemProperties.get(key, "") through reflection. It returns "" rather than
     * null when neither source gives a value.
     */
    public static String getSystemProperty(String key) {
        String value = null;
        BufferedReader bufferedReader = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop " + key);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            value = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
        if (TextUtils.isEmpty(value)) {
            value = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get", new Object[]{new Object[]{key, ""}, new Class[]{String.class, String.class}});
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
        }
        return value;
    }

    /**
     * Decides whether a URL's host may use the JS bridge. A host matches a configured domain when
     * it equals that domain or ends with DomainUtil.withLeadingDot(domain). An empty host or URL
     * returns false, and the URL is checked only for emptiness.
     */
    public static boolean isJsBridgeUrl(String host, String url) {
        if (!CommonUtils.isEmpty(url) && !CommonUtils.isEmpty(host)) {
            HybridConfig hybridConfig = YodaBridge.sAppConfigParams;
            if (hybridConfig != null) {
                HybridConfig.DomainInfo domainInfo = hybridConfig.mDomainInfo;
                if (domainInfo != null) {
                    Map<String, List<String>> jsBridgeApiMap = domainInfo.mJsBridgeApiMap;
                    if (jsBridgeApiMap != null) {
                        for (String domain : jsBridgeApiMap.keySet()) {
                            // Once a domain map is configured, its answer is final. The
                            // DOMAIN_PATTERN fallback below runs only when the config, its domain
                            // info or the map is null.
                            if (CommonUtils.isEmpty(domain) || !host.endsWith(DomainUtil.withLeadingDot(domain)) && !host.equals(domain)) {
                                continue;
                            }
                            return true;
                        }
                        return false;
                    }
                }
            }
            if (DomainUtil.DOMAIN_PATTERN.matcher(host).find()) {
                return true;
            }
        }
        return false;
    }

    /**
     * HTTP 300, 301, 302, 303, 307 and 308. 304 and 305 are not counted as redirects.
     */
    public static boolean isRedirectCode(int i) {
        return i == 301 || i == 302 || i == 303 || i == 300 || i == 307 || i == 308;
    }

    /**
     * The whole string must be "#" followed by exactly six hex digits. Pattern.matches anchors at
     * both ends, so "#fff" and eight-digit "#aarrggbb" both fail.
     */
    public static boolean isHexColor(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return Pattern.matches("^#([0-9a-fA-F]{6})", str);
    }

    /**
     * Keeps the extension of the last path segment and prefixes it with baseName. "a/b/photo.tar.gz"
     * with "x" gives "x.gz". The segment must contain a '.', because substring(-1) throws.
     */
    public static String buildFileName(String path, String baseName) {
        String substring = path.substring(path.lastIndexOf('/') + 1);
        return baseName + substring.substring(substring.lastIndexOf('.'));
    }

    /**
     * Returns false when the view, or the deepest child under the point, can scroll up while
     * visible, or when a child under the point is tagged "fixed". Otherwise it returns true.
     * pointF is in this view's coordinates and is needed to descend; a null point skips the
     * children.
     */
    public static boolean hitTestScrollable(@NonNull View view, PointF pointF) {
        if (canScrollUp(view) && view.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (view instanceof ViewGroup) {
            if (pointF != null) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                PointF pointF2 = new PointF();
                // Children are tested from last to first, so the topmost drawn child is checked
                // first. Only the first child that contains the point is descended into.
                for (int i = childCount; i > 0; i--) {
                    View childAt = viewGroup.getChildAt(i - 1);
                    if (isPointInView(viewGroup, childAt, pointF.x, pointF.y, pointF2)) {
                        if ("fixed".equals(childAt.getTag())) {
                            return false;
                        }
                        // The point is shifted into the child's coordinates for the recursive call
                        // and shifted back afterwards, so the caller's PointF ends unchanged.
                        pointF.offset(pointF2.x, pointF2.y);
                        boolean hitTestScrollable = hitTestScrollable(childAt, pointF);
                        pointF.offset(-pointF2.x, -pointF2.y);
                        return hitTestScrollable;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Adds 0.5 before the int cast to round to the nearest pixel. For example, 10 dp at density
     * 2.75 is 27.5, plus 0.5 gives 28.
     */
    public static int dpToPx(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Applies a title bar config through the web view's title bar manager, cast to ToolbarHolder.
     * Nothing happens without a manager provider or manager. Position, background colour and
     * bottom border are applied in turn, then the same config object is passed to
     * applyStatusBarConfig.
     */
    public static final void applyTitleBar(YodaBaseWebView yodaBaseWebView, TitleBarConfig topBarConfig) {
        ManagerProvider managerProvider = yodaBaseWebView.getManagerProvider();
        if (managerProvider != null) {
            TitleBarManager titleBarManager = managerProvider.getTitleBarManager();
            if (titleBarManager != null) {
                ToolbarHolder toolbarHolder = (ToolbarHolder) titleBarManager;
                String position = topBarConfig.mPosition;
                if (!CommonUtils.isEmpty(position)) {
                    switch (position) {
                        // "fixed" posts a MarginAdjuster to the toolbar container, so the content
                        // margin changes later on the UI thread's queue. "default" sets the top
                        // margin to 0 immediately.
                        case "fixed": {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbarHolder.contentView.getLayoutParams();
                            toolbarHolder.toolbarContainer.post(new MarginAdjuster(toolbarHolder, layoutParams));
                            break;
                        }
                        case "default": {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbarHolder.contentView.getLayoutParams();
                            layoutParams.topMargin = 0;
                            toolbarHolder.contentView.setLayoutParams(layoutParams);
                            break;
                        }
                        default:
                            break;
                    }
                }
                String position2 = topBarConfig.mPosition;
                if (!CommonUtils.isEmpty(position2)) {
                    // "fixed" and "none" hide the toolbar container, and "default" shows it. Any
                    // other value leaves the visibility as it is.
                    switch (position2) {
                        case "fixed":
                        case "none":
                            toolbarHolder.toolbarContainer.setVisibility(View.GONE);
                            break;
                        case "default":
                            toolbarHolder.toolbarContainer.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
                String backgroundColor = topBarConfig.mBackgroundColor;
                if (!CommonUtils.isEmpty(backgroundColor)) {
                    if (CommonUtils.equals(backgroundColor, "default")) {
                        // Any value other than "default" goes straight to Color.parseColor, so it
                        // must be a colour that method accepts, or it throws
                        // IllegalArgumentException.
                        toolbarHolder.toolbar.setBackgroundColor(Color.parseColor(BridgeRequest.DEFAULT_COLOR));
                    } else {
                        toolbarHolder.toolbar.setBackgroundColor(Color.parseColor(backgroundColor));
                    }
                }
                String borderBottomColor = topBarConfig.mBorderBottomColor;
                if (!CommonUtils.isEmpty(borderBottomColor)) {
                    // "transparent" and "default" both hide the border line. Other values show it,
                    // but its colour changes only when the value is a six-digit hex colour.
                    if (CommonUtils.equals(borderBottomColor, "transparent") || CommonUtils.equals(borderBottomColor, "default")) {
                        toolbarHolder.borderLine.setVisibility(View.GONE);
                    } else {
                        toolbarHolder.borderLine.setVisibility(View.VISIBLE);
                        if (isHexColor(borderBottomColor)) {
                            toolbarHolder.borderLine.setBackgroundColor(Color.parseColor(borderBottomColor));
                        }
                    }
                }
                // The cast requires the title bar config object to also be a StatusBarConfig, or a
                // ClassCastException is thrown.
                applyStatusBarConfig(toolbarHolder.webView, (StatusBarConfig) topBarConfig);
            }
        }
    }

    /**
     * Sets the status bar background: "default" uses BridgeRequest.DEFAULT_COLOR, and other values
     * apply only when they are six-digit hex colours. It then applies the colour type and handles
     * the position. Nothing happens without a manager provider or status bar manager.
     */
    public static final void applyStatusBarConfig(YodaBaseWebView yodaBaseWebView, StatusBarConfig statusBarConfig) {
        ManagerProvider managerProvider = yodaBaseWebView.getManagerProvider();
        if (managerProvider != null) {
            StatusBarManager statusBarManager = managerProvider.getStatusBarManager();
            if (statusBarManager != null) {
                StatusBarController controller = (StatusBarController) statusBarManager;
                String backgroundColor = statusBarConfig.mBackgroundColor;
                if (TextUtils.equals(backgroundColor, "default")) {
                    controller.rootView.setBackgroundColor(Color.parseColor(BridgeRequest.DEFAULT_COLOR));
                } else if (!TextUtils.isEmpty(backgroundColor) && isHexColor(backgroundColor)) {
                    controller.rootView.setBackgroundColor(Color.parseColor(backgroundColor));
                }
                controller.applyStatusBarStyle(statusBarConfig.mStatusBarColorType);
                String position = statusBarConfig.mPosition;
                if (!TextUtils.isEmpty(position)) {
                    // The position is stored in the runtime state before it is applied, when that
                    // state exists.
                    if (controller.webView.getRunTimeState() != null) {
                        controller.webView.getRunTimeState().position = position;
                    }
                    // "fixed" and "default" both recompute the status bar height and turn
                    // fullscreen off; they differ only in whether the status bar view shows.
                    // "none" turns fullscreen on and hides the view. Any other value changes
                    // nothing here.
                    switch (position) {
                        case "fixed":
                            controller.updateStatusBarHeight();
                            controller.rootView.setVisibility(View.GONE);
                            setFullscreen(controller.activity.getWindow(), false);
                            break;
                        case "default":
                            controller.updateStatusBarHeight();
                            controller.rootView.setVisibility(View.VISIBLE);
                            setFullscreen(controller.activity.getWindow(), false);
                            break;
                        case "none":
                            setFullscreen(controller.activity.getWindow(), true);
                            controller.rootView.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Finds the centre title view by its position ID and reapplies the button config to it. If no
     * such view exists, a new one is built, configured, given the centre ID so the next call finds
     * it, and installed as the page title.
     */
    public static final void applyPageTitle(YodaBaseWebView yodaBaseWebView, TopBarButtonConfig buttonConfig) {
        ManagerProvider managerProvider = yodaBaseWebView.getManagerProvider();
        if (managerProvider != null) {
            TitleBarManager titleBarManager = managerProvider.getTitleBarManager();
            if (titleBarManager != null) {
                ToolbarHolder toolbarHolder = (ToolbarHolder) titleBarManager;
                if (toolbarHolder.toolbar == null) {
                    YodaLog.error(ToolbarHolder.class.getSimpleName(), "");
                }
                // The title view is looked up by the CENTER position ID. That is the same ID given
                // to a newly built view below, so repeated calls reuse one view.
                TextView titleView = (TextView) toolbarHolder.toolbar.findViewById(TopBarButtonConfig.Position.CENTER.mPositionId);
                if (titleView == null) {
                    Context context = toolbarHolder.toolbar.getContext();
                    int titleTextSize = context.getResources().getDimensionPixelSize(DimenRes.titleTextSize);
                    int padding = context.getResources().getDimensionPixelOffset(DimenRes.textPadLeftRight);
                    int titleTextColor = context.getResources().getColor(ColorRes.titleTextColor);
                    int buttonTextColor = context.getResources().getColor(ColorRes.title_text_color);
                    int buttonTextSize = context.getResources().getDimensionPixelSize(DimenRes.buttonTextSize);
                    int iconId = TopBarButtonConfig.Icon.BACK.mIconId;
                    TextView newTitleView = new TextView(context);
                    newTitleView.setTextColor(buttonTextColor);
                    newTitleView.setGravity(Gravity.CENTER);
                    newTitleView.setSingleLine(true);
                    newTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                    newTitleView.setPadding(padding, 0, padding, 0);
                    newTitleView.setText(null);
                    // Text size and colour are set twice. The title values set here replace the
                    // button values set a few lines above.
                    newTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
                    newTitleView.setTextColor(titleTextColor);
                    newTitleView.setEllipsize(TextUtils.TruncateAt.END);
                    toolbarHolder.applyButtonConfig(newTitleView, buttonConfig);
                    newTitleView.setId(TopBarButtonConfig.Position.CENTER.mPositionId);
                    toolbarHolder.toolbar.setPageTitle(newTitleView);
                } else {
                    toolbarHolder.applyButtonConfig(titleView, buttonConfig);
                }
            }
        }
    }

    /**
     * Converts the point from parent's coordinates to child's by adding parent's scroll and
     * subtracting child's left and top. Example: scrollX 0, left 100 and x 150 give 50. Only
     * visible children can hit. On a hit, pointF receives the applied offset (scroll minus left
     * and top).
     */
    public static boolean isPointInView(@NonNull View parent, @NonNull View child, float x, float y, PointF pointF) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float[] fArr = {x, y};
        fArr[0] = fArr[0] + ((float) (parent.getScrollX() - child.getLeft()));
        fArr[1] = fArr[1] + ((float) (parent.getScrollY() - child.getTop()));
        boolean z = true;
        if (!(fArr[0] >= 0.0f && fArr[1] >= 0.0f && fArr[0] < ((float) child.getWidth()) && fArr[1] < ((float) child.getHeight()))) {
            z = false;
        }
        if (z && pointF != null) {
            pointF.set(fArr[0] - x, fArr[1] - y);
        }
        return z;
    }

    /**
     * Swaps the web view for the error layout: the web view becomes GONE and the error layout
     * VISIBLE. Nothing happens without a manager provider or view component manager.
     */
    public static final void showViewComponent(YodaBaseWebView yodaBaseWebView) {
        ManagerProvider managerProvider = yodaBaseWebView.getManagerProvider();
        if (managerProvider != null) {
            ViewComponentManager viewComponentManager = managerProvider.getViewComponentManager();
            if (viewComponentManager != null) {
                ErrorViewComponent errorViewComponent = (ErrorViewComponent) viewComponentManager;
                errorViewComponent.webView.setVisibility(View.GONE);
                errorViewComponent.errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores both callbacks on the page action handler, then launches a GET_CONTENT chooser for
     * openable items of mimeType. With no activity, the callbacks are still stored but no chooser
     * starts.
     */
    public static final void openFileChooser(YodaBaseWebView yodaBaseWebView, String mimeType, boolean allowMultiple, ValueCallback<Uri[]> filePathCallbacks, ValueCallback<Uri> filePathCallback) {
        ManagerProvider managerProvider = yodaBaseWebView.getManagerProvider();
        if (managerProvider != null) {
            PageActionManager pageActionManager = managerProvider.getPageActionManager();
            if (pageActionManager != null) {
                PageActionHandler handler = (PageActionHandler) pageActionManager;
                handler.fileCallbackArray = filePathCallbacks;
                handler.fileCallback = filePathCallback;
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType(mimeType);
                Activity activity = handler.activity;
                if (activity != null) {
                    // The chooser is started with request code 200, the code under which its
                    // result arrives.
                    activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 200);
                }
            }
        }
    }

    /**
     * In a debug runtime the exception is thrown. Otherwise it is only printed and execution
     * continues, so callers must not rely on this to stop.
     */
    public static void throwIfDebug(RuntimeException exception) {
        if (AppRuntime.INSTANCE.isDebug()) {
            throw exception;
        }
        exception.printStackTrace();
    }

    public static void announce(View view, CharSequence charSequence) {
        if (view != null && charSequence != null) {
            view.announceForAccessibility(charSequence);
        }
    }

    /**
     * Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. The calendar
     * passed in is changed in place and returned, so 15:42:07.123 becomes 00:00:00.000 on the same
     * day.
     */
    public static Calendar truncateToDay(Calendar calendar) {
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar;
    }

    /**
     * Formats dates as day, short month, year and HH:mm:ss with a literal GMT, in the GMT zone
     * with US month names. Each string is computed on the first call for its flag and reused for
     * the rest of the process.
     */
    public static String getGmtDate(boolean expired) {
        if (expired) {
            if (pastGmtDate == null) {
                DateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                // Ten seconds before the first call, so a cookie given this expiry is already
                // expired when written.
                pastGmtDate = simpleDateFormat.format(new Date(System.currentTimeMillis() - 10000L));
            }
            return pastGmtDate;
        }
        if (futureGmtDate == null) {
            DateFormat simpleDateFormat2 = new SimpleDateFormat("d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("GMT"));
            Calendar instance = Calendar.getInstance();
            // Field 1 is Calendar.YEAR, so this adds one year.
            instance.add(1, 1);
            futureGmtDate = simpleDateFormat2.format(new Date(instance.getTimeInMillis()));
        }
        return futureGmtDate;
    }

    /**
     * Builds a LoadResult from the result type, status and any non-empty error message. When a web
     * view is given, it adds that page's details. The result is sent as yoda_webview_load_event
     * through reportObiwanEvent.
     */
    public static void reportWebViewLoad(YodaBaseWebView yodaBaseWebView, ResultType resultType, int status, String errorMessage) {
        LoadResult loadResult = new LoadResult();
        loadResult.mVersion = "1.2.0.3";
        loadResult.mResultType = resultType;
        loadResult.mStatus = status;
        if (!CommonUtils.isEmpty(errorMessage)) {
            loadResult.mErrorMessage = errorMessage;
        }
        if (yodaBaseWebView != null) {
            // The first-load flag is true until the web view reports it has already loaded.
            // getLaunchModel() must be non-null here, because it is dereferenced without a check.
            loadResult.mFirstLoad = !yodaBaseWebView.getAlreadyLoaded();
            loadResult.mBizId = yodaBaseWebView.getLaunchModel().bizId;
            loadResult.mUrl = CommonUtils.nullToEmpty(yodaBaseWebView.getLoadUrl());
            if (yodaBaseWebView.getTimeDataRecordMap().size() != 0) {
                ArrayList<Map.Entry> entries = new ArrayList<>(yodaBaseWebView.getTimeDataRecordEntrys());
                // Timing entries are sorted by ascending timestamp and copied into a
                // LinkedHashMap, which keeps that order in the report. The comparator casts the
                // difference to int, so it expects timestamps within int range of each other.
                Collections.sort(entries, (entry1, entry2) -> (int) ((Long) entry1.getValue() - (Long) entry2.getValue()));
                LinkedHashMap linkedHashMap = new LinkedHashMap<>();
                for (Map.Entry entry : entries) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
                loadResult.mTimeDataList = linkedHashMap;
            }
            Map<String, LoadResult.ResourceFileInfo> matchedResourceFileInfoMap = yodaBaseWebView.getMatchedResourceFileInfoMap();
            // Resource hy IDs are collected in a set to remove duplicates. The resulting list
            // therefore has no defined order.
            Set<String> hyIds = new HashSet<>();
            if (matchedResourceFileInfoMap != null) {
                for (LoadResult.ResourceFileInfo resourceFileInfo : matchedResourceFileInfoMap.values()) {
                    if (resourceFileInfo != null && !CommonUtils.isEmpty(resourceFileInfo.mHyId)) {
                        hyIds.add(resourceFileInfo.mHyId);
                    }
                }
            }
            loadResult.mMatchedHyIdList = new ArrayList<>(hyIds);
            loadResult.mResourceFileInfoMap = matchedResourceFileInfoMap;
            loadResult.mMatchedMemoryCache = false;
            loadResult.mWebViewType = "WebView";
            loadResult.mStartTimestamp = yodaBaseWebView.getPageStartTime();
        }
        reportObiwanEvent("yoda", "yoda_webview_load_event", loadResult);
    }

    /**
     * Sets cookies for the request URL's host, copies a few request settings into the runtime
     * state, then loads the URL. Cookie errors are logged and do not stop the load. A null web
     * view or request does nothing.
     */
    public static void loadPageWithCookies(YodaBaseWebView yodaBaseWebView, BridgeRequest bridgeRequest) {
        if (yodaBaseWebView != null && bridgeRequest != null) {
            String url = bridgeRequest.url;
            // Every name in CookieHelper.cookieNames is written. On a bridge host the value comes
            // from the collected cookies with the one-year expiry. Otherwise the value is empty
            // with the past expiry, which removes the cookie. Collected cookies not in that list
            // are then written by injectCookies, only for bridge hosts.
            CookieSetter<Boolean, String> cookieSetter = (trusted, host) -> {
                Context context = yodaBaseWebView.getContext();
                boolean booleanValue = trusted;
                try {
                    Map<String, String> hashMap = new HashMap<>();
                    if (booleanValue) {
                        CookieHelper.collectCookies(context, hashMap);
                    }
                    for (String name : CookieHelper.cookieNames) {
                        String value = hashMap.remove(name);
                        CookieManager.getInstance().setCookie(host, buildCookieString(name, value, host, getGmtDate(value == null)));
                    }
                    injectCookies(host, hashMap, booleanValue);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            };
            if (!CommonUtils.isEmpty(url)) {
                try {
                    String hostLowerCase = CommonUtils.getHostLowerCase(url);
                    boolean isJsBridgeUrl = isJsBridgeUrl(hostLowerCase, url);
                    Context context = yodaBaseWebView.getContext();
                    if (context != null) {
                        try {
                            CookieSyncManager.createInstance(context);
                            CookieManager instance = CookieManager.getInstance();
                            instance.setAcceptCookie(true);
                            // Third-party cookies are enabled only on API 21 and later, where
                            // setAcceptThirdPartyCookies exists.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                instance.setAcceptThirdPartyCookies(yodaBaseWebView, true);
                            }
                            cookieSetter.apply(isJsBridgeUrl, hostLowerCase);
                            // Cookies are persisted with CookieSyncManager.sync below API 21 and
                            // with CookieManager.flush from API 21 on.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                CookieSyncManager.getInstance().sync();
                            } else {
                                CookieManager.getInstance().flush();
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    YodaLog.error("CookieInjectHelper setCookie error : ", e.getMessage());
                }
            }
            // getRunTimeState() must be non-null here. Only the URL, swipe mode and cache mode are
            // written to it.
            RunTimeState runTimeState = yodaBaseWebView.getRunTimeState();
            runTimeState.setUrl(bridgeRequest.url);
            String bizId = bridgeRequest.bizId;
            Set<String> hyIds = bridgeRequest.hyIds;
            String titleColor = bridgeRequest.titleColor;
            String title = bridgeRequest.title;
            String topBarBgColor = bridgeRequest.topBarBgColor;
            String topBarBorderColor = bridgeRequest.topBarBorderColor;
            String topBarPosition = bridgeRequest.topBarPosition;
            String webviewBgColor = bridgeRequest.webviewBgColor;
            runTimeState.swipeMode = bridgeRequest.swipeMode;
            String progressBarColor = bridgeRequest.progressBarColor;
            String statusBarColorType = bridgeRequest.statusBarColorType;
            String slideBack = bridgeRequest.slideBack;
            runTimeState.cacheMode = bridgeRequest.cacheMode;
            // The URL is loaded last, after the cookies and runtime state are set up.
            yodaBaseWebView.loadUrl(bridgeRequest.url);
        }
    }

    /**
     * Passes the action string to the page action manager when the provider and manager exist.
     */
    public static final void setPageAction(YodaBaseWebView yodaBaseWebView, String action) {
        ManagerProvider managerProvider = yodaBaseWebView.getManagerProvider();
        if (managerProvider != null) {
            PageActionManager pageActionManager = managerProvider.getPageActionManager();
            if (pageActionManager != null) {
                pageActionManager.handleAction(action);
            }
        }
    }

    /**
     * Copies launch options onto the bridge request, one field at a time and only when valid.
     * Colours must be six-digit hex, strings non-empty and Booleans non-null. A null launchOptions
     * leaves the request unchanged; otherwise bridgeRequest must be non-null.
     */
    public static void applyWebViewConfig(LaunchOptions launchOptions, BridgeRequest bridgeRequest) {
        if (launchOptions != null) {
            if (isHexColor(launchOptions.mTitleColor)) {
                bridgeRequest.setTitleColor(launchOptions.mTitleColor);
            }
            if (!CommonUtils.isEmpty(launchOptions.mStatusBarColorType)) {
                bridgeRequest.setStatusBarColorType(launchOptions.mStatusBarColorType);
            }
            if (!CommonUtils.isEmpty(launchOptions.mSlideBack)) {
                bridgeRequest.setSlideBack(launchOptions.mSlideBack);
            }
            if (isHexColor(launchOptions.mWebviewBgColor)) {
                bridgeRequest.setWebviewBgColor(launchOptions.mWebviewBgColor);
            }
            if (isHexColor(launchOptions.mTopBarBorderColor)) {
                bridgeRequest.setTopBarBorderColor(launchOptions.mTopBarBorderColor);
            }
            if (isHexColor(launchOptions.mTopBarBgColor)) {
                bridgeRequest.setTopBarBgColor(launchOptions.mTopBarBgColor);
            }
            if (!CommonUtils.isEmpty(launchOptions.mTopBarPosition)) {
                bridgeRequest.setTopBarPosition(launchOptions.mTopBarPosition);
            }
            if (isHexColor(launchOptions.mProgressBarColor)) {
                bridgeRequest.setProgressBarColor(launchOptions.mProgressBarColor);
            }
            if (!CommonUtils.isEmpty(launchOptions.mTitle)) {
                bridgeRequest.setTitle(launchOptions.mTitle);
            }
            if (!CommonUtils.isEmpty(launchOptions.mHyId)) {
                // hyIds is replaced by an immutable single-element set. Later code that tries to
                // add to it throws UnsupportedOperationException.
                bridgeRequest.hyIds = Collections.singleton(launchOptions.mHyId);
            }
            Boolean bool = launchOptions.mEnableErrorPage;
            if (bool != null) {
                bridgeRequest.enableErrorPage = bool;
            }
            Boolean bool2 = launchOptions.mEnableProgress;
            if (bool2 != null) {
                bridgeRequest.enableProgress = bool2;
            }
            Boolean bool3 = launchOptions.mEnableLoading;
            if (bool3 != null) {
                bridgeRequest.enableLoading = bool3;
            }
            if (!CommonUtils.isEmpty(launchOptions.mBounceStyle)) {
                bridgeRequest.bounceStyle = launchOptions.mBounceStyle;
            }
        }
    }

    /**
     * A view is scrollable when isScrollContainer accepts it, or when it is a ViewPager or a
     * NestedScrollingParent.
     */
    public static boolean isScrollable(View view) {
        return isScrollContainer(view) || (view instanceof ViewPager) || (view instanceof androidx.core.view.NestedScrollingParent);
    }

    /**
     * Differs from hitTestScrollable in three ways. The early exit tests whether the view can
     * scroll down (direction 1), children are scanned first to last, and scroll containers are not
     * descended into. At the leaf it returns z, or whether that view can scroll up.
     */
    public static boolean hitTestScrollableDeep(@NonNull View view, PointF pointF, boolean z) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (view.canScrollVertically(1) && view.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (view instanceof ViewGroup && pointF != null && !isScrollContainer(view)) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            PointF pointF2 = new PointF();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (isPointInView(viewGroup, childAt, pointF.x, pointF.y, pointF2)) {
                    if ("fixed".equals(childAt.getTag())) {
                        return false;
                    }
                    pointF.offset(pointF2.x, pointF2.y);
                    boolean hitTestScrollableDeep = hitTestScrollableDeep(childAt, pointF, z);
                    pointF.offset(-pointF2.x, -pointF2.y);
                    return hitTestScrollableDeep;
                }
            }
        }
        // z forces a true result wherever the descent stops, unless an earlier view could scroll
        // down or a child tagged "fixed" was hit.
        return z || canScrollUp(view);
    }

    /**
     * False when there is no connectivity service or ACCESS_NETWORK_STATE is not granted (any
     * result other than 0, PERMISSION_GRANTED). Otherwise it reports whether the active network is
     * connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") != 0) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Logs the channel and initializer, then registers the initializer for that channel with
     * GalroRen.
     */
    public static void registerPushInitializer(PushChannel pushChannel, PushLifecycle pushLifecycle) {
        StringBuilder sb = new StringBuilder();
        sb.append("putInitializer() called with: channel = [");
        sb.append(pushChannel);
        sb.append("], initializer = [");
        sb.append(pushLifecycle);
        sb.append("]");
        DebugLogger.logDebug("GalroRenChannelInitInvoker", sb.toString());
        GalroRen.putPushInitializer(pushChannel, pushLifecycle);
    }

    /**
     * Only when z is true, writes each entry with a non-empty key as a cookie on host. A null
     * value is written empty with the past expiry, and any other value with the one-year expiry. A
     * throwable stops the remaining entries and is printed.
     */
    public static void injectCookies(String host, Map<String, String> map, boolean z) {
        if (z && map != null) {
            try {
                for (Map.Entry<String, String> next : map.entrySet()) {
                    if (next != null && !CommonUtils.isEmpty(next.getKey())) {
                        YodaLog.info("CookieInjectManager", "add cookie: " + next.getKey());
                        CookieManager.getInstance().setCookie(host, buildCookieString(next.getKey(), next.getValue(), host, getGmtDate(next.getValue() == null)));
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * AbsListView, ScrollView, ScrollingView implementers, WebView and NestedScrollingChild
     * implementers count as scroll containers.
     */
    public static boolean isScrollContainer(View view) {
        return (view instanceof AbsListView) || (view instanceof ScrollView) || (view instanceof ScrollingView) || (view instanceof WebView) || (view instanceof androidx.core.view.NestedScrollingChild);
    }

    /**
     * Direction -1 asks whether the content can scroll further toward its top, meaning the view is
     * not scrolled to the top.
     */
    public static boolean canScrollUp(@NonNull View view) {
        int sdkInt = Build.VERSION.SDK_INT;
        return view.canScrollVertically(-1);
    }

    /**
     * Lowercases with Locale.US so the result does not depend on the device locale. A URL without
     * a host makes getHost return null, and the resulting exception is wrapped in a
     * RuntimeException that names the URL.
     */
    public static String getHost2(String str) {
        try {
            return Uri.parse(str).getHost().toLowerCase(Locale.US);
        } catch (Exception e) {
            throw new RuntimeException("Illegal url:" + str, e);
        }
    }

    /**
     * Builds a BridgeCommand from the timing, names, params and optional error, adds the biz ID
     * and URL when a web view is given, and reports it as yoda_js_bridge_invoke_event.
     */
    public static void reportJsBridgeInvoke(YodaBaseWebView yodaBaseWebView, long startTime, String nameSpace, String command, String params, int resultType, String errorMsg) {
        BridgeCommand bridgeCommand = new BridgeCommand();
        bridgeCommand.mVersion = "1.2.0.3";
        bridgeCommand.mResultType = resultType;
        // startTime must come from SystemClock.elapsedRealtime, not wall-clock time. For example,
        // a start of 1000 and a current value of 1250 give a duration of 250 ms.
        bridgeCommand.mDuration = SystemClock.elapsedRealtime() - startTime;
        if (!CommonUtils.isEmpty(errorMsg)) {
            bridgeCommand.mErrorMsg = errorMsg;
        }
        if (yodaBaseWebView != null) {
            if (yodaBaseWebView.getLaunchModel() != null) {
                bridgeCommand.mBizId = CommonUtils.nullToEmpty(yodaBaseWebView.getLaunchModel().bizId);
            }
            bridgeCommand.mUrl = CommonUtils.nullToEmpty(yodaBaseWebView.getLoadUrl());
        }
        if (!CommonUtils.isEmpty(nameSpace)) {
            bridgeCommand.mNameSpace = nameSpace;
        }
        if (!CommonUtils.isEmpty(command)) {
            bridgeCommand.mCommand = command;
        }
        bridgeCommand.mParams = params;
        reportObiwanEvent("yoda", "yoda_js_bridge_invoke_event", bridgeCommand);
    }

    /**
     * Builds a BridgeEventInfo in which a null type or params becomes "". The error message is set
     * only when non-empty, and the biz ID and URL come from the web view when one is given. It is
     * reported as yoda_js_bridge_emit_event.
     */
    public static void reportJsBridgeEmit(YodaBaseWebView yodaBaseWebView, String type, int resultType, String params, String errorMsg) {
        BridgeEventInfo bridgeEventInfo = new BridgeEventInfo();
        bridgeEventInfo.mVersion = "1.2.0.3";
        bridgeEventInfo.mResultType = resultType;
        bridgeEventInfo.mType = CommonUtils.nullToEmpty(type);
        bridgeEventInfo.mParams = CommonUtils.nullToEmpty(params);
        if (!CommonUtils.isEmpty(errorMsg)) {
            bridgeEventInfo.mErrorMsg = errorMsg;
        }
        if (yodaBaseWebView != null) {
            if (yodaBaseWebView.getLaunchModel() != null) {
                bridgeEventInfo.mBizId = CommonUtils.nullToEmpty(yodaBaseWebView.getLaunchModel().bizId);
            }
            bridgeEventInfo.mUrl = CommonUtils.nullToEmpty(yodaBaseWebView.getLoadUrl());
        }
        reportObiwanEvent("yoda", "yoda_js_bridge_emit_event", bridgeEventInfo);
    }

    /**
     * From API 21 it draws behind a transparent status bar. 1280 is LAYOUT_STABLE plus
     * LAYOUT_FULLSCREEN, and 9472 adds LIGHT_STATUS_BAR on API 23+ when lightStatusBar is true.
     * statusBarColor == -1 keeps the current status bar colour.
     */
    public static void setSystemBars(@NonNull Activity activity, int statusBarColor, boolean lightStatusBar) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int systemUiFlags = 1280;
            if (lightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                systemUiFlags = 9472;
            }
            // FLAG_TRANSLUCENT_STATUS is cleared, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which
            // setStatusBarColor needs, is added.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(systemUiFlags);
            if (statusBarColor != -1) {
                window.setStatusBarColor(statusBarColor);
            }
            window.setNavigationBarColor(window.getNavigationBarColor());
            return;
        }
        // Below API 21 only the layout flags 1280 are set, and the colour and light status bar
        // arguments have no effect.
        window.getDecorView().setSystemUiVisibility(1280);
    }

    /**
     * Adds first and second to the "first#second" pair already stored under key. For example,
     * stored "100#20" plus 5 and 3 stores "105#23". A stored pair counts only when its first value
     * is above 0 and its second at least 0; otherwise the new values replace it.
     */
    public static void accumulateTraffic(HashMap<String, String> hashMap, String key, long first, long second) {
        String current = hashMap.get(key);
        if (!TextUtils.isEmpty(current)) {
            long[] parseLongPair = parseLongPair(current);
            if (parseLongPair != null && parseLongPair[0] > 0 && parseLongPair[1] >= 0) {
                first += parseLongPair[0];
                second += parseLongPair[1];
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append("#");
        sb.append(second);
        hashMap.put(key, sb.toString());
    }

    /**
     * Returns the trimmed pair when there are at least two '#'-separated parts, ignoring any extra
     * parts. With no '#' it returns {0, 0}. When a part is not a number, the error is logged and
     * the result is null.
     */
    public static long[] parseLongPair(String str) {
        long[] jArr = new long[2];
        try {
            String[] split = str.split("#");
            if (split.length >= 2) {
                jArr[0] = Long.parseLong(split[0].trim());
                jArr[1] = Long.parseLong(split[1].trim());
            }
            return jArr;
        } catch (Exception e) {
            LogHelper.error(e);
            return null;
        }
    }

    /**
     * The reverse of parseKeyInfo: joins type, name, count and code with '#'. The name must not
     * contain '#' for parseKeyInfo to read the record back correctly.
     */
    public static String keyInfoToString(PerfRecord perfRecord) {
        StringBuilder sb = new StringBuilder();
        sb.append(perfRecord.type);
        sb.append("#");
        sb.append(perfRecord.name);
        sb.append("#");
        sb.append(perfRecord.count);
        sb.append("#");
        sb.append(perfRecord.code);
        return sb.toString();
    }

    /**
     * Turns fullscreen on or off for a window; a null window is ignored. Turning it off clears
     * FLAG_FULLSCREEN and resets all system UI flags to 0. That also removes any layout or light
     * status bar flags that setSystemBars set.
     */
    public static void setFullscreen(Window window, boolean fullscreen) {
        if (window != null) {
            if (fullscreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(attributes);
                } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                    // API 28 and later let content extend into short-edge display cutouts instead.
                    // On API 21 to 27, 5380 combines LAYOUT_STABLE, LAYOUT_FULLSCREEN, FULLSCREEN
                    // and IMMERSIVE_STICKY. Older versions get only SYSTEM_UI_FLAG_FULLSCREEN.
                    window.getDecorView().setSystemUiVisibility(5380);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    /**
     * Visibility 0 fades in and any other value fades out. Visibility is set here only when there
     * is no listener, so a caller passing a listener must set it itself, even when duration is 0
     * and no animation runs.
     */
    public static void setVisibilityAnimated(View view, int visibility, long duration, Animation.AnimationListener animationListener) {
        if (view != null && view.getVisibility() != visibility) {
            view.clearAnimation();
            if (duration > 0) {
                try {
                    // The animation is loaded through the application context. If loading or
                    // starting it fails, the error is printed, and the visibility is still set
                    // when no listener was given.
                    Animation loadAnimation = AnimationUtils.loadAnimation(view.getContext().getApplicationContext(), visibility == View.VISIBLE ? AnimRes.fade_in : AnimRes.fade_out);
                    loadAnimation.setAnimationListener(animationListener);
                    loadAnimation.setDuration(duration);
                    view.startAnimation(loadAnimation);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            if (animationListener == null) {
                try {
                    view.setVisibility(visibility);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String buildCookieString(String name, String value, String domain, String expires) throws UnsupportedEncodingException {
        return StringUtil.format("%s=%s; Domain=%s; Path=/; expires=%s", URLEncoder.encode(CommonUtils.nullToEmpty(name), "UTF-8"),
                URLEncoder.encode(CommonUtils.nullToEmpty(value), "UTF-8"), domain.startsWith("www.") ? domain.substring(3) : domain, expires);
    }

    /**
     * Returns t unchanged, or throws NullPointerException with str as the message.
     */
    public static <T> T requireNonNull(T t, String str) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException(str);
    }

    /**
     * getScreenHeight and getScreenWidth fill a fresh DisplayMetrics from the default display and
     * return its pixel height or width.
     */
    public static int getScreenHeight(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Looks up the framework dimension status_bar_height. If its identifier is 0 because it was
     * not found, getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(identifier);
    }

    /**
     * Delegates to RxLifecycle.bind. The bound stream completes when lifecycle emits the event
     * that correspondingEvents maps the first observed lifecycle event to.
     */
    public static <T, R> com.trello.rxlifecycle3.LifecycleTransformer<T> bindUntilEvent(io.reactivex.Observable<R> lifecycle, io.reactivex.functions.Function<R, R> correspondingEvents) {
        return com.trello.rxlifecycle3.RxLifecycle.bind(lifecycle, correspondingEvents);
    }

    /**
     * Delegates to RxLifecycle.bindUntilEvent. The bound stream completes when lifecycle emits the
     * given event.
     */
    public static <T, R> com.trello.rxlifecycle3.LifecycleTransformer<T> bindLifecycle(io.reactivex.Observable<R> lifecycle, R event) {
        return com.trello.rxlifecycle3.RxLifecycle.bindUntilEvent(lifecycle, event);
    }

    /**
     * Delegates to FileDownloadExecutors.newDefaultThreadPool with the pool size i and the name
     * str.
     */
    public static ThreadPoolExecutor newThreadPool(int i, String str) {
        return com.liulishuo.filedownloader.util.FileDownloadExecutors.newDefaultThreadPool(i, str);
    }

    /**
     * The JSON serialization and logging run later on a TaskExecutor thread, so the caller does
     * not wait. Null data sends nothing. data should not be changed after this call, because it is
     * read on the other thread.
     */
    public static void reportObiwanEvent(String biz, @NonNull String key, Serializable data) {
        TaskExecutor.execute(() -> {
            if (data != null) {
                String json = toJson(data);
                YodaLog.info("YodaLogger", CommonUtils.nullToEmpty(json));
                AppRuntime.INSTANCE.getLogger().logCustomEvent(biz, key, CommonUtils.nullToEmpty(json));
            }
        });
    }

    /**
     * When z is false and a file exists at path, sends a snapshot into the message flow that
     * reuses that file, and returns true. When z is true, path is null or the file is missing, it
     * returns false without a message.
     */
    public static boolean checkLocalFileComplete(int id, String path, boolean z, boolean flowDirectly) {
        if (z) {
            return false;
        }
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                com.liulishuo.filedownloader.message.MessageSnapshotFlow messenger = com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl();
                // The taker picks the large snapshot for lengths above Integer.MAX_VALUE.
                messenger.inflow(com.liulishuo.filedownloader.message.MessageSnapshotTaker.catchCanReusedOldFile(id, file, flowDirectly));
                return true;
            }
        }
        return false;
    }

    /**
     * When the monitor reports the model as downloading, sends a warn snapshot carrying its
     * current so-far and total byte counts, and returns true.
     */
    public static boolean checkWarnSnapshot(int id, FileDownloadModel fileDownloadModel, com.liulishuo.filedownloader.IThreadPoolMonitor helper, boolean flowDirectly) {
        if (helper.isDownloading(fileDownloadModel)) {
            com.liulishuo.filedownloader.message.MessageSnapshotFlow messenger = com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl();
            long soFar = fileDownloadModel.getSoFar();
            long total = fileDownloadModel.getTotal();
            messenger.inflow(com.liulishuo.filedownloader.message.MessageSnapshotTaker.catchWarn(id, soFar, total, flowDirectly));
            return true;
        }
        return false;
    }

    /**
     * A non-zero ID from findRunningTaskIdBySameTempPath is sent as an error snapshot carrying a
     * PathConflictException built from that ID, the URL and the path. A null path or URL, or an ID
     * of 0, returns false.
     */
    public static boolean checkErrorSnapshot(int id, long total, String url, String path, com.liulishuo.filedownloader.IThreadPoolMonitor helper) {
        if (path != null && url != null) {
            int conflictId = helper.findRunningTaskIdBySameTempPath(url, id);
            if (conflictId != 0) {
                com.liulishuo.filedownloader.message.MessageSnapshotFlow messenger = com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl();
                com.liulishuo.filedownloader.exception.PathConflictException exception = new com.liulishuo.filedownloader.exception.PathConflictException(conflictId, url, path);
                messenger.inflow(com.liulishuo.filedownloader.message.MessageSnapshotTaker.catchException(id, total, exception));
                return true;
            }
        }
        return false;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the unchecked cast never fails
        // and the original throwable propagates. The RuntimeException return type lets callers
        // write "throw sneakyThrow(t)", so the compiler sees the path end.
        throw (T) thrown;
    }
}
