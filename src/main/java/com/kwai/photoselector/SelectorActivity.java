/*
 * Hosts the photo picker: it fills the selector layout, switches between photo, material and face
 * tabs, and counts chosen items against a maximum taken from the incoming item list. PhotoLoader
 * delivers an album cursor through onCursorLoaded. That cursor feeds the album drop-down adapter
 * and shows the album at the loader's position in a lazily built AlbumFragment. Selection state
 * lives in the presenter, which is created in onCreate only after the views are bound. The Next
 * button reads that state back to either submit an MV or return the items as the activity result.
 * onCreate registers with EventBus, starts an Rx album job and binds loader 1, and onDestroy
 * undoes all three.
 */
package com.kwai.photoselector;

import app.core.common.DrawableIds;
import app.core.common.LayoutIds;
import app.core.common.StringIds;
import app.core.common.ViewIds;
import app.core.common.guide.GuideState;
import app.core.common.mv.config.MvConfig;
import app.core.common.res.ResourceUtils;
import app.net.client.RxSchedulers;
import app.core.common.template.MvTemplate;
import app.core.main.util.CollectionUtils;
import app.core.selector.AlbumCallable;
import app.core.selector.AlbumConsumer;
import app.core.selector.AlbumFragment;
import app.core.selector.FaceTabClickListener;
import app.core.selector.MaterialTabClickListener;
import app.core.selector.MediaType;
import app.core.selector.MvSubmitter;
import app.core.selector.PhotoTabClickListener;
import app.core.selector.PresenterCallback;
import app.core.selector.adapter.SelectItemAdapter;
import app.core.selector.face.SelectReporter;
import app.core.selector.face.event.SelectEvent;
import app.core.selector.face.tracker.ActivityTracker;
import app.core.selector.host.SelectorHost;
import app.core.selector.loader.PhotoLoader;
import app.core.selector.model.Album;
import app.core.selector.model.SelectItem;
import app.core.selector.presenter.SelectPresenter;
import app.core.selector.presenter.SelectPresenterImpl;
import app.framework.base.fragment.FragmentSwitcher;
import app.framework.base.ui.activity.BaseMvpActivity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kwai.kanas.Kanas;
import com.kwai.photoselector.material.MaterialBankTabHostFragment;
import com.braderia.drabelia.bean.MaterialItem;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectorActivity extends BaseMvpActivity
        implements PhotoLoader.LoadListener, SelectorHost.Callback {

    /**
     * Album now on screen; showAlbum compares against it by reference to skip showing the same
     * instance twice.
     */
    public Album currentAlbum;
    /**
     * Built on the first showAlbum call and reused after that by rebinding its album loader.
     */
    public AlbumFragment albumFragment;
    public MaterialBankTabHostFragment materialFragment;

    public TextView photoTab;
    public TextView materialTab;
    public TextView faceTab;

    public FragmentSwitcher contentContainer;

    public ImageView backButton;
    public TextView nextButton;
    public RecyclerView itemsRecyclerView;

    public SelectItemAdapter selectItemAdapter;
    public RecyclerView selectItemRecyclerView;

    public TextView tipsContent;
    public ImageView tipsArrowView;
    public TextView selectTipView;

    /**
     * Its loaderManager and listener are set by bind in onCreate and released in onDestroy.
     */
    public final PhotoLoader photoLoader = new PhotoLoader(MediaType.Photo);

    /**
     * Always kept within 0..maxCount by updateSelectedCount.
     */
    public int selectedCount;
    /**
     * Number of slots, equal to the size of the incoming item list; stays 0 when that list is
     * empty or absent.
     */
    public int maxCount;
    public TextView photoNumberView;

    public String selectTip;

    public SelectPresenter presenter;

    public SelectReporter reporter;

    public Disposable disposable;

    /**
     * Stays null unless the first-run tips were shown; kept so onDestroy can take it off the tips
     * view queue.
     */
    private Runnable hideTipsTask;

    public static TextView getFaceTab(SelectorActivity activity) {
        return activity.faceTab;
    }

    public static void updateSelectedCount(SelectorActivity activity, int count) {
        activity.updateSelectedCount(count);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A new touch anywhere hides the tips bubble, and the event still reaches the views
        // because super is always called.
        if ((ev.getAction() == MotionEvent.ACTION_DOWN) && (tipsContent.getVisibility() == View.VISIBLE)) {
            setTipsVisible(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_selector);

        // Registered early so SelectEvent posts can reveal the face tab; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);

        contentContainer = new FragmentSwitcher(ViewIds.fragment_content);

        // Views must be bound before the listeners, tip text and presenter below use them.
        initViews();

        ActivityTracker.init();
        // The album job runs on the IO scheduler and its result is consumed on the main thread;
        // the Disposable is kept for onDestroy.
        disposable = Observable.fromCallable(new AlbumCallable(this))
                .subscribeOn(RxSchedulers.io)
                .observeOn(RxSchedulers.main)
                .subscribe(new AlbumConsumer(this));

        Kanas.get().disableAutoPageView();
        Kanas.get().setCurrentPage("SELECT_PHOTO");

        Intent intent = getIntent();
        // A template's tip wins over the plain tip extra; either is shown only when it is
        // non-empty and an item list was passed in.
        MvTemplate mvTemplate = (MvTemplate) intent.getSerializableExtra("key_mv_template");
        if (mvTemplate != null) {
            selectTip = mvTemplate.tip;
        } else {
            selectTip = intent.getStringExtra("key_select_tip");
        }

        backButton.setOnClickListener(view -> onBackPressed());

        photoTab.setOnClickListener(new PhotoTabClickListener(this));
        materialTab.setOnClickListener(new MaterialTabClickListener(this));
        faceTab.setOnClickListener(new FaceTabClickListener(this));

        nextButton.setOnClickListener(view -> {
            SelectPresenterImpl selectPresenter = (SelectPresenterImpl) presenter;
            // Only items carrying a selectedTag count, e.g. three slots with tags on two give 2.
            int chosenCount;
            if (CollectionUtils.isEmpty(selectPresenter.selectItems)) {
                chosenCount = 0;
            } else {
                chosenCount = 0;
                for (SelectItem item : selectPresenter.selectItems) {
                    if (item.selectedTag != null) {
                        chosenCount++;
                    }
                }
            }
            // With nothing chosen, the screen just shows a toast and stays open.
            if (chosenCount <= 0) {
                CollectionUtils.showToast(StringIds.please_choose_photo_first);
            } else {
                // MV mode with a template submits the items, creating a default MvConfig if none
                // was set; otherwise the items go back to the caller under key_select_items with
                // RESULT_OK.
                if (selectPresenter.isMvMode && selectPresenter.template != null) {
                    if (selectPresenter.mvConfig == null) {
                        selectPresenter.mvConfig = new MvConfig();
                    }
                    MvSubmitter.submit(selectPresenter.activity, selectPresenter.template,
                            selectPresenter.mvConfig, selectPresenter.selectItems);
                } else {
                    selectPresenter.activity.setResult(RESULT_OK,
                            new Intent().putExtra("key_select_items", selectPresenter.selectItems));
                }
                List<SelectItem> items = selectPresenter.selectItems;
                if (CollectionUtils.isEmpty(items)) {
                    CollectionUtils.reportSelection(0, 0, 0, 0, items, "Mv");
                }
                // Count the chosen items per source before reporting.
                int cameraCount = 0;
                int albumCount = 0;
                int libraryCount = 0;
                int faceCount = 0;
                // Every item is counted here, tagged or not, and unknown or empty sources are
                // skipped, e.g. album, album, camera gives camera 1, album 2, library 0, face 0.
                for (SelectItem item : items) {
                    if (!TextUtils.isEmpty(item.source)) {
                        if (TextUtils.equals(item.source, "album")) {
                            albumCount++;
                        } else if (TextUtils.equals(item.source, "camera")) {
                            cameraCount++;
                        } else if (TextUtils.equals(item.source, "library")) {
                            libraryCount++;
                        } else if (TextUtils.equals(item.source, "face")) {
                            faceCount++;
                        }
                    }
                }
                CollectionUtils.reportSelection(cameraCount, albumCount, libraryCount, faceCount, items, "Mv");
                // The result set above reaches the caller once the activity closes; the presenter
                // caches are cleared after finish is requested.
                selectPresenter.activity.finish();
                selectPresenter.selectionCache.clear();
                selectPresenter.materialCache.clear();
                selectPresenter.materialCache.clear();
            }
        });

        int initialIndex;
        // A first run always starts at slot 0; key_select_index is honoured only once the tips
        // have been seen.
        if (!GuideState.selectorTips.isShown()) {
            initialIndex = 0;
        } else {
            initialIndex = getIntent().getIntExtra("key_select_index", 0);
        }

        ArrayList<SelectItem> selectItems = getIntent().getParcelableArrayListExtra("key_select_items");
        // This local shadows the field; updateSelectedCount stores the clamped value in the field.
        int selectedCount = 0;
        if (!CollectionUtils.isEmpty(selectItems)) {
            for (SelectItem item : selectItems) {
                if (item.selectedTag != null) {
                    selectedCount++;
                }
            }
        }
        if (!CollectionUtils.isEmpty(selectItems)) {
            maxCount = selectItems.size();
            updateSelectedCount(selectedCount);
            if (TextUtils.isEmpty(selectTip)) {
                // One slot shows the bare number, and more show a range: maxCount 4 gives "1-4".
                if (maxCount == 1) {
                    selectTipView.setText(ResourceUtils.getString(StringIds.select_photos_remind, String.valueOf(maxCount)));
                } else {
                    selectTipView.setText(ResourceUtils.getString(StringIds.select_photos_remind, "1-" + maxCount));
                }
            } else {
                selectTipView.setText(selectTip);
            }
        }
        // Built after the views and the count, so the presenter can use the item list view; the
        // Next handler casts it back to SelectPresenterImpl.
        presenter = new SelectPresenterImpl(this, selectItems, initialIndex, itemsRecyclerView, new PresenterCallback(this));

        // bind must run before initLoader; loader id 1 must match the destroyLoader call in
        // onDestroy.
        photoLoader.bind(this, this);
        photoLoader.loaderManager.initLoader(1, null, photoLoader);

        // The flag is set right away, so the tips appear on one launch only; the delayed task
        // hides them after 5000 ms unless the activity is finishing or destroyed.
        if (!GuideState.selectorTips.isShown()) {
            GuideState.selectorTips.setShown(true);
            setTipsVisible(true);
            hideTipsTask = () -> {
                boolean destroyed = isFinishing() || isDestroyed();
                if (destroyed) {
                    return;
                }
                setTipsVisible(false);
            };
            tipsContent.postDelayed(hideTipsTask, 5000L);
        } else {
            setTipsVisible(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((SelectPresenterImpl) presenter).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open album drop-down and resets the arrow to full opacity; the
        // activity closes only when the list is hidden.
        if (selectItemRecyclerView != null && selectItemRecyclerView.getVisibility() == View.VISIBLE) {
            selectItemRecyclerView.setVisibility(View.GONE);
            setTabArrow(false, 1.0f);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoaderManager loaderManager = photoLoader.loaderManager;
        if (loaderManager != null) {
            loaderManager.destroyLoader(1);
        }
        photoLoader.listener = null;
        // hideTipsTask is null on later launches, and View.removeCallbacks ignores a null action.
        tipsContent.removeCallbacks(hideTipsTask);
        disposable.dispose();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectEvent event) {
        // The face tab starts GONE in initViews and the first SelectEvent reveals it; later events
        // change nothing.
        if (faceTab.getVisibility() == View.GONE) {
            faceTab.setVisibility(View.VISIBLE);
        }
    }

    public void initViews() {
        backButton = findViewById(ViewIds.back_btn);

        nextButton = findViewById(ViewIds.next_btn);

        itemsRecyclerView = findViewById(ViewIds.items_recycler_view);

        selectItemRecyclerView = findViewById(ViewIds.select_item_recycler_view);

        tipsContent = findViewById(ViewIds.tips_content);
        tipsArrowView = findViewById(ViewIds.tips_arrow_down);
        selectTipView = findViewById(ViewIds.photo_select_tip_tv);
        photoNumberView = findViewById(ViewIds.photo_number_tv);

        photoTab = findViewById(ViewIds.photo_tab);
        photoTab.setText("Photo");
        photoTab.setSelected(true);
        photoTab.setTypeface(Typeface.DEFAULT_BOLD);

        materialTab = findViewById(ViewIds.material_tab);
        materialTab.setSelected(false);

        faceTab = findViewById(ViewIds.face_tab);
        faceTab.setSelected(false);
        faceTab.setVisibility(View.GONE);

        selectItemAdapter = new SelectItemAdapter(null, this);
        selectItemRecyclerView.setLayoutManager(new LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false));
        selectItemRecyclerView.setAdapter(selectItemAdapter);

        // Picking an album shows it, closes the list, resets the arrow and renames the photo tab
        // to that album.
        selectItemAdapter.listener = album -> {
            showAlbum(album);
            selectItemRecyclerView.setVisibility(View.GONE);
            setTabArrow(false, 1.0f);
            photoTab.setText(album.getName());
        };
    }

    /**
     * Marks one tab bold and selected and clears the other two; the arrow is drawn at full alpha
     * only when the photo tab is picked, 0.8 otherwise.
     */
    public final void selectTab(TextView tabView) {
        tabView.setSelected(true);
        tabView.setTypeface(Typeface.DEFAULT_BOLD);

        if (tabView != materialTab) {
            materialTab.setSelected(false);
            materialTab.setTypeface(Typeface.DEFAULT);
        }

        if (tabView != faceTab) {
            faceTab.setSelected(false);
            faceTab.setTypeface(Typeface.DEFAULT);
        }

        if (tabView != photoTab) {
            photoTab.setSelected(false);
            photoTab.setTypeface(Typeface.DEFAULT);
        }

        setTabArrow(false, tabView == photoTab ? 1.0f : 0.8f);
    }

    public final void setTabArrow(boolean isUp, float alpha) {
        Drawable drawable = ResourceUtils.getDrawable(isUp ?
                DrawableIds.ic_photo_tab_arrow_up :
                DrawableIds.ic_photo_tab_arrow_down);
        // Alpha 0.8 maps to (int)(255 * 0.8) = 204, and 1.0 maps to 255.
        drawable.setAlpha((int) (255 * alpha));
        photoTab.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, drawable, null);
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        // The adapter gets the cursor before the closed check, so a closed cursor still reaches
        // the drop-down but no album is shown.
        if (selectItemAdapter != null) {
            selectItemAdapter.swapCursor(cursor);
        }
        if (cursor.isClosed()) {
            return;
        }
        // Reads the album at the loader's saved position; showAlbum then ignores null and the
        // album already shown.
        cursor.moveToPosition(photoLoader.position);
        Album album = Album.fromCursor(cursor);
        showAlbum(album);
    }

    public final void setTipsVisible(boolean visible) {
        tipsArrowView.setVisibility(visible ? View.VISIBLE : View.GONE);
        tipsContent.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onMaterialSelected(Uri uri, MaterialItem item) {
        ((SelectPresenterImpl) presenter).addMaterial(uri, item);
    }

    @Override
    public void onUriSelected(Uri uri) {
        ((SelectPresenterImpl) presenter).addUri(uri, "library");
    }

    @Override
    public boolean isMaterialEnabled() {
        return false;
    }

    @Override
    public void onLoaderReset() {
        if (selectItemAdapter != null) {
            selectItemAdapter.swapCursor((Cursor) null);
        }
    }

    public final void updateSelectedCount(int count) {
        // Clamps into 0..maxCount: with maxCount 3, 5 shows 3 and -1 shows 0; with maxCount 0 it
        // always shows 0.
        selectedCount = Math.max(Math.min(count, maxCount), 0);
        photoNumberView.setText(ResourceUtils.getString(StringIds.photo_selector_photos_number, selectedCount, maxCount));
    }

    public final void showAlbum(Album album) {
        // This is a reference check, so an equal but distinct Album instance is still shown.
        if (album == null || currentAlbum == album) {
            return;
        }
        // The first call passes the album as a fragment argument; later calls reuse the fragment
        // and load the new album through its loader.
        if (albumFragment == null) {
            AlbumFragment.Listener listener = new AlbumFragment.Listener() {
            };
            AlbumFragment fragment = new AlbumFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_album", album);
            fragment.setArguments(bundle);
            fragment.listener = listener;
            albumFragment = fragment;
        } else {
            albumFragment.albumLoader.bind(albumFragment.getActivity(), albumFragment);
            albumFragment.albumLoader.loadAlbum(album);
        }
        // Runs in both branches, and currentAlbum is recorded afterwards so a repeat call returns
        // early.
        contentContainer.show(getSupportFragmentManager(), albumFragment);
        currentAlbum = album;
    }
}
