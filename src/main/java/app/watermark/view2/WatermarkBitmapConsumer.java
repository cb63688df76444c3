/*
 * Receives each bitmap that a reactive stream emits and stores it on the watermark view. It then
 * requests a redraw and posts a DelayedBitmapCallback to the main handler, which tells the
 * listener 200 ms later.
 */
package app.watermark.view2;

import app.util4.MainHandler;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

public class WatermarkBitmapConsumer implements Consumer {

    public final WatermarkView view;

    public final WatermarkView.OnBitmapListener callback;

    public WatermarkBitmapConsumer(
            WatermarkView view,
            WatermarkView.OnBitmapListener callback
    ) {
        this.view = view;

        this.callback = callback;
    }

    @Override
    public void accept(Object value) throws Exception {

        // The stream must emit Bitmap values, because any other type makes this cast throw out of
        // accept.
        var bitmap = (Bitmap) value;

        view.bitmap = bitmap;

        view.invalidate();

        // notify the listener shortly after the redraw was requested

        var runnable = new DelayedBitmapCallback(this, bitmap);

        MainHandler.handler.postDelayed(runnable, 200L);
    }
}
