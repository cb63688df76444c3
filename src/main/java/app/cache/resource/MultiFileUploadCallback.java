/*
 * Handles one file of a multi-file upload. It maps that file's progress into its slice of the
 * overall progress, scaled to 0 to 95, and writes the uploaded result into the task. When the
 * final slice reaches 100, it starts MessageSender's send. Success, error and unfinished onFinish
 * each complete fileEmitter, which lets the blocking upload loop in uploadAndSendMedia move on to
 * the next file.
 */
package app.cache.resource;

import app.im.client.ConversationDao;
import app.im.client.MessageSdkClient;
import app.media.message.BaseMessage;

import android.net.Uri;

import com.kwai.chat.components.mylogger.MyLog;

import io.reactivex.ObservableEmitter;

import java.io.File;

public class MultiFileUploadCallback implements UploadManager.UploadProgressListener {
    /**
     * baseProgress is where this file's slice starts on the 0 to 100 scale, and progressScale is
     * the slice's width divided by 100.
     */
    public final float baseProgress;
    public final String fileKey;
    public final ObservableEmitter fileEmitter;
    public final MapFileTask message;
    public final float progressScale;
    public final ObservableEmitter sendEmitter;
    public final MessageSender sender;
    public final File file;

    public MultiFileUploadCallback(MessageSender sender, float baseProgress, float progressScale, MapFileTask message, ObservableEmitter sendEmitter, File file, ObservableEmitter fileEmitter, String fileKey) {
        this.sender = sender;
        this.baseProgress = baseProgress;
        this.progressScale = progressScale;
        this.message = message;
        this.sendEmitter = sendEmitter;
        this.file = file;
        this.fileEmitter = fileEmitter;
        this.fileKey = fileKey;
    }

    @Override
    public void onStart() {
        UploadCallbackUtil.attachCallback(this);
    }

    @Override
    public void onSuccess(String result) {
        UploadManager.instance.removeProgress(this.message);
        // Pending uploads here are keyed by the file's Uri string.
        UploadManager.removePending(Uri.fromFile(this.file).toString());
        this.message.putFile(this.fileKey, result);
        ConversationDao.getInstance(this.sender.userId).updateMessage(this.message);
        // Gives the slice's end. For example, with 4 files the third file, starting at 50, ends at
        // 75, which is reported as 71.25.
        float progress = this.baseProgress + (this.progressScale * 100.0f);
        this.sendEmitter.onNext(new ScaledSize(2, progress * 0.95f));
        this.fileEmitter.onComplete();
        MyLog.d("KWaiChatManager", "uploadMultiFileAndSend one done:" + this.file.toString());
        // the last file brings the total to 100, then the message itself is sent
        if (Math.abs(100.0f - progress) < 0.001f) {
            MessageSender.performSendOf(this.sender, (BaseMessage) this.message, this.sendEmitter);
        }
    }

    @Override
    public void onError(int errorCode) {
        UploadManager.instance.removeProgress(this.message);
        UploadManager.removePending(Uri.fromFile(this.file).toString());
        MessageSdkClient.removePendingId(this.message.clientSeq);
        // Persists type 2 on the task before failing the whole send with the upload error code.
        this.message.type = 2;
        ConversationDao.getInstance(this.sender.userId).updateMessage(this.message);
        this.sendEmitter.onError(new MessageSender.SendException(errorCode, ""));
        this.fileEmitter.onComplete();
        MyLog.e("KWaiChatManager", "uploadMultiFileAndSend fail:" + errorCode);
    }

    @Override
    public void onFinish() {
        UploadManager.instance.removeProgress(this.message);
        // After the send has ended, the emitter is disposed and fileEmitter is left untouched.
        if (this.sendEmitter.isDisposed()) {
            return;
        }
        this.sendEmitter.onError(new MessageSender.SendException(-112, ""));
        this.fileEmitter.onComplete();
    }

    @Override
    public void onProgress(float fileProgress) {
        // For example, a start of 25, a scale of 0.25 and file progress 40 give 35, which is
        // reported as 33.25.
        float progress = this.baseProgress + (this.progressScale * fileProgress);
        UploadManager.instance.setProgress(this.message, progress * 0.95f);
        this.sendEmitter.onNext(new ScaledSize(2, progress * 0.95f));
    }
}
