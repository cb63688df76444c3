/*
 * Binds an album row as a horizontal RecyclerView of all its videos, below the date text. onCreate
 * sets the list up once: it sizes it to the top offset, adds spacing and registers on the default
 * EventBus. onBind2 builds a fresh AlbumItemAdapter on each bind. When a DiaryAlbumHolder or
 * DiaryAlbumEvent names the exact album object shown, the row rebinds; onDestroy unregisters.
 */
package app.diary.album.layout;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.diary.DiaryAlbumHolder;
import app.profile.ViewIds;
import app.profile.album.MiscUtils;
import app.profile.album.item.AlbumItemAdapter;
import app.profile.album.item.AlbumSpacingDecoration;
import app.profile.album.util.AlbumViewUtil;
import app.recycler.ItemViewHolder;
import app.recycler.RecyclerPresenter;
import app.social.event.DiaryAlbumEvent;

import com.braderia.drabelia.bean.DiaryAlbumModel;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.ThreadMode;

import androidx.annotation.NonNull;

public class DiaryAlbumPresenter extends RecyclerPresenter<DiaryAlbumModel> {
    public RecyclerView recyclerView;
    public AlbumItemAdapter adapter;
    public TextView dateView;

    /**
     * Passed to each new AlbumItemAdapter.
     */
    public boolean compact;

    public DiaryAlbumPresenter(boolean compact) {
        this.compact = compact;
    }

    @Override
    public void onCreate() {
        dateView = (TextView) findView(ViewIds.album_time);
        recyclerView = (RecyclerView) findView(ViewIds.first_line_recycler);
        // Width fills the parent; height comes from MiscUtils.getTopOffset().
        MiscUtils.setLayoutSize(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, MiscUtils.getTopOffset());
        // Adding the decoration only when none exists keeps the spacing from stacking if onCreate
        // runs again on the same RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            AlbumSpacingDecoration decoration = new AlbumSpacingDecoration();
            recyclerView.addItemDecoration(decoration);
        }
        // Items are not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getAndroidContext(), LinearLayoutManager.HORIZONTAL, false));
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind2(@NonNull DiaryAlbumModel model, @NonNull ItemViewHolder.HolderContext holderContext) {
        DiaryAlbumModel albumModel = getModel();

        AlbumViewUtil.bindDateText(dateView, albumModel.date);
        // A new adapter on each bind drops the items of the previous album; the list is set after
        // the adapter is attached.
        adapter = new AlbumItemAdapter(albumModel, compact);
        recyclerView.setAdapter(adapter);
        adapter.setList(albumModel.mAlbumModelList);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiaryAlbumHolder holder) {
        // Rebinds only for the identical album object and only once a context is stored.
        DiaryAlbumModel model = getModel();
        if (model == holder.album && getContextObject() != null) {
            bind(holder.album, getContextObject());
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiaryAlbumEvent event) {
        // Same rule, applied to DiaryAlbumEvent.
        DiaryAlbumModel model = getModel();
        if (model == event.album && getContextObject() != null) {
            bind(event.album, getContextObject());
        }
    }
}
