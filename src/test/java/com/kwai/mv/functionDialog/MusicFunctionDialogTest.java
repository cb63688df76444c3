/*
 * Walks the MV editor's music flow in a single test. It opens the editor through EditorScreen and
 * returns a Music result that carries a one-line .lrc file. It then opens the music panel to
 * toggle the lyrics, reopen the library and clear the music. Each step checks the visible text and
 * the editor's project state left by the step before, so the steps must run in this order.
 */
package com.kwai.mv.functionDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ViewIds;

import com.braderia.drabelia.bean.Music;
import com.kwai.mv.activity.BrileDexActivity;
import com.kwai.mv.music.MusicActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * The editor's music panel: with no music the music button opens the music library; the picked
 * track names the button; the panel then hides or shows its lyrics and "none" takes the music off.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicFunctionDialogTest {

    @Test
    public void pickedMusicGetsLyricsToggledThenRemoved() throws Exception {
        ActivityController<BrileDexActivity> controller = EditorScreen.open();
        BrileDexActivity editor = controller.get();
        // the preview is ready: the loading dialog is gone and the project has a length
        assertNull(editor.loadingDialog);
        // A positive duration from the exporter shows the project has been built, not just the
        // screen.
        assertTrue(editor.previewController.exporter.getDuration() > 0);

        editor.findViewById(ViewIds.cl_music).performClick();
        IntentForResult library = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MusicActivity.class.getName(), library.intent.getComponent().getClassName());
        // 13 is the request code the library is started with, both here and from the panel below.
        assertEquals(13, library.requestCode);

        Music music = new Music();
        music.mName = "Summer";
        music.mPath = new File("stubs/app/restserver/data/media/music_3002.mp3").getAbsolutePath();
        music.mDuration = 30;
        File lyrics = new File(editor.getCacheDir(), "summer.lrc");
        // A single timed line gives the picked track lyrics for the panel's toggle to act on.
        Files.write(lyrics.toPath(), "[00:01.00]Summer sun\n".getBytes());
        music.mLyricPath = lyrics.getAbsolutePath();
        // receiveResult delivers music_data to the editor's result handling; the idle then runs
        // anything that handling posts before the button text is read.
        shadowOf(editor).receiveResult(library.intent, Activity.RESULT_OK, new Intent().putExtra("music_data", music));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Summer", ((TextView) editor.findViewById(ViewIds.tv_music)).getText().toString());

        // With music now set, the same button opens the panel rather than the library.
        editor.findViewById(ViewIds.cl_music).performClick();
        MusicFunctionDialog panel = (MusicFunctionDialog) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        TextView lyricLabel = panel.lyricItem.findViewById(ViewIds.tv_text);
        assertEquals("Hide lyrics", lyricLabel.getText().toString());
        // The label starts at Hide lyrics, so one click turns lyricsVisible off and flips the
        // label to Show lyrics.
        panel.lyricItem.performClick();
        assertFalse(editor.editPanel.project.lyricsVisible);
        assertEquals("Show lyrics", lyricLabel.getText().toString());

        // the library button of the panel opens the music library again
        ((ViewGroup) panel.findViewById(ViewIds.container)).getChildAt(1).performClick();
        // getNextStartedActivityForResult removes each request it returns, so this reads the
        // panel's new request, not the one taken earlier.
        assertEquals(13, shadowOf(editor).getNextStartedActivityForResult().requestCode);

        // After none the project has no music, the button text goes back to Change music and the
        // clip item is disabled.
        panel.noneItem.performClick();
        assertNull(editor.editPanel.project.music);
        assertEquals("Change music", ((TextView) editor.findViewById(ViewIds.tv_music)).getText().toString());
        assertFalse(panel.clipItem.isEnabled());

        // Takes the editor through pause, stop and destroy once every check has passed.
        controller.pause().stop().destroy();
    }
}
