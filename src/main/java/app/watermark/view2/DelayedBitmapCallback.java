/*
 * Runnable that hands a loaded bitmap to the listener held by a WatermarkBitmapConsumer, and skips
 * delivery when that consumer has no listener.
 */
package app.watermark.view2;

import android.graphics.Bitmap;

public class DelayedBitmapCallback implements Runnable {

    public final WatermarkBitmapConsumer view;

    public final Bitmap bitmap;

    public DelayedBitmapCallback(
            WatermarkBitmapConsumer view,
            Bitmap bitmap
    ) {
        this.view = view;

        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (view.callback != null) {
            view.callback.onBitmapReady(bitmap);
        }
    }
}
