/*
 * Lets the user drag an activity's whole content to the right from the left screen edge and finish
 * the activity when it slides fully out. attachToActivity moves the decor view's first child into
 * this layout. The drag helper reports movement to DragCallback, which stores the offset and
 * progress used by onLayout and drawChild. computeScroll drives the release animation frame by
 * frame. attachToActivity must run before any drag, because the callback uses mActivity.
 */
package app.swipeback;

import app.common.ui.Drawables;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import java.lang.reflect.Method;

public class SwipeBackLayout extends FrameLayout {

    public DragHelper mDragHelper;
    /**
     * Drag progress: the content's left edge divided by (content width + shadow width), set by
     * onViewPositionChanged.
     */
    public float mScrollPercent;
    /**
     * Equals 1 - mScrollPercent; it sets the shadow's alpha.
     */
    public float mScrimOpacity;
    /**
     * True only while onLayout runs, so requestLayout calls made by the child's layout are
     * dropped.
     */
    public boolean mInLayout;
    public View mContentView;
    /**
     * Current left position of the content, reapplied by onLayout so a relayout keeps the dragged
     * position.
     */
    public int mOffset;
    public Rect mTmpRect = new Rect();
    public Drawable mShadowLeft;
    public boolean mEnable = true;
    public Activity mActivity;

    public SwipeBackLayout(Context context) {
        super(context);
        this.mDragHelper = new DragHelper(getContext(), this, new DragCallback());
        // 1 = track the left edge
        this.mDragHelper.mTrackingEdges = 1;
        // 200dp in pixels; at density 2.0 the minimum fling velocity is 400 and the maximum is
        // 800.
        float d = 200 * getResources().getDisplayMetrics().density;
        this.mDragHelper.mMinVelocity = d;
        this.mDragHelper.mMaxVelocity = d * 2;
        this.mShadowLeft = ContextCompat.getDrawable(context, Drawables.swipeback_shadow_left);
    }

    public static boolean isSwipeBackEnable(SwipeBackLayout layout) {
        return layout.mEnable;
    }

    public void setSwipeBackEnable(boolean enable) {
        this.mEnable = enable;
    }

    public void attachToActivity(Activity activity) {
        this.mActivity = activity;
        // The theme's window background resource id, or 0 if the attribute is unset.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        // Gives the content its own background so it stays opaque while it slides over whatever
        // lies below.
        decorChild.setBackgroundResource(background);
        // The child must be removed from the decor before addView, because a view can have only
        // one parent. This layout then goes back into the decor in its place.
        decor.removeView(decorChild);
        addView(decorChild);
        setContentView(decorChild);
        decor.addView(this);
    }

    private void setContentView(ViewGroup view) {
        this.mContentView = view;
    }

