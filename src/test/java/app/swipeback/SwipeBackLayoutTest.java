/*
 * Tests SwipeBackLayout by attaching it to a bare activity, feeding it synthetic touch events
 * along one row, and then running its drag helper's settle animation frame by frame. The setup
 * lays the layout out 480 px wide, so half its width is 240: a swipe to 300 passes that mark and
 * one to 100 stays short. After each event the main looper advances, so posted work runs before
 * the next event.
 */
package app.swipeback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page swiped from its left edge past half its width closes; a short swipe settles back. */
@RunWith(RobolectricTestRunner.class)
public class SwipeBackLayoutTest {

    private Activity activity;
    private SwipeBackLayout layout;

    @Before
    public void showPage() {
        // setup() takes the activity through its create, start and resume steps before the layout
        // is attached to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SwipeBackLayout(activity);
        layout.attachToActivity(activity);
        // Fixes the layout at 480×800 so its width is known; otherwise it would keep a width of 0
        // and there would be no half to cross.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
    }

    private void touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down and event times are both now, y stays at 100 and meta state is 0; only the action
        // and x vary between events.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 100, 0);
        layout.onTouchEvent(event);
        // The event goes back to the pool here, so it must not be used after this line.
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Drags from the left edge to x, lets go, and runs the settle animation to its end. */
    private void swipeTo(float x) {
        // The drag starts 5 px from the left edge and moves to 40 before jumping to x, so it
        // reaches x in two moves.
        touch(MotionEvent.ACTION_DOWN, 5);
        touch(MotionEvent.ACTION_MOVE, 40);
        touch(MotionEvent.ACTION_MOVE, x);
        touch(MotionEvent.ACTION_UP, x);
        // Drag state 0 is ViewDragHelper's idle state. Each pass advances 16 ms and calls
        // computeScroll to step the settle. The cap of 100 passes (1.6 s) stops a settle that
        // never ends from hanging the test.
        for (int i = 0; i < 100 && layout.mDragHelper.mDragState != 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            layout.computeScroll();
        }
    }

    @Test
    public void aSwipePastHalfClosesThePage() {
        swipeTo(300);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShortSwipeSettlesBack() {
        // 100 is below 240, so the content slides back to a left of 0 and the activity stays open.
        swipeTo(100);

        assertFalse(activity.isFinishing());
        assertEquals(0, layout.getContentView().getLeft());
    }
}
