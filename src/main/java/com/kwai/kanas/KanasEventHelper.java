/*
 * Builds the shared protobuf packages that each client log report carries: identity, app, device,
 * network, location and experiment data, plus time zone and session ID on the report event. An
 * instance holds the context, config, agent and lifecycle callbacks it reads from, and caches the
 * carrier name and time zone string in fields after the first build. Static helpers resolve a
 * persistent hex device ID by checking the system setting, a config file on external storage and
 * shared preferences in turn, copying an ID found in one store to the other. Other static helpers
 * map connectivity, platform codes and product names to the values the packages use.
 */
package com.kwai.kanas;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import lib.app.common.GlobalIdHelper;
import lib.app.common.service.info.AppInfoProvider;
import app.service.ServiceLocator;
import lib.app.middleware.core.util.Charsets;
import lib.app.middleware.core.util.FileUtils;
import lib.app.middleware.core.util.SupplierUtils;
import lib.app.middleware.core.util.TextUtils;
import app.util6.CommonUtils;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.nano.ClientBase;
import com.kuaishou.protobuf.log.nano.ClientCommon;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.stat.PageStatManager;
import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.KanasAgent;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Supplier;
import com.kwai.kanas.location.Location;
import com.kwai.kanas.page.PageRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

public class KanasEventHelper {

  public static final String TAG = "KanasEventHelper";
  public static final String ANDROID_PREFIX = "ANDROID_";
  public static final String CONFIG_FILE_NAME = ".kanas_sdk.cfg";
  /**
   * Accepts exactly 16 hex digits in either case; the ^ and $ anchors make find act as a
   * whole-string match.
   */
  public static final Pattern ANDROID_ID_PATTERN = Pattern.compile("^[0-9a-fA-F]{16}$");
  /**
   * Shared random source used by nextRandomLong on API levels below Lollipop.
   */
  public static final Random RANDOM = new Random();
  /**
   * Process-wide cache filled by getPackageInfo on its first successful lookup; it stays null
   * while lookups keep failing.
   */
  public static PackageInfo packageInfo = null;

  public Context context;
  public KanasConfig config;
  public KanasAgent agent;
  public LifecycleCallbacks lifecycleCallbacks;

  /**
   * Carrier name resolved once by buildNetworkPackage and reused after that; null means not yet
   * resolved.
   */
  public String isp;
  /**
   * Display-name-plus-zone-ID string set by the first buildCommonReportEvent and reused by later
   * ones.
   */
  public String timeZone;

  /**
   * The agent is read from the config once here and kept for the location and A/B experiment
   * lookups.
   */
  public KanasEventHelper(
      final Context context, final KanasConfig config, LifecycleCallbacks lifecycleCallbacks) {
    this.context = context;
    this.config = config;
    agent = config.agent();
    this.lifecycleCallbacks = lifecycleCallbacks;
    context.getSharedPreferences("KanasSharedPreference", Context.MODE_PRIVATE);
  }

  /**
   * Builds a fresh package on each call, so identity, location and experiments reflect the moment
   * of the call, apart from the cached carrier; safetyId and styleType come from the Kanas
   * singleton's config, not from the config field.
   */
  public ClientCommon.CommonPackage buildCommonPackage() {
    final ClientCommon.CommonPackage commonPackage = new ClientCommon.CommonPackage();
    commonPackage.identityPackage = buildIdentityPackage();
    commonPackage.appPackage = buildAppPackage();
    commonPackage.devicePackage = buildDevicePackage();
    commonPackage.networkPackage = buildNetworkPackage();
    commonPackage.locationPackage = buildLocationPackage();
    commonPackage.experiment = buildExperiments();
    commonPackage.sdkVersion = "2.7.7.1";
    commonPackage.safetyId = SupplierUtils
            .withDefault(Kanas.get().getConfig().safetyId(),
                    (Supplier<String>) () -> "")
            .get();
    commonPackage.styleType = Kanas.get().getConfig().styleType().get();

    return commonPackage;
  }

