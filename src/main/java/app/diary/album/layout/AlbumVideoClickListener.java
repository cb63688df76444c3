/*
 * Handles a logo tap in the one-video album row by asking VideoPrivacyHelper to update privacy for
 * the bound video id, with true.
 */
package app.diary.album.layout;

import android.view.View;

import app.feed.event.VideoPrivacyHelper;
import app.model2.VideoModel;

public class AlbumVideoClickListener implements View.OnClickListener {

    public final AlbumOneItemPresenter presenter;
    public final VideoModel model;

    public AlbumVideoClickListener(AlbumOneItemPresenter presenter, VideoModel videoModel) {
        this.presenter = presenter;
        this.model = videoModel;
    }

    @Override
    public void onClick(View view) {
        // The listener is taken from the presenter at tap time, not at construction.
        VideoPrivacyHelper.INSTANCE.updatePrivacy(this.presenter.createListener(), this.model.videoId, true);
    }
}
