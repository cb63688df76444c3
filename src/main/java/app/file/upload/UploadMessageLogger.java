/*
 * A message listener whose only effect is debug logging: it writes one line for each failed send
 * with its error code and text, for each successful send, and for each upload progress step.
 */
package app.file.upload;

import app.cache.resource.FileTask;
import app.im.ImMessageListener;
import app.media.message.BaseMessage;
import app.util6.CommonUtils;

public class UploadMessageLogger extends ImMessageListener {
    @Override
    public void onFailed(BaseMessage message, int error, String errorText) {
        CommonUtils.logDebug("onSendFailed:" + message + ", error:" + error + errorText);
    }

    @Override
    public void onSuccess(BaseMessage message) {
        CommonUtils.logDebug("onSendSuccess:" + message);
    }

    @Override
    public void onProgress(FileTask fileTask, float progress) {
        CommonUtils.logDebug("onUploadProgress:" + fileTask + ", progress:" + progress);
    }
}
