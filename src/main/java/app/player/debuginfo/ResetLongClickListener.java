/*
 * Long-press handler that copies the debug view's info to the clipboard through the view's static
 * helper.
 */
package app.player.debuginfo;

import android.view.View;

import com.kwai.player.debuginfo.KwaiPlayerDebugInfoView;

public class ResetLongClickListener implements View.OnLongClickListener {
    private final KwaiPlayerDebugInfoView debugView;

    public ResetLongClickListener(KwaiPlayerDebugInfoView debugView) {
        this.debugView = debugView;
    }

    @Override
    public boolean onLongClick(View v) {
        KwaiPlayerDebugInfoView.copyDebugInfoToClipboard(debugView);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
