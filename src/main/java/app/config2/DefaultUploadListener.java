/*
 * Writes each upload progress step, success and failure to the log at level 2 under a fixed tag;
 * progress 512 of 1024 logs "push upload log: 512/1024".
 */
package app.config2;

public class DefaultUploadListener implements UploadListener {
    @Override
    public void onProgress(long total, long progress) {
        LogManager.log(2, String.format("push upload log: %d/%d", progress, total), "KwaiUploadLogListener");
    }

    @Override
    public void onSuccess() {
        LogManager.log(2, "push upload log success!", "KwaiUploadLogListener");
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        LogManager.log(2, String.format("push upload log failed: %d: %s", errCode, errMsg), "KwaiUploadLogListener");
    }
}
