package com.kwai.mv.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;

import com.kwai.mv.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** Settings → Rate us: liking opens the store listing (or the promo site without a store); disliking opens a feedback mail. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    private static RateDialog openFromSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(app.factory.x2.ViewIds.rate_us_container).performClick();
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Opening also starts the rate image's frame animation, checked here before any button is
        // tapped.
        assertTrue(((AnimationDrawable) dialog.rateImage.getBackground()).isRunning());
        return dialog;
    }

    private static ShadowApplication app() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // getNextStartedActivity removes one intent per call, so looping until null empties the
        // queue.
        while (app.getNextStartedActivity() != null) {
            // drop what the screens started before the tap
        }
        return app;
    }

    @Test
    public void likeOpensTheStoreListingAndDislikeAFeedbackMail() {
        RateDialog like = openFromSettings();
        ShadowApplication app = app();
        // rightButton is the like choice; it leads to the store listing for this package name.
        like.rightButton.performClick();
        Intent market = app.getNextStartedActivity();
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(),
                market.getDataString());
        assertFalse(like.isShowing());

        RateDialog dislike = openFromSettings();
        // Drains the queue again; the result is not kept because app already refers to the same
        // application shadow.
        app();
        dislike.leftButton.performClick();
        Intent mail = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(dislike.isShowing());
    }

    @Test
    public void withoutAStoreTheStarOpensThePromoSite() {
        Application application = RuntimeEnvironment.getApplication();
        RateDialog dialog = openFromSettings();
        ShadowApplication app = app();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        // Only an ACTION_VIEW of the promo URL resolves; with checkActivities on, starting an
        // intent no activity resolves throws ActivityNotFoundException, so the market intent
        // cannot start.
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.promo-site.example")), browser);
        app.checkActivities(true);
        try {
            // The star area is tapped here, not rightButton.
            dialog.rateClickArea.performClick();
            assertEquals("http://www.promo-site.example", app.getNextStartedActivity().getDataString());
            // Exactly one intent was started, so no failed market attempt is left queued.
            assertNull(app.getNextStartedActivity());
            assertFalse(dialog.isShowing());
        } finally {
            // Turns checking off again so later tests can start intents that nothing resolves.
            app.checkActivities(false);
        }
    }
}
