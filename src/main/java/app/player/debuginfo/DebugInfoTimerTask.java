/*
 * Timer task that polls the debug view's provider for a snapshot and hands it to the view on the
 * UI thread.
 */
package app.player.debuginfo;

import android.util.Log;

import app.player.debuginfo.model.DebugInfo;

import com.kwai.player.debuginfo.KwaiPlayerDebugInfoView;

import java.util.TimerTask;

public class DebugInfoTimerTask extends TimerTask{

    private final KwaiPlayerDebugInfoView debugView;

    public DebugInfoTimerTask(KwaiPlayerDebugInfoView debugView) {
        this.debugView = debugView;
    }

    @Override
    public void run() {
        // This runs on the Timer thread. A null snapshot skips the tick, and the update is posted
        // because views are touched only on the UI thread. Exceptions are logged here because one
        // escaping a TimerTask would stop its Timer.
        try {
            final DebugInfo info = debugView.debugInfoProvider.getDebugInfo();
            if(info == null){
                return;
            }
            debugView.post(new Runnable() {
                @Override
                public void run() {
                    debugView.updateDebugInfo(info);
                }
            });
        } catch (Exception e) {
            Log.e("KwaiPlayerDebugInfoView", "exception happend in Timer:" + e);
        }
    }
}
