/*
 * Registers a 180 s track with ShadowMediaPlayer so the dialog's player can prepare its path, then
 * opens the dialog as the editor would, with a 30 s clip starting at 0. It scrolls the strip by
 * ten bar widths and checks the clip start, the player position, both time labels and the value
 * passed to the callback on dismiss.
 */
package com.kwai.mv.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.profile.album.MiscUtils;

import com.braderia.drabelia.bean.Music;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Music crop in the editor: the track plays, dragging the strip picks where the clip starts, the
 * player jumps there, and closing hands the picked segment back to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicClipDialogTest {

    @Test
    public void draggingTheStripPicksTheSegmentStart() {
        Music music = new Music();
        music.mName = "Summer";
        music.mPath = "/sdcard/music/summer.mp3";
        music.mDurationMillis = 180_000;
        // MediaInfo takes the duration (180000 ms) and a preparation delay of 0, so the player
        // prepares as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.mPath), new ShadowMediaPlayer.MediaInfo(180_000, 0));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicReference<MusicClipDialog.ClipInfo> picked = new AtomicReference<>();
        // as the editor opens it: the project's start and its length in ms
        MusicClipDialog dialog = new MusicClipDialog(activity, activity.getLifecycle(),
                new MusicClipDialog.ClipInfo(0, 30_000, music), picked::set);
        dialog.show();
        // Runs the prepare callback so prepared is set and playback has started.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.prepared);
        assertTrue(dialog.mediaPlayer.isPlaying());
        // More than ten bars must exist, or the scroll below could not move a full ten bar widths.
        assertTrue(dialog.adapter.getItemCount() > 10);

        View bar = dialog.mRecyclerView.getChildAt(0);
        dialog.mRecyclerView.smoothScrollBy(10 * bar.getWidth(), 0);
        // Three seconds of looper time let the smooth scroll settle and its scroll-end handling
        // update the clip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The test treats clipWidth as the milliseconds one bar stands for; with 1000 the start is
        // 10000 and the end label 40000.
        int start = 10 * dialog.clipWidth;
        assertEquals(start, dialog.clipInfo.start);
        int playedFrom = dialog.mediaPlayer.getCurrentPosition();
        // Allows up to 3000 ms past the start, because the player keeps playing during the 3 s
        // idle after it jumps.
        assertTrue("player at " + playedFrom, playedFrom >= start && playedFrom <= start + 3000);
        assertEquals(MiscUtils.formatMinutesSeconds(start), dialog.mTvStart.getText().toString());
        assertEquals(MiscUtils.formatMinutesSeconds(start + 30_000), dialog.mTvEnd.getText().toString());

        // Closing hands clipInfo to the callback; the idle runs whatever dismissal posts to the
        // main thread.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNotNull(picked.get());
        assertEquals(start, picked.get().start);
        assertEquals(30_000, picked.get().duration);
    }
}
