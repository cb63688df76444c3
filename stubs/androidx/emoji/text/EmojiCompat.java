// Stands in for androidx.emoji's EmojiCompat (the emoji library is not served by the registries
// this build reaches): init with a config, the replace-all flag and init callbacks. Loading fetches
// the configured downloadable font through FontsContractCompat and reports the outcome.
package androidx.emoji.text;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EmojiCompat {
    /** Told once loading has finished, well or not. */
    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(@Nullable Throwable throwable) {
        }
    }

    /** What to load and who to tell. */
    public abstract static class Config {
        final List<InitCallback> callbacks = new ArrayList<>();
        boolean replaceAll;

        public Config setReplaceAll(boolean replaceAll) {
            this.replaceAll = replaceAll;
            return this;
        }

        public Config registerInitCallback(@NonNull InitCallback callback) {
            callbacks.add(callback);
            return this;
        }

        /** Loads the emoji font; throws when it cannot be had. */
        abstract void load() throws Exception;
    }

    public static final int LOAD_STATE_LOADING = 0;
    public static final int LOAD_STATE_SUCCEEDED = 1;
    public static final int LOAD_STATE_FAILED = 2;

    private static volatile EmojiCompat instance;

    private final Config config;
    private volatile int loadState = LOAD_STATE_LOADING;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    /** Sets up the single instance and loads its font at once; later calls return the first. */
    public static EmojiCompat init(@NonNull Config config) {
        synchronized (EmojiCompat.class) {
            if (instance != null) {
                return instance;
            }
            instance = new EmojiCompat(config);
        }
        instance.load();
        return instance;
    }

    public static EmojiCompat get() {
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.");
        }
        return instance;
    }

    public int getLoadState() {
        return loadState;
    }

    private void load() {
        try {
            config.load();
            loadState = LOAD_STATE_SUCCEEDED;
            for (InitCallback callback : config.callbacks) {
                callback.onInitialized();
            }
        } catch (Throwable t) {
            loadState = LOAD_STATE_FAILED;
            for (InitCallback callback : config.callbacks) {
                callback.onFailed(t);
            }
        }
    }
}
