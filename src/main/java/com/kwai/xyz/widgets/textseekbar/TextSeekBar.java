/*
 * Draws a horizontal video timeline of thumbnail tiles that scroll past a fixed cursor, with time
 * ranges laid over them; one range can be selected and resized by dragging its side handles. Time
 * and pixels are converted through msPerPixel, which only onDraw recomputes from showDuration and
 * the width, and through currentTime, which always sits at the cursor x, so timeToX and xToTime
 * depend on the last draw. Touches drag the timeline, fling it, or move the selected range's start
 * or end; fling and snap animations run on an OverScroller stepped by posted runnables. Every
 * change is reported to the position and range listeners with an integer reason or state code, and
 * RTL layout mirrors the time direction throughout.
 */
package com.kwai.xyz.widgets.textseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import app.lib.ui.widget.Styleable;
import app.lib.ui.widget.seekbar.FrameSupplier;
import app.lib.ui.widget.seekbar.Range;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranges are handled as a list in ascending time order: handle drags clamp against the neighbours
 * at index minus one and plus one, and checkOrAddRange inserts in front of the first range that
 * starts after the cursor.
 */
public class TextSeekBar extends View {

	/**
	 * The default range length that large and small enough.
	 */
	static final long DEFAULT_RANGE_LENGTH = Long.MAX_VALUE;

	/**
	 * The total range length that large enough. The range length always less
	 * it.
	 */
	static final long MAX_RANGE_LENGTH = Long.MAX_VALUE;

	/**
	 * Reasons passed by this view: 0 from setCurrentTime, 1 while dragging the timeline, 2 for
	 * each animation step, and 3 when a fling or scroll ends or is cut short.
	 */
	public interface PositionListener {

		void onPositionChanged(long curTime, int type);
	}

	/**
	 * Selection reasons used here: 0 after addRange, 1 from setRanges, 3 from setFocusRange, 4
	 * when a drag moves the cursor out of the range, 5 on a tap; state changes are 0 while a
	 * handle moves and 1 on release.
	 */
	public interface RangeListener {

		void onRangeAdded(Range range);

		void onRangeRemoved(Range range);

		void onRangeSelected(Range range, boolean selected, int reason);

		void onRangeStateChanged(Range range, int state);
	}

	public final List<Range> ranges = new ArrayList<>(1);

	public OverScroller scroller;

	public int touchSlop;

	public int minFlingVelocity;

	public int maxFlingVelocity;

	public VelocityTracker velocityTracker;

	/**
	 * 0 means no gesture yet or a possible tap, 1 dragging the timeline, 2 dragging the start
	 * handle, 3 dragging the end handle; it is reset to 0 on every up or cancel.
	 */
	public int touchMode;

	/**
	 * Kept for the whole gesture so a tap on release can be mapped back to a time.
	 */
	public float touchDownX;

	public float lastTouchX;

	public float lastTouchY;

	/**
	 * srcRect and dstRect are reused by drawVideoFrame so that no rectangle is allocated for each
	 * tile.
	 */
	public final Rect srcRect = new Rect();

	public final Rect dstRect = new Rect();

	public final RectF rangeRect = new RectF();

	/**
	 * One drawable is reused for the selected range's outline, both handles and the fading edges,
	 * so each use sets its own stroke, colours, radii, bounds and alpha first.
	 */
	public final GradientDrawable borderDrawable =
			new GradientDrawable();

	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the view; removeCallbacksAndMessages(null) cancels whichever runnable is pending.
	 */
	public final Handler handler = new Handler();

	public TextSeekBar(Context context) {
		this(context, null);
	}

	public TextSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Default dimensions passed to getDimension are returned unchanged when the attribute is
	 * absent, so they are raw pixels, not dp.
	 */
	public TextSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray a = context.obtainStyledAttributes(attrs, Styleable
				.TextSeekBar, defStyleAttr, 0);

				cursorWidth = a.getDimension(Styleable
						.TextSeekBar_textSeekBar_cursor_width, 1);
				cursorHeight = a.getDimension(Styleable
						.TextSeekBar_textSeekBar_cursor_height, 0);
				cursorColor = a.getColor(Styleable
						.TextSeekBar_textSeekBar_cursor_color, Color.WHITE);
				cursorOffset = a.getDimension(Styleable
						.TextSeekBar_textSeekBar_cursor_offset, 0);

                rangeBarWidth = a.getDimension(Styleable
                        .TextSeekBar_textSeekBar_range_bar_width, 20);
                rangeBarClickWidth = a.getDimension(Styleable
                        .TextSeekBar_textSeekBar_range_bar_click_width, 20);
				rangeBarRadius = a.getDimension(Styleable
						.TextSeekBar_textSeekBar_range_bar_radius, 0);
				rangeBarColor = a.getColor(Styleable
						.TextSeekBar_textSeekBar_range_bar_color, Color.WHITE);

