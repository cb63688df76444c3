/*
 * Click handler that selects the second tab, index 1, on its holder.
 */
package app.player.debuginfo;

import android.view.View;

import com.kwai.player.debuginfo.LiveViewHodler;

public class StopClickListener implements View.OnClickListener {

    private final LiveViewHodler holder;

    public StopClickListener(LiveViewHodler holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.selectTab(1);
    }
}
