/*
 * Builds a group from a full-width cover presenter, which gets withCover, and a two-item album
 * presenter as child presenters.
 */
package app.diary.album.presenter;

import app.diary.album.layout.AlbumTwoItemPresenter;
import app.recycler.RecyclerPresenter;

import com.braderia.drabelia.bean.DiaryAlbumModel;

public class DiaryAlbumGroupCPresenter extends RecyclerPresenter<DiaryAlbumModel> {
    public DiaryAlbumGroupCPresenter(boolean withCover) {
        addChild(0, new DiaryAlbumCoverPresenter(withCover));
        addChild(0, new AlbumTwoItemPresenter());
    }
}
