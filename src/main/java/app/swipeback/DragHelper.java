/*
 * Drags a child of the parent from its left edge and then settles it. Both touch entry points feed
 * handle(), which records the down point, marks whether it fell inside the edge strip, and on a
 * move past the slop that is more sideways than vertical captures the topmost child under the down
 * point and starts dragging. Each later move shifts the child by what the callback's clamps allow;
 * up hands the clamped fling speed to onViewReleased, cancel hands zero. smoothSlideViewTo only
 * starts the scroller, and setDragState is the one place the state changes.
 */
package app.swipeback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

/**
 * Drags a child of the swipe-back layout from a tracked edge: a drag that starts within the edge
 * area and moves mostly across it captures the child under the touch, follows the finger through
 * the callback's clamps, and on release lets the callback settle the child with a scroll.
 */
public class DragHelper {
    /**
     * States reported to onViewDragStateChanged; only setDragState moves mDragState between them.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    /** Edge flag of the left edge, the one bit mTrackingEdges uses here. */
    public static final int EDGE_LEFT = 1;

    /**
     * Width of the touch strip along the left edge, turned into pixels in the constructor.
     */
    private static final int EDGE_SIZE_DP = 20;
    /**
     * Settle time is 256 ms plus 256 ms scaled by the share of the parent's width to travel,
     * capped at 600 ms.
     */
    private static final int BASE_SETTLE_DURATION = 256;
    private static final int MAX_SETTLE_DURATION = 600;

    public final ViewGroup mParentView;
    public final DragHelperCallback mCallback;
    public final SettleScroller mScroller;
    /**
     * Returns the helper to idle when run, which also clears the captured view.
     */
    public final Runnable mSetIdleRunnable = new Runnable() {
        @Override
        public void run() {
            setDragState(STATE_IDLE);
        }
    };

    /**
     * Bit set of edges that may start a drag; it is zero until set, and without the EDGE_LEFT bit
     * no drag starts.
     */
    public int mTrackingEdges;
    /**
     * Fling speed bounds in pixels per second from ViewConfiguration; release() clamps to them.
     */
    public float mMinVelocity;
    public float mMaxVelocity;
    public int mDragState = STATE_IDLE;
    public View mCapturedView;

    private final int mTouchSlop;
    private final int mEdgeSize;
    private VelocityTracker mVelocityTracker;
    private float mInitialX;
    private float mInitialY;
    private float mLastX;
    private float mLastY;
    private boolean mEdgeTouched;

    public DragHelper(Context context, ViewGroup parent, DragHelperCallback callback) {
        this.mParentView = parent;
        this.mCallback = callback;
        ViewConfiguration vc = ViewConfiguration.get(context);
        this.mTouchSlop = vc.getScaledTouchSlop();
        // Rounds to the nearest pixel: at density 2.625, 20 * 2.625 + 0.5 = 53.0 gives 53 px.
        this.mEdgeSize = (int) (EDGE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        this.mMinVelocity = vc.getScaledMinimumFlingVelocity();
        this.mMaxVelocity = vc.getScaledMaximumFlingVelocity();
        this.mScroller = new SettleScroller(context);
    }

    /** True while a drag is under way, so the parent takes over the gesture. */
    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        // Intercept and touch paths share one handler, so a gesture begun during interception
        // keeps its state once the parent takes the events.
        handle(ev);
        return mDragState == STATE_DRAGGING;
    }

    public void processTouchEvent(MotionEvent ev) {
        handle(ev);
    }

    /**
     * Settles the captured view at the given position with a scroll. Returns false, and changes
     * nothing, when no view is captured or it is already there.
     */
    public boolean smoothSlideViewTo(int finalLeft, int finalTop) {
        View child = mCapturedView;
        if (child == null) {
            return false;
        }
        int startLeft = child.getLeft();
        int startTop = child.getTop();
        int dx = finalLeft - startLeft;
        int dy = finalTop - startTop;
        // Already at the target: stop any running scroll and go idle, which also drops the
        // captured view.
        if (dx == 0 && dy == 0) {
            mScroller.abortAnimation();
            setDragState(STATE_IDLE);
            return false;
        }
        // At least 1 so the division below cannot be by zero before layout.
        int width = Math.max(mParentView.getWidth(), 1);
        // With a 1080 px parent and dx 540: 256 + 256 * 540 / 1080 = 384 ms; dx 2000 gives 256 +
        // 474 = 730, cut to 600.
        int duration = Math.min(MAX_SETTLE_DURATION, BASE_SETTLE_DURATION + BASE_SETTLE_DURATION * Math.abs(dx) / width);
        mScroller.mScroller.startScroll(startLeft, startTop, dx, dy, duration);
        setDragState(STATE_SETTLING);
        return true;
    }