    @Override
    public void requestLayout() {
        if (!this.mInLayout) {
            super.requestLayout();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            // An ArrayIndexOutOfBoundsException from the helper is swallowed and treated as not
            // intercepting.
            result = this.mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.mDragHelper.processTouchEvent(event);
        // Consumes every event so the helper keeps receiving the rest of the gesture.
        return true;
    }

    public View getContentView() {
        return this.mContentView;
    }

    @Override
    public void computeScroll() {
        // Recomputed on every scroll pass: a progress of 0.25 gives 0.75 here, which gives an
        // alpha of 191 in drawChild.
        this.mScrimOpacity = 1.0f - this.mScrollPercent;
        DragHelper helper = this.mDragHelper;
        // 2 = settling: move the captured view along the running scroll
        if (helper.mDragState == DragHelper.STATE_SETTLING) {
            boolean keepGoing = helper.mScroller.mScroller.computeScrollOffset();
            int x = helper.mScroller.mScroller.getCurrX();
            int y = helper.mScroller.mScroller.getCurrY();
            int dx = x - helper.mCapturedView.getLeft();
            int dy = y - helper.mCapturedView.getTop();
            if (dx != 0) {
                ViewCompat.offsetLeftAndRight(helper.mCapturedView, dx);
            }
            if (dy != 0) {
                ViewCompat.offsetTopAndBottom(helper.mCapturedView, dy);
            }
            if (dx != 0 || dy != 0) {
                helper.mCallback.onViewPositionChanged(helper.mCapturedView, x, y, dx, dy);
            }
            // If the scroller still reports running but has reached its final point, it is stopped
            // now rather than running one more frame.
            if (keepGoing && x == helper.mScroller.mScroller.getFinalX() && y == helper.mScroller.mScroller.getFinalY()) {
                helper.mScroller.abortAnimation();
                keepGoing = false;
            }
            if (!keepGoing) {
                // Posted so the switch to idle runs after this pass, not during it.
                helper.mParentView.post(helper.mSetIdleRunnable);
            }
        }
        // Requests the next animation frame for as long as the settle continues.
        if (helper.mDragState == DragHelper.STATE_SETTLING) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean isContent = child == this.mContentView;
        boolean drawChild = super.drawChild(canvas, child, drawingTime);
        // The shadow is drawn only next to the content, only during a drag or settle, and only
        // while it is still visible.
        if (this.mScrimOpacity > 0.0f && isContent && this.mDragHelper.mDragState != DragHelper.STATE_IDLE) {
            Rect childRect = this.mTmpRect;
            child.getHitRect(childRect);
            // The shadow sits just left of the content's current left edge, with its full
            // intrinsic width.
            this.mShadowLeft.setBounds(childRect.left - this.mShadowLeft.getIntrinsicWidth(), childRect.top, childRect.left, childRect.bottom);
            this.mShadowLeft.setAlpha((int) (this.mScrimOpacity * 255.0f));
            this.mShadowLeft.draw(canvas);
        }
        return drawChild;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        this.mInLayout = true;
        if (this.mContentView != null) {
            this.mContentView.layout(this.mOffset, t, this.mOffset + this.mContentView.getMeasuredWidth(), this.mContentView.getMeasuredHeight());
        }
        this.mInLayout = false;
    }

    public class DragCallback extends DragHelper.DragHelperCallback {
        private DragCallback() {
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and its own width during a drag. A drag alone therefore
            // reaches at most width/(width+shadow), for example 1000/1040, and never finishes the
            // activity.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (changedView == SwipeBackLayout.this.mContentView) {
                // Dividing by width plus shadow width means progress reaches 1.0 only when the
                // shadow has also left the screen. With a width of 1000 and a shadow of 40, left
                // 520 gives 0.5.
                SwipeBackLayout.this.mScrollPercent = Math.abs(((float) left) / ((float) (SwipeBackLayout.this.mContentView.getWidth() + SwipeBackLayout.this.mShadowLeft.getIntrinsicWidth())));
                SwipeBackLayout.this.mOffset = left;
                SwipeBackLayout.this.invalidate();
                if (SwipeBackLayout.this.mScrollPercent >= 1.0f && !SwipeBackLayout.this.mActivity.isFinishing()) {
                    SwipeBackLayout.this.mActivity.finish();
                }
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int childWidth = releasedChild.getWidth();
            int left = 0;
            // A fast rightward fling or more than half progress slides the content fully out.
            // Anything else slides it back to 0.
            if (xvel > 500.0f || SwipeBackLayout.this.mScrollPercent > 0.5f) {
                // In the example, 1040 gives a progress of exactly 1.0. The settle moves the view
                // through computeScroll, which does not apply the clamp.
                left = childWidth + SwipeBackLayout.this.mShadowLeft.getIntrinsicWidth();
            }
            SwipeBackLayout.this.mDragHelper.smoothSlideViewTo(left, 0);
            SwipeBackLayout.this.invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            // Back to idle without finishing: make the window opaque again
            if (state == DragHelper.STATE_IDLE && SwipeBackLayout.this.mScrollPercent < 1.0f) {
                Activity activity = SwipeBackLayout.this.mActivity;
                try {
                    Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
                    method.setAccessible(true);
                    // Called through reflection on a method of the Activity class. Any failure is
                    // printed and otherwise ignored.
                    method.invoke(activity);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

}
