/*
 * Stores one string under its key in the preferences from HybridPrefs.getPrefs. commit writes to
 * disk synchronously on whichever thread runs the task, so callers submit it to TaskExecutor.
 */
package app.hybrid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * shared preferences 写入异步任务
 *
 */
public final class PrefWriteTask implements Runnable {

    public final Context context;
    public final String key;
    public final String value;

    public PrefWriteTask(Context context, String key, String value){
        this.context = context;
        this.key = key;
        this.value = value;
    }
    @Override
    public void run() {
        SharedPreferences.Editor editor = HybridPrefs.getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }
}
