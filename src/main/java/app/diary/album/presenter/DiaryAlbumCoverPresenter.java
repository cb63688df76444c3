/*
 * Binds one diary album cover card and lends itself as host to an AI child presenter. It sizes
 * three images and a cover view; the cover spans the screen width minus a 16dp margin on each
 * side. The child asks this presenter for the AI record of the album's first entry, and whether AI
 * is on, which is the withCover flag given at construction.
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

public class DiaryAlbumCoverPresenter extends RecyclerPresenter<DiaryAlbumModel> implements AiMvPresenter.AiHost {
    public boolean withCover;

    public DiaryAlbumCoverPresenter(boolean withCover) {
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

        MiscUtils.setLayoutSize(image1, MiscUtils.getCardWidth(), MiscUtils.getCardWidth());
        MiscUtils.setSquareSize(image2);
        MiscUtils.setSquareSize(image3);

        // Example: on a 1080px screen at density 3, 16dp is 48px, so the width is 1080 - 96 =
        // 984px.
        int coverWidth = MiscUtils.getScreenWidth() - MiscUtils.dpToPxInt(16) * 2;
        int coverHeight = MiscUtils.getCardWidth();
        MiscUtils.setLayoutSize(cover, coverWidth, coverHeight);
    }
}
