package com.android.kwai.foundation.push.framwork.net;

import android.net.Uri;

import com.android.kwai.foundation.network.core.logicrecognize.ILogicRecognize;
import com.android.kwai.foundation.push.framwork.base.bean.PushBaseBean;

/**
 * A response succeeds only when the HTTP status and the body's result code both agree.
 */
public class PushNetLogicRecognize<T extends PushBaseBean> implements ILogicRecognize<T> {


    /**
     * 进行业务结果的识别
     *
     * @param uri
     * @param result result
     * @return true if the status code is below 400 and the result is 1
     */

    @Override
    public boolean recognize(Uri uri, T result, int statusCode) {
        // A missing body is always a failure, whatever the status.
        if (result == null) {
            return false;
        }
        // For example, 200 with result 0 is false, 404 with result 1 is false, and 200 with result
        // 1 is true.
        return statusCode < 400 && result.getResult() == 1;
    }
}
