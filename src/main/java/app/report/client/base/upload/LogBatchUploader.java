package app.report.client.base.upload;

import com.kuaishou.android.vader.config.LogResponse;
import com.kuaishou.android.vader.persistent.LogRecord;

import java.util.List;

/** Sends a batch of stored logs; null when nothing was sent or the upload failed. */
public interface LogBatchUploader {
    LogResponse upload(List<LogRecord> batch, UploadOptions uploadOptions);
}
