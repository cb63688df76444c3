/*
 * Callbacks through which a log upload reports progress, success or failure.
 */
package app.config2;

public interface UploadListener {
    /** 进度回调 */
    void onProgress(long total, long progress);

    /** 成功回调 */
    void onSuccess();

    /** 失败回调 */
    void onFailure(int errCode, String errMsg);
}
