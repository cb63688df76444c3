/*
 * Builds a group from a full-width cover presenter, which gets withCover, and a three-item album
 * presenter as child presenters.
 */
package app.diary.album.presenter;

import app.diary.album.layout.AlbumThreeItemPresenter;
import app.recycler.RecyclerPresenter;

import com.braderia.drabelia.bean.DiaryAlbumModel;

public class DiaryAlbumGroupBPresenter extends RecyclerPresenter<DiaryAlbumModel> {
    public DiaryAlbumGroupBPresenter(boolean withCover) {
        addChild(0, new DiaryAlbumCoverPresenter(withCover));
        addChild(0, new AlbumThreeItemPresenter());
    }
}
