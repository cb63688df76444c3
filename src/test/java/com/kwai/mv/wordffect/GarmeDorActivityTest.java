package com.kwai.mv.wordffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.album.callback.ResultCallback;
import app.launch.HostNetwork;
import app.launch.Waits;
import app.model.sticker.StickerConfig;
import app.model.sticker.TextStyle;
import app.resource.id.GarmeDorNavigator;
import app.resource.id.ResourceIds;
import app.restserver.RestServer;
import app.service.ServiceLocator;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The word editor, opened as the MV editor opens it for a template's text elements: a row a text
 * element, each showing the template's text; Random puts the server's suggested words in the first.
 */
@RunWith(RobolectricTestRunner.class)
public class GarmeDorActivityTest {

    private static StickerConfig text(String id, String words, float start, float end) {
        StickerConfig element = new StickerConfig();
        element.maskId = id;
        element.textStyle = new TextStyle();
        element.textStyle.isText = true;
        element.textStyle.text = words;
        element.textStyle.fontSize = 40;
        element.textStyle.width = 300;
        element.textStyle.height = 100;
        element.visibleTime = Collections.singletonList(new float[]{start, end});
        return element;
    }

    private static String rowHint(RecyclerView rows, int row) {
        EditText input = rows.getChildAt(row).findViewById(ResourceIds.edit_words_input);
        return String.valueOf(input.getHint());
    }

    @Test
    public void rowsShowTheTextsAndRandomFillsTheFirst() throws Exception {
        RestServer.start();
        HostNetwork.connectWifi();
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<StickerConfig> elements = new ArrayList<>();
        elements.add(text("text_1", "Hello there", 0, 2));
        elements.add(text("text_2", "See you", 2, 4));
        StickerConfig picture = new StickerConfig();
        picture.maskId = "image_1";
        picture.maskWidth = 720;
        picture.maskHeight = 1280;
        picture.alphaFile = new File(editor.getCacheDir(), "image_1.png");
        picture.visibleTime = Collections.singletonList(new float[]{0, 4});
        elements.add(picture);
        ((GarmeDorNavigator) ServiceLocator.get(ResultCallback.class)).launch(editor, elements);
        Intent intent = shadowOf(editor).getNextStartedActivity();

        GarmeDorActivity words = Robolectric.buildActivity(GarmeDorActivity.class, intent).setup().visible().get();
        RecyclerView rows = words.findViewById(ResourceIds.recycler_view);
        Waits.waitFor("both rows", () -> rows.getChildCount() == 2);
        assertEquals("Hello there", rowHint(rows, 0));
        assertEquals("See you", rowHint(rows, 1));

        words.findViewById(ResourceIds.random_btn).performClick();
        Waits.waitFor("new words in row 1", () -> !"Hello there".equals(rowHint(rows, 0)));
        // the words are the server's suggestions, in turn
        boolean suggested = false;
        JsonObject data = JsonParser.parseString(new String(
                Files.readAllBytes(Paths.get("stubs/app/restserver/data/editor.json")))).getAsJsonObject();
        for (JsonElement word : data.getAsJsonArray("words")) {
            suggested |= rowHint(rows, 0).startsWith(word.getAsJsonObject().get("text").getAsString() + " ");
        }
        assertTrue(rowHint(rows, 0), suggested);
        assertEquals("See you", rowHint(rows, 1));
    }
}
