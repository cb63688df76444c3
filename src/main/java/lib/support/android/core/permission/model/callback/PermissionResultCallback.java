package lib.support.android.core.permission.model.callback;

import androidx.annotation.NonNull;

import java.util.List;

import lib.support.android.core.permission.model.PermissionInfo;

/** Receives the state of each requested permission once the request is answered. */
public interface PermissionResultCallback {
    void onResult(@NonNull List<PermissionInfo> result);
}
