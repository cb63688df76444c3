// Stand-in for Google Mobile Ads' initialization status (play-services-ads, on Google's Maven, not
// Maven Central): the status of each mediation adapter by class name.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
