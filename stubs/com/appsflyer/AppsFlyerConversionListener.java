// Stand-in for the attribution SDK's conversion listener (no attribution service here: nothing calls it back).
package com.appsflyer;

import java.util.Map;

/** Callbacks for install conversion and deep-link attribution data. */
public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> data);

    void onInstallConversionFailure(String message);

    void onAppOpenAttribution(Map<String, String> data);

    void onAttributionFailure(String message);
}
