/*
 * Renders a WatermarkView into a bitmap. When notified, it measures and lays out the view at the
 * model's width and height, draws it onto a new bitmap and passes that bitmap to the wrapped
 * listener.
 */
package app.watermark.view;

import app.watermark.view2.WatermarkView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.braderia.drabelia.bean.WatermarkInfoModel;

public final class WatermarkSnapshotCallback implements WatermarkView.OnBitmapListener {
  public final WatermarkView.OnBitmapListener callback;

  public final WatermarkView view;

  public final WatermarkInfoModel model;

  public WatermarkSnapshotCallback(WatermarkView.OnBitmapListener callback,
                                   WatermarkView view,
                                   WatermarkInfoModel model) {
    this.callback = callback;
    this.view = view;
    this.model = model;
  }

  // Lays the view out at the model's exact size, draws it into a new bitmap and hands that bitmap on.
  @Override
  public void onBitmapReady(Bitmap bitmap) {
    // The bitmap passed in is not used; only the newly drawn one is forwarded.
    WatermarkView.OnBitmapListener callback = this.callback;
    View view = this.view;

    int widthSpec = View.MeasureSpec.makeMeasureSpec(model.mWidth, View.MeasureSpec.EXACTLY);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(model.mHeight, View.MeasureSpec.EXACTLY);

    view.measure(widthSpec, heightSpec);
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

    // ARGB_8888 keeps an alpha channel, so areas the view does not paint stay transparent; a zero
    // model width or height makes createBitmap throw IllegalArgumentException.
    Bitmap watermarkBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(watermarkBitmap);

    view.draw(canvas);

    callback.onBitmapReady(watermarkBitmap);
  }
}
