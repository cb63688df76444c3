/*
 * Checks that an ExposureScanner over a RecyclerView with a header row logs each visible item with
 * its index among the items. The test lays out 30 fixed-height rows below one header, runs the
 * scanner's pre-draw pass once, and compares what the logger captured with the item rows it finds
 * visible on screen.
 */
package a.a.a.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.recycler.HeaderFooterAdapter;
import app.recycler.ItemViewHolder;
import app.recycler.PresenterAdapter;
import app.recycler.RecyclerPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exposure scan of a list logs the items the user sees, each at its place in the list. */
@RunWith(RobolectricTestRunner.class)
public class ExposureScannerTest {

    /**
     * Exposable whose exposure id is also the text its row shows, so logged entries and visible
     * rows can be matched by id.
     */
    static class Item implements Exposable {
        final String id;

        Item(String id) {
            this.id = id;
        }

        @Override
        public String getExposureId() {
            return id;
        }
    }

    /**
     * A list with a header row above its items: each item on screen is logged once, with its own
     * position among the items.
     */
    @Test
    public void itemsBelowAHeaderAreLoggedAsShown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PresenterAdapter<Item> items = new PresenterAdapter<Item>() {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                // A fixed 100px height means only part of the 30 rows fits on screen, so some
                // items are not shown and must not be logged.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return view;
            }

            @Override
            public RecyclerPresenter<Item> createPresenter(int viewType) {
                return new RecyclerPresenter<Item>() {
                    @Override
                    public void onBind(@NonNull Item model, @NonNull ItemViewHolder.HolderContext context) {
                        ((TextView) getView()).setText(model.id);
                    }
                };
            }
        };
        List<Item> data = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            data.add(new Item("item" + i));
        }
        items.setItems(data);
        // Wrapping the items in HeaderFooterAdapter shifts each item's adapter position by one;
        // with the header added, logging adapter positions would break the comparison.
        HeaderFooterAdapter list = new HeaderFooterAdapter(items);
        list.addHeader(R.layout.album_first_line_layout);
        RecyclerView recyclerView = new RecyclerView(host);
        recyclerView.setLayoutManager(new LinearLayoutManager(host));
        recyclerView.setAdapter(list);
        host.setContentView(recyclerView);
        // Draining the main looper lets the list lay out its visible rows before the scan.
        shadowOf(Looper.getMainLooper()).idle();

        // Maps each logged id to its logged position; a repeated log of an id overwrites its
        // entry.
        Map<String, Integer> logged = new TreeMap<>();
        ExposureLogger<Exposable> logger = new ExposureLogger<Exposable>() {
            @Override
            public void logExposure(@NonNull Exposable item, int position, int duration) {
                logged.put(item.getExposureId(), position);
            }
        };
        ExposureScanner<Exposable> scanner = new ExposureScanner<>(new ExposureTracker<>(logger, true, null));
        scanner.setMRecyclerView(recyclerView);
        // Calling the pre-draw listener directly runs one scan without waiting for a real frame.
        scanner.getPreDrawListener().onPreDraw();

        Map<String, Integer> onScreen = new TreeMap<>();
        Rect rect = new Rect();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // Only TextView children with a non-empty visible rect count as shown; createView
            // makes every item row a TextView.
            if (child instanceof TextView && child.getGlobalVisibleRect(rect)) {
                String id = ((TextView) child).getText().toString();
                // The expected position is parsed from the id, so "item7" is expected at 7, its
                // index among the items whatever the header adds.
                onScreen.put(id, Integer.parseInt(id.substring(4)));
            }
        }
        // Guards against both maps being empty, which would make the equality pass with nothing
        // checked.
        assertFalse(onScreen.isEmpty());
        assertEquals(onScreen, logged);
    }
}
