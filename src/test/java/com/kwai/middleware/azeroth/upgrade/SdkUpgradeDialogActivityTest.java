/*
 * Opens the upgrade activity with Robolectric, passing the upgrade list as Gson JSON in an intent
 * extra. It then checks the list's row count, whether knownTextView shows, and whether back or a
 * click finishes the activity.
 */
package com.kwai.middleware.azeroth.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import app.util3.JsonUtil;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The SDK upgrade notice lists every upgrade; while one of them is required it cannot be closed
 * (no button, back ignored); when all are optional, "Got it" closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkUpgradeDialogActivityTest {

    private static SdkUpgradeDialogActivity open(SdkUpgradeInfo... infos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SdkUpgradeDialogActivity.class);
        // The whole list travels as one JSON string under this key.
        intent.putExtra("ARG_UPGRADE_INFO_LIST", JsonUtil.gson.toJson(Arrays.asList(infos)));
        ActivityController<SdkUpgradeDialogActivity> controller =
                Robolectric.buildActivity(SdkUpgradeDialogActivity.class, intent).setup();
        return controller.get();
    }

    private static SdkUpgradeInfo upgrade(String name, boolean ignorable) {
        SdkUpgradeInfo info = new SdkUpgradeInfo(name, "2.0.0");
        // mIsIgnore false makes an upgrade required, and one such entry is enough to keep the
        // notice open.
        info.mIsIgnore = ignorable;
        return info;
    }

    @Test
    public void requiredUpgradeCannotBeClosed() {
        SdkUpgradeDialogActivity activity = open(upgrade("yoda", true), upgrade("obiwan", false));
        assertEquals(2, ((ListView) activity.findViewById(app.R.id.azeroth_lv_upgrade_info)).getAdapter().getCount());
        assertEquals(View.GONE, activity.knownTextView.getVisibility());
        // Back is ignored, so the activity is still not finishing afterwards.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void optionalUpgradesCloseWithGotIt() {
        SdkUpgradeDialogActivity activity = open(upgrade("yoda", true));
        assertEquals(View.VISIBLE, activity.knownTextView.getVisibility());
        // The click finishes the activity straight away, as isFinishing then shows.
        activity.knownTextView.performClick();
        assertTrue(activity.isFinishing());
    }
}
