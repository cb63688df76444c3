/*
 * Exercises the MV editor's quote panel in a fixed order of random, library, style and none. These
 * sit at adapter positions 1, 2, 3 and 0 of the panel's list. After each step the test checks that
 * editPanel and editModel agree on the quote or its text style id. button lays a list out by hand
 * so its rows exist before a click.
 */
package com.kwai.mv.functionDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;

import com.braderia.drabelia.bean.Quote;
import com.kwai.mv.activity.BrileDexActivity;
import com.kwai.mv.activity.QuoteChooseActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.wysaid.nativePort.CGESubTitleEffect.EffectType;

/**
 * The editor's quote panel: "random" puts a quote of a random catalog from the server on the
 * video, "library" opens the quote chooser (request 14) whose pick replaces it, "style" opens the
 * text effect list where a tap picks the subtitle effect, and "none" takes the quote off.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteFunctionDialogTest {

    /**
     * findViewHolderForAdapterPosition only finds laid-out rows, so the list is measured 480 wide
     * and at most 200 high, then laid out at its measured height, before each lookup.
     */
    private static View button(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void quoteIsPickedStyledAndRemoved() throws Exception {
        ActivityController<BrileDexActivity> controller = EditorScreen.open();
        BrileDexActivity editor = controller.get();

        editor.findViewById(ViewIds.cl_quote).performClick();
        QuoteFunctionDialog panel = (QuoteFunctionDialog) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // Runs the main looper's pending work before the panel's list is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        button(panel.recyclerView, 1).performClick();
        // The random quote arrives asynchronously, so the looper is pumped until editPanel holds
        // one.
        EditorScreen.idleUntil(() -> editor.editPanel.quote != null);
        // The pick is random, so any of the twelve ids from 501 to 512 passes.
        assertTrue(Arrays.asList(501, 502, 503, 504, 505, 506, 507, 508, 509, 510, 511, 512)
                .contains(editor.editPanel.quote.mId));
        assertEquals(editor.editPanel.quote.mId, editor.editModel.quoteId);

        button(panel.recyclerView, 2).performClick();
        IntentForResult chooser = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(QuoteChooseActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(14, chooser.requestCode);
        Quote picked = new Quote();
        picked.mId = 777;
        picked.mText = "Good morning, sunshine";
        // The chooser's result is read from SELECT_QUOTE; the picked quote replaces the random one
        // at once, since no idle runs before the checks.
        shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("SELECT_QUOTE", picked));
        assertEquals("Good morning, sunshine", editor.editPanel.quote.mText);
        assertEquals(777L, editor.editModel.quoteId);

        button(panel.recyclerView, 3).performClick();
        TextEffectFunctionDialog styles = (TextEffectFunctionDialog) ShadowDialog.getLatestDialog();
        assertTrue(styles.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 of the style list picks NEON_FLASH, whose style id is also 2.
        button(styles.recyclerView, 2).performClick();
        assertEquals(EffectType.NEON_FLASH, editor.editPanel.effectType);
        assertEquals(2L, editor.editModel.textStyleId);
        // The idle lets the list refresh so the selector is drawn on the picked row.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, button(styles.recyclerView, 2).findViewById(ViewIds.selector).getVisibility());

        // closing the styles brings the quote panel back, where "none" takes the quote off
        styles.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isShowing());
        // None clears the quote and resets quoteId to 0.
        button(panel.recyclerView, 0).performClick();
        assertNull(editor.editPanel.quote);
        assertEquals(0L, editor.editModel.quoteId);

        // Takes the editor through pause, stop and destroy once every check has passed.
        controller.pause().stop().destroy();
    }
}
