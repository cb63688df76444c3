package app.file.upload;

import app.cache.resource.UploadManager;

import io.reactivex.functions.Cancellable;

/**
 * Upload of a file above the large-file threshold. The upload service takes a file of any size
 * in one request (rest/v2/app/upload), so this sends it the way FileResourceHelper sends any
 * file; the caller keeps the returned handle to cancel it.
 */
public final class LargeFileUploadTask {
    private LargeFileUploadTask() {
    }

    public static Cancellable upload(String subBizType, String target, int fileSubBiz,
                                     boolean showOriginPictureOption, String localPath,
                                     UploadManager.UploadProgressListener listener) {
        return FileResourceHelper.uploadFile(subBizType, target, fileSubBiz, showOriginPictureOption,
                localPath, listener);
    }
}
