// Stand-in for the vendor's native library loader (support.nativeloader, not on Maven Central):
// loads the named library from the system library path.
package support.nativeloader.core;

import android.content.Context;

public final class LibraryLoadHelper {
    private LibraryLoadHelper() {
    }

    public static void loadLibrary(Context context, String libraryName) {
        System.loadLibrary(libraryName);
    }
}
