/*
 * Hides the subclass's cover view when the player reports that video rendering has started, and
 * shows it again on an error. A null cover view is skipped in both cases.
 */
package app.player.controller;

import android.view.View;

import app.player.DataSource;
import app.player.PlayerModule;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class ViewVisibilityController extends BasePlayerController {

    @Override
    public void setInfo(int what, int extra) {
        // Other info codes leave the cover view as it is.
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            View coverView = this.getCoverView();
            if (coverView != null) {
                coverView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setError(PlayerModule.ModuleMarker error, DataSource dataSource) {
        View coverView = this.getCoverView();
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cover view of the owning presenter.
     */
    public abstract View getCoverView();
}
