/*
 * Gathers device facts for the page without reading any params. The maker, model, release and API
 * level come from Build, the screen size and density from the display metrics, the status bar
 * height through PushUtils, and the language from the default locale.
 */
package app.sdk.yoda.handler;

import android.os.Build;
import android.util.DisplayMetrics;

import app.device.PushUtils;

import com.google.gson.JsonObject;
import com.kwai.yoda.bridge.YodaBaseWebView;

import java.util.Locale;

/** system.getDeviceInfo: the device's maker, model, system version, screen and language. */
public class GetDeviceInfoHandler extends SystemBridgeFunction {

    public GetDeviceInfoHandler(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public JsonObject run(JsonObject params) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        JsonObject data = new JsonObject();
        data.addProperty("manufacturer", Build.MANUFACTURER);
        data.addProperty("model", Build.MODEL);
        data.addProperty("systemName", "Android");
        data.addProperty("systemVersion", Build.VERSION.RELEASE);
        data.addProperty("apiLevel", Build.VERSION.SDK_INT);
        // Width and height are raw pixels and density is the scale factor, so the page divides by
        // density to get dp: 1080 / 2.75 gives about 393.
        data.addProperty("screenWidth", metrics.widthPixels);
        data.addProperty("screenHeight", metrics.heightPixels);
        data.addProperty("density", metrics.density);
        data.addProperty("statusBarHeight", PushUtils.getStatusBarHeight(getContext()));
        data.addProperty("locale", Locale.getDefault().toString());
        return data;
    }
}
