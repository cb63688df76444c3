/*
 * Crops a bitmap to the centered square of its shorter side, draws that square as a circle and
 * tints it with one color. The constructor takes Glide's bitmap pool; transform draws into a
 * pooled or new square bitmap and wraps it so that Glide can return it to the same pool.
 */
package app.image.circle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import java.security.MessageDigest;

import androidx.annotation.NonNull;

public class CircleCropTransformation implements Transformation<Bitmap> {
    public BitmapPool bitmapPool;
    public int color;

    public CircleCropTransformation(Context context, int color){
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.color = color;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // The side is the shorter edge: a 300x200 source gives size 200, x = 50 and y = 0, so 50
        // pixels are cut from the left and 50 from the right.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);

        if (squared == null) {
            squared = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(squared);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // The shader samples the source from its top-left corner, so translating by (-x, -y) moves
        // the centered square onto the canvas origin; with both offsets 0 no matrix is needed.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // SRC_ATOP lays the tint color over each drawn pixel while keeping that pixel's alpha; an
        // opaque color therefore fills the circle with solid color.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));

        float r = size / 2f;
        // The radius is half the side, so a side of 200 draws a circle of radius 100 centered at
        // (100, 100) that touches all four edges.
        canvas.drawCircle(r, r, r, paint);

        return BitmapResource.obtain(squared, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
