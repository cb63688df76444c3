package app.runtime.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The remote config as the runtime's parts read it: one JSON text per key, kept in memory as it
 * arrives. A key that has not arrived (or does not parse) reads as null, so readers use their
 * defaults.
 */
public class ConfigReader {
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final Map<String, List<ConfigListener>> listeners = new ConcurrentHashMap<>();

    /** Keeps the JSON text that arrived for key (null removes it) and tells the key's listeners. */
    public void setConfig(String key, String json) {
        if (json == null) {
            values.remove(key);
        } else {
            values.put(key, json);
        }
        List<ConfigListener> keyListeners = listeners.get(key);
        if (keyListeners != null) {
            for (ConfigListener listener : keyListeners) {
                listener.onConfigChanged(json);
            }
        }
    }

    /** listener hears every later value of key, and the current one at once if there is one. */
    public void addListener(String key, ConfigListener listener) {
        List<ConfigListener> keyListeners =
                listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
        keyListeners.add(listener);
        String current = values.get(key);
        if (current != null) {
            listener.onConfigChanged(current);
        }
    }

    public String getConfig(String key) {
        return values.get(key);
    }

    public <T> T getConfig(String key, Class<T> type) {
        String json = values.get(key);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