  /**
   * User and global IDs become empty strings when absent, and the global ID is refreshed before
   * every read.
   */
  private ClientBase.IdentityPackage buildIdentityPackage() {
    final ClientBase.IdentityPackage identityPackage = new ClientBase.IdentityPackage();
    identityPackage.userId = TextUtils.emptyIfNull(ServiceLocator.get(AppInfoProvider.class).getUserId());
    identityPackage.deviceId = config.deviceId();
    identityPackage.iuId = config.iuId();
    GlobalIdHelper.INSTANCE.refresh();
    identityPackage.globalId = TextUtils.emptyIfNull(GlobalIdHelper.INSTANCE.getGlobalId());

    return identityPackage;
  }

  private ClientCommon.AppPackage buildAppPackage() {
    final ClientCommon.AppPackage appPackage = new ClientCommon.AppPackage();
    // Missing package info gives version name "" and version code 0 instead of failing.
    PackageInfo info = getPackageInfo(context);
    appPackage.versionName = info != null ? info.versionName : "";
    appPackage.versionCode = info != null ? info.versionCode : 0;
    appPackage.channel = TextUtils.emptyIfNull(ServiceLocator.get(AppInfoProvider.class).getChannel());
    appPackage.language = Locale.getDefault().getLanguage();
    appPackage.platform = config.platform();
    // "MV_MASTER" is not one of getProductId's cases, so this resolves to the default 0.
    appPackage.product = getProductId("MV_MASTER");
    appPackage.productName = "MV_MASTER";
    appPackage.packageName = context.getPackageName();

    return appPackage;
  }

  private ClientBase.DevicePackage buildDevicePackage() {
    final ClientBase.DevicePackage devicePackage = new ClientBase.DevicePackage();
    devicePackage.osVersion = String.valueOf(Build.VERSION.SDK_INT);
    devicePackage.model = Build.MANUFACTURER + "(" + Build.MODEL + ")";

    return devicePackage;
  }

