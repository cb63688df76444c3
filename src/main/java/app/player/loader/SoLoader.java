package app.player.loader;

/**
 * Loads one native library by its short name.
 */
public interface SoLoader {
    void loadLibrary(String libName);
}
