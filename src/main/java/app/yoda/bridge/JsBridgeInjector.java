/*
 * Retries JavaScript bridge injection on the main thread, reposting itself every 60 ms until the
 * chrome client reports the bridge injected or the retry limit is reached. resetRetries cancels
 * any pending repost and zeroes the counter, so a later scheduleInjection starts a fresh round.
 */
package app.yoda.bridge;

import app.util5.StringUtil;
import app.util5.YodaLog;
import app.util3.AppUtils;
import app.util6.CommonUtils;

import com.kwai.yoda.bridge.YodaWebChromeClient;

public class JsBridgeInjector implements Runnable {
    public int retryCount;
    public YodaWebChromeClient webChromeClient;

    public JsBridgeInjector(YodaWebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }

    public void resetRetries() {
        CommonUtils.createBuilder("reset: ").append(retryCount).toString();
        AppUtils.MAIN_HANDLER.removeCallbacks(this);
        retryCount = 0;
    }

    public void scheduleInjection() {
        AppUtils.runOnUiThread(this);
    }

    @Override
    public void run() {
        YodaLog.debug("InjectJavaScriptBridgeTask", StringUtil.format("injected = %b , mCurrentRetryCount = %d", webChromeClient.isBridgeInjected(), retryCount));
        // retryCount takes the values 0 to 5 here, so there are at most six injections: after the
        // sixth the count is 6, and the next run stops.
        if (!webChromeClient.isBridgeInjected() && retryCount <= 5) {
            webChromeClient.injectJsBridge(); //注入js
            retryCount++;
            AppUtils.MAIN_HANDLER.postDelayed(this, 60);
        } else {
            CommonUtils.createBuilder("RETRY_COUNT out: ").append(retryCount).toString();
        }
    }
}
