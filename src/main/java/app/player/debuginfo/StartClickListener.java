/*
 * Click handler that selects the first tab, index 0, on its holder.
 */
package app.player.debuginfo;

import android.view.View;

import com.kwai.player.debuginfo.LiveViewHodler;

public class StartClickListener implements View.OnClickListener {

    private final LiveViewHodler holder;

    public StartClickListener(LiveViewHodler holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.selectTab(0);
    }
}
