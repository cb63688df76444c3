// Stand-in for Huawei HMS push's token client (hms push, on Huawei's own repository, not Maven
// Central). There is no HMS Core here, so asking for a token fails with ApiException as it does
// on a device without HMS Core.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public final class HmsInstanceId {
    /** Status code used when HMS Core is not available. */
    public static final int HMS_CORE_NOT_AVAILABLE = 1;

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(HMS_CORE_NOT_AVAILABLE, "HMS Core is not available, no token for " + appId);
    }
}
