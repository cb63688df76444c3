/*
 * Custom view that stretches a stored bitmap to the model's width and height and then draws each
 * component's text over it in white with a soft dark shadow. Nothing is drawn until both the model
 * and the bitmap are set, and the consumer sets the bitmap and then invalidates the view. Text
 * positions, font sizes and margins are scaled by the model's widthChangeRatio. Once a model is
 * present, the view's measured size comes from the model and not from the parent.
 */
package app.watermark.view2;

import app.ColorIds;
import app.profile.album.MiscUtils;
import app.util2.ResourceUtils;
import app.watermark.view.WatermarkHelper2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.braderia.drabelia.bean.WatermarkInfoModel;

public class WatermarkView extends View {

    /**
      Receives the loaded watermark bitmap
      shortly after it has been applied to the view
     */
    public interface OnBitmapListener {
        public void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Set by WatermarkBitmapConsumer.accept, and stays null until the loaded image arrives.
     */
    public Bitmap bitmap;

    /**
     * Supplies the size, the image source and the text components, and both onMeasure and onDraw
     * read it directly.
     */
    public WatermarkInfoModel watermarkInfo;

    public WatermarkView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        try {

            if (watermarkInfo == null || bitmap == null) {
                return;
            }

            // Together with a null source rect, this destination stretches the whole bitmap to the
            // model's unscaled size.
            var rectF = new RectF(
                    0.0f,
                    0.0f,
                    watermarkInfo.mWidth,
                    watermarkInfo.mHeight
            );

            // Clears no flags and adds anti-aliasing and bitmap filtering to every later draw on
            // this canvas, so the stretched bitmap is smoothed.
            var drawFilter = new PaintFlagsDrawFilter(
                    0,

                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
            );

            canvas.setDrawFilter(drawFilter);

            canvas.drawBitmap(bitmap, null, rectF, new Paint(Paint.ANTI_ALIAS_FLAG));

            var components = watermarkInfo.mComponents;

            if (MiscUtils.isEmptyObject(components)) {
                return;
            }

            // One paint serves every component, so text size and typeface set in one iteration
            // carry into the next.
            var paint = new Paint();

            paint.setColor(ResourceUtils.getColor(ColorIds.white));

            {
                var radius = 3.0f;
                var dx = 0.0f;
                var dy = 2.0f;

                var shadowColor = ResourceUtils.getColor(ColorIds.black_alpha26);

                paint.setShadowLayer(
                        radius,
                        dx,
                        dy,
                        shadowColor
                );
            }

            for (var component : components) {

                var text = WatermarkHelper2.getComponentText(component);

                // x is always scaled, but y and font size are scaled only when the text is
                // non-empty. For example, with a ratio of 0.5, mPositionX 100 becomes 50.
                var x = component.mPositionX;

                x = (int) (x * watermarkInfo.widthChangeRatio);

                var y = component.mPositionY;

                var textSize = component.mFontSize;

                if (!TextUtils.isEmpty(text)) {

                    x = (int) (component.mPositionX * watermarkInfo.widthChangeRatio);

                    y = (int) (component.mPositionY * watermarkInfo.widthChangeRatio);

                    textSize = (int) (component.mFontSize * watermarkInfo.widthChangeRatio);
                }

                paint.setTextSize(textSize);

                // Input components drop their own x and are drawn bold and right-aligned against
                // the watermark's width.
                if (component.mType.equals("input")) {

                    var rect = new Rect();

                    paint.setTypeface(Typeface.DEFAULT_BOLD);

                    paint.getTextBounds(
                            text,
                            0,
                            text.length(),
                            rect
                    );

                    double textWidth = rect.width();

                    // If dpToPx(1) is 3 and the ratio is 0.5, the margin is (5+3)*0.5 = 4 px, and
                    // it is added to the measured text width.
                    double textMarginLeft = 5 + MiscUtils.dpToPx(1.0f);

                    textMarginLeft = textMarginLeft * watermarkInfo.widthChangeRatio;

                    textWidth += textMarginLeft;

                    // right-align the text, but keep it off the left edge
                    {
                        double rightX = watermarkInfo.mWidth;

                        rightX -= textWidth;

                        double leftX = 4 + MiscUtils.dpToPx(1.0f);

                        leftX = leftX * watermarkInfo.widthChangeRatio;

                        // With width 300 and textWidth 100, rightX is 200. Text wider than the
                        // watermark makes rightX negative, and then the scaled left inset wins.
                        x = (int) Math.max(leftX, rightX);
                    }
                }

                double halfDensity = WatermarkHelper2.getHalfDensity();

                // Integer arithmetic moves y by half of textSize minus a density inset. For
                // example, textSize 30 and halfDensity 1.5 give an inset of (int)(3.3+0.5) = 3, so
                // y grows by (30-3)/2 = 13.
                y = ((textSize - ((int) ((halfDensity * 2.2d) + 0.5d))) / 2) + y;

                Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();

                // Adding half the font's top-to-bottom height and then subtracting bottom turns y
                // from a vertical centre into a baseline.
                canvas.drawText(text,
                        x,
                        y + ((fontMetricsInt.bottom - fontMetricsInt.top) / 2) - fontMetricsInt.bottom,
                        paint
                );
            }

        } catch (Exception exception) {

            // Any exception is printed and ends drawing for this frame, so the components after
            // the failing one are skipped.
            exception.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // With a model set, the parent's measure specs are ignored and the model's width and
        // height are used exactly.
        if (watermarkInfo != null) {

            setMeasuredDimension(
                    watermarkInfo.mWidth,
                    watermarkInfo.mHeight
            );
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
