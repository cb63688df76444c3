/*
 * Adapts stored LogRecords to the report protocol and uploads them synchronously. upload()
 * converts the records to a BatchReportEvent, sends it through UploadManager on this object's
 * channel, and blocks until the callback gives a response. It then clamps the server's next
 * request period, tells UploadManager about the finished batch, and returns the response. An empty
 * batch, a failed send and any thrown exception all yield null, and exceptions are reported to
 * UploadManager's error log.
 */
package com.kwai.kanas.upload;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.android.vader.Channel;
import com.kuaishou.android.vader.config.LogResponse;
import com.kuaishou.android.vader.persistent.LogRecord;
import com.kuaishou.protobuf.log.nano.ClientCommon;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.upload.response.KanasLogResponse;

import app.util3.ResultCallback;
import app.common.log.kit.debug.DebugState;
import app.report.client.base.upload.LogBatchUploader;
import app.report.client.base.upload.UploadOptions;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

/** Uploads batches of log records through the upload manager. */
public class LogUploader implements LogBatchUploader {
  /**
   * Lower bound on the next request period, so the server can never ask for polling faster than
   * every 100 ms.
   */
  public static final long MIN_PERIOD_MS = 100L;

  public final Channel channel;

  public LogUploader(Channel channel) {
    this.channel = channel;
  }

  @Override
  public LogResponse upload(List<LogRecord> batch, UploadOptions uploadOptions) {
    try {
      ClientLog.BatchReportEvent batchEvent = buildBatchEvent(batch);
      if (batchEvent.event.length == 0) {
        return null;
      }
      // Observable.create turns the callback into a stream, and blockingLast holds the calling
      // thread until onComplete. An error sent through the emitter is thrown from blockingLast and
      // handled by the catch below.
      KanasLogResponse response = Observable.<KanasLogResponse>create(
              emitter -> uploadBatch(batchEvent, uploadOptions, emitter))
          .blockingLast();
      // Examples: a missing period becomes 100, 40 becomes 100, and 5000 stays 5000.
      if (response.nextRequestPeriodInMs == null) {
        response.nextRequestPeriodInMs = MIN_PERIOD_MS;
      } else {
        response.nextRequestPeriodInMs =
            Math.max(MIN_PERIOD_MS, response.nextRequestPeriodInMs.longValue());
      }
      // In debug mode the period never exceeds the configured report interval.
      if (DebugState.INSTANCE.isDebugEnabled()) {
        // Example: with a configured report interval of 2000, a period of 5000 becomes 2000 in
        // debug mode.
        response.nextRequestPeriodInMs = Math.min(Kanas.get().getConfig().logReportIntervalMs(),
            response.nextRequestPeriodInMs.longValue());
      }
      UploadManager.getInstance().onBatchUploaded(batchEvent, response);
      // A response whose debug-logger flag is false switches the debug logger off. A true flag
      // leaves it as it is.
      if (!response.mDebugLoggerConfigEnable) {
        UploadManager.getInstance().disableDebugLogger();
      }
      return response;
    } catch (Exception e) {
      UploadManager.getInstance().logError(e);
      return null;
    }
  }

  /**
   * Builds one ReportEvent per record at the same index, overwriting the parsed sequence id and
   * timestamp with the values from the LogRecord.
   */
  private ClientLog.BatchReportEvent buildBatchEvent(List<LogRecord> batch) {
    ClientLog.BatchReportEvent batchReportEvent = new ClientLog.BatchReportEvent();
    batchReportEvent.event = new ClientLog.ReportEvent[batch.size()];
    for (int i = 0; i < batch.size(); i++) {
      LogRecord logRecord = batch.get(i);
      try {
        batchReportEvent.event[i] =
            MessageNano.mergeFrom(new ClientLog.ReportEvent(), logRecord.payload());
      } catch (InvalidProtocolBufferNanoException e) {
        batchReportEvent.event[i] = new ClientLog.ReportEvent();
        batchReportEvent.event[i].commonPackage = new ClientCommon.CommonPackage();
      }
      batchReportEvent.event[i].clientIncrementId = logRecord.seqId();
      batchReportEvent.event[i].clientTimestamp = logRecord.clientTimestamp();
      ClientCommon.AdditionalSeqIdPackage additionalSeqIdPackage =
          new ClientCommon.AdditionalSeqIdPackage();
      additionalSeqIdPackage.channel = channelToCode(logRecord.channelType());
      additionalSeqIdPackage.channelSeqId = logRecord.channelSeqId();
      additionalSeqIdPackage.customType = logRecord.customType();
      additionalSeqIdPackage.customSeqId = logRecord.customSeqId();
      batchReportEvent.event[i].commonPackage.additionalSeqIdPackage = additionalSeqIdPackage;
    }
    return batchReportEvent;
  }

  /**
   * Maps REAL_TIME to 1, HIGH_FREQ to 2 and NORMAL to 3; any other channel, including null, maps
   * to 0.
   */
  private int channelToCode(Channel channel) {
    if (channel == Channel.REAL_TIME) {
      return 1;
    } else if (channel == Channel.HIGH_FREQ) {
      return 2;
    } else if (channel == Channel.NORMAL) {
      return 3;
    } else {
      return 0;
    }
  }

  private void uploadBatch(ClientLog.BatchReportEvent batchEvent, UploadOptions uploadOptions,
      ObservableEmitter<KanasLogResponse> emitter) {
    UploadManager.getInstance()
        .sendBatch(channel, batchEvent, uploadOptions, KanasLogResponse.class,
            new ResultCallback<KanasLogResponse>() {
              @Override
              public void onSuccess(KanasLogResponse response) {
                // A null response is turned into an error, so blockingLast never completes without
                // a value.
                if (response != null) {
                  emitter.onNext(response);
                  emitter.onComplete();
                } else {
                  emitter.onError(new NullPointerException("LogResponse is null"));
                }
              }

              @Override
              public void onFailure(Throwable t) {
                UploadManager.getInstance().logError(t);
                emitter.onError(t);
              }
            });
  }
}
