/*
 * Draws an interactive crop frame over one descendant view and turns touches into a crop rectangle
 * given as fractions of that view. onMeasure picks the target view, and onLayout maps it into this
 * layout's coordinates as targetRect and refits the crop to the aspect limits. dispatchDraw then
 * paints a dim mask, a border, corner ticks and, while guides are shown, rule-of-thirds lines.
 * onTouchEvent hit-tests one of nine handles on down, reshapes the crop on move, and feeds a
 * ScaleGestureDetector for pinches; a Handler-driven Scroller fades the guides out a second after
 * release. The shared state is cropLeft, cropTop, cropWidth and cropHeight, which getCropInfo
 * reads and setCropInfo seeds.
 */
package com.kwai.mv.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import app.common.ui.graphics.color.util.AlphaColorUtil;

import java.util.Objects;

/**
 * A FrameLayout whose own children are laid out normally; the crop overlay is painted over them
 * and all touches on it are consumed while enabled and a target exists.
 */
public class CropGridLayout extends FrameLayout {
    /**
     * Sizes below are converted from dp to pixels once, by rounding to nearest: at density 2.0,
     * tickLength is (int)(20 + 0.5) = 20 px, and at density 3.0 the minimum crop size is
     * (int)(144.5) = 144.
     */
    public static final float displayDensity = Resources.getSystem().getDisplayMetrics().density;
    public static final int tickLength = (int) (10 * displayDensity + 0.5f);
    public static final int cornerStrokeWidth = (int) (3 * displayDensity + 0.5f);
    public static final int gridLineWidth = (int) (1 * displayDensity + 0.5f);
    public static final int guideLineWidth = (int) (1 * displayDensity + 0.5f);
    /**
     * Kept as a float although it is rounded through an int, because the minimum-size checks
     * compare it with float products.
     */
    public static final float defaultMinCropSize = (int) (48 * displayDensity + 0.5f);

    /**
     * Chosen in onMeasure and placed in onLayout; may be this layout itself if it carries the
     * target tag.
     */
    public View cropTargetView;
    /**
     * Set only in onLayout when a target exists; drawing, touch handling and fitCropToTarget all
     * do nothing while it is false.
     */
    public boolean hasCropTarget;

    public Paint paint;

    /**
     * Multiplier fed to AlphaColorUtil.applyAlpha for every overlay colour, moved between 0 and 1
     * by setEnabledWithAnimation.
     */
    public float overlayAlpha = 1.0f;
    /**
     * Integer copy of the crop area in view pixels, rebuilt on each draw and used only as the clip
     * for the dim mask.
     */
    public Rect cropRect = new Rect();
    /**
     * Bounds of the target view in this layout's coordinates; every fraction in the crop fields is
     * relative to its width and height.
     */
    public Rect targetRect = new Rect();
    /**
     * Size of the underlying content in its own pixels, set through setContentSize; only the width
     * feeds contentScale.
     */
    public float contentWidth;
    public float contentHeight;
    /**
     * Content pixels per layout pixel, computed in onLayout; the minimum-size checks multiply by
     * it so minCropWidth and minCropHeight are measured in content pixels.
     */
    public float contentScale = 1.0f;

    /**
     * Limits on the crop's width-to-height ratio in target pixels; when both are equal the
     * gestures switch to fixed-ratio mode and use minAspectRatio as that ratio.
     */
    public float minAspectRatio = 0.4f;
    public float maxAspectRatio = 2.5f;

    /**
     * Minimum crop size in content pixels, defaulting to 48 dp worth of pixels.
     */
    public float minCropWidth = defaultMinCropSize;
    public float minCropHeight = defaultMinCropSize;

    /**
     * The crop as fractions of targetRect: left and top offsets plus width and height, starting at
     * the whole target (0, 0, 1, 1).
     */
    public float cropLeft = 0, cropTop = 0, cropWidth = 1, cropHeight = 1;

    /**
     * Last position of the active pointer in view coordinates; each move applies only the delta
     * from here and then overwrites it.
     */
    public float lastTouchX;
    public float lastTouchY;

    /**
     * Handle picked on ACTION_DOWN: 0 top-left, 1 left edge, 2 bottom-left, 3 top edge, 4 centre,
     * 5 bottom edge, 6 top-right, 7 right edge, 8 bottom-right, and -1 for none or a pinch in
     * progress.
     */
    public int dragHandle;

    /**
     * True from a touch down until the guide fade finishes; dispatchDraw draws the thirds lines
     * only while it is set.
     */
    public boolean showGuides;

    /**
     * Holds a full colour int produced by AlphaColorUtil.applyAlpha (or 0xB5FFFFFF on touch down),
     * not a bare alpha value; dispatchDraw passes it through applyAlpha again with overlayAlpha.
     */
    public int guideAlpha;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * view; both fade runnables run through it.
     */
    public Handler handler = new Handler();

    /**
     * Used only as a linear clock for the guide fade: its x runs from 10000 down to 0 and nothing
     * is scrolled.
     */
    public Scroller scroller;

    /**
     * Id of the pointer whose motion drags the crop; replaced in ACTION_POINTER_UP when that
     * pointer lifts.
     */
    public int activePointerId;

    public ScaleGestureDetector scaleDetector;

    /**
     * Kept so a new enable or disable can cancel a running fade before starting its own.
     */
    public ValueAnimator alphaAnimator;

    /**
     * Crop set by setCropInfo, used in place of the live fields by fitCropToTarget so each
     * relayout refits from the same rectangle; the first drag move clears it.
     */
    public RectF savedCropRect;

    /**
     * Delegates to the three-argument constructor, which performs all setup.
     */
    public CropGridLayout(Context context) {
        this(context, null);
    }

    public CropGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * setup must run here, since the paint, scroller and scale detector it creates are used by
     * drawing and touch handling without null checks.
     */
    public CropGridLayout(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);

