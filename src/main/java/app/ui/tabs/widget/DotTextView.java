/*
 * Centered single-line tab label that can draw a filled dot near its top end corner. onSizeChanged
 * places the dot from the view's width and end padding, setDotColor stores the color and asks for
 * a redraw, and onDraw paints the dot over the text when the color is non-zero.
 */
package app.ui.tabs.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.profile.album.MiscUtils;

@SuppressLint("AppCompatCustomView")
public class DotTextView extends TextView {

    public final Paint dotPaint;
    /**
     * 0 means no dot is drawn.
     */
    public int dotColor;

    public int dotRadius;
    public int dotCenterX;
    public int dotCenterY;

    public DotTextView(Context context) {
        super(context, null);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int paddingH = MiscUtils.dpToPx(8.0F);
        int fontSize = MiscUtils.dpToPx(16.0F);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setPadding(paddingH, 0, paddingH, 0);
        setAllCaps(false);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dotPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotColor != 0) {
            canvas.save();
            // Adding scrollX cancels the view's scroll offset, so the dot stays in place if the
            // text scrolls.
            canvas.translate(getScrollX(), 0);
            dotPaint.setColor(dotColor);
            canvas.drawCircle(dotCenterX, dotCenterY, dotRadius, dotPaint);
            canvas.restore();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        dotRadius = MiscUtils.dpToPx(3.0F);
        // E.g. width 120, end padding 24 and radius 9 give the center (105, 9): the dot starts at
        // x 96, where the content ends, and its top edge touches the view's top.
        dotCenterX = w - getPaddingEnd() + dotRadius;
        dotCenterY = dotRadius;
    }

    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
        invalidate();
    }
}
