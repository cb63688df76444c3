package app.runtime.config;

/** Told the new JSON text of a remote config key each time it arrives. */
public interface ConfigListener {
    void onConfigChanged(String value);
}