				selectedRangeFillColor = a.getColor(Styleable
						.TextSeekBar_textSeekBar_selected_range_fill_color,
						Color.BLACK);
				selectedRangeBorderWidth = a.getDimension(Styleable
						.TextSeekBar_textSeekBar_selected_range_border_width,
						1);

				unselectedRangeFillColor = a.getColor(Styleable
						.TextSeekBar_textSeekBar_unselected_range_fill_color,
						Color.BLACK);
				unselectedRangeBorderWidth = a.getDimension(Styleable
						.TextSeekBar_textSeekBar_unselected_range_border_width,
						1);
				unselectedRangeBorderColor = a.getColor(Styleable
						.TextSeekBar_textSeekBar_unselected_range_border_color,
						Color.BLACK);
				unselectedRangeRadius = a.getDimension(Styleable
						.TextSeekBar_textSeekBar_unselected_range_radius, 0);

				rangeIndicatorWidth = a.getDimension(Styleable
						.TextSeekBar_textSeekBar_range_indicator_width, 1);
				rangeIndicatorHeight = a.getDimension(Styleable
						.TextSeekBar_textSeekBar_range_indicator_height, 1);
				rangeIndicatorGap = a.getDimension(Styleable
						.TextSeekBar_textSeekBar_range_indicator_gap, 1);
				rangeIndicatorColor = a.getColor(Styleable
						.TextSeekBar_textSeekBar_range_indicator_color, Color
						.GRAY);


				videoFrameHeight = a.getDimension(Styleable
						.TextSeekBar_textSeekBar_video_frame_height, 48);
				placeholderDrawable = a.getDrawable(Styleable
						.TextSeekBar_textSeekBar_video_frame_placeholder);

				edgeColor = a.getColor(Styleable.TextSeekBar_textSeekBar_edge_color, 0);
		edgeWidth = a.getDimension(Styleable.TextSeekBar_textSeekBar_edge_width, 0);

        // All attribute reads must come before this call, since the TypedArray must not be used
        // after recycle.
        a.recycle();

		// touchSlop decides when a press turns into a timeline drag; the two velocities bound when
		// and how fast a release flings.
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

