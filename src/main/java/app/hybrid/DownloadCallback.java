package app.hybrid;

import app.yoda.model.ResultType;

/**
 * Base callback for package downloads: success reports the size, and failure reports a result type
 * and a message.
 */
public class DownloadCallback {

    public void onFinish(long size)
    {
        throw null;
    }

    public void onFailure(ResultType resultType, String errorMsg)
    {
        throw null;
    }
}