        setup(context);
    }

    /**
     * Builds the paint shared by all drawing, the linear scroller used for the guide fade, and the
     * pinch listener that resizes the crop.
     */
    private void setup(Context context) {
        paint = new Paint();
        // Fill-and-stroke lets the same paint fill the dim mask and, once a stroke width is set,
        // draw lines.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        scroller = new Scroller(context, new LinearInterpolator());
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {

            // A pinch starting sets dragHandle to -1, so single-finger moves stop reshaping the
            // crop until the next ACTION_DOWN picks a handle again.
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                dragHandle = -1;
                return true;
            }

            // Resizes the crop by the detector's incremental factor each frame; fixed-ratio mode
            // scales both sides around the centre, free mode scales width then height separately
            // within the aspect limits.
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Equal limits mean the aspect ratio is locked, so width and height must change
                // together.
                boolean fixedRatio = minAspectRatio == maxAspectRatio;
                if (fixedRatio) {
                    Rect target = targetRect;
                    int width = target.width();
                    int height = target.height();

                    // scale around the center of the crop area
                    float cx = cropWidth / 2 + cropLeft;
                    float cy = cropHeight / 2 + cropTop;

                    // Both sides grow by the same factor, so the pixel aspect set earlier is kept;
                    // left and top are then recomputed so the centre (cx, cy) does not move.
                    cropWidth *= scaleFactor;
                    cropHeight *= scaleFactor;
                    cropLeft = cx - cropWidth / 2;
                    cropTop = cy - cropHeight / 2;

                    float ratio = minAspectRatio;

                    // Crop width in content pixels; e.g. target 1000 px, contentScale 2 and
                    // cropWidth 0.05 give 100, below a 144 minimum.
                    float scaledWidth = width * contentScale * cropWidth;
                    if (scaledWidth < minCropWidth) {
                        // x is negative here, so the width grows by |x| and the left edge moves
                        // out by half of it; with the numbers above x = -0.022 and cropWidth
                        // becomes 0.072. Height is then derived from the width to keep the ratio
                        // and recentred on cy.
                        float x = (scaledWidth - minCropWidth) / contentScale / width;
                        cropLeft = x / 2 + cropLeft;
                        cropWidth = cropWidth - x;
                        cropHeight = cropWidth * width / (height * ratio);
                        cropTop = cy - cropHeight / 2;
                    }

                    float scaledHeight = height * contentScale * cropHeight;
                    if (scaledHeight < minCropHeight) {
                        // Same correction for height: y is negative, height grows by |y| around
                        // cy, and width is rederived as height * height-px * ratio / width-px.
                        float y = (scaledHeight - minCropHeight) / contentScale / height;
                        cropTop = y / 2 + cropTop;
                        cropHeight = cropHeight - y;
                        cropWidth = cropHeight * height * ratio / width;
                        cropLeft = cx - cropWidth / 2;
                    }

                    // When the crop passes the left side, it is pulled to 0 and the width loses
                    // twice the overflow so the centre stays at cx; height follows from the new
                    // width.
                    if (cropLeft < 0) {
                        float x = -cropLeft;
                        cropLeft = 0;
                        cropWidth -= x * 2;
                        cropHeight = cropWidth * width / (height * ratio);
                        cropTop = cy - cropHeight / 2;
                    }

                    // Mirror of the left case: moving left by the overflow and trimming twice the
                    // overflow keeps the centre fixed while the right edge lands on 1.
                    if (cropLeft + cropWidth > 1) {
                        float x = cropLeft + cropWidth - 1;
                        cropLeft += x;
                        cropWidth -= x * 2;
                        cropHeight = cropWidth * width / (height * ratio);
                        cropTop = cy - cropHeight / 2;
                    }

                    // Vertical overflow is handled the same way, trimming height around cy and
                    // deriving width from it.
                    if (cropTop < 0) {
                        float y = -cropTop;
                        cropTop = 0;
                        cropHeight -= y * 2;
                        cropWidth = cropHeight * height * ratio / width;
                        cropLeft = cx - cropWidth / 2;
                    }

                    if (cropTop + cropHeight > 1) {
                        float y = cropTop + cropHeight - 1;
                        cropTop += y;
                        cropHeight -= y * 2;
                        cropWidth = height * cropHeight * ratio / width;
                        cropLeft = cx - cropWidth / 2;
                    }

                } else {
                    // Free-ratio path: works in target pixels, first on the width about its pixel
                    // centre, then on the height about its pixel centre.
                    Rect target = targetRect;
                    int width = target.width();
                    int height = target.height();

                    // Horizontal centre in view pixels, taken before scaling so the width grows or
                    // shrinks around it.
                    float centerX = (cropWidth / 2.0f + cropLeft) * width + target.left;

                    cropWidth *= scaleFactor;

                    float pixelWidth = cropWidth * width;
                    float pixelHeight = height * cropHeight;
                    // The scaled width is checked against the current height; e.g. 500 px wide by
                    // 1000 px tall gives 0.5, inside the default 0.4 to 2.5 range, so nothing is
                    // changed.
                    float ratio = pixelWidth / pixelHeight;
                    if (ratio < minAspectRatio) {
                        cropWidth = pixelHeight * minAspectRatio / width;
                    } else if (ratio > maxAspectRatio) {
                        cropWidth = pixelHeight * maxAspectRatio / width;
                    }

                    // Minimum size is enforced after the aspect clamp, so a minimum can push the
                    // ratio past its limit.
                    if (width * contentScale * cropWidth < minCropWidth) {
                        cropWidth = minCropWidth / contentScale / width;
                    }

                    // Each side is clipped to the target on its own, so near a border the crop
                    // shrinks from that side only and its centre can shift.
                    float left = centerX - cropWidth * width / 2.0f;
                    if (left < target.left) {
                        left = target.left;
                    }

                    float right = cropWidth * width / 2.0f + centerX;
                    if (right > target.right) {
                        right = target.right;
                    }

                    // Converts the clipped pixel edges back into fractions of the target width.
                    cropLeft = (left - target.left) / width;
                    cropWidth = (right - left) / width;

                    target = targetRect;
                    width = target.width();
                    height = target.height();

                    // Height is handled after width so the aspect check uses the width just
                    // settled.
                    float centerY = (cropHeight / 2.0f + cropTop) * height + target.top;

                    cropHeight *= scaleFactor;

                    pixelWidth = width * cropWidth;
                    // Ratio of the updated width to the newly scaled height; the height, not the
                    // width, is adjusted to bring it back into range.
                    ratio = pixelWidth / (cropHeight * height);
                    if (ratio < minAspectRatio) {
                        cropHeight = pixelWidth / minAspectRatio / height;
                    } else if (ratio > maxAspectRatio) {
                        cropHeight = pixelWidth / maxAspectRatio / height;
                    }

                    if (height * contentScale * cropHeight < minCropHeight) {
                        cropHeight = minCropHeight / contentScale / height;
                    }

                    float top = centerY - cropHeight * height / 2.0f;
                    if (top < target.top) {
                        top = target.top;
                    }

                    float bottom = cropHeight * height / 2.0f + centerY;
                    if (bottom > target.bottom) {
                        bottom = target.bottom;
                    }

                    cropTop = (top - target.top) / height;
                    cropHeight = (bottom - top) / height;
                }

                // Redraws with the new crop; returning true makes the detector reset its factor,
                // so each callback reports only the change since the last one.
                invalidate();

                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }

        });
    }

    /**
     * Runs about every 16 ms while the scroller is active, turning its x (10000 down to 0) into a
     * fraction 1.0 down to 0.0 for the guide colour; when the scroller finishes it hides the
     * guides, then redraws.
     */
    public Runnable scrollStepRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                guideAlpha = AlphaColorUtil.applyAlpha(scroller.getCurrX() / 10000f, 0xB5FFFFFF);
                handler.postDelayed(this, 16);
            } else {
                showGuides = false;
            }

            invalidate();
        }
    };

    /**
     * Restarts the fade from the beginning, aborting any fade already running, then starts the
     * per-frame loop.
     */
    public Runnable startScrollRunnable = () -> {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            // Starts at x 10000 and moves -10000 over the scroller's default duration, so
            // getCurrX() falls linearly to 0.
            scroller.startScroll(10000, 0, -10000, 0);
            handler.post(scrollStepRunnable);
    };

    /**
     * Children are drawn first so the mask, border, ticks and guides land on top of the target
     * view.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (!hasCropTarget) {
            return;
        }

        // Dims the part of targetRect outside the crop with half-black: the clip removes cropRect,
        // so only the surrounding band is filled.
        int black = AlphaColorUtil.applyAlpha(overlayAlpha, 0x80000000);
        paint.setColor(black);
        paint.setAntiAlias(false);
        paint.setStrokeWidth(0);

        // Fractions are scaled to view pixels and truncated to ints for the clip; e.g. target left
        // 0, width 1000, cropLeft 0.25, cropWidth 0.5 give 250 to 750.
        int rectLeft = (int) (targetRect.width() * cropLeft + targetRect.left);
        int rectTop = (int) (targetRect.height() * cropTop + targetRect.top);
        int rectRight = (int) (targetRect.width() * cropWidth + rectLeft);
        int rectBottom = (int) (targetRect.height() * cropHeight + rectTop);

        cropRect.set(rectLeft, rectTop, rectRight, rectBottom);
        canvas.save();
        // The save and restore keep this difference clip from affecting the border and ticks drawn
        // next.
        canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
        canvas.drawRect(targetRect, paint);
        canvas.restore();

        paint.setColor(AlphaColorUtil.applyAlpha(overlayAlpha, Color.WHITE));
        paint.setAntiAlias(false);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(gridLineWidth);

        // Float edges are recomputed here rather than reusing cropRect so the border is not
        // shifted by int truncation.
        float s_left = targetRect.left + (targetRect.width() * cropLeft);
        float s_top = targetRect.top + (targetRect.height() * cropTop);
        float s_right = (cropLeft + cropWidth) * targetRect.width() + targetRect.left;
        float s_bottom = (cropTop + cropHeight) * targetRect.height() + targetRect.top;
        // Lines are drawn half a stroke inside each edge so the border sits fully within the crop.
        float halfLine = gridLineWidth / 2.0f;

        // The vertical sides stop one line width short of top and bottom, so with square caps they
        // do not overdraw the horizontal sides.
        canvas.drawLine(s_left + halfLine,
                s_top + gridLineWidth,
                s_left + halfLine,
                s_bottom - gridLineWidth,
                paint);

        canvas.drawLine(s_right - halfLine,
                s_top + gridLineWidth,
                s_right - halfLine,
                s_bottom - gridLineWidth,
                paint);

        canvas.drawLine(s_left + halfLine,
                s_top + halfLine,
                s_right - halfLine,
                s_top + halfLine,
                paint);

        canvas.drawLine(s_left + halfLine,
                s_bottom - halfLine,
                s_right - halfLine,
                s_bottom - halfLine,
                paint);

        // Thicker antialiased strokes for the corner ticks; the four calls below together form an
        // L at each corner.
        paint.setColor(AlphaColorUtil.applyAlpha(overlayAlpha, Color.WHITE));
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(cornerStrokeWidth);

        // draw corner
        drawVerticalHandle(canvas, paint, targetRect.left + (targetRect.width() * cropLeft));
        drawVerticalHandle(canvas, paint, targetRect.left + (targetRect.width() * (cropLeft + cropWidth)));

        drawHorizontalHandle(canvas, paint, targetRect.top + (targetRect.height() * cropTop));
        drawHorizontalHandle(canvas, paint, targetRect.top + (targetRect.height() * (cropTop + cropHeight)));

        if (showGuides) {
            // draw the rule-of-thirds guide lines
            paint.setColor(AlphaColorUtil.applyAlpha(overlayAlpha, guideAlpha));
            paint.setAntiAlias(false);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setStrokeWidth(guideLineWidth);

            // Guides fill the area inside the border, inset by one line width on each side, and
            // split it into equal thirds.
            float left = targetRect.left + (targetRect.width() * cropLeft) + gridLineWidth;
            float top = targetRect.top + (targetRect.height() * cropTop) + gridLineWidth;
            float right = (targetRect.width() * (cropLeft + cropWidth)) + targetRect.left - gridLineWidth;
            float bottom = (targetRect.height() * (cropTop + cropHeight)) + targetRect.top - gridLineWidth;

            float hInterval = (right - left) / 3;
            float vInterval = (bottom - top) / 3;

            canvas.drawLine(left,
                    top + vInterval,
                    right,
                    top + vInterval,
                    paint);

            canvas.drawLine(left,
                    bottom - vInterval,
                    right,
                    bottom - vInterval,
                    paint);

            canvas.drawLine(left + hInterval,
                    top,
                    left + hInterval,
                    bottom,
                    paint);

            canvas.drawLine(right - hInterval,
                    top,
                    right - hInterval,
                    bottom,
                    paint);
        }
    }

    /**
     * Draws two ticks of tickLength on the vertical line at x, one going down from the crop top
     * and one going up from the crop bottom.
     */
    public final void drawVerticalHandle(Canvas canvas, Paint paint, float x) {
        canvas.drawLine(x,
                targetRect.top + (targetRect.height() * cropTop),
                x,
                targetRect.top + (targetRect.height() * cropTop) + tickLength,
                paint);

        canvas.drawLine(x,
                (cropTop + cropHeight) * targetRect.height() + targetRect.top - tickLength,
                x,
                (cropTop + cropHeight) * targetRect.height() + targetRect.top,
                paint);
    }

    /**
     * Draws two ticks of tickLength on the horizontal line at y, one going right from the crop
     * left and one going left from the crop right.
     */
    public final void drawHorizontalHandle(Canvas canvas, Paint paint, float y) {
        canvas.drawLine(targetRect.left + (targetRect.width() * cropLeft),
                y,
                targetRect.left + (targetRect.width() * cropLeft) + tickLength,
                y,
                paint);

        canvas.drawLine((cropLeft + cropWidth) * targetRect.width() + targetRect.left - tickLength,
                y,
                (cropLeft + cropWidth) * targetRect.width() + targetRect.left,
                y,
                paint);
    }

    // Returns the normalized offset of the area of cropping.
    public RectF getCropInfo() {
        // Right and bottom are left plus width and top plus height; with the full default crop the
        // result is (0, 0, 1, 1).
        return new RectF(cropLeft, cropTop, cropLeft + cropWidth, cropTop + cropHeight);
    }

    /**
     * After children are placed, locates the target within this layout and refits the crop; with
     * no target the overlay and touch handling switch off.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (cropTargetView != null) {
            Rect target = this.targetRect;
            target.left = 0;
            target.top = 0;

            View v = cropTargetView;
            // Sums layout offsets up the parent chain until reaching this layout, giving the
            // target's position in this layout's coordinates; scroll and translation offsets are
            // not included.
            while (v != null && v != this) {
                target.left += v.getLeft();
                target.top += v.getTop();
                v = (View) v.getParent();
            }
            target.right = target.left + cropTargetView.getWidth();
            target.bottom = target.top + cropTargetView.getHeight();

            hasCropTarget = true;

            // Uses this layout's width, not the target's; e.g. content 2160 wide in a 1080 px
            // layout gives 2.0.
            this.contentScale = contentWidth / getWidth();

            // Runs on every layout, so a crop set before the target existed, or a changed aspect
            // range, takes effect here.
            fitCropToTarget();
        } else {
            hasCropTarget = false;
        }
    }

    /**
     * Routes normal enable changes through the animated path so the overlay fades instead of
     * switching at once.
     */
    @Override
    public void setEnabled(boolean enabled) {
        setEnabledWithAnimation(enabled, true);
    }

    /**
     * Does nothing if the state is unchanged; otherwise cancels any running fade and moves
     * overlayAlpha to 1 when enabled or 0 when disabled.
     */
    public void setEnabledWithAnimation(boolean enabled, boolean animate) {
        if (isEnabled() == enabled) {
            return;
        }

        super.setEnabled(enabled);

        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        if (animate) {
            float currentValue = overlayAlpha;
            float targetValue = enabled ? 1.0f : 0.0f;

            alphaAnimator = ValueAnimator.ofFloat(currentValue, targetValue);
            ValueAnimator anim = alphaAnimator;

            // Scales the animator's default duration by the distance still to travel, so reversing
            // a fade that stopped at 0.4 toward 1.0 takes 0.6 of the full duration.
            long duration = anim.getDuration();
            duration *= Math.abs((targetValue - currentValue));
            anim.setDuration(duration);

            // update alpha
            anim.addUpdateListener(animation -> {
                overlayAlpha = (float) animation.getAnimatedValue();
                invalidate();
            });
            anim.start();
        } else {
            // Without animation the value jumps straight to its end; no invalidate is called on
            // this path.
            overlayAlpha = enabled ? 1.0f : 0.0f;
        }
    }

    /**
     * Picks the target on each measure pass: the first view tagged "crop_target" in a depth-first
     * search, or else the first child; with no children it stays null.
     */
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        cropTargetView = findCropTarget(this);
        if (cropTargetView == null && getChildCount() > 0) {
            cropTargetView = getChildAt(0);
        }
    }

    /**
     * Pre-order depth-first search starting with v itself; Objects.equals lets untagged views
     * compare without a null check, and the first match found is returned.
     */
    public final View findCropTarget(View v) {
        if (Objects.equals("crop_target", v.getTag())) {
            return v;
        }

        if (v instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) v;
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View ret = findCropTarget(parent.getChildAt(i));
                if (ret != null) {
                    return ret;
                }
            }
        }

        return null;
    }

    /**
     * Forces the crop inside the aspect range by shrinking the too-long side around its centre; it
     * starts from savedCropRect when one is set, otherwise from the live fields.
     */
    public final void fitCropToTarget() {
        if (!hasCropTarget) {
            return;
        }

        float minRatio = minAspectRatio;
        float maxRatio = maxAspectRatio;

        Rect target = targetRect;
        int width = target.width();
        int height = target.height();

        float left;
        float top;
        float fittedWidth;
        float fittedHeight;

        if (savedCropRect == null) {
            left = cropLeft;
            top = cropTop;
            fittedWidth = cropWidth;
            fittedHeight = cropHeight;
        } else {
            left = savedCropRect.left;
            top = savedCropRect.top;
            fittedWidth = savedCropRect.width();
            fittedHeight = savedCropRect.height();

        }

        // Compares pixel sizes, not fractions; e.g. full crop on a 1000 x 300 target gives a ratio
        // of 3.33, above the default 2.5.
        float pixelWidth = width * fittedWidth;
        float pixelHeight = height * fittedHeight;
        float ratio = pixelWidth / pixelHeight;

        if (ratio < minRatio) {
            float newHeight = pixelWidth / minRatio / height;
            top = top + ((fittedHeight - newHeight) / 2); // shift to middle
            fittedHeight = newHeight;
        } else if (ratio > maxRatio) {
            // Continuing the example: newWidth = 300 * 2.5 / 1000 = 0.75 and left moves by (1 -
            // 0.75) / 2 = 0.125, centring the narrower crop.
            float newWidth = pixelHeight * maxRatio / width;
            left = left + ((fittedWidth - newWidth) / 2); // shift to middle
            fittedWidth = newWidth;
        }

        // Only the aspect is corrected here; bounds and minimum size are not rechecked.
        cropLeft = left;
        cropTop = top;
        cropWidth = fittedWidth;
        cropHeight = fittedHeight;

        invalidate();
    }

    /**
     * Skips equal sizes to avoid needless layouts; a change requests layout so onLayout recomputes
     * contentScale and refits the crop.
     */
    public void setContentSize(float width, float height) {
        if (contentWidth == width && contentHeight == height) {
            return;
        }

        contentWidth = width;
        contentHeight = height;
        requestLayout();
    }

    /**
     * Consumes every event while enabled with a target; one pointer moves the chosen handle, while
     * all events also go to the scale detector for pinches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !hasCropTarget) {
            return false;
        }

        final int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                // Tracks the first pointer so later multi-touch moves keep following it.
                activePointerId = event.getPointerId(0);

                // A new touch stops any pending or running fade and shows the guides at full
                // colour.
                handler.removeCallbacks(scrollStepRunnable);
                handler.removeCallbacks(startScrollRunnable);

                guideAlpha = 0xB5FFFFFF;
                showGuides = true;
                invalidate();

                // find the handle the touch starts on
                float x = event.getX();
                float y = event.getY();

                // top-left corner
                float left = targetRect.width() * cropLeft + targetRect.left;
                float top = targetRect.height() * cropTop + targetRect.top;
                float slopX = (targetRect.width() * cropWidth / 3);
                float slopY = (targetRect.height() * cropHeight / 3);
                boolean isTouched = x >= (left - slopX) && x <= (left + slopX) && y >= (top - slopY) && y <= (top + slopY);
                if (isTouched) {
                    dragHandle = 0;
                    break;
                }

                // left edge
                left = targetRect.width() * cropLeft + targetRect.left;
                top = (cropHeight / 2.0f + cropTop) * targetRect.height() + targetRect.top;
                slopX = (targetRect.width() * cropWidth / 3);
                // The left-edge box is only a sixth of the crop tall each way, so it does not
                // reach the corner zones tested before it.
                slopY = targetRect.height() * cropHeight / 3.0f / 2.0f;
                isTouched = x >= (left - slopX) && x <= (left + slopX) && y >= (top - slopY) && y <= (top + slopY);
                if (isTouched) {
                    dragHandle = 1;
                    break;
                }

                // bottom-left corner
                left = targetRect.width() * cropLeft + targetRect.left;
                top = (cropTop + cropHeight) * targetRect.height() + targetRect.top;
                slopX = (targetRect.width() * cropWidth / 3);
                slopY = (targetRect.height() * cropHeight / 3);
                isTouched = x >= (left - slopX) && x <= (left + slopX) && y >= (top - slopY) && y <= (top + slopY);
                if (isTouched) {
                    dragHandle = 2;
                    break;
                }

                // top edge
                left = (cropWidth / 2.0f + cropLeft) * targetRect.width() + targetRect.left;
                top = targetRect.height() * cropTop + targetRect.top;
                slopX = targetRect.width() * cropWidth / 3.0f / 2.0f;
                slopY = (targetRect.height() * cropHeight / 3);
                isTouched = x >= (left - slopX) && x <= (left + slopX) && y >= (top - slopY) && y <= (top + slopY);
                if (isTouched) {
                    dragHandle = 3;
                    break;
                }

                // center
                left = (cropWidth / 2.0f + cropLeft) * targetRect.width() + targetRect.left;
                top = (cropHeight / 2.0f + cropTop) * targetRect.height() + targetRect.top;
                slopX = targetRect.width() * cropWidth / 3.0f / 2.0f;
                slopY = targetRect.height() * cropHeight / 3.0f / 2.0f;
                isTouched = x >= (left - slopX) && x <= (left + slopX) && y >= (top - slopY) && y <= (top + slopY);
                if (isTouched) {
                    dragHandle = 4;
                    break;
                }

                // bottom edge
                left = (cropWidth / 2.0f + cropLeft) * targetRect.width() + targetRect.left;
                top = (cropTop + cropHeight) * targetRect.height() + targetRect.top;
                slopX = targetRect.width() * cropWidth / 3.0f / 2.0f;
                slopY = (targetRect.height() * cropHeight / 3);
                isTouched = x >= (left - slopX) && x <= (left + slopX) && y >= (top - slopY) && y <= (top + slopY);
                if (isTouched) {
                    dragHandle = 5;
                    break;
                }

                // top-right corner
                left = (cropLeft + cropWidth) * targetRect.width() + targetRect.left;
                top = targetRect.height() * cropTop + targetRect.top;
                slopX = (targetRect.width() * cropWidth / 3);
                slopY = (targetRect.height() * cropHeight / 3);
                isTouched = x >= (left - slopX) && x <= (left + slopX) && y >= (top - slopY) && y <= (top + slopY);
                if (isTouched) {
                    dragHandle = 6;
                    break;
                }

                // right edge
                left = (cropLeft + cropWidth) * targetRect.width() + targetRect.left;
                top = (cropHeight / 2.0f + cropTop) * targetRect.height() + targetRect.top;
                slopX = (targetRect.width() * cropWidth / 3);
                slopY = targetRect.height() * cropHeight / 3.0f / 2.0f;
                isTouched = x >= (left - slopX) && x <= (left + slopX) && y >= (top - slopY) && y <= (top + slopY);
                if (isTouched) {
                    dragHandle = 7;
                    break;
                }

                // bottom-right corner
                left = (cropLeft + cropWidth) * targetRect.width() + targetRect.left;
                top = (cropTop + cropHeight) * targetRect.height() + targetRect.top;
                slopX = (targetRect.width() * cropWidth / 3);
                slopY = (targetRect.height() * cropHeight / 3);
                isTouched = x >= (left - slopX) && x <= (left + slopX) && y >= (top - slopY) && y <= (top + slopY);
                if (isTouched) {
                    dragHandle = 8;
                    break;
                }

                dragHandle = -1;

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Only the active pointer's delta is applied, and only while a single finger is
                // down and a handle was hit.
                int pointerCount = event.getPointerCount();

                for (int i = 0; i < pointerCount; i++) {
                    int id = event.getPointerId(i);
                    if (activePointerId == id) {
                        float x = event.getX(i);
                        float y = event.getY(i);
                        if (pointerCount == 1 && dragHandle != -1) {
                            // Any drag drops the saved crop, so later layouts refit from the
                            // dragged crop instead of the one set through setCropInfo.
                            savedCropRect = null;
                            float dx = x - lastTouchX;
                            float dy = y - lastTouchY;
                            boolean fixedRatio = minAspectRatio == maxAspectRatio;

                            switch (dragHandle) {
                                // Fixed-ratio top-left drag: only dx is used; the width shrinks by
                                // dx pixels and the height by dx / ratio pixels, moving left and
                                // top together and keeping the bottom-right corner fixed.
                                case 0: {
                                    if (fixedRatio) {
                                        Rect target = targetRect;
                                        int width = target.width();
                                        int height = target.height();
                                        float ratio = minAspectRatio;

                                        float dw = dx / width;
                                        cropLeft += dw;
                                        cropWidth = cropWidth - dw;
                                        float dh = dx / ratio / height;
                                        cropTop += dh;
                                        cropHeight -= dh;

                                        // diff is negative, so these fixes grow both sides back
                                        // out toward the top-left until the width reaches the
                                        // minimum, keeping the ratio.
                                        float scaledWidth = width * contentScale * cropWidth;
                                        if (scaledWidth < minCropWidth) {
                                            float diff = scaledWidth - minCropWidth;
                                            float widthFix = diff / contentScale / width;
                                            cropLeft = cropLeft + widthFix;
                                            cropWidth = cropWidth - widthFix;
                                            float heightFix = diff / ratio / contentScale / height;
                                            cropTop = cropTop + heightFix;
                                            cropHeight = cropHeight - heightFix;
                                        }

                                        float scaledHeight = height * contentScale * cropHeight;
                                        if (scaledHeight < minCropHeight) {
                                            float diff = scaledHeight - minCropHeight;
                                            float heightFix = diff / contentScale / height;
                                            cropTop += heightFix;
                                            cropHeight = cropHeight - heightFix;
                                            float widthFix = diff * ratio / contentScale / width;
                                            cropLeft += widthFix;
                                            cropWidth -= widthFix;
                                        }

                                        // Overflow past the left side is removed from the width,
                                        // and the matching pixel amount divided by the ratio is
                                        // removed from the top of the height.
                                        if (cropLeft < 0) {
                                            float overflow = -cropLeft;
                                            float heightFix = width * overflow / ratio / height;
                                            cropLeft = 0;
                                            cropWidth -= overflow;
                                            cropTop += heightFix;
                                            cropHeight -= heightFix;
                                        }

                                        // Overflow above the top is removed from the height, and
                                        // the matching width times the ratio is trimmed from the
                                        // left.
                                        if (cropTop < 0) {
                                            float overflow = -cropTop;
                                            float widthFix = height * overflow * ratio / width;
                                            cropTop = 0;
                                            cropHeight -= overflow;
                                            cropLeft += widthFix;
                                            cropWidth -= widthFix;
                                        }
                                    } else {
                                        // Free-ratio corners move two edges, each checked on its
                                        // own against the aspect limits.
                                        moveLeftEdge(dx);
                                        moveTopEdge(dy);
                                    }
                                    break;
                                }

                                case 1: {
                                    // In fixed-ratio mode the edge handles move the whole crop
                                    // instead of resizing it, since one edge alone cannot change
                                    // while the ratio is locked.
                                    if (fixedRatio) {
                                        moveCrop(dx, dy);
                                    } else {
                                        moveLeftEdge(dx);
                                    }
                                    break;
                                }

                                // Fixed-ratio bottom-left drag: dx moves the left edge and the
                                // bottom moves to match, leaving the top fixed.
                                case 2: {
                                    if (fixedRatio) {
                                        Rect target = targetRect;
                                        int width = target.width();
                                        int height = target.height();
                                        float ratio = minAspectRatio;

                                        float dw = dx / width;
                                        cropLeft += dw;
                                        cropWidth = cropWidth - dw;
                                        // Dragging right (positive dx) shrinks the height by dx /
                                        // ratio pixels, keeping width / height at the ratio.
                                        cropHeight -= dx / ratio / height;

                                        float scaledWidth = width * contentScale * cropWidth;
                                        if (scaledWidth < minCropWidth) {
                                            float diff = scaledWidth - minCropWidth;
                                            float widthFix = diff / contentScale / width;
                                            cropLeft = cropLeft + widthFix;
                                            cropWidth = cropWidth - widthFix;
                                            cropHeight = cropHeight - diff / ratio / contentScale / height;
                                        }

                                        float scaledHeight = height * contentScale * cropHeight;
                                        if (scaledHeight < minCropHeight) {
                                            float diff = scaledHeight - minCropHeight;
                                            cropHeight = cropHeight - diff / contentScale / height;
                                            float widthFix = diff * ratio / contentScale / width;
                                            cropLeft += widthFix;
                                            cropWidth -= widthFix;
                                        }

                                        if (cropLeft < 0) {
                                            float overflow = -cropLeft;
                                            float heightFix = width * overflow / ratio / height;
                                            cropLeft = 0;
                                            cropWidth -= overflow;
                                            cropHeight -= heightFix;
                                        }

                                        // Overflow past the bottom is cut from the height, and the
                                        // matching width is removed by moving the left edge right.
                                        if (cropTop + cropHeight > 1) {
                                            float overflow = cropTop + cropHeight - 1;
                                            float widthFix = height * overflow * ratio / width;
                                            cropHeight = cropHeight - overflow;
                                            cropLeft += widthFix;
                                            cropWidth -= widthFix;
                                        }
                                    } else {
                                        moveLeftEdge(dx);
                                        moveBottomEdge(dy);
                                    }
                                    break;
                                }

                                case 3: {
                                    if (fixedRatio) {
                                        moveCrop(dx, dy);
                                    } else {
                                        moveTopEdge(dy);
                                    }
                                    break;
                                }

                                // The centre handle always translates the crop, whatever the ratio
                                // mode.
                                case 4: {
                                    moveCrop(dx, dy);
                                    break;
                                }

                                case 5: {
                                    if (fixedRatio) {
                                        moveCrop(dx, dy);
                                    } else {
                                        moveBottomEdge(dy);
                                    }
                                    break;
                                }

                                // Fixed-ratio top-right drag: dx widens to the right and raises
                                // the top by dx / ratio pixels, leaving the bottom-left corner
                                // fixed.
                                case 6: {
                                    if (fixedRatio) {
                                        Rect target = targetRect;
                                        int width = target.width();
                                        int height = target.height();
                                        float ratio = minAspectRatio;

                                        cropWidth = cropWidth + dx / width;
                                        float dh = dx / ratio / height;
                                        cropTop -= dh;
                                        cropHeight += dh;

                                        float scaledWidth = width * contentScale * cropWidth;
                                        if (scaledWidth < minCropWidth) {
                                            float diff = scaledWidth - minCropWidth;
                                            cropWidth = cropWidth - diff / contentScale / width;
                                            float heightFix = diff / ratio / contentScale / height;
                                            cropTop = cropTop + heightFix;
                                            cropHeight = cropHeight - heightFix;
                                        }

                                        float scaledHeight = height * contentScale * cropHeight;
                                        if (scaledHeight < minCropHeight) {
                                            float diff = scaledHeight - minCropHeight;
                                            float heightFix = diff / contentScale / height;
                                            cropTop += heightFix;
                                            cropHeight = cropHeight - heightFix;
                                            cropWidth -= diff * ratio / contentScale / width;
                                        }

                                        // Overflow past the right side shortens the width, and the
                                        // top moves down by the matching height.
                                        if (cropLeft + cropWidth > 1) {
                                            float overflow = cropLeft + cropWidth - 1;
                                            float heightFix = width * overflow / ratio / height;
                                            cropWidth = cropWidth - overflow;
                                            cropTop += heightFix;
                                            cropHeight -= heightFix;
                                        }

                                        if (cropTop < 0) {
                                            float overflow = -cropTop;
                                            float widthFix = height * overflow * ratio / width;
                                            cropTop = 0;
                                            cropHeight -= overflow;
                                            cropWidth -= widthFix;
                                        }
                                    } else {
                                        moveRightEdge(dx);
                                        moveTopEdge(dy);
                                    }

                                    break;
                                }

                                case 7: {
                                    if (fixedRatio) {
                                        moveCrop(dx, dy);
                                    } else {
                                        moveRightEdge(dx);
                                    }
                                    break;
                                }

                                // Fixed-ratio bottom-right drag: dx grows width and height
                                // together, keeping the top-left corner fixed.
                                case 8: {
                                    if (fixedRatio) {
                                        Rect target = targetRect;
                                        int width = target.width();
                                        int height = target.height();
                                        float ratio = minAspectRatio;

                                        cropWidth = cropWidth + dx / width;
                                        cropHeight += dx / ratio / height;

                                        float scaledWidth = width * contentScale * cropWidth;
                                        if (scaledWidth < minCropWidth) {
                                            float diff = scaledWidth - minCropWidth;
                                            cropWidth = cropWidth - diff / contentScale / width;
                                            cropHeight = cropHeight - diff / ratio / contentScale / height;
                                        }

                                        float scaledHeight = height * contentScale * cropHeight;
                                        if (scaledHeight < minCropHeight) {
                                            float diff = scaledHeight - minCropHeight;
                                            cropHeight = cropHeight - diff / contentScale / height;
                                            cropWidth -= diff * ratio / contentScale / width;
                                        }

                                        if (cropLeft + cropWidth > 1) {
                                            float overflow = cropLeft + cropWidth - 1;
                                            float heightFix = width * overflow / ratio / height;
                                            cropWidth = cropWidth - overflow;
                                            cropHeight -= heightFix;
                                        }

                                        // Overflow past the bottom shortens the height and then
                                        // the width by the matching amount times the ratio.
                                        if (cropTop + cropHeight > 1) {
                                            float overflow = cropTop + cropHeight - 1;
                                            float widthFix = height * overflow * ratio / width;
                                            cropHeight = cropHeight - overflow;
                                            cropWidth -= widthFix;
                                        }
                                    } else {
                                        moveRightEdge(dx);
                                        moveBottomEdge(dy);
                                    }

                                    break;
                                }

                                default:
                                    break;
                            }

                            invalidate();
                        }

                        // The last position is updated even when no drag applied, so a later drag
                        // does not jump by the motion it skipped.
                        lastTouchX = x;
                        lastTouchY = y;
                    }
                }

                // Returns here so this event reaches the scale detector once, not again at the end
                // of the method.
                scaleDetector.onTouchEvent(event);
                return true;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Leaves the guides fully visible for a second after the finger lifts, then starts
                // the fade; any earlier pending fade is dropped first.
                if (showGuides) {
                    handler.removeCallbacks(scrollStepRunnable);
                    handler.removeCallbacks(startScrollRunnable);
                    handler.postDelayed(startScrollRunnable, 1000);
                }

                break;
            }

            // When the active finger lifts, the first remaining pointer takes over and the last
            // position resets to it, so the crop does not jump by the distance between the
            // fingers.
            case MotionEvent.ACTION_POINTER_UP: {
                int actionIndex = event.getActionIndex();

                if (this.activePointerId != event.getPointerId(actionIndex)) {
                    break;
                }

                int pointerCount = event.getPointerCount();

                for (int i = 0; i < pointerCount; i++) {
                    int id = event.getPointerId(i);
                    if (this.activePointerId != id) {
                        this.activePointerId = id;
                        float x = event.getX(i);
                        float y = event.getY(i);

                        lastTouchX = x;
                        lastTouchY = y;

                        break;
                    }
                }
                break;
            }

            default:
                break;
        }

        scaleDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Null means the whole target; the given or default crop is saved so every later layout refits
     * from it until the user drags.
     */
    public void setCropInfo(RectF crop) {
        if (crop == null) {
            cropLeft = 0;
            cropTop = 0;
            cropWidth = 1;
            cropHeight = 1;
        } else {
            cropLeft = crop.left;
            cropTop = crop.top;
            cropWidth = crop.width();
            cropHeight = crop.height();
        }

        savedCropRect = new RectF(cropLeft, cropTop, cropLeft + cropWidth, cropTop + cropHeight);
        // fitCropToTarget does nothing before the first layout with a target; the saved rectangle
        // is applied then.
        fitCropToTarget();

        invalidate();
    }

    /**
     * Moves the left edge by dx pixels with the right edge fixed, then restores the aspect limit,
     * the minimum width and the left bound, each by moving the left edge.
     */
    public final void moveLeftEdge(float dx) {
        Rect target = targetRect;
        int width = target.width();
        int height = target.height();

        cropLeft = cropLeft + (dx / width);
        cropWidth = cropWidth - (dx / width);

        // If the width falls outside the limits it is reset to the limit width, and left moves by
        // the difference so the right edge stays put; e.g. on a 1000 x 1000 target with height
        // 0.5, a width of 0.15 becomes 0.2 and left moves back 0.05.
        if (width * cropWidth / (height * cropHeight) < minAspectRatio) {
            float newCropWidth = height * cropHeight * minAspectRatio / width;
            cropLeft = cropLeft - (newCropWidth - cropWidth);
            cropWidth = newCropWidth;
        } else if (width * cropWidth / (height * cropHeight) > maxAspectRatio) {
            float newCropWidth = height * cropHeight * maxAspectRatio / width;
            cropLeft = cropLeft - (newCropWidth - cropWidth);
            cropWidth = newCropWidth;
        }

        if (width * contentScale * cropWidth < minCropWidth) {
            // The difference is negative, so left moves out and the width grows until its
            // content-pixel width equals minCropWidth.
            cropLeft = cropLeft + ((width * contentScale * cropWidth) - minCropWidth) / contentScale / width;
            cropWidth = cropWidth - ((width * contentScale * cropWidth) - minCropWidth) / contentScale / width;
        }

        // Past the left side the crop is clipped to 0, shrinking the width by the overflow rather
        // than shifting the crop.
        if (cropLeft < 0) {
            cropWidth = cropWidth - (0 - cropLeft);
            cropLeft = 0;
        }
    }

    /**
     * Vertical counterpart of moveLeftEdge: the top edge moves by dy with the bottom fixed, then
     * aspect, minimum height and top bound are enforced by moving the top.
     */
    public final void moveTopEdge(float dy) {
        Rect target = targetRect;
        int width = target.width();
        int height = target.height();

        cropTop = cropTop + (dy / height);
        cropHeight = cropHeight - (dy / height);

        if (width * cropWidth / (height * cropHeight) < minAspectRatio) {
            // Too tall for minAspectRatio: height becomes width-px / minAspectRatio, and the top
            // shifts by the change so the bottom stays fixed.
            float newCropHeight = (width * cropWidth) / minAspectRatio / height;
            cropTop = cropTop - (newCropHeight - cropHeight);
            cropHeight = newCropHeight;
        } else if (width * cropWidth / (height * cropHeight) > maxAspectRatio) {
            float newCropHeight = (width * cropWidth) / maxAspectRatio / height;
            cropTop = cropTop - (newCropHeight - cropHeight);
            cropHeight = newCropHeight;
        }

        if (height * contentScale * cropHeight < minCropHeight) {
            cropTop = cropTop + ((height * contentScale * cropHeight) - minCropHeight)
                    / contentScale / height;
            cropHeight = cropHeight - ((height * contentScale * cropHeight) - minCropHeight)
                    / contentScale / height;
        }

        if (cropTop < 0) {
            cropHeight = cropHeight - (0 - cropTop);
            cropTop = 0;
        }
    }

    /**
     * Moves the right edge by dx pixels with left fixed; corrections change only the width, so the
     * left edge never moves.
     */
    public final void moveRightEdge(float dx) {
        Rect target = targetRect;
        int width = target.width();
        int height = target.height();

        cropWidth = cropWidth + (dx / width);

        if (width * cropWidth / (height * cropHeight) < minAspectRatio) {
            cropWidth = height * cropHeight * minAspectRatio / width;
        } else if (width * cropWidth / (height * cropHeight) > maxAspectRatio) {
            cropWidth = height * cropHeight * maxAspectRatio / width;
        }

        if (width * contentScale * cropWidth < minCropWidth) {
            cropWidth = cropWidth
                    - ((width * contentScale * cropWidth) - minCropWidth) / contentScale / width;
        }

        // The right bound is checked in view pixels against targetRect.right, and the excess is
        // converted back to a fraction of the width.
        float right = (cropLeft + cropWidth) * width + target.left;
        if (right > target.right) {
            cropWidth = cropWidth - (right - target.right) / width;
        }
    }

    /**
     * Moves the bottom edge by dy pixels with top fixed; aspect, minimum height and the bottom
     * bound adjust only the height.
     */
    public final void moveBottomEdge(float dy) {
        Rect target = targetRect;
        int width = target.width();
        int height = target.height();

        cropHeight = cropHeight + (dy / height);

        if (width * cropWidth / (height * cropHeight) < minAspectRatio) {
            cropHeight = width * cropWidth / minAspectRatio / height;
        } else if (width * cropWidth / (height * cropHeight) > maxAspectRatio) {
            cropHeight = width * cropWidth / maxAspectRatio / height;
        }

        if (height * contentScale * cropHeight < minCropHeight) {
            cropHeight = cropHeight
                    - ((height * contentScale * cropHeight) - minCropHeight) / contentScale / height;
        }

        float bottom = (cropTop + cropHeight) * height + target.top;
        if (bottom > target.bottom) {
            cropHeight = cropHeight - (bottom - target.bottom) / height;
        }
    }

    /**
     * Translates the crop without resizing it, clamping each axis into [0, 1 - size]; if a side is
     * larger than 1 the later clamps set that offset negative.
     */
    public final void moveCrop(float dx, float dy) {
        Rect target = targetRect;
        int width = target.width();
        int height = target.height();

        cropLeft = cropLeft + (dx / width);
        cropTop = cropTop + (dy / height);

        if (cropLeft < 0) {
            cropLeft = 0;
        }

        if (cropTop < 0) {
            cropTop = 0;
        }

        if (cropLeft + cropWidth > 1) {
            cropLeft = 1 - cropWidth;
        }

        if (cropTop + cropHeight > 1) {
            cropTop = 1 - cropHeight;
        }
    }

    /**
     * Value is in content pixels, matching the checks that multiply by contentScale; it takes
     * effect on the next gesture rather than refitting the current crop.
     */
    public void setMinCropWidth(int minCropWidth) {
        this.minCropWidth = minCropWidth;
    }

    /**
     * Same unit and timing as setMinCropWidth, applied to the crop height.
     */
    public void setMinCropHeight(int minCropHeight) {
        this.minCropHeight = minCropHeight;
    }
}
