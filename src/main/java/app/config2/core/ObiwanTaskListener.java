package app.config2.core;

import com.kwai.logger.model.ObiwanConfig;

/** Runs one log upload task the server asked for. */
public interface ObiwanTaskListener {
    void onTask(ObiwanConfig.Task task);
}
