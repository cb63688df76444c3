/*
 * Drives the edit-profile screen in Robolectric against a local REST server, reached the way a
 * user reaches it, from a tap on the name on the own profile page. signIn connects, starts the
 * server, keeps a deep copy of the server's first user record and logs that account in. restore
 * puts the copy back and logs out, so the edits one test saves on the server do not carry into the
 * next. Each test opens the editor through openEditor, changes fields, hands child screens'
 * results back by hand, and checks the server's record through serverMe.
 */
package com.kwai.mv.profile.edit;

import static app.launch.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.R;
import app.analytics.EntrySource;
import app.dialog.BottomMenuDialog2;
import app.launch.HostNetwork;
import app.restserver.RestServer;
import app.user.session.UserManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kwai.mv.album.AlbumActivity;
import com.kwai.mv.album.MakeFromHomeTest;
import com.kwai.mv.profile.ProfileActivity;
import com.kwai.mv.profile.bio.ProfileBioEditorActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Edit profile as the own profile page opens it (a tap on the name): the gender menu, a new
 * avatar picked from the device in the album, cropped and uploaded, an all-spaces name that Save
 * refuses, and Save, which the server keeps. The bio editor counts the characters and hands the
 * bio back.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    private RestServer server;
    private JsonObject me;

    @Before
    public void signIn() {
        HostNetwork.connectWifi();
        server = RestServer.start();
        // The tests treat entry 0 of the server's private users array as the signed-in account,
        // which is why its name is later expected to be "Me".
        JsonArray users = ReflectionHelpers.getField(server, "users");
        // deepCopy makes the snapshot independent of the live JsonObject, so saves the test makes
        // on the server cannot alter what restore writes back.
        me = users.get(0).getAsJsonObject().deepCopy();
        UserManager.getInstance().saveLoginInfo("Me", "", "token-me", 5001L, "", "");
    }

    @After
    public void restore() {
        JsonArray users = ReflectionHelpers.getField(server, "users");
        // Takes the server's own monitor, the same lock serverMe holds, so the swap does not
        // interleave with other code synchronized on the server.
        synchronized (server) {
            users.set(0, me);
        }
        UserManager.getInstance().logout();
    }

    /**
     * Returns a deep copy read under the server's lock, so assertions see one fixed state of the
     * record rather than an object the server may still be changing.
     */
    private JsonObject serverMe() {
        synchronized (server) {
            JsonArray users = ReflectionHelpers.getField(server, "users");
            return users.get(0).getAsJsonObject().deepCopy();
        }
    }

    private static TextView find(View root, String text) {
        return com.kwai.mv.blacklist.BlacklistTest.find(root, text);
    }

    /**
     * Builds the profile page for the logged-in user, waits until its name view exists, taps it,
     * and builds the editor from the intent that tap started, so the editor gets exactly the
     * extras the profile page passes.
     */
    private static ProfileEditActivity openEditor() throws Exception {
        Intent profileIntent = ProfileActivity.Companion.newIntent(RuntimeEnvironment.getApplication(),
                UserManager.getInstance().getUserInfo(), null, EntrySource.HOME, null);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, profileIntent).setup().get();
        waitFor("no name on the profile", () -> profile.findViewById(R.id.name_view) != null);
        profile.findViewById(R.id.name_view).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertNotNull("edit profile did not open", edit);
        return Robolectric.buildActivity(ProfileEditActivity.class, edit).setup().get();
    }

    @Test
    public void editedProfileIsSavedOnTheServer() throws Exception {
        ProfileEditActivity edit = openEditor();
        View root = edit.getWindow().getDecorView();

        edit.findViewById(R.id.gender_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The gender menu is a BottomMenuDialog2 fragment; the looper idle before this lets its
        // view exist, and the tap goes to the "Female" label's parent row.
        View female = find(edit.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BottomMenuDialog2).findFirst().get().requireView(), "Female");
        ((View) female.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Female", ((TextView) edit.findViewById(R.id.tv_gender_content)).getText().toString());

        MakeFromHomeTest.devicePhotos(1);
        edit.findViewById(R.id.iv_avatar_edit).performClick();
        Intent albumIntent = shadowOf(edit).getNextStartedActivity();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        MakeFromHomeTest.pickFirstPhoto(album);
        assertTrue(album.isFinishing());
        // Activities built separately are not linked by Robolectric, so the album's result code
        // and intent are delivered to the editor by hand, as if it had returned.
        shadowOf(edit).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // The avatar URL must contain the server's "/files/image_" path, which shows the cropped
        // picture was uploaded and not only shown locally.
        waitFor("avatar not uploaded", () -> edit.getAvatarUrl() != null && edit.getAvatarUrl().contains("/files/image_"));

        EditText name = edit.findViewById(R.id.et_nick_name_edit);
        // A name of three spaces must be refused: the editor stays open and the server still holds
        // "Me".
        name.setText("   ");
        edit.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("an all-spaces name was saved", edit.isFinishing());
        assertEquals("Me", serverMe().get("name").getAsString());

        name.setText("Me Again");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor("save did not finish", edit::isFinishing);
        JsonObject saved = serverMe();
        assertEquals("Me Again", saved.get("name").getAsString());
        assertEquals(edit.getAvatarUrl(), saved.get("avatar").getAsString());
        // Picking "Female" above is stored by the server as sex "2".
        assertEquals("2", saved.getAsJsonObject("attr").get("sex").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void bioEditorCountsAndHandsTheBioBack() throws Exception {
        ProfileEditActivity edit = openEditor();
        edit.findViewById(R.id.bio_layout).performClick();
        Intent bioIntent = shadowOf(edit).getNextStartedActivity();
        ProfileBioEditorActivity bio = Robolectric.buildActivity(ProfileBioEditorActivity.class, bioIntent).setup().get();
        ((EditText) bio.findViewById(R.id.et_bio)).setText("Dancer");
        // The counter reads length over limit: "Dancer" has 6 characters, giving "6/150".
        assertEquals("6/150", ((TextView) bio.findViewById(R.id.tv_text_limit)).getText().toString());
        bio.findViewById(R.id.btn_save).performClick();
        assertTrue(bio.isFinishing());

        // As with the album, the bio screen's result is handed back by hand, and the editor shows
        // the returned text.
        shadowOf(edit).receiveResult(bioIntent, shadowOf(bio).getResultCode(), shadowOf(bio).getResultIntent());
        assertEquals("Dancer", ((TextView) edit.findViewById(R.id.tv_bio_content)).getText().toString());
    }
}
