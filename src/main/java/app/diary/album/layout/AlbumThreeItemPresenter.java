/*
 * Binds an album row of three video covers: the date, three covers with their tap handlers, and a
 * "+N" label for videos beyond those shown. bindCover does the per-slot work: it loads the cover
 * through Glide with the watermark helper, opens the profile editor on tap and updates privacy on
 * a logo tap. After binding, the presenter listens on the default EventBus and rebinds when an
 * event carries its exact album object; onDestroy unregisters. onCreate must run first to fill the
 * view fields.
 */
package app.diary.album.layout;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import com.kwai.mv.profile.photos.album.ui.widget.AlbumCoverLayout;
import com.braderia.drabelia.bean.DiaryAlbumModel;

import app.album.diary.DiaryAlbumHolder;
import app.feed.event.VideoPrivacyHelper;
import app.image.ScaleType;
import app.model2.VideoModel;
import app.profile.StringRes;
import app.profile.ViewIds;
import app.profile.album.MiscUtils;
import app.profile.album.util.AlbumViewUtil;
import app.recycler.ItemViewHolder;
import app.recycler.RecyclerPresenter;
import app.social.event.DiaryAlbumEvent;
import app.watermark.view.WatermarkHelper2;

import text.StringBuilderUtils;

import org.greenrobot.eventbus.EventBus;

import androidx.annotation.NonNull;

public class AlbumThreeItemPresenter extends RecyclerPresenter<DiaryAlbumModel> {
    public TextView dateView;
    public AlbumCoverLayout coverLayout1;
    public AlbumCoverLayout coverLayout2;
    public AlbumCoverLayout coverLayout3;
    public ImageView coverImage1;
    public ImageView coverImage2;
    public ImageView coverImage3;
    public TextView moreView;

    @Override
    public void onCreate() {
        View view = getView2();
        dateView = view.findViewById(ViewIds.album_time);
        coverLayout1 = view.findViewById(ViewIds.image_1);
        coverLayout2 = view.findViewById(ViewIds.image_2);
        coverLayout3 = view.findViewById(ViewIds.image_3);
        // Each cover image is looked up inside its own layout, since all three share one id.
        coverImage1 = coverLayout1.findViewById(ViewIds.album_cover_image);
        coverImage2 = coverLayout2.findViewById(ViewIds.album_cover_image);
        coverImage3 = coverLayout3.findViewById(ViewIds.album_cover_image);
        moreView = view.findViewById(ViewIds.text_more);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBind2(@NonNull DiaryAlbumModel model, @NonNull ItemViewHolder.HolderContext holderContext) {
        DiaryAlbumModel diaryAlbum = getModel();

        AlbumViewUtil.bindDateText(dateView, diaryAlbum.date);

        // The first cover is sized to the card width in both directions and the other two use the
        // square helper; this is redone on each bind.
        MiscUtils.setLayoutSize(coverImage1, MiscUtils.getCardWidth(), MiscUtils.getCardWidth());
        MiscUtils.setSquareSize(coverImage2);
        MiscUtils.setSquareSize(coverImage3);

        // The album list must hold at least three videos, or get(2) throws.
        VideoModel videoModel1 = diaryAlbum.mAlbumModelList.get(0);
        VideoModel videoModel2 = diaryAlbum.mAlbumModelList.get(1);
        VideoModel videoModel3 = diaryAlbum.mAlbumModelList.get(2);

        // Indices 1 to 3 tell each layout which slot it fills; all three share getItemCount() for
        // the placeholder.
        bindCover(coverLayout1, coverImage1, videoModel1, getItemCount(), 1);
        bindCover(coverLayout2, coverImage2, videoModel2, getItemCount(), 2);
        bindCover(coverLayout3, coverImage3, videoModel3, getItemCount(), 3);

        // Shows the count of videos not shown, so residualCount 5 gives "+5"; zero or less hides
        // the label.
        if (diaryAlbum.residualCount > 0) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setText(StringBuilderUtils.create("+").append(diaryAlbum.residualCount).toString());
        } else {
            moreView.setVisibility(View.GONE);
        }
        // Registration follows a full bind, and the guard prevents a second registration, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiaryAlbumHolder holder) {
        DiaryAlbumModel model = getModel();
        if (model == holder.album && getContextObject() != null) {
            bind(holder.album, getContextObject());
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiaryAlbumEvent event) {
        DiaryAlbumModel model = getModel();
        if (model == event.album && getContextObject() != null) {
            bind(event.album, getContextObject());
        }
    }


    /**
     * currentCount picks the placeholder drawable, and index goes to the layout's own bindCover.
     * The tap callbacks capture this videoModel but read the album list and dateKey from
     * getModel() when tapped, so they follow later rebinds of the presenter.
     */
    public final void bindCover(AlbumCoverLayout coverLayout, ImageView image, VideoModel videoModel, int currentCount,
                           int index) {
        com.bumptech.glide.RequestBuilder request = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(image)
                .asDrawable()
                .placeholder(AlbumViewUtil.getPlaceholderDrawable(currentCount)))
                .error(StringRes.no_pic_showed_color);
        WatermarkHelper2.loadFeedCover(request, videoModel, ScaleType.MIDDLE);
        request.into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the one-item and two-item rows, this passes the album's dateKey rather
                // than an empty string.
                MiscUtils.openProfileEditor(image.getContext(),
                        videoModel,
                        (ArrayList) ((DiaryAlbumModel) AlbumThreeItemPresenter.this.getModel()).mAlbumModelList,
                        false,
                        ((DiaryAlbumModel) AlbumThreeItemPresenter.this.getModel()).dateKey);
            }
        });
        coverLayout.bindCover(videoModel, index);
        coverLayout.rightBottomLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each logo tap passes a listener from createListener, the video id and true.
                VideoPrivacyHelper.INSTANCE.updatePrivacy(AlbumThreeItemPresenter.this.createListener(),
                        videoModel.videoId, true);
            }
        });
    }
}
