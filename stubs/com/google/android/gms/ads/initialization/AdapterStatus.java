// Stand-in for Google Mobile Ads' adapter status (play-services-ads, on Google's Maven, not Maven
// Central): whether one mediation adapter is ready.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    enum State { NOT_READY, READY }

    State getInitializationState();

    String getDescription();

    int getLatency();
}
