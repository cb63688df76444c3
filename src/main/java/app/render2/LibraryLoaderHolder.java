package app.render2;

/**
 * Holds the loader the editor engine loads its native libraries with; until one is set, libraries
 * load through System.loadLibrary.
 */
public final class LibraryLoaderHolder {
    /** Loads one native library by its short name (no "lib" prefix, no ".so"). */
    public interface LibraryLoader {
        void loadLibrary(String libName);
    }

    public static LibraryLoader loader = System::loadLibrary;

    private LibraryLoaderHolder() {
    }

    /** A null loader puts back the System.loadLibrary default. */
    public static void setLoader(LibraryLoader libraryLoader) {
        loader = libraryLoader != null ? libraryLoader : System::loadLibrary;
    }
}
