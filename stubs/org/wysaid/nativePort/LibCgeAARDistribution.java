// Stand-in for the CGE engine's packaged-library check (org.wysaid, a vendor-bundled native GL
// library not on Maven Central): records the version asked for and marks the engine loaded; no
// native code exists here.
package org.wysaid.nativePort;

public final class LibCgeAARDistribution {
    private static volatile String requestedVersion;

    private LibCgeAARDistribution() {
    }

    public static void checkVersionAndLoadLibcge(String version, int flags) {
        requestedVersion = version;
        CGENativeLibraryLoader.load();
    }

    public static String getRequestedVersion() {
        return requestedVersion;
    }
}
