/*
 * Checks that PreloadLayoutManager hands its scroll listener only the part of a vertical scroll
 * that runs past the list's end. Before each test a 500×450 list of ten 100 px rows is laid out.
 * overScrolls records each value the listener receives, so an empty list means nothing was
 * reported. RowAdapter gives plain fixed-height views and binds nothing, so only the layout
 * geometry decides the result.
 */
package com.kwai.mv.fragment.recycler.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A paged list reports the part of a scroll it could not make, which asks for the next page. */
@RunWith(RobolectricTestRunner.class)
public class PreloadLayoutManagerTest {

    private RecyclerView list;
    /**
     * JUnit makes a new instance for each test method, so this starts empty in every test and
     * keeps the reports in arrival order.
     */
    private final List<Integer> overScrolls = new ArrayList<>();

    @Before
    public void showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        PreloadLayoutManager manager = new PreloadLayoutManager(activity);
        // Every value the manager reports is appended here for the assertions.
        manager.setScrollListener(overScrolls::add);
        list.setLayoutManager(manager);
        list.setAdapter(new RowAdapter(10, 100));
        // The list is never attached to the activity's window, so it is measured and laid out by
        // hand to have rows before any scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 450);
    }

    @Test
    public void aScrollWithinTheListReportsNothing() {
        // 300 px stays inside the 550 px of scroll room, so there is nothing left over to report.
        list.scrollBy(0, 300);

        assertEquals(new ArrayList<Integer>(), overScrolls);
    }

    @Test
    public void aScrollPastTheEndReportsWhatWasLeft() {
        // 10 rows of 100 px in 450 px: 550 px can scroll, so a 600 px request leaves 50.
        list.scrollBy(0, 600);

        // Exactly one report, of 50; a second report or a different amount fails the equality.
        assertEquals(List.of(50), overScrolls);
    }

    /** Rows of one fixed height. */
    static final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;
        private final int height;

        RowAdapter(int count, int height) {
            this.count = count;
            this.height = height;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            // MATCH_PARENT width with a fixed height makes each row 500×100 in this list.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        /**
         * The rows carry no content, so there is nothing to bind.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
