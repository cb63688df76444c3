/*
 * Picks a vendor feature backend once, in the constructor: an OppoFeatureSupport when brand or
 * manufacturer equals "oppo" ignoring case, otherwise none. Supported features are fetched from
 * the backend once and cached, and enable calls are forwarded to it. Without a backend, queries
 * return null and enabling returns false.
 */
package app.camera.compat;

import app.camera.support.CameraSize;

import android.content.Context;

import java.util.ArrayList;

public class FeatureSupportProxy implements FeatureSupport {
    public FeatureSupport delegate;
    public ArrayList<Integer> cachedFeatures;

    public FeatureSupportProxy(Context context) {
        boolean delegatable = false;
        if (CompatHelper.brand != null && CompatHelper.brand.compareToIgnoreCase("oppo") == 0
                || CompatHelper.manufacturer != null && CompatHelper.manufacturer.compareToIgnoreCase("oppo") == 0) {
            delegatable = true;
        }
        this.delegate = delegatable ? new OppoFeatureSupport(context) : null;
    }

    @Override
    public ArrayList<Integer> getSupportedFeatures(String cameraId, CameraSize previewSize) {
        // The cache ignores the cameraId and previewSize of later calls. A null answer from the
        // delegate is not cached, so the next call asks again.
        if(cachedFeatures != null) return cachedFeatures;
        if (delegate != null) {
            cachedFeatures = delegate.getSupportedFeatures(cameraId, previewSize);
        }
        return cachedFeatures;
    }

    @Override
    public boolean enableFeatures(ArrayList<Integer> features, boolean enable) {
        if (delegate != null) {
            return delegate.enableFeatures(features, enable);
        }
        return false;
    }
}