    private void handle(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A new gesture drops the old tracker and edge flag before the down is recorded.
        if (action == MotionEvent.ACTION_DOWN) {
            cancelTracking();
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = mLastX = x;
                mInitialY = mLastY = y;
                // A down counts only when the left edge is tracked and x lies within mEdgeSize
                // pixels of it.
                mEdgeTouched = (mTrackingEdges & EDGE_LEFT) != 0 && x < mParentView.getLeft() + mEdgeSize;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragState == STATE_DRAGGING) {
                    // Steps use the change since the previous event, not since the down.
                    dragBy((int) (x - mLastX), (int) (y - mLastY));
                } else if (mEdgeTouched && mDragState == STATE_IDLE) {
                    float dx = x - mInitialX;
                    float dy = y - mInitialY;
                    // Only a move across the edge, past the slop and more sideways than up or
                    // down, starts a drag.
                    if (dx > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        // The child is looked up at the down point, not where the finger is now.
                        View child = findTopChildUnder((int) mInitialX, (int) mInitialY);
                        if (child != null) {
                            mCapturedView = child;
                            setDragState(STATE_DRAGGING);
                            // mLastX still holds the previous move, so this first step applies
                            // only this event's change, not the slop already crossed.
                            dragBy((int) (x - mLastX), (int) (y - mLastY));
                        }
                    }
                }
                // Updated on every move, even before a drag starts, so the first drag step does
                // not jump.
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (mDragState == STATE_DRAGGING) {
                    release();
                }
                cancelTracking();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mDragState == STATE_DRAGGING) {
                    // A cancel releases with zero speed, so the callback settles as for a slow
                    // lift.
                    mCallback.onViewReleased(mCapturedView, 0, 0);
                    // A callback that started a settle has set the settling state, which is kept.
                    if (mDragState == STATE_DRAGGING) {
                        setDragState(STATE_IDLE);
                    }
                }
                cancelTracking();
                break;
            default:
                break;
        }
    }

    private void dragBy(int dx, int dy) {
        View child = mCapturedView;
        int oldLeft = child.getLeft();
        int oldTop = child.getTop();
        // The callback returns the allowed position; the defaults return 0, so a callback
        // overriding neither pins the child at the origin.
        int left = mCallback.clampViewPositionHorizontal(child, oldLeft + dx, dx);
        int top = mCallback.clampViewPositionVertical(child, oldTop + dy, dy);
        if (left != oldLeft) {
            ViewCompat.offsetLeftAndRight(child, left - oldLeft);
        }
        if (top != oldTop) {
            ViewCompat.offsetTopAndBottom(child, top - oldTop);
        }
        // Listeners hear only of real moves.
        if (left != oldLeft || top != oldTop) {
            mCallback.onViewPositionChanged(child, left, top, left - oldLeft, top - oldTop);
        }
    }

    private void release() {
        // Units of 1000 ms give pixels per second, capped at mMaxVelocity.
        mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
        float xvel = clampVelocity(mVelocityTracker.getXVelocity());
        float yvel = clampVelocity(mVelocityTracker.getYVelocity());
        mCallback.onViewReleased(mCapturedView, xvel, yvel);
        // A callback that starts no settle leaves the view where it is.
        if (mDragState == STATE_DRAGGING) {
            setDragState(STATE_IDLE);
        }
    }

    /** Speeds under the minimum count as none; speeds over the maximum are cut to it. */
    private float clampVelocity(float value) {
        // With bounds 150 and 24000: -100 becomes 0, 30000 becomes 24000, -30000 becomes -24000.
        float abs = Math.abs(value);
        if (abs < mMinVelocity) {
            return 0;
        }
        if (abs > mMaxVelocity) {
            return value > 0 ? mMaxVelocity : -mMaxVelocity;
        }
        return value;
    }

    private View findTopChildUnder(int x, int y) {
        // Walks from the last child, the one drawn on top, so it wins over those beneath.
        for (int i = mParentView.getChildCount() - 1; i >= 0; i--) {
            View child = mParentView.getChildAt(i);
            // Right and bottom are exclusive, so a point on a shared border goes to one child
            // only.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    private void cancelTracking() {
        mEdgeTouched = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            // Nulled after recycling so the next event obtains a fresh tracker.
            mVelocityTracker = null;
        }
    }

    private void setDragState(int state) {
        // Setting the same state again does not notify twice.
        if (mDragState != state) {
            mDragState = state;
            mCallback.onViewDragStateChanged(state);
            if (state == STATE_IDLE) {
                // Cleared after the callback, so mCapturedView can still be read inside
                // onViewDragStateChanged.
                mCapturedView = null;
            }
        }
    }

    /** The settle scroll: a decelerating OverScroller. */
    public static class SettleScroller {
        private static final Interpolator QUINTIC = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                // Quintic ease-out (t - 1)^5 + 1: fast at first, flat at the end; t = 0.5 gives
                // 0.96875.
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            }
        };

        public final OverScroller mScroller;

        public SettleScroller(Context context) {
            this.mScroller = new OverScroller(context, QUINTIC);
        }

        public void abortAnimation() {
            mScroller.abortAnimation();
        }
    }

    /** What the layout decides while a child is dragged: its bounds, and what follows moves. */
    public abstract static class DragHelperCallback {
        /**
         * Returns 0 unless overridden, so a subclass must override both clamps for the child to
         * follow the finger.
         */
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }

        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }

        public void onViewDragStateChanged(int state) {
        }
    }
}
