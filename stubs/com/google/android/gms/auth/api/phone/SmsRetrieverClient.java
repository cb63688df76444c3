// Stand-in for Google Play services' SMS Retriever client (play-services-auth-api-phone, on
// Google's Maven, not Maven Central). There are no Play services here, so starting the retriever
// fails with API_NOT_CONNECTED and no SMS_RETRIEVED broadcast is ever sent by it.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SmsRetrieverClient {
    SmsRetrieverClient() {
    }

    public Task<Void> startSmsRetriever() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Play services are not available")));
        return source.getTask();
    }
}
