/*
 * Keeps the process-wide list of watermarks offered to the user, seeded with a scaled built-in
 * default. When the reward-watermark ad placement is enabled, refresh puts a placeholder with id
 * -1 at index 0 and the default shifts to index 1; getAdPosition and getExpectedSize encode that
 * layout. Entries arrive from two sources: the JSON cached in preferences (through WatermarkLoader
 * and WatermarkListConsumer) and the network list from syncWatermarks, which also preloads images
 * and rewrites that cache. Both sources go through addWatermarks, which appends only while no
 * fetched entries are present yet.
 */
package app.watermark;

import com.google.gson.Gson;

import android.annotation.SuppressLint;

import app.AppContext;
import app.ad.AdPlacement;
import app.ad.manager.AdConfig2;
import app.mv.api2.ApiServices;
import app.net.client.RxSchedulers;
import app.profile.album.MiscUtils;
import app.util2.MvPrefs;
import app.util6.CommonUtils;
import app.watermark.view.WatermarkHelper2;

import com.braderia.drabelia.bean.WatermarkInfoModel;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WatermarkManager {
    /**
     * Created eagerly, so the constructor and its default watermark run when the class
     * initializes.
     */
    public static final WatermarkManager INSTANCE = new WatermarkManager();

    /**
     * Iterators over a CopyOnWriteArrayList walk a snapshot, which lets refresh remove elements
     * inside its for-each without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<WatermarkInfoModel> watermarks = new CopyOnWriteArrayList<>();

    public WatermarkManager() {
        createDefaultWatermark();
        // The default goes through scaleWatermarkModel like every other entry added here, leaving
        // the list as [default] with size 1.
        WatermarkInfoModel defaultWatermark = createDefaultWatermark();
        defaultWatermark = WatermarkHelper2.scaleWatermarkModel(defaultWatermark);
        watermarks.add(defaultWatermark);
    }

    public static WatermarkManager getInstance() {
        return INSTANCE;
    }

    public List<WatermarkInfoModel> getWatermarks() {
        // Returns the live list after refreshing it, not a copy, so callers see later additions.
        refresh();
        return watermarks;
    }

    public void refresh() {
        // Removes any existing ad placeholder first, so repeated refresh calls never stack more
        // than one at the front.
        for (WatermarkInfoModel watermark : watermarks) {
            if (watermark.mId == -1) {
                watermarks.remove(watermark);
            }
        }
        if (isRewardWatermarkEnabled()) {
            WatermarkInfoModel adWatermark = new WatermarkInfoModel();
            adWatermark.mId = -1;
            watermarks.add(0, adWatermark);
        }

        // A size equal to the expected size means only base entries are present, so a network sync
        // starts. Otherwise the default slot is replaced with a freshly scaled default. Example
        // with ads enabled: [ad, default] has size 2, equal to 2, so it syncs; [ad, default, a, b]
        // has size 4, so index 1 gets a new default.
        if (watermarks.size() == getExpectedSize()) {
            syncWatermarks();
        } else {
            WatermarkInfoModel defaultWatermark = WatermarkHelper2.scaleWatermarkModel(createDefaultWatermark());
            watermarks.set(getAdPosition(), defaultWatermark);
        }
    }

    public void loadWatermarks() {
        // The cached list is parsed on IO and delivered to addWatermarks on the main thread.
        Observable.fromCallable(new WatermarkLoader(this))
                .subscribeOn(RxSchedulers.IO)
                .observeOn(RxSchedulers.MAIN)
                .subscribe(new WatermarkListConsumer(this));
        // The network sync starts at once rather than after the cached load, so both may reach
        // addWatermarks in either order. Once the first non-empty list is appended, the size check
        // drops the second.
        syncWatermarks();
    }

    public final boolean isRewardWatermarkEnabled() {
        return AdConfig2.INSTANCE.isAdEnabled(AdPlacement.REWARD_WATERMARK);
    }

    public int getAdPosition() {
        // Example: with ads enabled the list is [ad, default], so the default sits at index 1;
        // otherwise it sits at 0.
        return isRewardWatermarkEnabled() ? 1 : 0;
    }


    public int getExpectedSize() {
        return isRewardWatermarkEnabled() ? 2 : 1;
    }

    public final void addWatermarks(List<WatermarkInfoModel> allWatermarks) {
        if (MiscUtils.isEmptyObject(allWatermarks)) {
            return;
        }

        // remaining > 0 holds exactly when size <= expected size. Example: expected 2 and size 2
        // gives 2-(2-1) = 1, so it appends; size 3 gives 0 and returns.
        int remaining = getExpectedSize() - (watermarks.size() - 1);
        if (remaining <= 0) {
            return;
        }

        for (WatermarkInfoModel watermark : allWatermarks) {
            watermarks.add(WatermarkHelper2.scaleWatermarkModel(watermark));
        }
    }

    @SuppressLint("CheckResult")
    public final void syncWatermarks() {
        ApiServices.getMasterApiService2().getWatermarkList()
                .doOnNext(listBaseResponse -> {
                    if (listBaseResponse == null || MiscUtils.isEmptyObject(listBaseResponse.getItems())) {
                        return;
                    }

                    // Preload the main images of the fetched watermarks
                    for (WatermarkInfoModel item : listBaseResponse.getItems()) {
                        // Glide downloadOnly().submit() fetches each main image into Glide's cache
                        // without a display target, so later loads can be served from that cache.
                        com.bumptech.glide.RequestBuilder<File> request = com.bumptech.glide.Glide.with(AppContext.getApp()).downloadOnly();
                        request.load(item.mMainImage);
                        request.submit();
                    }
                })
                .doOnNext(listBaseResponse -> {
                    if (listBaseResponse == null || MiscUtils.isEmptyObject(listBaseResponse.getItems())) {
                        return;
                    }

                    // Stores the fetched items under the same key WatermarkLoader reads, so the
                    // next loadWatermarks can show them before the network answers.
                    String content = new Gson().toJson(listBaseResponse.getItems());

                    CommonUtils.putStringPreference(MvPrefs.prefs, "water_mark_json_string", content);
                })
                .observeOn(RxSchedulers.MAIN)
                .subscribe(listBaseResponse -> {
                    addWatermarks(listBaseResponse.getItems());
                });
    }

    public final WatermarkInfoModel createDefaultWatermark() {
        WatermarkInfoModel model = new WatermarkInfoModel();
        model.mId = 0;
        model.mWidth = 170;
        model.mHeight = 52;
        model.widthRatio = 0.4f;
        // The image fields hold marker strings rather than URLs; WatermarkViewHolder maps the
        // sample marker to the bundled drawable resource.
        model.mMainImage = "R.drawable.watermark_default_main";
        model.mSampleImage = "R.drawable.watermark_default_sample";

        // The text component's placeholder comes from WatermarkHelper2.getDefaultWatermarkText().
        WatermarkInfoModel.ComponentsBean componentsBeanInput = new WatermarkInfoModel.ComponentsBean();
        componentsBeanInput.mWidth = 160;
        componentsBeanInput.mHeight = 19;
        componentsBeanInput.mFontSize = 15;
        componentsBeanInput.mPositionX = 4;
        componentsBeanInput.mPositionY = 30;
        componentsBeanInput.mType = "input";
        componentsBeanInput.mDateFormat = "";
        String inputTextDefaultString = WatermarkHelper2.getDefaultWatermarkText();
        componentsBeanInput.mPlaceholder = inputTextDefaultString;

        WatermarkInfoModel.ComponentsBean componentsBeanMovie = new WatermarkInfoModel.ComponentsBean();
        // The movie component matches the model's 170x52 size and is offset 10 up from the top.
        componentsBeanMovie.mWidth = 170;
        componentsBeanMovie.mHeight = 52;
        componentsBeanMovie.mPositionX = 0;
        componentsBeanMovie.mPositionY = -10;
        componentsBeanMovie.mType = "movie";

        model.mComponents = new ArrayList<>();
        model.mComponents.add(componentsBeanInput);
        model.mComponents.add(componentsBeanMovie);
        return model;
    }
}
