// Stand-in for the AppsFlyer attribution SDK's conversion listener (no attribution service here).
package com.appsflyer;

import java.util.Map;

/** Receives install and app-open attribution results. */
public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onInstallConversionFailure(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
