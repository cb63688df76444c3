/*
 * Builds a group from a fixed-cover presenter, which gets withCover, and a one-item album
 * presenter as child presenters.
 */
package app.diary.album.presenter;

import app.diary.album.layout.AlbumOneItemPresenter;
import app.recycler.RecyclerPresenter;

import com.braderia.drabelia.bean.DiaryAlbumModel;

public class DiaryAlbumGroupAPresenter extends RecyclerPresenter<DiaryAlbumModel> {
    public DiaryAlbumGroupAPresenter(boolean withCover) {
        addChild(0, new DiaryAlbumFixedCoverPresenter(withCover));
        addChild(0, new AlbumOneItemPresenter());
    }
}
