/*
 * Lays out a horizontal RecyclerView of three 50-pixel cells at a width of 1000 and asks the
 * decoration for each child's offsets. The expected table shows a spacing of 16 on the outer edge
 * of the first and last items. Between items, each item's right side gets 4 and each following
 * item's left side gets 8.
 */
package app.widget2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A horizontal row gets the edge spacing outside its first and last items only. */
@RunWith(RobolectricTestRunner.class)
public class SpacingItemDecorationTest {

    @Test
    public void firstAndLastItemsGetTheEdgeSpacing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView row = new RecyclerView(activity);
        row.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // With these arguments, the expected rows give 16 on the outer edges, 8 on the left of the
        // second and third items, and 4 on the right of the first and second.
        SpacingItemDecoration decoration = new SpacingItemDecoration(RecyclerView.HORIZONTAL, 8, 4, 16);
        row.addItemDecoration(decoration);
        row.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                // Three cells of width 50 take 150 of the 1000 pixels, so all three are laid out
                // as children.
                cell.setLayoutParams(new RecyclerView.LayoutParams(50, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // Measuring and laying out the row makes the adapter's items into attached children, which
        // getChildAt needs.
        row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1000, 100);

        assertEquals(3, row.getChildCount());
        // One row per item, giving its left and right offsets in that order.
        int[][] expected = {{16, 4}, {8, 4}, {8, 16}};
        for (int i = 0; i < 3; i++) {
            Rect offsets = new Rect();
            // Offsets are computed directly for each child, with a fresh State, rather than read
            // back from the layout.
            decoration.getItemOffsets(offsets, row.getChildAt(i), row, new RecyclerView.State());
            assertEquals("left of item " + i, expected[i][0], offsets.left);
            assertEquals("right of item " + i, expected[i][1], offsets.right);
        }
    }
}
