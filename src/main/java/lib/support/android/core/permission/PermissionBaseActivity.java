/*
 * Base screen that runs its setup hooks in a fixed order and asks for runtime permissions. It
 * keeps at most one request's callback and permission list until the system answers. When the
 * answer comes, the screen adds one to the stored denial count of each permission that was not
 * granted. It then reports the current state of every permission first asked for, not only the
 * ones shown to the user.
 */
package lib.support.android.core.permission;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import lib.support.android.core.permission.model.PermissionInfo;
import lib.support.android.core.permission.model.callback.PermissionResultCallback;
import tools.permission.compat.PermissionCompat;

/**
 * Base of the screens that ask for runtime permissions: reads its arguments from the intent, sets
 * its layout (none when the id is 0), then runs {@link #doWork}. Each denial is counted per
 * permission in the "framework_permission_tools_sp" preferences.
 */
public abstract class PermissionBaseActivity extends AppCompatActivity {
    /**
     * This code tells this screen's permission results apart from other requests that reach
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 0x5043;
    private static final String PREFS = "framework_permission_tools_sp";

    /**
     * Only one request is tracked; a second request before the answer replaces both fields.
     */
    private PermissionResultCallback pendingCallback;
    private String[] pendingPermissions;

    public abstract int getLayoutId();

    public abstract void parseArguments(Bundle bundle);

    public abstract void doWork();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are parsed before the layout and the views, so initView and doWork can use
        // them.
        parseArguments(getIntent().getExtras());
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initView();
        doWork();
    }

    public boolean isPermissionGranted(String permission) {
        return PermissionCompat.isGranted(this, permission);
    }

    /**
     * Asks for the permissions not granted yet; the callback gets every permission's state. When
     * all are granted already it is called at once.
     */
    public void requestRuntimePermissions(PermissionResultCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGranted(permission)) {
                missing.add(permission);
            }
        }
        // This also holds when no permissions are passed; the callback then gets an empty list.
        if (missing.isEmpty()) {
            callback.onResult(collect(permissions));
            return;
        }
        pendingCallback = callback;
        pendingPermissions = permissions;
        // Only the missing permissions are shown to the user, but pendingPermissions keeps the
        // full list for the report.
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with another code, or with no request pending, are ignored, so nothing is
        // counted twice.
        if (requestCode != REQUEST_CODE || pendingCallback == null) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Both bounds are checked so that arrays of different lengths cannot index past either
        // one.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // A stored count of 2 becomes 3 after another denial.
                editor.putInt(permissions[i], prefs.getInt(permissions[i], 0) + 1);
            }
        }
        editor.apply();
        PermissionResultCallback callback = pendingCallback;
        String[] asked = pendingPermissions;
        // The pending state is cleared before the callback runs, so the callback can start a new
        // request without having it wiped.
        pendingCallback = null;
        pendingPermissions = null;
        callback.onResult(collect(asked));
    }

    private List<PermissionInfo> collect(String[] permissions) {
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        List<PermissionInfo> result = new ArrayList<>();
        for (String permission : permissions) {
            PermissionInfo info = new PermissionInfo();
            info.name = permission;
            // The granted state is read again here instead of taken from grantResults.
            info.granted = isPermissionGranted(permission);
            info.showRationale = PermissionCompat.shouldShowRationale(this, permission);
            // The value is 0 for a permission never denied.
            info.denyCount = prefs.getInt(permission, 0);
            result.add(info);
        }
        return result;
    }
}
