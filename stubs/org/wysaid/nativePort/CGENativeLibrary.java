// Stand-in for the CGE engine's Java helpers (org.wysaid, a vendor-bundled native GL library not
// on Maven Central): the path form by which the engine names files in the app's assets.
package org.wysaid.nativePort;

public final class CGENativeLibrary {
    /** Prefix of a path that names a file inside the app's assets. */
    public static final String ANDROID_ASSET_PREFIX = "file:///android_asset/";

    private CGENativeLibrary() {
    }

    public static boolean isAndroidAsset(String path) {
        return path != null && path.startsWith(ANDROID_ASSET_PREFIX);
    }

    /** The asset-relative path of an asset path; other paths are returned unchanged. */
    public static String unwrapPathWithAndroidAsset(String path) {
        return isAndroidAsset(path) ? path.substring(ANDROID_ASSET_PREFIX.length()) : path;
    }
}
