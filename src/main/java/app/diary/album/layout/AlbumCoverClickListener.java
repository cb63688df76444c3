/*
 * Handles a tap on the cover image of the one-video album row by opening the profile editor for
 * the bound video with the album's full video list, false and an empty string.
 */
package app.diary.album.layout;

import android.view.View;
import android.widget.ImageView;

import app.model2.VideoModel;
import app.profile.album.MiscUtils;

import com.braderia.drabelia.bean.DiaryAlbumModel;

import java.util.ArrayList;

public class AlbumCoverClickListener implements View.OnClickListener {

    public final AlbumOneItemPresenter presenter;
    public final ImageView cover;
    public final VideoModel model;

    public AlbumCoverClickListener(AlbumOneItemPresenter presenter, ImageView image, VideoModel videoModel) {
        this.presenter = presenter;
        this.cover = image;
        this.model = videoModel;
    }

    @Override
    public void onClick(View view) {
        // The list is read from the presenter's model at tap time rather than at construction, so
        // a later rebind changes it.
        MiscUtils.openProfileEditor(cover.getContext(), this.model, (ArrayList) ((DiaryAlbumModel) this.presenter.getModel()).mAlbumModelList, false, "");
    }
}
