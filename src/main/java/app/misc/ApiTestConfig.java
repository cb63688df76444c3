/*
 * Developer settings stored in the default SharedPreferences. On internal builds a static block
 * installs a request interceptor on the shared API service. It reads the "test_api" and
 * "template_test" choices on every request, so a changed setting applies to the next call without
 * a restart. The interceptor can point API and upload hosts at test servers and reroute template
 * endpoints to their test variants. The static getters read individual debug flags, each with its
 * own default.
 */
package app.misc;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.AppConfig;
import app.AppContext;
import app.channel.ChannelHelper;
import app.hosts.HostType;
import app.mv.util.ApiServiceHolder;
import app.profile.album.MiscUtils;
import app.util6.CommonUtils;

import androidx.core.util.Pair;

import okhttp3.HttpUrl;
import okhttp3.Request;

import java.util.List;

public class ApiTestConfig {
  public static SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.getApp());

  static {
    // Only internal builds get the interceptor; in other builds requests pass through this class
    // untouched.
    if (ChannelHelper.isInternalBuild()) {
      ApiServiceHolder.INSTANCE.getService().requestInterceptor = request -> {
        // 改接口域名
        SharedPreferences prefs = ApiTestConfig.prefs;
        String key = "test_api";
        String defaultValue = "0";
        String select = prefs.getString(key, defaultValue);
        Pair<String, String> hostPair = null;
        switch (select) {
          case "0":
            // Choice "0", the default, gives a pair of nulls, so both host rewrites below are
            // skipped.
            hostPair = new Pair<>(null, null);
            break;
          case "1":
            hostPair = new Pair<>("testapi-mv.test.example", "testupload-mv.test.example");
            break;
          case "2":
            hostPair = new Pair<>("testapi2-mv.test.example", "testupload2-mv.test.example");
            break;
          case "3":
            hostPair = new Pair<>("testapi3-mv.test.example", "testupload3-mv.test.example");
            break;
          case "4":
            hostPair = new Pair<>("testapi4-mv.test.example", "testupload4-mv.test.example");
            break;
          case "5":
            hostPair = new Pair<>("testapi5-mv.test.example", "testupload5-mv.test.example");
            break;
          case "6":
            // From choice 6 on, the API and upload hosts are the same server.
            hostPair = new Pair<>("mvapi-1.test.example", "mvapi-1.test.example");
            break;
          case "7":
            hostPair = new Pair<>("mvapi-2.test.example", "mvapi-2.test.example");
            break;
          case "8":
            hostPair = new Pair<>("mvapi-3.test.example", "mvapi-3.test.example");
            break;
          case "9":
            hostPair = new Pair<>("mvapi-4.test.example", "mvapi-4.test.example");
            break;
          case "10":
            hostPair = new Pair<>("mvapi-5.test.example", "mvapi-5.test.example");
            break;
        }
        boolean apiHostSet = hostPair.first != null;
        if (apiHostSet) {
          // Only requests whose current host MiscUtils classifies as API are moved; other hosts
          // keep their URL.
          HostType hostType = MiscUtils.findHostByUrl(request.url().host());
          if (hostType != null && hostType == HostType.API) {
            HttpUrl.Builder builder = request.url().newBuilder();
            builder.host(hostPair.first);
            HttpUrl url = builder.build();
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.url(url);
            request = requestBuilder.build();
          }
        }

        boolean uploadHostSet = hostPair.second != null;
        if (uploadHostSet) {
          // This check sees the request as left by the API step above, so a URL already moved to a
          // test API host is classified by its new host.
          HostType hostType = MiscUtils.findHostByUrl(request.url().host());
          if (hostType != null && hostType == HostType.UPLOAD) {
            HttpUrl.Builder builder = request.url().newBuilder();
            builder.host(hostPair.second);
            HttpUrl url = builder.build();
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.url(url);
            request = requestBuilder.build();
          }
        }

        // 测试模板
        String templateTestKey = "template_test";
        String templateTestDefaultValue = "0";
        String select2 = prefs.getString(templateTestKey, templateTestDefaultValue);
        // 0 disables template testing; 1, 2 and 3 pick different test variants below.
        int selectTemplate = Integer.valueOf(select2);
        if (selectTemplate != 0) {
          String path = request.url().toString();
          // For a template-detail URL the last path segment is removed, then "test" and the id
          // read from the segment list are appended, so the id ends up one level under "test".
          if (path.contains("/templates/library/")) {
            // 模板详情
            List<String> paths = request.url().pathSegments();
            String templateId = (String) CommonUtils.getFromEnd(paths, 1);
            HttpUrl.Builder builder = request.url().newBuilder();
            int toRemove = paths.size() - 1;
            builder.removePathSegment(toRemove);
            builder.addPathSegment("test");
            builder.addPathSegment(templateId);
            // In the detail branch only choice 2 adds a query parameter; choices 1 and 3 change
            // the path alone.
            if (selectTemplate == 2) {
              builder.addQueryParameter("type", "other");  // ?type=other
            }
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.url(builder.build());
            request = requestBuilder.build();
          }
          // Both checks use the URL string captured before the detail rewrite.
          if (path.contains("/mv/templates/candidate")) {
            // 模板推荐
            HttpUrl.Builder builder = request.url().newBuilder();
            // The recommendation path gets a trailing "test" segment, and the choice sets type to
            // test, realtime or other; any other value adds no type.
            builder.addPathSegment("test");
            switch (selectTemplate) {
              case 1:
                builder.addQueryParameter("type", "test");
                break;
              case 2:
                builder.addQueryParameter("type", "realtime");
                break;
              case 3:
                builder.addQueryParameter("type", "other");
                break;
            }
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.url(builder.build());
            request = requestBuilder.build();
          }
        }

        return request;
      };
    }
  }

  public static boolean isShowPlayerDebugInfo() {
    return prefs.getBoolean("show_player_debug_info", false);
  }

  public static boolean isDynamicWatermarkDisabled() {
    String key = "disable_dynamic_watermark";
    // Debug builds default to the watermark being disabled, release builds to enabled, until the
    // setting is stored.
    boolean defaultValue = AppConfig.debug;
    return prefs.getBoolean(key, defaultValue);
  }

  /** Test setting: draw the bundled default watermark picture (on unless switched off). */
  public static boolean showDefaultWatermarkImage() {
    return prefs.getBoolean("show_default_watermark_image", true);
  }

  public static boolean isStrictModeEnabled() {
    return prefs.getBoolean("enable_strict_mode", false);
  }

  public static String getMvTemplateApi() {
    return prefs.getString("mv_template_api", "0");
  }
}