  private ClientBase.NetworkPackage buildNetworkPackage() {
    final ClientBase.NetworkPackage networkPackage = new ClientBase.NetworkPackage();
    // The IP field is never filled here; it is always empty.
    networkPackage.ip = "";
    networkPackage.type = getNetworkType(context);
    // Resolved only on the first call; a failure leaves ret empty and that empty value is cached
    // too, so later calls do not retry.
    if (isp == null) {
      String ret = "";
      try {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
          String operator = tm.getSimOperator();
          if (operator != null) {
            // Known SIM operator codes map to fixed carrier names, any other code falls back to
            // the SIM's reported operator name, and a null operator code leaves the name empty.
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
              ret = "中国移动";
            } else if (operator.equals("46001") || operator.equals("46009")) {
              ret = "中国联通";
            } else if (operator.equals("46003") || operator.equals("46005") || operator
                .equals("46011")) {
              ret = "中国电信";
            } else {
              ret = TextUtils.emptyIfNull(tm.getSimOperatorName());
            }
          }
        }
      } catch (Exception ignore) {
      }
      isp = ret;
    }
    networkPackage.isp = isp;

    return networkPackage;
  }

  private ClientBase.LocationPackage buildLocationPackage() {
    final ClientBase.LocationPackage locationPackage = new ClientBase.LocationPackage();

    final Location location = agent.location();
    // With no location the package is returned with its default field values.
    if (location == null) {
      return locationPackage;
    }

    locationPackage.country = TextUtils.emptyIfNull(location.mCountry);
    locationPackage.province = TextUtils.emptyIfNull(location.mProvince);
    locationPackage.city = TextUtils.emptyIfNull(location.mCity);
    locationPackage.county = TextUtils.emptyIfNull(location.mCounty);
    locationPackage.street = TextUtils.emptyIfNull(location.mStreet);
    locationPackage.latitude = location.mLatitude;
    locationPackage.longitude = location.mLongitude;

    return locationPackage;
  }

  /**
   * A null map yields an empty array; otherwise there is one experiment per entry, in the map's
   * iteration order.
   */
  private ClientBase.Experiment[] buildExperiments() {
    final List<ClientBase.Experiment> experiments = new ArrayList<>();
    final Map<String, String> abTestConfig = agent.abTestConfig();
    if (abTestConfig != null) {
      for (Map.Entry<String, String> entry : abTestConfig.entrySet()) {
        ClientBase.Experiment experiment = new ClientBase.Experiment();
        experiment.name = entry.getKey();
        experiment.value = entry.getValue();
        experiments.add(experiment);
      }
    }

    return experiments.toArray(new ClientBase.Experiment[0]);
  }

  /**
   * Null params become an empty string, while the action is passed through as given.
   */
  public ClientEvent.ElementPackage buildElementPackage(final String action, final String params) {
    final ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.action = action;
    elementPackage.params = TextUtils.emptyIfNull(params);
    return elementPackage;
  }

  public ClientEvent.UrlPackage buildUrlPackage(final PageRecord pageRecord) {
    // A null page gives a null URL package; otherwise pageRecord.uuid must be non-null or toString
    // throws.
    if (pageRecord == null) {
      return null;
    }

    final ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();

    urlPackage.page = pageRecord.name;
    urlPackage.identity = pageRecord.uuid.toString();
    urlPackage.params = TextUtils.emptyIfNull(pageRecord.getParams());
    urlPackage.pageType = pageRecord.getPageType();

    return urlPackage;
  }

  /**
   * Same as passing null, which leaves the service name, sub-business and encrypt flag at their
   * defaults.
   */
  public ClientLog.ReportEvent buildCommonReportEvent() {
    return buildCommonReportEvent(null);
  }

  public ClientLog.ReportEvent buildCommonReportEvent(CommonParams commonParams) {
    ClientLog.ReportEvent reportEvent = new ClientLog.ReportEvent();
    reportEvent.commonPackage = buildCommonPackage();
    if (commonParams != null) {
      reportEvent.commonPackage.serviceName = TextUtils.emptyIfNull(commonParams.sdkName());
      reportEvent.commonPackage.subBiz = TextUtils.emptyIfNull(commonParams.subBiz());
      reportEvent.commonPackage.needEncrypt = commonParams.needEncrypt();
    }

    // Computed once: the stored value always holds at least a space and the zone ID, so it is
    // never empty again.
    if (TextUtils.isEmpty((CharSequence) timeZone)) {
      TimeZone tz = TimeZone.getDefault();
      String displayName = "";
      try {
        // If the display name lookup fails, displayName stays empty and the value becomes " " plus
        // the zone ID. AssertionError is caught as well as exceptions.
        displayName = tz.getDisplayName(false, TimeZone.SHORT);
      } catch (AssertionError | Exception e) {
        Log.e(TAG, "TimeZone displayName get failed", e);
        Kanas.get().getConfig().logger().logErrors(e);
      }
      timeZone = displayName + " " + tz.getID();
    }
    reportEvent.timeZone = timeZone;

    // The session ID is read live for every event, unlike the cached time zone.
    reportEvent.sessionId = lifecycleCallbacks.getSessionId();

    return reportEvent;
  }

  /**
   * Looks up this app's own package once per process; a NameNotFoundException is printed and
   * leaves the cache null, so the next call tries again.
   */
  public static PackageInfo getPackageInfo(Context context) {
    try {
      if (null == packageInfo) {
        packageInfo =
            context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return packageInfo;
  }

  /**
   * Priority order: system ANDROID_ID, then the external storage file, then preferences, then a
   * newly generated ID. An ID from storage or preferences is copied to the other store and a
   * generated one to both, so later calls still find it if one store is lost.
   */
  @SuppressLint("HardwareIds")
  public static String getAndroidId(Context context) {
    String androidId = null;
    try {
      androidId =
          android.provider.Settings.Secure.getString(
              context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    } catch (Exception e) {
      e.printStackTrace();
    }

    /** android_id is valid */
    if (isValidAndroidId(androidId)) {
      return androidId;
    }

    /** read from sdcard */
    androidId = readAndroidIdFromSdcard(context);
    if (isValidAndroidId(androidId)) {
      saveAndroidIdToPrefs(context, androidId);
      return androidId;
    }

    /** read from preference */
    androidId = readAndroidIdFromPrefs(context);
    if (isValidAndroidId(androidId)) {
      saveAndroidIdToSdcard(context, androidId);
      return androidId;
    }

    // The generated ID always has 16 hex digits, so it passes isValidAndroidId when read back
    // later.
    androidId = generateHexId();
    if (androidId != null) {
      saveAndroidIdToPrefs(context, androidId);
      saveAndroidIdToSdcard(context, androidId);
    }
    return androidId;
  }

  @Deprecated
  @SuppressLint("HardwareIds")
  public static String getDeviceId(Context context) {
    return ANDROID_PREFIX + getAndroidId(context);
  }

  public static boolean isValidAndroidId(String androidId) {
    // Null and empty input are rejected before the pattern runs, because a matcher would throw on
    // null.
    return !TextUtils.isEmpty((CharSequence) androidId)
        && ANDROID_ID_PATTERN.matcher(androidId).find();
  }

  public static boolean hasPermission(Context context, String permission) {
    // Runtime permission checks exist from API 23; on older releases install-time grants are
    // assumed and this returns true.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return context.checkSelfPermission(permission)
          == PackageManager.PERMISSION_GRANTED;
    } else {
      return true;
    }
  }

  /**
   * Reads from PageStatManager's shared preferences, not from the given context, and returns null
   * when nothing was saved.
   */
  public static String readAndroidIdFromPrefs(Context context) {
    SharedPreferences sharedPreferences = PageStatManager.getInstance().getPreferences();
    return sharedPreferences.getString("android_id", null);
  }

  public static void saveAndroidIdToPrefs(Context context, String androidId) {
    SharedPreferences.Editor editor = PageStatManager.getInstance().getEditor();
    // apply updates the in-memory preferences at once and writes them to disk in the background.
    editor.putString("android_id", androidId).apply();
  }

  public static String readAndroidIdFromSdcard(Context context) {
    // Without the write permission this returns "", which isValidAndroidId rejects, so the caller
    // moves on to preferences.
    if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      return "";
    }
    try {
      String state = Environment.getExternalStorageState();

      if (Environment.MEDIA_MOUNTED.equals(state)) {
        File root = Environment.getExternalStorageDirectory();
        File file = new File(root, CONFIG_FILE_NAME);
        // Returns the whole file content; unmounted storage or any read error falls through to "".
        return FileUtils.readFileToString(file, Charsets.DEFAULT);
      }
    } catch (Exception e) {
      // ignore
    }
    return "";
  }

  public static Disposable saveAndroidIdToSdcard(final Context context,
      final String androidId) {
    // With no subscribeOn, fromCallable runs the callable on the calling thread during subscribe,
    // so the write has finished by the time the Disposable is returned.
    return Observable.fromCallable(
        () -> {
          if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
          }
          final String state = Environment.getExternalStorageState();
          if (!Environment.MEDIA_MOUNTED.equals(state)) {
            // Unmounted storage becomes an error, which the empty error consumer below drops, so
            // the caller gets no signal.
            throw new IllegalStateException("Invalid state: " + state);
          }
          final File root = Environment.getExternalStorageDirectory();
          final File file = new File(root, CONFIG_FILE_NAME);
          final boolean append = false;
          final Charset cs = Charsets.DEFAULT;
          final String content = androidId == null ? null : androidId.toString();

          FileOutputStream out = null;
          try {
            // append is false, so the file is overwritten and holds only the latest ID.
            out = new FileOutputStream(file, append);
            if (content != null) {
              out.write(content.getBytes(cs));
            }
          } finally {
            // The stream is closed even when write throws; that write error still goes to the
            // error consumer.
            FileUtils.closeQuietly(out);
          }

          return true;
        })
        .subscribe(
            o -> {
              String message = "Successfully save androidId to sdcard : " + o;
            },
            throwable -> {
            });
  }

  /**
   * Checks in order: no connection gives 1, connected without active network info gives 0,
   * connected Wi-Fi gives 2, otherwise the mobile class gives 5 for 2g, 4 for 3g, 3 for 4g and 6
   * for anything else.
   */
  public static int getNetworkType(Context context) {
    if (!CommonUtils.isNetworkConnected(context)) {
      return 1;
    }
    if (CommonUtils.getActiveNetworkInfo(context) == null) {
      return 0;
    }
    boolean isWifi = false;
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager != null) {
      try {
        // A failing Wi-Fi query counts as not Wi-Fi, so the mobile class decides the result.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
          isWifi = true;
        }
      } catch (Exception ignore) {
      }
    }
    if (isWifi) {
      return 2;
    }
    String networkClass = CommonUtils.getNetworkClass(context);
    switch (networkClass) {
      case "2g":
        return 5;
      case "3g":
        return 4;
      case "4g":
        return 3;
      default:
        return 6;
    }
  }

  /**
   * Any code outside 0 to 10, negatives included, gives an empty string.
   */
  public static String getPlatformString(int platform) {
    switch (platform) {
      case 0:
        return "UNKNOWN_PLATFORM";
      case 1:
        return "ANDROID_PHONE";
      case 2:
        return "ANDROID_PAD";
      case 3:
        return "IPHONE";
      case 4:
        return "IPAD";
      case 5:
        return "WINDOWS_PC";
      case 6:
        return "ANDROID_PHONE_H5";
      case 7:
        return "IPHONE_H5";
      case 8:
        return "OUTSIDE_ANDROID_H5";
      case 9:
        return "OUTSIDE_IOS_H5";
      case 10:
        return "PC_WEB";
      default:
        return "";
    }
  }

  /**
   * Matching is case-sensitive and any unlisted name returns 0; a null product throws
   * NullPointerException, as a switch on a String does.
   */
  public static int getProductId(String product) {
    switch (product) {
      case "KUAISHOU":
        return 1;
      case "KUAISHOU_GAME_EXTENSION":
        return 2;
      case "KUAISHOU_LIVE_MATE":
        return 3;
      case "KUAISHOU_VIDEO_EDITOR":
        return 4;
      case "COSMICVIDEO":
        return 5;
      case "GETKWAI":
        return 6;
      case "DOUTIAN":
        return 7;
      case "WEB_GAME":
        return 8;
      case "ACFUN_APP":
        return 9;
      case "ACFUN_WEB":
        return 10;
      case "GAME_DOUDIZHU":
        return 11;
      case "WECHAT_SMALL_APP":
        return 12;
      case "NEBULA":
        return 13;
      case "KWAI_GAME_LIVE_PLUGIN":
        return 14;
      case "ACFUN_GAME_CENTER":
        return 15;
      case "GAME_DIANDIANXIAO":
        return 16;
      case "THANOS":
        return 17;
      default:
        return 0;
    }
  }

  /**
   * rand lies in [0, 0x6FFFFFFFFFFFFFFF), so the sum lies in [0x1000000000000000,
   * 0x7FFFFFFFFFFFFFFF): always 16 hex digits with a leading digit from 1 to 7, e.g. rand 0 gives
   * "1000000000000000", which matches ANDROID_ID_PATTERN.
   */
  public static String generateHexId() {
    long rand = nextRandomLong(0x7FFFFFFFFFFFFFFFL - 0x1000000000000000L);
    return Long.toHexString(rand + 0x1000000000000000L);
  }

  /**
   * Returns a value in [0, n) for n > 0, and ThreadLocalRandom throws IllegalArgumentException
   * when n <= 0; the older path scales a double in [0, 1) by n - 1, so for n near 2^63 the low
   * bits are lost to double precision.
   */
  public static long nextRandomLong(long n) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return ThreadLocalRandom.current().nextLong(n);
    } else {
      double d = RANDOM.nextDouble();
      return (long) (d * (n - 1));
    }
  }
}
