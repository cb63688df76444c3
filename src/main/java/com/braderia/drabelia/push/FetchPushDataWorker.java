/*
 * Runs as a WorkManager job that either shows a push from the local cache or refreshes that cache
 * from the server. startWork creates the future it returns and sets the cache path under the app
 * cache directory. It then branches on whether the app is in the foreground. In the background it
 * reads the cached push list and passes it through a chain of parse, filter, load and
 * notification-building steps. In the foreground it calls fetchPushData, which downloads the list,
 * records its size, writes it to the cache file as JSON and completes the future.
 */
package com.braderia.drabelia.push;

import app.core.base.AppState;
import app.core.base.JsonUtils;
import app.core.base.network.response.ApiResponse;
import app.net.client.RxSchedulers;
import app.core.main.util.CollectionUtils;
import app.core.base.util.StatLogger;
import app.core.push.PushHelper;
import app.module.main.cache.PushCacheReader;
import app.module.main.cache.PushCacheWriter;
import app.module.main.cache.ReadPushCacheOnSubscribe;
import app.module.main.cache.WritePushCacheOnSubscribe;
import app.module.main.push.BuildNotificationFunction;
import app.module.main.push.CacheFailureHandler;
import app.module.main.push.CompleteWorkAction;
import app.module.main.push.FilterExpiredPushFunction;
import app.module.main.push.FilterInteractionPushFunction;
import app.module.main.push.FilterShownPushFunction;
import app.module.main.push.LoadPushFunction;
import app.module.main.push.ParseCachedPushFunction;
import app.module.main.push.PushConfig;
import app.module.main.push.PushListResponse;
import app.module.main.push.ShowFailureConsumer;
import app.module.main.push.ShowNotificationConsumer;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class FetchPushDataWorker extends ListenableWorker {
    /**
     * Set by startWork to the app cache directory plus "fetch_push". fetchPushData writes to it
     * and the background path reads from it.
     */
    public String cacheFilePath;
    /**
     * Created anew in each startWork call and returned to WorkManager. The subscriber callbacks
     * complete it, and the work counts as finished only once it is set.
     */
    public androidx.work.impl.utils.futures.SettableFuture<ListenableWorker.Result> completer;
    public PushConfig pushConfig;

    public FetchPushDataWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    /**
     * Starts the network refresh for a given worker. It depends on startWork having already set
     * completer and cacheFilePath.
     */
    public static void startFetchPushData(FetchPushDataWorker worker) {
        worker.fetchPushData();
    }

    /**
     * Exposes the pending future, which the error callback of fetchPushData uses to report
     * failure.
     */
    public static androidx.work.impl.utils.futures.SettableFuture getCompleter(FetchPushDataWorker worker) {
        return worker.completer;
    }

    // Fetches the push list from the server and writes it to the cache file.
    @SuppressLint("CheckResult")
    public final void fetchPushData() {
        // Unwraps the response body into a list. A missing body or a null pushList becomes an
        // empty list, so every later step receives a list.
        PushHelper.getService().fetchPushList().map(new Function() {
            @Override
            public Object apply(Object obj) {
                PushListResponse response = (PushListResponse) ((ApiResponse) obj).body();
                if (response == null || response.pushList == null) {
                    return Collections.emptyList();
                }
                return response.pushList;
            }
        }).doOnNext(new Consumer() {
            @Override
            public void accept(Object obj) {
                List list = (List) obj;
                // Stores the number of fetched pushes. For example, a list of 3 items sets the
                // count to 3, and an empty list sets it to 0.
                if (CollectionUtils.isEmpty(list)) {
                    PushHelper.setPushCount(0);
                } else {
                    PushHelper.setPushCount(list.size());
                }
            }
        }).flatMap(new Function() {
            @Override
            public Object apply(Object obj) {
                List list = (List) obj;
                // Serializes the whole list to JSON for the writer. An empty list is still handed
                // over and written.
                PushCacheWriter writer = new PushCacheWriter(JsonUtils.GSON.toJson(list), FetchPushDataWorker.this.cacheFilePath);
                return Observable.create(new WritePushCacheOnSubscribe(writer));
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            @SuppressLint("RestrictedApi")
            public void accept(Object obj) {
                try {
                    // Marks the work as successful once the cache write emits. A SettableFuture
                    // keeps only its first value, so later emissions change nothing.
                    FetchPushDataWorker.this.completer.set(ListenableWorker.Result.success());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Consumer() {
            @Override
            @SuppressLint("RestrictedApi")
            public void accept(Object obj) {
                // Any error in the request, mapping or cache write ends the work as a failure. The
                // throwable itself is not inspected.
                Throwable throwable = (Throwable) obj;
                try {
                    FetchPushDataWorker.getCompleter(FetchPushDataWorker.this).set(new ListenableWorker.Result.Failure());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    @SuppressLint({"RestrictedApi", "CheckResult"})
    @NonNull
    public ListenableFuture<ListenableWorker.Result> startWork() {
        // Created before either branch runs, because both branches complete this future
        // asynchronously.
        this.completer = androidx.work.impl.utils.futures.SettableFuture.create();
        Context context = getApplicationContext();
        // Logs the foreground state as the text "true" or "false" when the job starts.
        String valueOf = String.valueOf(AppState.isForeground());
        StatLogger.INSTANCE.logEvent("State", "PushWorkerStart", valueOf);
        this.cacheFilePath = context.getCacheDir().getAbsolutePath() + File.separator + "fetch_push";
        // When the app is not visible, pushes come from the cache file instead of the network.
        if (!AppState.isForeground()) {
            PushCacheReader reader = new PushCacheReader(new File(this.cacheFilePath));
            // The stages run in the chained order: read, parse, filter shown, filter expired,
            // load, filter interaction, then build the notification. The work runs on the IO
            // scheduler, and notifications are delivered on the main thread.
            Observable.create(new ReadPushCacheOnSubscribe(reader)).flatMap(new ParseCachedPushFunction(this)).flatMap(new FilterShownPushFunction(this)).flatMap(new FilterExpiredPushFunction(this)).flatMap(new LoadPushFunction(this, context)).flatMap(new FilterInteractionPushFunction(this)).flatMap(new BuildNotificationFunction(this, context)).subscribeOn(RxSchedulers.io).observeOn(RxSchedulers.main).doOnComplete(new CompleteWorkAction(this)).doOnError(new CacheFailureHandler(this)).subscribe(new ShowNotificationConsumer(this, context), new ShowFailureConsumer(this));
        } else {
            fetchPushData();
        }
        // Returned before the asynchronous work finishes. WorkManager waits on it until one of the
        // callbacks sets it.
        return this.completer;
    }
}
