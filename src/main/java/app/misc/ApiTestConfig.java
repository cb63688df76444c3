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

import h0.a0_2;
import h0.t;

import java.util.List;

public class ApiTestConfig {
  public static SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.app);

  static {
    if (ChannelHelper.isInternalBuild()) {
      ApiServiceHolder.getInstance().requestInterceptor = request -> {
        // 改接口域名
        SharedPreferences prefs = ApiTestConfig.prefs;
        String key = "test_api";
        String defaultValue = "0";
        String select = prefs.getString(key, defaultValue);
        y.i.k.b<String, String> hostPair = null;
        switch (select) {
          case "0":
            hostPair = new y.i.k.b<>(null, null);
            break;
          case "1":
            hostPair = new y.i.k.b<>("testapi-mv.test.example", "testupload-mv.test.example");
            break;
          case "2":
            hostPair = new y.i.k.b<>("testapi2-mv.test.example", "testupload2-mv.test.example");
            break;
          case "3":
            hostPair = new y.i.k.b<>("testapi3-mv.test.example", "testupload3-mv.test.example");
            break;
          case "4":
            hostPair = new y.i.k.b<>("testapi4-mv.test.example", "testupload4-mv.test.example");
            break;
          case "5":
            hostPair = new y.i.k.b<>("testapi5-mv.test.example", "testupload5-mv.test.example");
            break;
          case "6":
            hostPair = new y.i.k.b<>("mvapi-1.test.example", "mvapi-1.test.example");
            break;
          case "7":
            hostPair = new y.i.k.b<>("mvapi-2.test.example", "mvapi-2.test.example");
            break;
          case "8":
            hostPair = new y.i.k.b<>("mvapi-3.test.example", "mvapi-3.test.example");
            break;
          case "9":
            hostPair = new y.i.k.b<>("mvapi-4.test.example", "mvapi-4.test.example");
            break;
          case "10":
            hostPair = new y.i.k.b<>("mvapi-5.test.example", "mvapi-5.test.example");
            break;
        }
        boolean apiHostSet = hostPair.a_5 != null;
        if (apiHostSet) {
          HostType hostType = MiscUtils.findHostByUrl(request.a_5.d);
          if (hostType != null && hostType == HostType.API) {
            t.a_2 builder = request.a_5.f();
            builder.d(hostPair.a_5);
            t url = builder.a();
            a0_2.a_2 requestBuilder = new a0_2.a_2(request);
            requestBuilder.a(url);
            request = requestBuilder.a();
          }
        }

        boolean uploadHostSet = hostPair.b != null;
        if (uploadHostSet) {
          HostType hostType = MiscUtils.findHostByUrl(request.a_5.d);
          if (hostType != null && hostType == HostType.UPLOAD) {
            t.a_2 builder = request.a_5.f();
            builder.d(hostPair.b);
            t url = builder.a();
            a0_2.a_2 requestBuilder = new a0_2.a_2(request);
            requestBuilder.a(url);
            request = requestBuilder.a();
          }
        }

        // 测试模板
        String templateTestKey = "template_test";
        String templateTestDefaultValue = "0";
        String select2 = prefs.getString(templateTestKey, templateTestDefaultValue);
        int selectTemplate = Integer.valueOf(select2);
        if (selectTemplate != 0) {
          String path = request.a_5.i;
          if (path.contains("/templates/library/")) {
            // 模板详情
            List<String> paths = request.a_5.f;
            String templateId = (String) CommonUtils.getFromEnd(paths, 1);
            t.a_2 builder = request.a_5.f();
            int toRemove = paths.size() - 1;
            builder.f.remove(toRemove);
            if (builder.f.isEmpty()) {
              builder.f.add("");
            }
            builder.a("test");
            builder.a(templateId);
            if (selectTemplate == 2) {
              builder.b("type", "other");  // ?type=other
            }
            a0_2.a_2 requestBuilder = new a0_2.a_2(request);
            requestBuilder.a(builder.a());
            request = requestBuilder.a();
          }
          if (path.contains("/mv/templates/candidate")) {
            // 模板推荐
            t.a_2 builder = request.a_5.f();
            builder.a("test");
            switch (selectTemplate) {
              case 1:
                builder.b("type", "test");
                break;
              case 2:
                builder.b("type", "realtime");
                break;
              case 3:
                builder.b("type", "other");
                break;
            }
            a0_2.a_2 requestBuilder = new a0_2.a_2(request);
            requestBuilder.a(builder.a());
            request = requestBuilder.a();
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
    boolean defaultValue = AppConfig.debug;
    return prefs.getBoolean(key, defaultValue);
  }

  public static boolean isStrictModeEnabled() {
    return prefs.getBoolean("enable_strict_mode", false);
  }

  public static String getMvTemplateApi() {
    return prefs.getString("mv_template_api", "0");
  }
}
