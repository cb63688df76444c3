/*
 * Receiver for debug overlay events: mode switches, URL and tab changes, log lines, clock ticks,
 * visible-area changes and full debug snapshots.
 */
package app.player.debuginfo;

import app.player.debuginfo.model.DebugInfo;

public class DebugInfoListener{

    public boolean isEnabled(){
        throw null;
    }

    public void onVisibleRectChanged(){
        throw null;
    }

    /**
     * 通知debugInfo开关状态
     */
    public void onModeSwitched(boolean enabled){
        throw null;
    }

    /**
     * Clears the shown values back to their placeholders.
     */
    public void reset(){
        throw null;
    }

    public void onUrlChanged(String url){
        throw null;
    }

    /**
     * Tab changes and clock ticks do nothing by default; subclasses can override them.
     */
    public void onTabChanged(String tabTag){}

    public void onLog(String message){
        throw null;
    }

    public void onTimeChanged(long currentTimeMillis){

    }

    public void onDebugInfo(DebugInfo debugInfo) {
        throw null;
    }
}
