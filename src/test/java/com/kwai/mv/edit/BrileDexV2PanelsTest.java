package com.kwai.mv.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.ViewIds;
import app.editor.preview.EditSession;
import app.effect.editor.filter.FilterListFragment;
import app.effect.editor.filter.FilterManager;
import app.launch.Waits;
import app.mv.edit.BrileDexFragment;
import app.res3.ResourceIds;

import com.braderia.drabelia.bean.Music;
import com.google.android.material.tabs.TabLayout;
import com.kwai.mv.music.MusicActivity;
import com.kwai.mv.shot.ShotRecordTest;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/**
 * The V2 editor's bottom buttons, on the page the shot screen's Next opens: music, quote and effects.
 * The playing preview keeps the main looper busy, so fragment transactions are run directly.
 */
@RunWith(RobolectricTestRunner.class)
public class BrileDexV2PanelsTest {

    private static EditSession session(BrileDexV2Activity editor) {
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof BrileDexFragment) {
                return ((BrileDexFragment) f).getPresenter().getContextObject();
            }
        }
        throw new AssertionError("no edit page");
    }

    /** Music opens the picker; the picked track plays in the project in place of the clip's own sound. */
    @Test
    public void musicButtonPicksTheTrackTheProjectPlays() throws Exception {
        BrileDexV2Activity editor = V2EditorScreen.open().get();
        editor.findViewById(ResourceIds.bottom_music_view).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MusicActivity.class.getName(), picker.intent.getComponent().getClassName());

        Music picked = new Music();
        picked.mId = 3001L;
        picked.mPath = new File("stubs/app/restserver/data/media/music_3001.mp3").getAbsolutePath();
        picked.mDuration = 30;
        picked.mDurationMillis = 30_000;
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("music_data", picked));
        editor.getSupportFragmentManager().executePendingTransactions();
        EditorSdk2.VideoEditorProject project = session(editor).getProject();
        assertTrue(Arrays.stream(project.audioAssets).anyMatch(a -> picked.mPath.equals(a.assetPath)));
        assertEquals(0.0, project.trackAssets[0].volume, 0.0);
    }

    /** Quote opens the quote panel; Random lays a quote from the server over the preview; a tap above the bar closes it. */
    @Test
    public void quoteButtonOpensThePanelAndRandomAppliesAQuote() throws Exception {
        BrileDexV2Activity editor = V2EditorScreen.open().get();
        editor.findViewById(ResourceIds.bottom_quote_view).performClick();
        editor.getSupportFragmentManager().executePendingTransactions();
        Fragment panel = editor.getSupportFragmentManager().findFragmentById(ResourceIds.quote_container);
        assertNotNull(panel);
        assertTrue(panel.isVisible());
        for (int id : new int[]{ResourceIds.none_view, ResourceIds.random_view, ResourceIds.library_view, ResourceIds.style_view}) {
            assertEquals(View.VISIBLE, panel.getView().findViewById(id).getVisibility());
        }

        // the playing preview moves its progress bar with an 80 ms animation on each 33 ms tick: with
        // frames that move the clock on (Robolectric's default) an idle of the main looper that
        // meets one tick never ends, so frames wait for the clock, which the wait moves 50 ms a step
        ShadowChoreographer.setPaused(true);
        panel.getView().findViewById(ResourceIds.random_view).performClick();
        EditSession session = session(editor);
        long deadline = System.currentTimeMillis() + 20_000;
        while (session.getTrackState().getEffectConfigs().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertFalse("a quote applied", session.getTrackState().getEffectConfigs().isEmpty());
        assertTrue(session.getMusicInfo().getQuoteId() > 0);

        panel.getView().findViewById(ResourceIds.fake_view).performClick();
        editor.getSupportFragmentManager().executePendingTransactions();
        assertFalse(panel.isVisible());
    }

    /**
     * Effects opens the effects dialog on its mask page; the filter tab shows the filter page, where
     * the built-in filter becomes the preview's effect; its export button closes it.
     */
    @Test
    public void effectButtonOpensTheEffectsDialog() throws Exception {
        BrileDexV2Activity editor = V2EditorScreen.open().get();
        editor.findViewById(ResourceIds.bottom_effect_view).performClick();
        editor.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("EditEffectDialog");
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(dialog.getChildFragmentManager().findFragmentByTag("page_mask").isHidden());

        TabLayout tabs = dialog.getView().findViewById(ViewIds.tab_layout);
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        assertFalse(dialog.getChildFragmentManager().findFragmentByTag("page_filter").isHidden());
        assertTrue(dialog.getChildFragmentManager().findFragmentByTag("page_mask").isHidden());

        // frames wait for the clock, as in the quote test
        ShadowChoreographer.setPaused(true);
        ShotRecordTest.pickBuiltInFilter((FilterListFragment) dialog.getChildFragmentManager().findFragmentByTag("page_filter"));
        EditSession session = session(editor);
        Waits.waitFor("filter applied", () -> session.getMusicInfo().getFilterId() == 4000L);
        // the player's filter listener is internal to the app's Kotlin module
        assertEquals(new File(FilterManager.INSTANCE.getRootDir(), "filter/Cool4000").getAbsolutePath(),
                session.getPlayer().getExternalFilterListener$app().getEffectPath());

        dialog.getView().findViewById(ViewIds.export_btn_fake).performClick();
        editor.getSupportFragmentManager().executePendingTransactions();
        assertFalse(dialog.isAdded());
    }
}
