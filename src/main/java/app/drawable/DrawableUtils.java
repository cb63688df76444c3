/*
 * Makes recolored or faded copies of drawables and builds filled rounded rectangles. Each copy
 * comes from newDrawable on the constant state plus mutate, so its filter and alpha can change
 * without touching the source. On Lollipop and later the copy is returned as is. Below Lollipop it
 * is drawn once into a bitmap from toBitmap and wrapped in a BitmapDrawable. A tint's RGB becomes
 * an opaque SRC_ATOP filter, and its alpha channel becomes the drawable's alpha.
 */
package app.drawable;

import app.ApplicationHolder;
import app.profile.album.MiscUtils;
import app.res.ColorRes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import androidx.annotation.NonNull;

public final class DrawableUtils {
    /**
     * Side in pixels of the square bitmap that toBitmap falls back to, converted from 40dp.
     */
    public static final int defaultSize = MiscUtils.dpToPx((float) 40);

    /**
     * Tint 0 returns the input itself, not a copy. Otherwise a tint such as 0x80FF0000 gives a
     * copy with an opaque red filter and alpha 128.
     */
    @SuppressWarnings("deprecation")
    public static Drawable tintDrawable(Drawable drawable, int tint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (tint != 0) {
                drawable = drawable.getConstantState().newDrawable().mutate();
                int alpha = Color.alpha(tint);
                // SRC_ATOP paints the color only over pixels the drawable already has, so its
                // shape and transparency stay.
                drawable.setColorFilter(Color.argb(255, Color.red(tint), Color.green(tint), Color.blue(tint)), PorterDuff.Mode.SRC_ATOP);
                drawable.setAlpha(alpha);
            }
            return drawable;
        } else {
            if (tint != 0) {
                drawable = drawable.getConstantState().newDrawable().mutate();
                int alpha = Color.alpha(tint);
                Bitmap bitmap = toBitmap(drawable);
                Canvas canvas = new Canvas(bitmap);
                drawable.setColorFilter(Color.argb(255, Color.red(tint), Color.green(tint), Color.blue(tint)), PorterDuff.Mode.SRC_ATOP);
                drawable.setAlpha(alpha);
                // A drawable's bounds start empty, so without this the draw call would paint
                // nothing; here the image fills the bitmap.
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                drawable.draw(canvas);
                return new BitmapDrawable(ApplicationHolder.application.getResources(), bitmap);
            } else {
                return drawable;
            }
        }
    }

    /**
     * Always returns a copy at 30% of the tint's alpha, or of 255 when the tint is 0. Tint 0 gives
     * alpha 76 and no filter. A tint with alpha 128 gives (int)(128*0.3f)=38 plus its color
     * filter. The source's own alpha is not read.
     */
    @NonNull
    @SuppressWarnings("deprecation")
    public static Drawable createDisabledTint(Drawable drawable, int tint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = drawable.getConstantState().newDrawable().mutate();
            int alpha = 255;
            if (tint != 0) {
                alpha = Color.alpha(tint);
                drawable.setColorFilter(Color.argb(255, Color.red(tint), Color.green(tint), Color.blue(tint)), PorterDuff.Mode.SRC_ATOP);
            }
            drawable.setAlpha((int) (((float) alpha) * 0.3f));
            return drawable;
        } else {
            Drawable copy = drawable.getConstantState().newDrawable().mutate();
            int alpha = 255;
            if (tint != 0) {
                alpha = Color.alpha(tint);
                copy.setColorFilter(Color.argb(255, Color.red(tint), Color.green(tint), Color.blue(tint)), PorterDuff.Mode.SRC_ATOP);
            }
            Bitmap bitmap = toBitmap(copy);
            Canvas canvas = new Canvas(bitmap);
            copy.setAlpha((int) (((float) alpha) * 0.3f));
            // bounds follow the bitmap's size
            copy.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            copy.draw(canvas);
            return new BitmapDrawable(ApplicationHolder.application.getResources(), bitmap);
        }
    }

    /**
     * Copies the drawable with 30% of its current alpha and no filter, so alpha 200 becomes 60.
     */
    @NonNull
    @SuppressWarnings("deprecation")
    public static Drawable createDisabled(@NonNull Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable copy = drawable.getConstantState().newDrawable().mutate();
            copy.setAlpha((int) (((float) drawable.getAlpha()) * 0.3f));
            return copy;
        } else {
            Drawable copy = drawable.getConstantState().newDrawable().mutate();
            Bitmap bitmap = toBitmap(copy);
            Canvas canvas = new Canvas(bitmap);
            copy.setAlpha((int) (((float) drawable.getAlpha()) * 0.3f));
            copy.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            copy.draw(canvas);
            return new BitmapDrawable(ApplicationHolder.application.getResources(), bitmap);
        }
    }

    /**
     * RoundRectShape takes four x/y radius pairs clockwise from the top-left. So rx, ry, rz and rw
     * set the top-left, top-right, bottom-right and bottom-left corners, each one circular. The
     * null inset gives a solid shape.
     */
    public static Drawable createRoundRect(int color, int rx, int ry, int rz, int rw) {
        RoundRectShape shape = new RoundRectShape(new float[]{(float) rx, (float) rx, (float) ry, (float) ry, (float) rz, (float) rz, (float) rw, (float) rw}, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    /**
     * Returns a blank bitmap for callers to draw into, sized to the drawable's intrinsic size. It
     * is a defaultSize square when either side is 0 or less, as with drawables that report -1.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return Bitmap.createBitmap(defaultSize, defaultSize, Bitmap.Config.ARGB_8888);
        }
        return Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Layers are drawn in order: the color fill first, then a same-shaped fill of the
     * color_ffffff_alpha_30 resource color over it.
     */
    public static Drawable createRoundRectLayer(int color, int rx, int ry, int rz, int rw){
        int paintColor = MiscUtils.getColorCompat(ColorRes.color_ffffff_alpha_30);
        return new LayerDrawable(new Drawable[]{
                createRoundRect(color, rx, ry, rz, rw),
                createRoundRect(paintColor, rx, ry, rz, rw),
        });
    }
}
