/*
 * Writes push logs into LogManager under the X_PUSH category, one record per call, with the level
 * set by the method: 2 for debug, 4 for info, 8 for a warning without a throwable, 16 for errors.
 */
package app.push.logging;

import app.config2.LogManager;
import app.push.control.PushMarker;

public class PushLogger implements PushMarker {
    public void logDebug(String tag, String content) {
        LogManager.LogRecord2 entry = LogManager.createRecord("X_PUSH");
        Object[] args = new Object[0];
        entry.level = 2;
        entry.message = content;
        entry.tag = tag;
        entry.args = args;
        LogManager.submit(entry);
    }

    public void logInfo(String tag, String content) {
        LogManager.LogRecord2 entry = LogManager.createRecord("X_PUSH");
        Object[] args = new Object[0];
        entry.level = 4;
        entry.message = content;
        entry.tag = tag;
        entry.args = args;
        LogManager.submit(entry);
    }

    /**
     * Error records carry the throwable and leave args unset.
     */
    public void logError(String tag, String content, Throwable tr) {
        LogManager.LogRecord2 entry = LogManager.createRecord("X_PUSH");
        entry.level = 16;
        entry.message = content;
        entry.tag = tag;
        entry.throwable = tr;
        LogManager.submit(entry);
    }

    /**
     * A warning with a throwable is recorded at level 16 along with it, the same as logError;
     * without one it becomes a level-8 record with empty args.
     */
    public void logWarning(String tag, String content, Throwable e) {
        if (e != null) {
            LogManager.LogRecord2 entry = LogManager.createRecord("X_PUSH");
            entry.level = 16;
            entry.message = content;
            entry.tag = tag;
            entry.throwable = e;
            LogManager.submit(entry);
        } else {
            LogManager.LogRecord2 entry = LogManager.createRecord("X_PUSH");
            Object[] args = new Object[0];
            entry.level = 8;
            entry.message = content;
            entry.tag = tag;
            entry.args = args;
            LogManager.submit(entry);
        }
    }
}
