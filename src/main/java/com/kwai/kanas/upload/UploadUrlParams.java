/*
 * Adds upload URL parameters to the base set: user id, iuid, a fixed product name, device id and
 * platform string. The values come from the Kanas config and from the app config held by
 * RequestCore.
 */
package com.kwai.kanas.upload;

import app.request.RequestCore;
import app.request.model.UrlParamsProvider;
import app.util.StringHelper;
import app.v2.config.AppConfig;

import com.kwai.kanas.Kanas;
import com.kwai.kanas.KanasEventHelper;
import com.kwai.kanas.interfaces.KanasConfig;

import java.util.Map;
import androidx.annotation.NonNull;

public class UploadUrlParams extends UrlParamsProvider {
  @Override
  @NonNull
  public Map<String, String> getUrlParams() {
    Map<String, String> params = super.getUrlParams();
    KanasConfig config = Kanas.get().getConfig();
    // Assumes the request init params are an AppConfig.
    AppConfig appConfig = (AppConfig) RequestCore.Holder.INSTANCE.getInitParams();
    String userId = appConfig.getUserId();
    // A null user id is sent as an empty string.
    params.put("ud", StringHelper.nullToEmpty(userId));
    params.put("iuid", config.iuId());
    params.put("productName", "MV_MASTER");
    params.put("did", StringHelper.nullToEmpty(config.deviceId()));
    String platformString = KanasEventHelper.getPlatformString(config.platform());
    // An unknown platform is logged; it throws only in debug mode, otherwise the empty platform
    // string is still sent.
    if (StringHelper.isEmpty((CharSequence) platformString)) {
      IllegalArgumentException exception =
          new IllegalArgumentException("Unknown platform : " + config.platform());
      config.logger().logErrors(exception);
      if (appConfig.isDebugMode()) {
        throw exception;
      }
    }
    params.put("platform", platformString);
    return params;
  }
}
