/*
 * Opens the phone login dialog from a host activity, clicks its country code, and starts the
 * country list from the intent the host recorded. It types "India" into the search box, lays out
 * the list, expects two headers and two countries, clicks India's row, and expects "+91" in the
 * result. A second test sets a Turkish default locale and expects India's flag resource still to
 * be found.
 */
package com.drabelia.countrypicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.country.Country;
import app.launch.HostNetwork;
import app.list.ViewIds;
import app.login.callback.LoginListener;
import app.user.session.UserManager;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The phone login dialog's country code opens the country list; a search finds India with its
 * flag, and picking it returns its dialing code.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryPickTest {

    @Test
    public void pickingIndiaReturnsItsCode() throws Exception {
        HostNetwork.connectWifi();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The login callbacks do nothing; the test only needs the dialog that showLoginDialog
        // displays.
        UserManager.getInstance().showLoginDialog(host, "test", new LoginListener() {
            @Override public void onStart() { }
            @Override public void onToken(String s) { }
            @Override public void onError(Throwable t) { }
            @Override public void onSuccess() { }
        });
        EnterPhoneWithThirdPlatformDialog dialog = (EnterPhoneWithThirdPlatformDialog) ShadowDialog.getLatestDialog();
        dialog.countryCode.performClick();
        // The click starts the country list from the host, and the shadow keeps that intent so the
        // test can start it itself.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("the country list did not open", next);
        CountryPickActivity pick = Robolectric.buildActivity(CountryPickActivity.class, next).setup().get();
        // More than 200 countries are loaded before any search.
        assertTrue(pick.countries.size() > 200);

        ((EditText) pick.findViewById(ViewIds.et_search)).setText("India");
        RecyclerView list = pick.findViewById(ViewIds.rv_pick);
        // Idling the main looper lets the search filter run before the list is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out creates view holders, which findViewHolderForAdapterPosition
        // needs.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // "B" and British Indian Ocean Territory, then "I" and India.
        assertEquals(4, list.getAdapter().getItemCount());
        // Position 3 is India: header, country, header, country.
        View row = list.findViewHolderForAdapterPosition(3).itemView;
        assertNotNull("India has no flag", ((ImageView) row.findViewById(ViewIds.iv_flag)).getDrawable());
        row.performClick();

        assertTrue(pick.isFinishing());
        assertEquals("+91", shadowOf(pick).getResultIntent().getStringExtra("COUNTRY_CODE"));
    }

    /** On a phone set to Turkish, India ("IN") still finds its flag. */
    @Test
    public void indiaHasItsFlagInTurkish() {
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            Country india = new Country();
            india.mLocale = "IN";
            assertNotNull(india.getFlagResId());
        } finally {
            Locale.setDefault(before);
        }
    }
}
