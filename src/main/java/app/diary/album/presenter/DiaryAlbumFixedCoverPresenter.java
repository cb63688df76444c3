/*
 * Binds one diary album cover card in a narrower layout and lends itself as host to an AI child
 * presenter. The first image and the cover both take the half-gap width, the cover keeps card
 * height, and the other two images go through setRightAligned. The child asks this presenter for
 * the AI record of the album's first entry, and whether AI is on, which is the withCover flag
 * given at construction.
 */
package app.diary.album.presenter;

import app.profile.ViewIds;
import app.ai.model2.AiRecord;
import app.profile.album.MiscUtils;
import app.diary.album.layout.AiMvPresenter;
import app.recycler.RecyclerPresenter;

import android.view.View;
import android.widget.ImageView;

import com.braderia.drabelia.bean.DiaryAlbumModel;

public class DiaryAlbumFixedCoverPresenter extends RecyclerPresenter<DiaryAlbumModel> implements AiMvPresenter.AiHost {
    public boolean withCover;

    public DiaryAlbumFixedCoverPresenter(boolean withCover) {
        this.withCover = withCover;
        addChild(0, new AiMvPresenter(this));
    }

    @Override
    public AiRecord getAiModel() {
        // Reads entry 0 of the album list, so the model must hold at least one entry; an empty
        // list throws.
        return (AiRecord) ((DiaryAlbumModel) model).mAlbumModelList.get(0).aiRecord;
    }

    @Override
    public boolean isAiEnabled() {
        return withCover;
    }

    @Override
    public void onBind() {
        ImageView image1 = (ImageView) view.findViewById(ViewIds.ai_image_1);
        ImageView image2 = (ImageView) view.findViewById(ViewIds.ai_image_2);
        ImageView image3 = (ImageView) view.findViewById(ViewIds.ai_image_3);
        View cover = view.findViewById(ViewIds.ai_cover);

        MiscUtils.setLayoutSize(image1, MiscUtils.getHalfGapWidth(), MiscUtils.getHalfGapWidth());
        MiscUtils.setRightAligned(image2);
        MiscUtils.setRightAligned(image3);

        // The cover shares the first image's width instead of spanning the screen as in the other
        // cover presenter.
        int coverWidth = MiscUtils.getHalfGapWidth();
        int coverHeight = MiscUtils.getCardWidth();
        MiscUtils.setLayoutSize(cover, coverWidth, coverHeight);
    }
}
