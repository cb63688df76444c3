package app.yoda.interceptor;

import app.device.PushUtils;
import app.util5.YodaLog;
import app.util6.CommonUtils;
import app.yoda.config.BridgeRequest;
import app.yoda.config.LaunchOptions;
import app.yoda.chain.Interceptor;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * url参数配置拦截器
 *
 */
public class UrlParamsInterceptor implements Interceptor<BridgeRequest> {

    @Override
    public BridgeRequest intercept(BridgeRequest data) {
        // Null requests and requests without a URL pass through unchanged.
        if(data == null || CommonUtils.isEmptyText(data.url)) {
            return data;
        }
        String originUrl = data.url;
        try {
            String decodedUrl = URLDecoder.decode(originUrl, "UTF-8");
            // Without '?', indexOf gives -1, so the whole decoded URL is split as the query.
            // Decoding first means an encoded '&' or '=' inside a value also splits it.
            String[] allParams = decodedUrl.substring(decodedUrl.indexOf('?') + 1).split("&");
            Map<String, String> paramsMap = new HashMap<String, String>();
            for (String param : allParams) {
                String[] urlParams = param.split("=");
                // Pairs without a value are dropped. A repeated key keeps its last value, and text
                // after a second '=' is lost.
                if (urlParams.length >= 2) {
                    paramsMap.put(urlParams[0], urlParams[1]);
                }
            }
            String launchOptionsString = paramsMap.get("__launch_options__");
            if (!CommonUtils.isEmptyText(launchOptionsString)) {
                LaunchOptions launchOptions = PushUtils.fromJson(launchOptionsString, LaunchOptions.class);
                PushUtils.applyWebViewConfig(launchOptions, data);
            }
        } catch (Exception e) {
            // Any failure, including bad launch-options JSON, is logged, and the request is
            // returned as it stood.
            e.printStackTrace();
            YodaLog.error("UrlParamsConfigInterceptor", CommonUtils.nullToEmpty(e.getMessage()));
        }
        return data;
    }
}
