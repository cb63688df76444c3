/*
 * Uploads stored report events to the server in batches of up to 500. start() arms a one-shot
 * 10-second timer, and on that tick a non-empty batch is loaded and sent if the network is
 * connected. The atomic uploading flag lets only one batch be in flight at a time. Before sending,
 * a batch is marked in storage; success deletes it and queues a load of the next batch, while
 * failure unmarks each event so it can be sent again.
 */
package com.kwai.kanas.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.kuaishou.android.vader.Channel;
import com.kuaishou.android.vader.config.LogResponse;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.KanasLogger;
import com.kwai.kanas.storage.LogEventStorage;

import app.util3.ResultCallback;
import app.common.log.kit.debug.DebugState;
import app.util6.CommonUtils;
import io.reactivex.Observable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** Consumes stored report events and uploads them in batches. */
public class KanasLogConsumer {
  public static final String LOG_TAG = "KanasLogConsumer";

  public static final int BATCH_SIZE = 500;
  public static final long INTERVAL_MS = TimeUnit.SECONDS.toMillis(10);

  /**
   * Set by compareAndSet before a send and cleared in every outcome (success, failure, or a
   * synchronous throw); if it stayed true, no later batch would ever be sent.
   */
  public final AtomicBoolean uploading = new AtomicBoolean(false);

  public Context context;
  public LogEventStorage storage;
  public final KanasLogger logger;

  public KanasLogConsumer(Context context, LogEventStorage storage) {
    this.context = context;
    this.storage = storage;
    // The logger is read from the Kanas singleton's config here, so Kanas must already be
    // configured when this object is built.
    logger = Kanas.get().getConfig().logger();
  }

  /**
   * Runs once, when the timer from start() fires; with no network it returns without loading
   * anything.
   */
  private void onTimerTick(Long aLong) {
    if (CommonUtils.isNetworkConnected(context)) {
      ClientLog.ReportEvent[] batch = storage.loadEvents(BATCH_SIZE);
      uploadIfReady(batch, true);
    }
  }

  /**
   * Undoes the mark set in doUpload for each event, looked up by its clientIncrementId, so a
   * failed batch stays in storage for a later attempt.
   */
  private void removeEvents(ClientLog.ReportEvent[] pendingEvents) {
    for (ClientLog.ReportEvent reportEvent : pendingEvents) {
      long clientIncrementId = reportEvent.clientIncrementId;
      storage.unmarkEvent(clientIncrementId);
    }
  }

  public class ReportCallback<T> implements ResultCallback<T> {

    public ClientLog.ReportEvent[] pendingEvents;

    public ReportCallback(ClientLog.ReportEvent[] pendingEvents) {
      this.pendingEvents = pendingEvents;
    }

    @Override
    public void onSuccess(T response) {
      storage.deleteEvents(pendingEvents);
    }

    @Override
    public void onFailure(Throwable t) {
      removeEvents(pendingEvents);
    }
  }

  @SuppressLint("CheckResult")
  public void start() {
    // Observable.timer emits a single value after 10 seconds. Later batches are reached only
    // through the success chain in doUpload, not by repeated ticks.
    Observable.timer(INTERVAL_MS, TimeUnit.MILLISECONDS)
        .subscribeOn(UploadManager.getInstance().getScheduler())
        .subscribe(this::onTimerTick, UploadManager.getInstance()::logError);
  }

  @SuppressLint("CheckResult")
  private void uploadIfReady(ClientLog.ReportEvent[] batch, boolean isTimerEvent) {
    if (batch.length == 0) {
      return;
    }
    // A timer tick sends any non-empty batch, but a chained load sends only a full one. For
    // example, if 320 events remain after a success, they are not sent by the chain, because 320 <
    // 500.
    if (batch.length >= BATCH_SIZE || isTimerEvent) {
      // Ensure that only one task is uploading events.
      if (!uploading.compareAndSet(false, true)) {
        return;
      }

      try {
        doUpload(batch);
      } catch (Throwable throwable) {
        // Reached only when doUpload throws before its callback can run, so the flag must be
        // released here.
        uploading.set(false);
        handleError(throwable);
      }
    }
  }

  private void doUpload(ClientLog.ReportEvent[] batch) {
    // The events are marked before the request is sent, so storage already reflects an in-flight
    // batch when a callback arrives.
    storage.markEvents(batch, 1);

    ClientLog.BatchReportEvent batchReportEvent = new ClientLog.BatchReportEvent();
    batchReportEvent.event = batch;
    UploadManager.getInstance()
        .sendBatch(Channel.NORMAL, batchReportEvent, null, LogResponse.class,
            new ReportCallback<LogResponse>(batch) {

          @Override
          public void onSuccess(LogResponse logResponse) {
            super.onSuccess(logResponse);
            // The flag is cleared only after super.onSuccess has deleted the events, so the next
            // load cannot pick up the batch just sent.
            uploading.set(false);
            // Schedule the next batch on the upload scheduler.
            UploadManager.getInstance().getScheduler().scheduleDirect(() -> uploadNextBatch());
          }

          private void uploadNextBatch() {
            uploadIfReady(storage.loadEvents(BATCH_SIZE), false);
          }

          @Override
          public void onFailure(Throwable t) {
            super.onFailure(t);
            uploading.set(false);
          }
        });
  }

  /**
   * IOExceptions are kept out of the Kanas error logger. Every error, network or not, also goes to
   * Logcat when debug state is on.
   */
  private void handleError(Throwable throwable) {
    if (!(throwable instanceof IOException)) {
      logger.logErrors(throwable);
    }
    if (DebugState.INSTANCE.isDebugEnabled()) {
      Log.e("Kanas", "", throwable);
    }
  }
}
