/*
 * Drives the editor's quote flow end to end. A click on the quote area shows the quote panel
 * dialog, and its third button starts the library for a result. The test builds that library from
 * the captured intent, waits for the catalog tabs and quotes that the server returns, taps a quote
 * and feeds the library's result back into the editor. A second library opened from the same panel
 * is then checked for the used quote in its first tab. Text-collecting helpers walk the view tree
 * so the asserts can compare visible strings.
 */
package com.kwai.mv.functionDialog;

import static app.launch.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.quote.fragment.QuoteHistoryFragment;
import app.widget.pager.FragmentListPagerAdapter;

import com.kwai.mv.activity.BrileDexActivity;
import com.kwai.mv.activity.QuoteChooseActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * The quote library, opened by the editor's quote panel: a history tab then the server's catalogs,
 * the first catalog's quotes listed, a tapped quote put on the video and listed under History.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteLibraryTest {

    /**
     * Depth-first walk that appends each shown TextView's text, parent before children, so the
     * list keeps on-screen order. Views failing isShown add nothing, but their children are still
     * visited.
     */
    private static void collectTexts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collectTexts(root, out);
        return out;
    }

    /**
     * The panel's list has no laid-out parent in the test, so it is measured at 480 px wide and at
     * most 200 px high and laid out by hand. Only then are its view holders bound, so that
     * position 2, the library button, can be read.
     */
    private static View libraryButton(RecyclerView buttons) {
        buttons.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        buttons.layout(0, 0, 480, buttons.getMeasuredHeight());
        return buttons.findViewHolderForAdapterPosition(2).itemView;
    }

    @Test
    public void libraryListsCatalogQuotesAndReturnsThePick() throws Exception {
        ActivityController<BrileDexActivity> controller = EditorScreen.open();
        BrileDexActivity editor = controller.get();
        editor.findViewById(ViewIds.cl_quote).performClick();
        QuoteFunctionDialog panel = (QuoteFunctionDialog) ShadowDialog.getLatestDialog();
        // Runs the main looper so the dialog's list gets its items before its buttons are laid
        // out.
        shadowOf(Looper.getMainLooper()).idle();
        libraryButton(panel.recyclerView).performClick();
        // Robolectric only records the started library and does not create it. The captured intent
        // is used both to build the library and, later, to route its result back.
        IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();

        ActivityController<QuoteChooseActivity> library =
                Robolectric.buildActivity(QuoteChooseActivity.class, opened.intent).setup();
        QuoteChooseActivity screen = library.get();
        // Catalogs load from the server off the main thread, so the tab strip is polled for up to
        // 30 s until its last tab appears.
        waitFor("the catalog tabs", 30_000, () -> texts(screen.mTabHost).contains("Good morning"));
        assertEquals(List.of("History", "Love", "Friends", "Good morning"), texts(screen.mTabHost));
        // the library opens on the first catalog
        assertEquals(1, screen.mViewPager.getCurrentItem());
        waitFor("the catalog's quotes", 30_000, () -> texts(screen.mViewPager).contains("Two hearts, one beat"));

        ArrayList<View> found = new ArrayList<>();
        screen.mViewPager.findViewsWithText(found, "Two hearts, one beat", View.FIND_VIEWS_WITH_TEXT);
        // The match is the text view inside a row. Climbing until the parent is the RecyclerView
        // gives the row itself, whose click picks the quote.
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(screen.isFinishing());
        ShadowActivity shadowLibrary = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadowLibrary.getResultCode());

        // Delivers the library's result code and intent to the editor as if the library had
        // returned, matched to the request by the original intent.
        shadowOf(editor).receiveResult(opened.intent, shadowLibrary.getResultCode(), shadowLibrary.getResultIntent());
        assertEquals("Two hearts, one beat", editor.editPanel.quote.mText);
        assertEquals(503L, editor.editModel.quoteId);
        library.pause().stop().destroy();

        // opened again, the library's History tab lists the quote just used
        libraryButton(panel.recyclerView).performClick();
        // Each click starts a fresh library, so the next started intent belongs to this second
        // request.
        ActivityController<QuoteChooseActivity> again = Robolectric.buildActivity(QuoteChooseActivity.class,
                shadowOf(editor).getNextStartedActivityForResult().intent).setup();
        waitFor("the tabs", 30_000, () -> again.get().mViewPager.getAdapter() != null);
        // Page 0 is History; selecting it lets its fragment create its list before the list is
        // read.
        again.get().mViewPager.setCurrentItem(0);
        QuoteHistoryFragment history = (QuoteHistoryFragment) ((FragmentListPagerAdapter) again.get().mViewPager.getAdapter()).fragments.get(0);
        waitFor("the used quote", 30_000,
                () -> history.recyclerView != null && texts(history.recyclerView).contains("Two hearts, one beat"));

        again.pause().stop().destroy();
        controller.pause().stop().destroy();
    }
}
