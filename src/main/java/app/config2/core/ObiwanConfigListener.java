package app.config2.core;

import com.kwai.logger.model.ObiwanConfig;

/** Told each new obiwan config. */
public interface ObiwanConfigListener {
    void onConfigChanged(ObiwanConfig config);
}
