package app.audio;

/**
 * Loads the audio processing library once per process for the version the editor engine asks for.
 * Asking again for the loaded version does nothing; asking for another version throws, as two
 * versions cannot live in one process.
 */
public final class AudioProcessorLoader {
    /** Loads one native library by its short name. */
    public interface LibraryLoader {
        void loadLibrary(String libName);
    }

    static final String LIBRARY = "ksaudioprocesslib";
    static String loadedVersion;

    private AudioProcessorLoader() {
    }

    public static synchronized void loadChecked(String version, LibraryLoader loader) {
        if (loadedVersion != null) {
            if (!loadedVersion.equals(version)) {
                throw new IllegalStateException("audio processor " + loadedVersion
                        + " is loaded; version " + version + " was asked for");
            }
            return;
        }
        loader.loadLibrary(LIBRARY);
        loadedVersion = version;
    }
}
