package com.kwai.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search page's tag rows: tags go left to right with the set gap and a tag that does not fit
 * starts the next row, below the tallest tag of the row plus the row gap.
 */
@RunWith(RobolectricTestRunner.class)
public class FlexLayoutTest {

    @Test
    public void tagThatDoesNotFitStartsANewRow() {
        FlexLayout layout = new FlexLayout(RuntimeEnvironment.getApplication());
        layout.setHorizontalInterval(10);
        layout.setVerticalInterval(5);
        View a = tag(layout, 100, 40);
        View b = tag(layout, 80, 30);
        View c = tag(layout, 60, 30);

        layout.measure(MeasureSpec.makeMeasureSpec(250, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        assertEquals(110, b.getLeft());
        assertEquals(0, c.getLeft());
        assertEquals(45, c.getTop());
        assertEquals(190, layout.getMeasuredWidth());
        assertEquals(75, layout.getMeasuredHeight());
        assertEquals(0, a.getTop());
    }

    private static View tag(FlexLayout layout, int width, int height) {
        View view = new View(layout.getContext());
        layout.addView(view, new ViewGroup.LayoutParams(width, height));
        return view;
    }
}
