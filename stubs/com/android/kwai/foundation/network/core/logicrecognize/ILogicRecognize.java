// Stand-in for the vendor RPC network kit: decides whether a parsed response is a business success.
package com.android.kwai.foundation.network.core.logicrecognize;

import android.net.Uri;

public interface ILogicRecognize<T> {
    boolean recognize(Uri uri, T result, int statusCode);
}
