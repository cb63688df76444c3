/*
 * Walks the full route from the home gallery to the word editor, using the REST server's templates
 * and one device photo. Robolectric starts none of the activities by itself, so each started
 * intent is read with shadowOf and built into the next activity by hand: router, album, editor,
 * then the word editor. Steps that wait on the server, the album page or the preview are polled
 * with Waits.waitFor. The Random result is checked against the word list in the stub server's
 * editor.json, read from disk.
 */
package com.kwai.mv.wordffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.album.picker.ViewIdRes;
import app.dimens.ViewIds;
import app.home.gallery.GalleryPresenter;
import app.home.gallery.TemplateGalleryFragment;
import app.launch.HostNetwork;
import app.launch.Waits;
import app.model2.MvTemplate;
import app.resource.id.ResourceIds;
import app.restserver.RestServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwai.mv.activity.BrileDexActivity;
import com.kwai.mv.album.AlbumActivity;
import com.kwai.mv.album.MakeFromHomeTest;
import com.kwai.mv.edit.BrileDexRouterActivity;
import com.kwai.mv.home.HomeActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The word editor, opened from the editor's text row of the served template with a text element
 * (home card, Use, a device photo in the album, Next): a row shows the template's text; Random
 * puts the server's suggested words in it.
 */
@RunWith(RobolectricTestRunner.class)
public class GarmeDorActivityTest {

    /**
     * Reads the input's hint rather than its text. String.valueOf turns a missing hint into
     * "null", so the comparisons in the waits never throw.
     */
    private static String rowHint(RecyclerView rows, int row) {
        EditText input = rows.getChildAt(row).findViewById(ResourceIds.edit_words_input);
        return String.valueOf(input.getHint());
    }

    /**
     * Linear search by template id. It returns -1 while the template is not listed yet, which the
     * wait below treats as "keep polling". If id 7001 is the third item, it returns 2.
     */
    private static int idIndex(List<MvTemplate> templates, long id) {
        for (int i = 0; i < templates.size(); i++) {
            if (templates.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void editorTextRowOpensTheWordsAndRandomFillsThem() throws Exception {
        RestServer.start();
        HostNetwork.connectWifi();
        MakeFromHomeTest.devicePhotos(1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        TemplateGalleryFragment gallery = (TemplateGalleryFragment) home.getSupportFragmentManager()
                .findFragmentById(ViewIds.gallery_container);
        GalleryPresenter templates = (GalleryPresenter) gallery.dataSource;
        // The gallery fills from the server asynchronously, so the template's presence is polled
        // before its index is used.
        Waits.waitFor("text template listed", () -> idIndex(templates.items, 7001L) >= 0);
        // Scrolls the gallery to that template before the Use tap.
        gallery.scrollToItem(idIndex(templates.items, 7001L));
        ShadowLooper.idleMainLooper();
        gallery.getView().findViewById(ViewIds.use_view).performClick();
        ShadowLooper.idleMainLooper();
        // The home screen's started intent goes to the router, which in turn starts the album.
        // Both intents are built into activities here.
        Intent route = shadowOf(home).getNextStartedActivity();
        BrileDexRouterActivity router = Robolectric.buildActivity(BrileDexRouterActivity.class, route).setup().get();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();

        // the album's photo page is added after the screen starts
        Waits.waitFor("device photo listed", () -> album.findViewById(ViewIdRes.local_image_media_container) != null
                && !MakeFromHomeTest.photoCells(album.findViewById(ViewIdRes.local_image_media_container)).isEmpty());
        MakeFromHomeTest.photoCells(album.findViewById(ViewIdRes.local_image_media_container)).get(0).performClick();
        // Waits until the first selection slot holds a non-empty photo path. Next is tapped only
        // after that.
        Waits.waitFor("photo in a slot", () -> !album.mAlbumSelectManager.getItems().get(0).getPath().isEmpty());
        album.findViewById(ViewIdRes.next_view).performClick();
        BrileDexActivity editor = Robolectric.buildActivity(BrileDexActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().visible().get();

        // the text row leads the element list; its edit icon turns on once the preview runs, which
        // the downloaded template's ready step reaches 100 ms late
        RecyclerView elements = editor.photoSelectorHelper.recyclerView;
        Waits.waitFor("text row ready", 30_000, () -> elements.getChildCount() > 0
                && elements.getChildAt(0).findViewById(app.ViewIds.iv_edit_word) != null
                && elements.getChildAt(0).findViewById(app.ViewIds.iv_edit_word).isEnabled());
        // Clicking the first row, the text row, is what starts the word editor.
        elements.getChildAt(0).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertNotNull("the word editor did not open", next);
        assertEquals(GarmeDorActivity.class.getName(), next.getComponent().getClassName());

        GarmeDorActivity words = Robolectric.buildActivity(GarmeDorActivity.class, next).setup().visible().get();
        RecyclerView rows = words.findViewById(ResourceIds.recycler_view);
        // The template has one text element, so exactly one row is expected.
        Waits.waitFor("the text's row", () -> rows.getChildCount() == 1);
        // The row's hint shows the template's own text.
        assertEquals("Hello there", rowHint(rows, 0));

        words.findViewById(ResourceIds.random_btn).performClick();
        // Random changes the hint asynchronously, so the test polls until it differs from the
        // template text.
        Waits.waitFor("new words in the row", () -> !"Hello there".equals(rowHint(rows, 0)));
        // the words are the server's suggestions
        boolean suggested = false;
        // The path is relative to the working directory, so the test has to run from the project
        // root for the file to be found.
        JsonObject data = JsonParser.parseString(new String(
                Files.readAllBytes(Paths.get("stubs/app/restserver/data/editor.json")))).getAsJsonObject();
        for (JsonElement word : data.getAsJsonArray("words")) {
            // The hint must begin with a suggested word followed by a space: "Sun" matches "Sun
            // rises" but not "Sunny day". The |= keeps the result true once any word matches.
            suggested |= rowHint(rows, 0).startsWith(word.getAsJsonObject().get("text").getAsString() + " ");
        }
        assertTrue(rowHint(rows, 0), suggested);
    }
}
