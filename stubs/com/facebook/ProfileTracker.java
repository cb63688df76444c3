// Stand-in for the Facebook SDK's ProfileTracker (facebook-core, not served by Maven Central
// here): tracks from construction until stopTracking(). The stand-in's profile never changes on
// its own, so onCurrentProfileChanged is not called by it.
package com.facebook;

public abstract class ProfileTracker {
    private boolean tracking;

    public ProfileTracker() {
        startTracking();
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        tracking = true;
    }

    public void stopTracking() {
        tracking = false;
    }

    public boolean isTracking() {
        return tracking;
    }
}
