/*
 * Drives the social tab against the local REST server. The first test signs in as user 5001, taps
 * Say Hi, follows the age notice into edit profile, saves a birthday and hands the result back to
 * home until another activity starts. The second checks that cards loaded quickly are not covered
 * by the loading view. Both tests touch server state that later tests share: the first restores
 * the user list, and the second clears the ended-rounds set before it starts.
 */
package app.social.card;

import static app.launch.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.launch.HostNetwork;
import app.R;
import app.restserver.RestServer;
import app.user.session.UserManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kwai.mv.home.HomeActivity;
import com.kwai.mv.profile.edit.ProfileEditActivity;

import java.time.Duration;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Find friends on the home screen's social tab: once the cards load, the card's like, close and
 * Say Hi buttons show. Say Hi from a user without a birthday asks for one; the birthday set in
 * edit profile lets the greeting through, and the chat with the card's user opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsTest {

    @Test
    public void sayHiAfterSettingTheBirthdayOpensTheChat() throws Exception {
        HostNetwork.connectWifi();
        RestServer server = RestServer.start();
        // The server's user list is read by reflection, and its first entry is deep-copied before
        // anything runs, so the finally block can put that entry back as it was.
        JsonArray users = ReflectionHelpers.getField(server, "users");
        JsonObject me = users.get(0).getAsJsonObject().deepCopy();
        // Id 5001 is the user that SocialTabTest asserts never appears as a card.
        UserManager.getInstance().saveLoginInfo("Me", "", "token-me", 5001L, "", "");
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment social = home.mCallerContext.getTabs().showSocial();
            shadowOf(Looper.getMainLooper()).idle();
            SocialCardFragment cards = (SocialCardFragment) social.getChildFragmentManager().findFragmentById(R.id.card_container);
            waitFor("no cards", () -> !cards.getDataSource().isEmpty());
            // Moves the looper clock two seconds on, so work the card posts with a delay has run
            // before the buttons' visibility is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            View root = cards.requireView();
            for (int id : new int[] {R.id.like_view, R.id.close_view, R.id.hi_view}) {
                assertEquals(View.VISIBLE, root.findViewById(id).getVisibility());
            }

            root.findViewById(R.id.hi_view).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The age notice is looked up by its tag in home's own fragment manager, not in the
            // social fragment's child manager.
            DialogFragment ageNotice = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("AgeCheckerDialog");
            assertNotNull("no age notice for a user without birthday", ageNotice);
            ageNotice.requireView().findViewById(app.res.ViewIds.positive_view).performClick();
            // Robolectric only records this intent, so the test builds edit profile itself from
            // it.
            Intent editIntent = shadowOf(home).getNextStartedActivity();
            assertEquals(ProfileEditActivity.class.getName(), editIntent.getComponent().getClassName());

            ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class, editIntent).setup().get();
            edit.findViewById(R.id.birthday_layout).performClick();
            // The newest dialog is taken to be the date picker opened by the birthday row. Month 0
            // is January, so the date set is 15 January 1990.
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(1990, 0, 15);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            edit.findViewById(R.id.btn_save).performClick();
            // The test polls until the activity finishes instead of checking once after the click.
            waitFor("edit profile did not save", edit::isFinishing);

            // Results do not pass between separately built activities, so the edit result is
            // handed to home by hand. It uses the same intent home started, so the request code
            // matches.
            shadowOf(home).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
            // peek leaves the intent queued; any started activity other than another edit profile
            // counts as the chat.
            waitFor("no chat opened", () -> {
                Intent chat = shadowOf(home).peekNextStartedActivity();
                return chat != null && !chat.getComponent().getClassName().equals(ProfileEditActivity.class.getName());
            });
        } finally {
            // The list is changed under the server's monitor, as the rounds set is below.
            synchronized (server) {
                users.set(0, me);
            }
            // Logs out so later tests do not run signed in as 5001.
            UserManager.getInstance().logout();
        }
    }

    @Test
    public void cardsLoadedWithinTheLoadingDelayStayUncovered() throws Exception {
        HostNetwork.connectWifi();
        RestServer server = RestServer.start();
        // a round left open by an earlier test would give this start the empty page
        Set<String> roundEnded = ReflectionHelpers.getField(server, "socialRoundEnded");
        synchronized (server) {
            roundEnded.clear();
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment social = home.mCallerContext.getTabs().showSocial();
        shadowOf(Looper.getMainLooper()).idle();
        SocialCardFragment cards = (SocialCardFragment) social.getChildFragmentManager().findFragmentById(R.id.card_container);
        waitFor("no cards", () -> !cards.getDataSource().isEmpty());
        // Waiting for hasMore to turn false closes the round, so the next start of the tab gets
        // cards again.
        waitFor("the round's empty page", () -> !cards.getDataSource().hasMore());
        // past the 1.5 s after which a load still running shows the loading view
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Passes if the loading view was never created or is detached; it fails only if it is
        // still attached over the cards.
        View loading = ((CardLoadingPresenter) cards.stateView).getLoadingView();
        assertNull("the loading view covers the loaded cards", loading == null ? null : loading.getParent());
    }
}
