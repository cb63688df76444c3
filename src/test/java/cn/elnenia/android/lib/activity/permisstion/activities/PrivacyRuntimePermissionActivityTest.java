/*
 * Starts the permission activity for camera and microphone with symbol 3 and collects whatever the
 * event bus posts under the key ending in 3. Each start uses only create(). The ask mode requests
 * the permissions and reports after onRequestPermissionsResult, which deny simulates with all
 * results denied. The check mode reports at once, without a request. One test grants the camera,
 * denies the microphone twice in ask mode, then checks. The other denies once in ask mode and
 * reads the count.
 */
package cn.elnenia.android.lib.activity.permisstion.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.support.android.core.event.EventBus;

/**
 * The runtime-permission screen: it reports each permission's state (or asks for the missing
 * ones) under the key of its request symbol, then finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyRuntimePermissionActivityTest {
    /**
     * The trailing 3 matches the symbol extra that start puts in the intent; events posted for
     * another symbol are not collected.
     */
    private static final String KEY = "LIB_RUNTIME_PERMISSION_REQUEST_EVENT_3";
    private final List<Object> events = new ArrayList<>();
    private final EventBus.Listener listener = (key, event) -> events.add(event);

    @Before
    public void setUp() {
        // Registering before each test and unregistering after it keeps one test's listener from
        // receiving another test's events.
        EventBus.register(KEY, listener);
    }

    @After
    public void tearDown() {
        EventBus.unregister(KEY, listener);
    }

    /**
     * checkOnly chooses between reporting the current state and asking for the permissions; both
     * use the same list and symbol.
     */
    private ActivityController<PrivacyRuntimePermissionActivity> start(boolean checkOnly) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PrivacyRuntimePermissionActivity.class);
        intent.putStringArrayListExtra("LIB_PRIVACY_PERMISSION_LIST_KEY",
                new ArrayList<>(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)));
        intent.putExtra("LIB_PRIVACY_PERMISSION_SYMBOL_KEY", 3);
        intent.putExtra("LIB_PRIVACY_PERMISSION_CHECK_KEY", checkOnly);
        return Robolectric.buildActivity(PrivacyRuntimePermissionActivity.class, intent).create();
    }

    /** The user denies what the asking screen asks for. */
    private static void deny(PrivacyRuntimePermissionActivity activity) {
        // Answers the last recorded request with its own permissions and request code, each set to
        // PERMISSION_DENIED.
        String[] asked = org.robolectric.Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(
                org.robolectric.Shadows.shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
    }

    @Test
    public void checkReportsStateWithoutAskingAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = org.robolectric.Shadows.shadowOf(app);
        // Only the camera is granted, so each ask-mode start still requests the microphone.
        shadowApp.grantPermissions(Manifest.permission.CAMERA);
        // the user denied the microphone twice on the asking screen
        deny(start(false).get());
        deny(start(false).get());
        // The two ask-mode rounds posted their own events; clearing them leaves only what the
        // check posts.
        events.clear();

        PrivacyRuntimePermissionActivity activity = start(true).get();

        // A single event: the camera granted, the microphone denied with a count of 2 from the
        // earlier rounds, and no permission request made.
        assertEquals(1, events.size());
        PrivacyRuntimePermissionActivity.PermissionEvent event =
                (PrivacyRuntimePermissionActivity.PermissionEvent) events.get(0);
        assertEquals(3, event.symbol);
        assertTrue(event.permissionInfos.get(0).granted);
        assertFalse(event.permissionInfos.get(1).granted);
        assertEquals(2, event.permissionInfos.get(1).denyCount);
        assertNull(org.robolectric.Shadows.shadowOf(activity).getLastRequestedPermission());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedRequestIsCountedAndReported() {
        PrivacyRuntimePermissionActivity activity = start(false).get();
        // Nothing is posted before the user answers the request.
        assertTrue(events.isEmpty());

        deny(activity);

        assertEquals(1, events.size());
        PrivacyRuntimePermissionActivity.PermissionEvent event =
                (PrivacyRuntimePermissionActivity.PermissionEvent) events.get(0);
        assertFalse(event.permissionInfos.get(0).granted);
        // One denial gives a count of 1 for the first permission.
        assertEquals(1, event.permissionInfos.get(0).denyCount);
        assertTrue(activity.isFinishing());
    }
}