		scroller = new OverScroller(getContext());
	}

	/* Cursor */
	public float cursorWidth;

	public float cursorHeight;

	public int cursorColor;

	public float cursorOffset;


	/* Range */
	public float rangeBarWidth;

	/**
	 * Width of the touch target centred on each handle, which may be wider than the drawn
	 * rangeBarWidth.
	 */
	public float rangeBarClickWidth;

	public float rangeBarRadius;

	public int rangeBarColor;

	public int selectedRangeFillColor;

	public float selectedRangeBorderWidth;

	public int unselectedRangeFillColor;

	public float unselectedRangeBorderWidth;

	public int unselectedRangeBorderColor;

	public float unselectedRangeRadius;

	public float rangeIndicatorWidth;

	public float rangeIndicatorHeight;

	public float rangeIndicatorGap;

	public int rangeIndicatorColor;


	/* Frame */
	public float videoFrameHeight;

	public Drawable placeholderDrawable;

	/* Fading edges of the timeline */
	public int edgeColor;

	public float edgeWidth;

	/* States */
	public final List<PositionListener> positionListeners = new ArrayList<>();
	public final List<RangeListener> rangeListeners = new ArrayList<>();

	public long totalDuration;

	/**
	 * Time span that fills the whole view width; until it is positive, nothing is drawn.
	 */
	public long showDuration;

	public Range selectedRange;

	/**
	 * Time shown under the cursor; the timeline is positioned relative to it, and seekTo does not
	 * clamp it.
	 */
	public long currentTime;

	public FrameSupplier frameSupplier;

	/*
	 * Inner
	 */
	public float msPerPixel;

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Time per pixel
		final int width = getWidth();
		msPerPixel = showDuration / (float)width;

		// Each drawing stage is skipped while msPerPixel is not positive, for example before
		// setShowDuration is called.
		if(msPerPixel <= 0){
		}else {

			// Tiles are videoFrameHeight tall and height times frameAspectRatio wide, e.g. 48 by
			// 48 px at the default ratio of 1.
			float frameWidth = videoFrameHeight * frameAspectRatio;
			// X position of time 0, which anchors the tile grid.
			final float diffX = timeToX(0);
			// Snaps the first tile to the grid that starts at time 0, so tiles stay aligned while
			// scrolling. In LTR with diffX -100 and 48 px tiles, (int)(100 / 48) is 2, giving 96 -
			// 100 = -4, a tile just off the left edge; with diffX 200, (int)(-200 / 48) is -4,
			// giving 8, and max picks 200 so nothing is drawn before time 0. RTL mirrors this with
			// min.
			float startX = isRtl() ?
					Math.min(diffX, frameWidth * (int) ((getWidth() - diffX) / frameWidth) + diffX) :
					Math.max(diffX, frameWidth * (int) ((0 - diffX) / frameWidth) + diffX);

			// Each tile's timestamp is the time at its leading x, which is the right edge in RTL;
			// the loop stops past the far view edge or once the timestamp exceeds totalDuration.
			for (long ts = xToTime(startX); (isRtl() ? startX > 0 : startX < getWidth()) &&
					ts <= totalDuration; startX += isRtl() ? -frameWidth : frameWidth, ts = xToTime(startX)) {
				// Draw video frame
				Bitmap bitmap = frameSupplier == null ? null :
						frameSupplier.getFrame(ts);
				if (bitmap == null) {
					// Draw placeholder
					if (placeholderDrawable == null) {
						// Without a placeholder the tile stays empty; continue still runs the
						// loop's update step, so startX advances.
						continue;
					}

					// A bitmap placeholder goes through drawVideoFrame so it is cropped and
					// trimmed like a real frame.
					if (placeholderDrawable instanceof BitmapDrawable) {
						bitmap = ((BitmapDrawable)
								placeholderDrawable).getBitmap();
						drawVideoFrame(canvas, startX, ts, bitmap);
					} else {
						float left = isRtl() ? startX - frameWidth : startX;
						float right = left + frameWidth;
						float top = (getHeight() - videoFrameHeight) / 2;
						float bottom = top + videoFrameHeight;

						// Clip the frame at the end of the video
						float overflow = (ts + frameWidth * msPerPixel - totalDuration) / msPerPixel;
						if (overflow > 0) {
							if (isRtl()) {
								left += overflow;
							} else {
								right -= overflow;
							}
						}
						placeholderDrawable.setBounds((int) left, (int) top,
								(int) right, (int) bottom);
						placeholderDrawable.draw(canvas);
					}
				} else {
					drawVideoFrame(canvas, startX, ts, bitmap);
				}
			}
		}

		// Draw ranges
		if(msPerPixel <= 0){
		}else {
			for(Range range : ranges) {
				float leftX = timeToX(range.start);
				// Ranges that lie wholly beyond either view edge are skipped; in RTL the start
				// lies on the right, so the tests are mirrored.
				if(isRtl() ? leftX < 0 : leftX > getWidth()) {
					continue;
				}
				float rightX = timeToX(range.end);
				if(isRtl() ? rightX > getWidth() : rightX < 0) {
					continue;
				}

				float top = (getHeight() - videoFrameHeight) / 2;
				float bottom = top + videoFrameHeight;
				// Only fills are drawn here; the selected range's outline and handles come in a
				// second pass so they sit above every range fill.
				if(range == selectedRange) {
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(selectedRangeFillColor);
					canvas.drawRect(leftX, top, rightX, bottom, paint);
				} else {
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(unselectedRangeFillColor);
					rangeRect.set(leftX, top, rightX, bottom);
					canvas.drawRoundRect(rangeRect, unselectedRangeRadius,
							unselectedRangeRadius, paint);

					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(unselectedRangeBorderWidth);
					paint.setColor(unselectedRangeBorderColor);
					// Strokes are centred on the path, so insetting by half the stroke width keeps
					// the border inside the fill's top and bottom.
					rangeRect.inset(0, unselectedRangeBorderWidth / 2);
					canvas.drawRoundRect(rangeRect, unselectedRangeRadius,
							unselectedRangeRadius, paint);
				}
			}

			if (selectedRange != null) {
				float leftX = timeToX(selectedRange.start);
				if (isRtl() ? leftX < 0 : leftX > getWidth()) {
				} else {
					float rightX = timeToX(selectedRange.end);
					if (isRtl() ? rightX > getWidth() : rightX < 0) {
					} else {
						float top = (getHeight() - videoFrameHeight) / 2;
						float bottom = top + videoFrameHeight;
						GradientDrawable borderDrawable = this.borderDrawable;
						borderDrawable.setStroke(Math.round(selectedRangeBorderWidth),
								rangeBarColor);
						// A transparent fill leaves only the stroke, and bounds widened by the
						// border width on both sides put the outline just outside the range.
						borderDrawable.setColors(new int[]{Color.TRANSPARENT,
								Color.TRANSPARENT});
						borderDrawable.setAlpha(255);
						borderDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0,
								0});
						if (isRtl()) {
							borderDrawable.setBounds((int) (rightX -
									selectedRangeBorderWidth), (int) top, (int) (leftX + selectedRangeBorderWidth),
									(int) bottom);
						} else {
							borderDrawable.setBounds((int) (leftX -
									selectedRangeBorderWidth), (int) top,
									(int) (rightX + selectedRangeBorderWidth), (int) bottom);
						}
						borderDrawable.draw(canvas);

						// Draw edges
						borderDrawable.setColors(new int[]{rangeBarColor,
								rangeBarColor});

						if (isRtl()) {
							borderDrawable.setCornerRadii(new float[]{0, 0, rangeBarRadius,
									rangeBarRadius, rangeBarRadius, rangeBarRadius, 0, 0});
							borderDrawable.setBounds((int) Math.ceil(leftX), (int) top, (int)
									(leftX + rangeBarWidth), (int) bottom);
						} else {
							borderDrawable.setCornerRadii(new float[]{rangeBarRadius,
									rangeBarRadius, 0, 0, 0, 0, rangeBarRadius,
									rangeBarRadius});
							borderDrawable.setBounds((int) (leftX - rangeBarWidth),
									(int) top, Math.round(leftX), (int) bottom);
						}

						borderDrawable.draw(canvas);
						if (isRtl()) {
							borderDrawable.setCornerRadii(new float[]{rangeBarRadius,
									rangeBarRadius, 0, 0, 0, 0, rangeBarRadius, rangeBarRadius});
							borderDrawable.setBounds((int) (rightX - rangeBarWidth),
									(int) top, (int) rightX, (int) bottom);
						} else {
							borderDrawable.setCornerRadii(new float[]{0, 0,
									rangeBarRadius, rangeBarRadius, rangeBarRadius, rangeBarRadius, 0, 0});
							borderDrawable.setBounds((int) rightX,
									(int) top, (int) (rightX + rangeBarWidth), (int) bottom);
						}

						borderDrawable.draw(canvas);

						// The indicators sit at the handle centres, which are the same centres
						// onTouchEvent hit-tests.
						if (isRtl()) {
							drawRangeIndicator(canvas, leftX + rangeBarWidth / 2);
							drawRangeIndicator(canvas, rightX - rangeBarWidth / 2);
						} else {
							drawRangeIndicator(canvas, leftX - rangeBarWidth / 2);
							drawRangeIndicator(canvas, rightX + rangeBarWidth / 2);
						}
					}
				}
			}
		}

		// Draw fading edges where the video continues beyond the view
		if(msPerPixel <= 0){
		}else {
			float top = (getHeight() - videoFrameHeight) / 2;
			float bottom = top + videoFrameHeight;
			// Fade length is the time covered by one tile; e.g. 48 px at 10 ms per pixel is 480
			// ms, so with startTs 240 the start edge gets alpha 240 * 255 / 480 = 127.
			long fadeLength = (long) (videoFrameHeight * frameAspectRatio * msPerPixel);
			// Times at the view's start-side and end-side edges; a fade is drawn only on a side
			// where video continues beyond the view.
			long startTs = isRtl() ? xToTime((float) getWidth()) : xToTime(0);
			long endTs = xToTime(isRtl() ? 0 : getWidth());
			// Clears the stroke and corner radii left on the shared drawable by the selected
			// range's outline and handles.
			borderDrawable.setStroke(0, 0);
			borderDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0,
					0});
			if (startTs > 0) {
				if (isRtl()) {
					borderDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
					borderDrawable.setBounds((int) (getWidth() - edgeWidth), (int) top,
							getWidth(), (int) bottom);
				} else {
					borderDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
					borderDrawable.setBounds(0, (int) top, (int) edgeWidth, (int) bottom);
				}
				borderDrawable.setColors(new int[]{edgeColor, Color.TRANSPARENT});
				borderDrawable.setAlpha(startTs > fadeLength ? 255 :
						(int) (startTs * 255 / fadeLength));
				borderDrawable.draw(canvas);
			}
			if (endTs < totalDuration) {
				if (isRtl()) {
					borderDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
					borderDrawable.setBounds(0, (int) top, (int) edgeWidth, (int) bottom);
				} else {
					borderDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
					borderDrawable.setBounds((int) (getWidth() - edgeWidth), (int) top,
							getWidth(), (int) bottom);
				}
				borderDrawable.setColors(new int[]{edgeColor, Color.TRANSPARENT});
				// Fully opaque until the visible end comes within one fade length of
				// totalDuration, then ramps down to 0 at the end.
				if (endTs < totalDuration - fadeLength) {
					borderDrawable.setAlpha(255);
				} else {
					borderDrawable.setAlpha((int) ((totalDuration - endTs) * 255 / fadeLength));
				}
				borderDrawable.draw(canvas);
			}
		}

		// Draw cursor
		if(msPerPixel <= 0){
		}else {
			paint.setColor(cursorColor);
			paint.setStyle(Paint.Style.FILL);
			// The cursor is a bar centred on the cursor x and on the view height; a corner radius
			// of half its width rounds its ends.
			float left = getCursorX() - cursorWidth / 2;
			float top = (getHeight() - cursorHeight) / 2;
			float radius = cursorWidth / 2;
			rangeRect.set(left, top, left + cursorWidth, top + cursorHeight);
			canvas.drawRoundRect(rangeRect, radius, radius, paint);
		}
	}

	/**
	 * Draws two bars rangeIndicatorWidth wide separated by rangeIndicatorGap and centred on x;
	 * with x 100, gap 4 and width 2, the bars cover 96 to 98 and 102 to 104.
	 */
	public final void drawRangeIndicator(Canvas canvas, float x) {
		paint.setColor(rangeIndicatorColor);
		paint.setStyle(Paint.Style.FILL);

		float left = x - rangeIndicatorGap / 2 - rangeIndicatorWidth;
		float top = (getHeight() - rangeIndicatorHeight) / 2;
		float right = left + rangeIndicatorWidth;
		float bottom = top + rangeIndicatorHeight;
		canvas.drawRect(left, top, right, bottom, paint);

		left = x + rangeIndicatorGap / 2;
		right = left + rangeIndicatorWidth;
		canvas.drawRect(left, top, right, bottom, paint);
	}

	/**
	 * Draws one tile with its leading edge at x, which is its left edge in LTR and its right edge
	 * in RTL, centre-cropping the bitmap to frameAspectRatio.
	 */
	public final void drawVideoFrame(Canvas canvas, float x, long ts, Bitmap bitmap) {
		float frameWidth = videoFrameHeight * frameAspectRatio;

		if (isRtl()) {
			x -= frameWidth;
		}
		float right = x + frameWidth;
		float top = (getHeight() - videoFrameHeight) / 2;
		float bottom = top + videoFrameHeight;
		dstRect.set((int) x, (int) top, (int) right, (int) bottom);

		// Scale the bitmap and draw at the center
		float bitmapAspectRatio = bitmap.getWidth() / (float) bitmap.getHeight();
		// A 1920 by 1080 bitmap at ratio 1 is wider than the tile, so h is 1080, w is 1080, l is
		// 420, and the source spans columns 420 to 1500.
		if (bitmapAspectRatio > frameAspectRatio) {
			int h = bitmap.getHeight();
			int w = (int) (h * frameAspectRatio);
			int l = (bitmap.getWidth() - w) / 2;
			srcRect.set(l, 0, l + w, h);
		} else {
			int w = bitmap.getWidth();
			int h = (int) (w / frameAspectRatio);
			int t = (bitmap.getHeight() - h) / 2;
			srcRect.set(0, t, w, t + h);
		}

		// Clip the frame at the end of the video
		float overflow = (ts + frameWidth * msPerPixel - totalDuration) / msPerPixel;
		if (overflow > 0) {
			if (isRtl()) {
				srcRect.left += overflow;
				dstRect.left += overflow;
			} else {
				srcRect.right -= overflow;
				dstRect.right -= overflow;
			}
		}
		canvas.drawBitmap(bitmap, srcRect, dstRect, null);
	}

	/**
	 * Width falls back to the screen width when unconstrained; height is the larger of cursor and
	 * frame height unless an exact height is given.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getContext().getResources()
				.getDisplayMetrics().widthPixels, widthMeasureSpec);
		int defaultHeight = (int) Math.max(cursorHeight, videoFrameHeight);
		int height = defaultHeight;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec
				.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * Always returns true, so the view receives every event of a gesture it starts.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = lastTouchX = event.getX();
				lastTouchY = event.getY();
				// A new touch stops any running fling or snap animation, reports reason 3 and
				// drops the pending runnable and the old tracker.
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
					notifyPositionChanged(3);
					handler.removeCallbacksAndMessages(null);
					if (velocityTracker != null) {
						velocityTracker.recycle();
						velocityTracker = null;
					}
				}
				// Touched left handle?
				if (selectedRange != null) {
					float startX = timeToX(selectedRange.start);
					float startHandleX = startX+(isRtl() ? rangeBarWidth : -rangeBarWidth)/2;
					if(isTouchInHandle(event,startHandleX)){
						touchMode = 2;
					}else{
						// Touched right handle?
						float endX = timeToX(selectedRange.end);
						float endHandleX = endX+(isRtl() ? -rangeBarWidth : rangeBarWidth)/2;
						if(isTouchInHandle(event,endHandleX)){
							touchMode = 3;
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				switch (touchMode) {
					// Movement past touchSlop on either axis turns the press into a timeline drag;
					// the velocity tracker starts here and is fed at the end of this method.
					case 0: {
						float x = event.getX();
						float y = event.getY();
						if (Math.abs(x - lastTouchX) > touchSlop ||
								Math.abs(y - lastTouchY) > touchSlop) {
							// Drag the timeline
							touchMode = 1;
							lastTouchX = x;
							lastTouchY = y;
							velocityTracker = VelocityTracker.obtain();
						}
						break;
					}
					case 1: {
						float x = event.getX();
						float y = event.getY();
						float offsetX = x - lastTouchX;
						// Content follows the finger, so in LTR a move of +5 px at 10 ms per pixel
						// moves time back 50 ms; the result is clamped to 0 through totalDuration.
						long newTime = (long) (currentTime + (isRtl() ? offsetX:-offsetX) * msPerPixel);
						newTime = Math.min(newTime, totalDuration);
						newTime = Math.max(0, newTime);
						seekTo(newTime, 1);
						lastTouchX = x;
						lastTouchY = y;

						// Dragging the cursor out of the selected range deselects it with reason
						// 4.
						if (selectedRange != null) {
							if (selectedRange.start > currentTime ||
									selectedRange.end < currentTime) {
								selectRange(null, 4);
							}
						}
						break;
					}
					case 2: {
						float x = event.getX();
						float y = event.getY();
						float offsetX = x - lastTouchX;
						long oldStartTs = selectedRange.start;
						long oldEndTs = selectedRange.end;
						// The new start is limited to the allowed lengths first and then kept at
						// or after the previous range's end, so the neighbour limit wins; with end
						// 5000, minimum length 1000 and newTs 4500, the length 500 is too short
						// and the start becomes 4000.
						long newTs = (long) (oldStartTs + (isRtl() ? -offsetX:offsetX) * msPerPixel);
						long recentTs = 0;
						int index = ranges.indexOf(selectedRange);
						if (index > 0) {
							recentTs = ranges.get(index - 1).end;
						}
						long rangeLen = oldEndTs - newTs;
						newTs =  rangeLen > maxRangeLength ?
								oldEndTs - maxRangeLength: newTs;
						newTs = rangeLen < minRangeLength ? oldEndTs - minRangeLength : newTs;
						// Never overlap the previous range
						newTs = Math.max(newTs, recentTs);

						// Listeners hear state 0 only when the edge really moved.
						if (selectedRange.start != newTs) {
							selectedRange.start = newTs;
							invalidate();
							notifyRangeStateChanged(selectedRange, 0);
						}
						lastTouchX = x;
						lastTouchY = y;
						break;
					}
					case 3: {
						float x = event.getX();
						float y = event.getY();
						float offsetX = x - lastTouchX;
						long oldStartTs = selectedRange.start;
						long oldEndTs = selectedRange.end;
						long newTs = (long) (oldEndTs + (isRtl() ? -offsetX:offsetX) * msPerPixel);
						long recentTs = totalDuration;

						int index = ranges.indexOf(selectedRange);
						// The limit is the next range's start, or totalDuration for the last
						// range.
						if (index != -1 && index != ranges.size() - 1) {
							Range r = ranges.get(index + 1);
							recentTs = r.start;
						}

						long rangeLen = newTs - oldStartTs;
						newTs = rangeLen > maxRangeLength ?
								oldStartTs + maxRangeLength :
								newTs;
						newTs = rangeLen < minRangeLength ?
								oldStartTs + minRangeLength : newTs;
						// Never overlap the next range
						newTs = Math.min(newTs, recentTs);

						if (selectedRange.end != newTs) {
							selectedRange.end = newTs;
							invalidate();
							notifyRangeStateChanged(selectedRange, 0);
						}
						lastTouchX = x;
						lastTouchY = y;
						break;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:

				switch (touchMode) {
					case 0: {
						// A tap without a drag selects the first range containing the touched time
						// with reason 5; if none contains it, the selection is kept.
						long ts = xToTime(touchDownX);
						for(Range r : ranges) {
							if(ts >= r.start && ts <= r.end) {
								selectRange(r, 5);
								break;
							}
						}
						break;
					}
					case 1: {
						velocityTracker.computeCurrentVelocity(1000,
								maxFlingVelocity);
						int vX = (int) velocityTracker.getXVelocity
								(event.getPointerId(0));
						if(Math.abs(vX) > minFlingVelocity) {
							if (vX < 0 && currentTime <= 0
									|| vX > 0 && currentTime >= totalDuration) {
								break;
							}
							// Fling coordinates are pixels, time divided by msPerPixel and bounded
							// by 0 and the total width in pixels; flingRunnable multiplies back to
							// get time.
							int startX = (int) (currentTime / msPerPixel);
							int width = (int) (totalDuration / msPerPixel);
							scroller.fling(startX, 0, (isRtl() ? vX:-vX), 0, 0, width, 0,
									0, 0, 0);
							handler.post(flingRunnable);
						}

						break;
					}
					// On release of a handle, listeners get state 1 and the cursor animates to the
					// moved edge; this scroll uses milliseconds directly as its x coordinate.
					case 2:
						if (selectedRange != null) {
							notifyRangeStateChanged(selectedRange, 1);

							int startX = (int) currentTime;
							int endX = (int) (selectedRange.start -
									currentTime);
							scroller.startScroll(startX, 0, endX, 0);
							handler.post(scrollRunnable);
						}

						break;
					case 3:
						if (selectedRange != null) {
							notifyRangeStateChanged(selectedRange, 1);

							int startX = (int) currentTime;
							int endX = (int) (selectedRange.end -
									currentTime);
							scroller.startScroll(startX, 0, endX, 0);
							handler.post(scrollRunnable);
						}

						break;
				}

				// The tracker belongs to a single gesture and is released at its end, before
				// touchMode returns to 0.
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}

				touchMode = 0;
				break;
		}

		if (velocityTracker != null) {
			velocityTracker.addMovement(event);
		}

		return true;
	}

	/**
	 * Each step converts the scroller's pixel position to time and seeks with reason 2, reposting
	 * every 16 ms until the fling ends, then reports reason 3.
	 */
	public final Runnable flingRunnable = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				float x = scroller.getCurrX();
				long newTime = (long)(x * msPerPixel);
				seekTo(newTime, 2);
				handler.postDelayed(this, 16);
			} else {
				notifyPositionChanged(3);
			}
		}
	};

	/**
	 * Unlike the fling, this scroller's x is already a time, so it is passed to seekTo unchanged.
	 */
	public final Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			if(scroller.computeScrollOffset()) {
				int x = scroller.getCurrX();
				seekTo(x, 2);
				handler.postDelayed(this, 16);
			} else {
				notifyPositionChanged(3);
			}
		}
	};

	public long minRangeLength;

	public long maxRangeLength = MAX_RANGE_LENGTH;

	public long defaultRangeLength = DEFAULT_RANGE_LENGTH;

	/**
	 * Room that must remain between the cursor and the next range's start, or totalDuration, for
	 * addRange to succeed.
	 */
	public long minEndGap;

	/**
	 * Tile width divided by tile height.
	 */
	public float frameAspectRatio = 1;

	/**
	 * With a 1000 px view and no offset the cursor is at 500; at 10 ms per pixel and currentTime
	 * 2000, time 3000 maps to 600 in LTR and 400 in RTL.
	 */
	public final float timeToX(long ts) {
		float cursorX = getCursorX();
		return !isRtl() ? cursorX + (ts - currentTime) / msPerPixel :
				cursorX - (ts - currentTime) / msPerPixel;
	}

	/**
	 * Inverse of timeToX, truncated to whole milliseconds.
	 */
	public final long xToTime(float x) {
		float cursorX = getCursorX();
		return isRtl() ? (long)(currentTime - (x - cursorX) * msPerPixel) :
				(long)(currentTime + (x - cursorX) * msPerPixel);
	}

	/**
	 * View centre shifted by cursorOffset, mirrored in RTL.
	 */
	private float getCursorX() {
		return getWidth() / 2f + (isRtl() ? -cursorOffset : cursorOffset);
	}

	public boolean isRtl() {
		return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
	}

	/**
	 * Returns 1 when the cursor is inside a range (start inclusive, end exclusive), else whatever
	 * addRange returns: 0 when there is room, 2 when there is not. With check true it only tests;
	 * otherwise it adds a range in the first gap holding the cursor.
	 */
	public int checkOrAddRange(boolean check) {
		int size = ranges.size();
		if(size == 0) {
			return addRange(null, check);
		} else {
			for(int i = 0; i < size; i++) {
				Range pre = i > 0 ? ranges.get(i - 1) : null;
				Range sub = ranges.get(i);
				if(currentTime >= sub.start && currentTime < sub
						.end) {
					return 1;
				} else if(currentTime < sub.start && (pre == null || currentTime >= pre
						.end)) {
					return addRange(sub, check);
				}
			}

			// Insert to tail
			return addRange(null, check);
		}
	}

	/**
	 * sub is the range to insert in front of, and its start bounds the new range; null appends
	 * with totalDuration as the bound. With currentTime 3000, sub.start 5000 and minEndGap 500,
	 * 3000 is not past 4500, so a range 3000 to 5000 is added.
	 */
	public final int addRange(Range sub, boolean check) {
		int index = sub == null ? ranges.size() : ranges.indexOf(sub);
		long endTime = sub == null ? totalDuration : sub.start;
		if(currentTime > endTime - minEndGap) {
			return 2;
		} else {
			if(!check) {
				Range r = new Range();
				r.start = currentTime;
				// Compare the remaining time so a very long default length can't overflow
				r.end = endTime - r.start > defaultRangeLength ?
						r.start + defaultRangeLength : endTime;
				// Inserting at sub's index keeps the list in time order; selectRange then animates
				// the cursor to the new range's end.
				ranges.add(index, r);
				selectRange(r, 0);
				notifyRangeAdded(r);
			}
			return 0;
		}
	}

	public void setCurrentTime(long ts) {
		seekTo(ts, 0);
	}

	/**
	 * Listeners are notified and the view redrawn only when the time actually changes.
	 */
	public final void seekTo(long ts, int reason) {
		if(currentTime != ts){
			currentTime = ts;
			notifyPositionChanged(reason);
			invalidate();
		}
	}

	public final void notifyPositionChanged(int reason) {
		for(PositionListener l : positionListeners) {
			l.onPositionChanged(currentTime, reason);
		}
	}

	public final void notifyRangeStateChanged(final Range range,
			int state) {
		for(RangeListener l : rangeListeners) {
			l.onRangeStateChanged(range, state);
		}
	}

	public final void notifyRangeAdded(Range r) {
		for(RangeListener l : rangeListeners) {
			l.onRangeAdded(r);
		}
	}

	public final void notifyRangeRemoved(Range r) {
		for(RangeListener l : rangeListeners) {
			l.onRangeRemoved(r);
		}
	}

	public final void notifyRangeSelected(Range r, boolean selected,
			int reason) {
		for(RangeListener l : rangeListeners) {
			l.onRangeSelected(r, selected, reason);
		}
	}

	/**
	 * The old contents are snapshotted so removals can be reported after clearing; the selection
	 * is cleared with reason 1 first, and null or an empty list leaves no ranges.
	 */
	public void setRanges(List<Range> ranges) {
		List<Range> oldRanges = new ArrayList<>(this.ranges);
		this.ranges.clear();
		selectRange(null, 1);
		for(Range r : oldRanges) {
			notifyRangeRemoved(r);
		}
		if (ranges != null && ranges.size() > 0) {
			this.ranges.addAll(ranges);
			for(Range r : this.ranges) {
				notifyRangeAdded(r);
			}
		}
		invalidate();
	}

	/**
	 * Only the list is copied; the Range objects are shared with the view.
	 */
	public List<Range> getRanges(){
		return new ArrayList<>(ranges);
	}

	public void setFocusRange(Range r) {
		selectRange(r, 3);
	}

	/**
	 * Deselect is reported before select. Whenever a range ends up selected, even if it already
	 * was, any running animation is stopped with reason 3 and the cursor scrolls from currentTime
	 * to the range's end, e.g. from 2000 to 5000 with a distance of 3000; no scroll starts when
	 * the cursor is already at the end.
	 */
	public final void selectRange(Range r, int reason){
		if(selectedRange != r) {
			if(selectedRange != null) {
				notifyRangeSelected(selectedRange, false, reason);
			}
			selectedRange = r;
			if(selectedRange != null) {
				notifyRangeSelected(selectedRange, true, reason);
			}
			invalidate();
		}

		if(selectedRange != null){
			if(!scroller.isFinished()){
				scroller.abortAnimation();
				notifyPositionChanged(3);
				handler.removeCallbacksAndMessages(null);
			}
			int startX = (int) currentTime;
			int endX = (int) (selectedRange.end -
					currentTime);
			if (endX != 0) {
				scroller.startScroll(startX, 0, endX, 0);
				handler.post(scrollRunnable);
			}
		}
	}

	/**
	 * These setters store the value without checks and redraw.
	 */
	public void setFrameAspectRatio(float aspectRatio) {
		frameAspectRatio = aspectRatio;
		invalidate();
	}

	public void setTotalDuration(long duration) {
		totalDuration = duration;
		invalidate();
	}

	public void setShowDuration(long showDuration) {
		this.showDuration = showDuration;
		invalidate();
	}

	public void setVideoFrameSupplier(FrameSupplier supplier) {
		frameSupplier = supplier;
		invalidate();
	}

	/**
	 * Hit box is rangeBarClickWidth wide around the handle centre and as tall as the frame strip;
	 * its edges count as inside.
	 */
	public final boolean isTouchInHandle(MotionEvent event, float centerX) {
		float x = event.getX();
		float y = event.getY();
		float left = centerX - rangeBarClickWidth / 2;
		float right = left + rangeBarClickWidth;
		float top = (getHeight() - videoFrameHeight) / 2;
		float bottom = top + videoFrameHeight;
		return x >= left && x <= right && y >= top && y <= bottom;
	}
}
