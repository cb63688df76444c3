/*
 * Binds an album row that shows a single video: the date text, one cover loaded through Glide with
 * the watermark helper, a cover tap that opens the profile editor, and a logo tap that updates the
 * video's privacy. After a full bind the presenter subscribes to the default EventBus. It rebinds
 * when a DiaryAlbumHolder or DiaryAlbumEvent carries the very album object it shows. onCreate must
 * run before onBind2 to fill the view fields; onDestroy unregisters.
 */
package app.diary.album.layout;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.ThreadMode;

import com.kwai.mv.profile.photos.album.ui.widget.AlbumCoverLayout;
import com.braderia.drabelia.bean.DiaryAlbumModel;

import app.album.diary.DiaryAlbumHolder;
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

public class AlbumOneItemPresenter extends RecyclerPresenter<DiaryAlbumModel> {
    public TextView dateView;
    public View subItem;
    public AlbumCoverLayout coverLayout;
    public ImageView coverImage;

    @Override
    public void onCreate() {
        View view = getView2();

        dateView = view.findViewById(ViewIds.album_time);
        subItem = view.findViewById(ViewIds.album_one_sub_item);
        coverLayout = view.findViewById(ViewIds.image_1);
        coverImage = coverLayout.findViewById(ViewIds.album_cover_image);
        // Sizing is done once here, not on every bind.
        MiscUtils.setFullSize(coverImage);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind2(@NonNull DiaryAlbumModel model, @NonNull ItemViewHolder.HolderContext holderContext) {
        // Reads getModel() rather than the argument; only the first video is used, so the list
        // must be non-empty.
        DiaryAlbumModel diaryAlbum = getModel();
        VideoModel videoModel = diaryAlbum.mAlbumModelList.get(0);

        AlbumViewUtil.bindDateText(dateView, diaryAlbum.date);
        // Without an md5 the sub item is hidden. Nothing below runs: no cover, no click listeners
        // and no EventBus.getDefault().register(this).
        if (TextUtils.isEmpty(videoModel.videoMd5)) {
            subItem.setVisibility(View.GONE);
            return;
        }
        subItem.setVisibility(View.VISIBLE);
        AlbumCoverLayout coverLayout1 = coverLayout;
        ImageView cover = coverImage;
        // The placeholder depends on getItemCount(); the error drawable shows when loading fails.
        com.bumptech.glide.RequestBuilder request = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(cover)
                .asDrawable()
                .placeholder(AlbumViewUtil.getPlaceholderDrawable(getItemCount())))
                .error(StringRes.no_pic_showed_color);
        WatermarkHelper2.loadFeedCover(request, videoModel, ScaleType.MIDDLE);
        // into() comes after loadFeedCover so the helper's request setup applies to this load.
        request.into(cover);
        cover.setOnClickListener(new AlbumCoverClickListener(this, cover, videoModel));

        // Index 1 marks this cover as the first slot of its layout.
        coverLayout1.bindCover(videoModel, 1);
        coverLayout1.rightBottomLogo.setOnClickListener(new AlbumVideoClickListener(this, videoModel));

        // The guard keeps rebinds from registering twice, which EventBus rejects with an
        // exception.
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
}
