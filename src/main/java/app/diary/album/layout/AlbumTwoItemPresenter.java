/*
 * Binds an album row of two video covers and the date. For each slot it loads the cover through
 * Glide with the watermark helper, opens the profile editor on a tap and updates privacy on a logo
 * tap. After binding it listens on the default EventBus and rebinds when an event carries the
 * exact album object it shows; onDestroy unregisters. onCreate must run before onBind2 to fill the
 * view fields.
 */
package app.diary.album.layout;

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

import org.greenrobot.eventbus.EventBus;

import androidx.annotation.NonNull;

public class AlbumTwoItemPresenter extends RecyclerPresenter<DiaryAlbumModel> {
    public TextView dateView;
    public AlbumCoverLayout coverLayout1;
    public AlbumCoverLayout coverLayout2;
    public ImageView coverImage1;
    public ImageView coverImage2;

    @Override
    public void onCreate() {
        // The findView results are cast, so these ids must resolve to a TextView and to
        // AlbumCoverLayouts.
        dateView = (TextView) findView(ViewIds.album_time);
        coverLayout1 = (AlbumCoverLayout) findView(ViewIds.image_1);
        coverLayout2 = (AlbumCoverLayout) findView(ViewIds.image_2);
        coverImage1 = coverLayout1.findViewById(ViewIds.album_cover_image);
        coverImage2 = coverLayout2.findViewById(ViewIds.album_cover_image);
        // Both covers are sized once here rather than on every bind.
        MiscUtils.setFullSize(coverImage1);
        MiscUtils.setFullSize(coverImage2);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind2(@NonNull DiaryAlbumModel model, @NonNull ItemViewHolder.HolderContext holderContext) {
        // Reads getModel() rather than the argument.
        DiaryAlbumModel diaryAlbum = getModel();

        AlbumViewUtil.bindDateText(dateView, diaryAlbum.date);
        // The list must hold at least two videos, or get(1) throws; any further videos are not
        // shown in this row.
        VideoModel videoModel1 = diaryAlbum.mAlbumModelList.get(0);
        VideoModel videoModel2 = diaryAlbum.mAlbumModelList.get(1);
        // Slot indices 1 and 2 go to the layouts, and both slots use getItemCount() for the
        // placeholder.
        bindCover(coverLayout1, coverImage1, videoModel1, getItemCount(), 1);
        bindCover(coverLayout2, coverImage2, videoModel2, getItemCount(), 2);
        // The guard stops repeat binds from registering twice, which EventBus would reject.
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
     * currentCount picks the placeholder; the callbacks capture this videoModel and read the album
     * list only when tapped.
     */
    public final void bindCover(AlbumCoverLayout coverLayout, ImageView image, VideoModel videoModel, int currentCount,
                           int index) {
        com.bumptech.glide.RequestBuilder request = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(image)
                .asDrawable()
                .placeholder(AlbumViewUtil.getPlaceholderDrawable(currentCount)))
                .error(StringRes.no_pic_showed_color);
        // loadFeedCover prepares the request before into() starts the load.
        WatermarkHelper2.loadFeedCover(request, videoModel, ScaleType.MIDDLE);
        request.into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes false and an empty string, as the one-item row does.
                MiscUtils.openProfileEditor(image.getContext(), videoModel, (ArrayList) ((DiaryAlbumModel) AlbumTwoItemPresenter.this.getModel()).mAlbumModelList, false, "");
            }
        });
        coverLayout.bindCover(videoModel, index);
        coverLayout.rightBottomLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each logo tap calls updatePrivacy with a fresh listener from createListener, the
                // video id and true.
                VideoPrivacyHelper.INSTANCE.updatePrivacy(AlbumTwoItemPresenter.this.createListener(), videoModel.videoId, true);
            }
        });
    }
}
