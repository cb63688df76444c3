/*
 * Runtime-permission activity driven by its launch bundle: parseArguments reads a permission list,
 * a request symbol and a check flag, and doWork acts on those fields. In request mode it asks for
 * the permissions and, when the symbol isn't -1, posts the result on the EventBus; in check mode
 * it only reads the current state of each permission without asking. Posted results are wrapped in
 * PermissionEvent under a key built from the event name plus the symbol, so each caller listens on
 * its own key, and the activity finishes after either path.
 */
package cn.elnenia.android.lib.activity.permisstion.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import tools.permission.compat.PermissionCompat;
import lib.support.android.core.permission.PermissionBaseActivity;
import lib.support.android.core.permission.model.PermissionInfo;
import lib.support.android.core.permission.model.callback.PermissionResultCallback;
import lib.support.android.core.event.EventBus;
import app.core.event.key.EventKeyBuilder;

public class PrivacyRuntimePermissionActivity extends PermissionBaseActivity {

    public ArrayList<String> permissionList = new ArrayList<>();
    /**
     * -1 means nobody waits for a result. A bundle lacking the symbol key yields 0 from getInt,
     * not -1, so that result is posted under symbol 0.
     */
    public int requestSymbol = -1;
    public boolean checkEnabled = false;

    static {
        new SparseArray<>();
    }

    public PrivacyRuntimePermissionActivity() {
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void parseArguments(Bundle bundle) {
        if (bundle != null) {
            permissionList = bundle.getStringArrayList("LIB_PRIVACY_PERMISSION_LIST_KEY");
            requestSymbol = bundle.getInt("LIB_PRIVACY_PERMISSION_SYMBOL_KEY");
            // A missing flag falls back to false, which selects request mode.
            checkEnabled = bundle.getBoolean("LIB_PRIVACY_PERMISSION_CHECK_KEY", false);
        }
    }

    @Override
    public void doWork() {
        if (!checkEnabled) {
            /**
             * request permissions if requestSymbol = -1
             */
            if (requestSymbol == -1) {
                // With symbol -1 the outcome is dropped and the activity just closes.
                this.requestRuntimePermissions(new PermissionResultCallback() {
                    @Override
                    public void onResult(@NonNull List<PermissionInfo> result) {
                        finish();
                    }
                }, permissionList.toArray(new String[0]));
            } else {
                this.requestRuntimePermissions(new PermissionResultCallback() {
                    @Override
                    public void onResult(@NonNull List<PermissionInfo> result) {
                        EventBus.post(EventKeyBuilder.create("LIB_RUNTIME_PERMISSION_REQUEST_EVENT")
                                .append(requestSymbol)
                                .toString(),
                                new PermissionEvent(requestSymbol, result));
                        finish();
                    }
                }, permissionList.toArray(new String[0]));
            }
        } else {
            // Check mode posts only for a symbol of 0 or more; a negative symbol just finishes.
            if (requestSymbol >= 0) {
                List<PermissionInfo> permissionInfoList = new ArrayList<>();
                SharedPreferences sharedPreferences = getSharedPreferences("framework_permission_tools_sp", Context.MODE_PRIVATE);

                for (String permission : permissionList) {
                    PermissionInfo info = new PermissionInfo();
                    info.granted = this.isPermissionGranted(permission);
                    info.showRationale = PermissionCompat.shouldShowRationale(this, permission);
                    info.name = permission;
                    // Deny count stored under the permission name in that preferences file, or 0
                    // when none was ever written.
                    info.denyCount = sharedPreferences.getInt(permission, 0);
                    permissionInfoList.add(info);
                }

                EventBus.post(EventKeyBuilder.create("LIB_RUNTIME_PERMISSION_REQUEST_EVENT")
                        .append(requestSymbol)
                        .toString(),
                        new PermissionEvent(requestSymbol, permissionInfoList));
            }
            finish();
        }
    }

    @Override
    public void initView() {
    }

    /**
     * Event payload pairing the request symbol with one PermissionInfo per requested permission.
     */
    public static class PermissionEvent {
        public final int symbol;
        public final List<PermissionInfo> permissionInfos;

        public PermissionEvent(int symbol, List<PermissionInfo> permissionInfos) {
            this.symbol = symbol;
            this.permissionInfos = permissionInfos;
        }
    }
}
