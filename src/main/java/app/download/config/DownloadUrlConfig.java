/*
 * Fills the inherited URL templates with download endpoints under the base URL from
 * ResourceConfigManager, leaving {RESOURCE_ID}, {w} and {h} as placeholders.
 */
package app.download.config;

import app.cache.resource.ResourceConfigManager;
import app.support.text.StringHelper;

public class DownloadUrlConfig extends ResourceUrls {

    public DownloadUrlConfig() {
        String baseURL = ResourceConfigManager.baseUrl();
        mUrl = StringHelper.concatValues(baseURL, "/rest/v2/app/download?resourceId={RESOURCE_ID}");
        // Starts with & because pickUrl appends it to mUrl, which already carries a query string.
        mScalePart = "&w={w}&h={h}";
        mWebpUrl = StringHelper.concatValues(baseURL, "/rest/v2/app/download?resourceId={RESOURCE_ID}&webp=true");
        mWebpScaleUrl = StringHelper.concatValues(baseURL, "/rest/v2/app/download?resourceId={RESOURCE_ID}&w={w}&h={h}&webp=true");
    }
}
