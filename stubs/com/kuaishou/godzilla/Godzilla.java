// Stand-in for the vendor Godzilla network SDK's entry point: it only keeps the native-library
// loader the app hands it (the speed tester stand-in needs no native code).
package com.kuaishou.godzilla;

/** Holds the library loader given at start-up. */
public final class Godzilla {

    /** Loads one native library by name. */
    public interface LibraryLoader {
        void loadLibrary(String name);
    }

    private static LibraryLoader loader;

    public static void initialize(LibraryLoader libraryLoader) {
        loader = libraryLoader;
    }

    public static LibraryLoader getLoader() {
        return loader;
    }
}
