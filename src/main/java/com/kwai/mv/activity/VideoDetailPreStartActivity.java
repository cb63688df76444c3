/*
 * Opens a video's edit page from a link carrying a feedId, then closes itself. onCreate reads
 * feedId from the intent data and finishes at once when it is 0. Otherwise it fetches the feed by
 * id, takes the first item, and on the main scheduler opens the edit page with that model wrapped
 * in a single-video list. doFinally finishes the activity whether the fetch succeeds or fails.
 */
package com.kwai.mv.activity;

import app.analytics.EntrySource;
import app.mv.api2.ApiServices;
import app.net.client.RxSchedulers;
import app.profile.album.MiscUtils;
import app.video.list.SingleVideoPageList;
import lib.ui.base.activity.support.LifecycleActivity;
import app.util.LayoutDirectionUtils;

import android.annotation.SuppressLint;
import android.os.Bundle;

import io.reactivex.disposables.Disposable;

public class VideoDetailPreStartActivity extends LifecycleActivity {
    public Disposable disposable;

    @Override
    @SuppressLint("CheckResult")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long feedId = LayoutDirectionUtils.getLong(getIntent().getData(), "feedId", 0L);

        if (feedId == 0) {
            finish();
            return;
        }
        // get(0) throws on an empty item list; that error goes to the empty error handler, and
        // doFinally still finishes the activity.
        disposable = ApiServices.getMasterApiService2().getByFeedId(String.valueOf(feedId))
                .map(listApiResponse -> listApiResponse.getItems().get(0))
                .observeOn(RxSchedulers.mainScheduler)
                .doFinally(this::finish)
                .subscribe(videoModel -> {
                    MiscUtils.openEditPageWithStyle(this,  videoModel,  EntrySource.PUSH, 1,  new SingleVideoPageList(videoModel) , 112);
                }, throwable -> {
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels a request still in flight when the activity is destroyed first.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
