package app.watermark;

import app.watermark.view2.WatermarkView;

import android.graphics.Bitmap;

import com.kwai.mv.edit.watermark.WatermarkHelper;

public class WatermarkBitmapCallback implements WatermarkView.OnBitmapListener {
  public final d0.a.n emitter;

  public WatermarkBitmapCallback(WatermarkHelper watermarkHelper,
      d0.a.n emitter) {
    this.emitter = emitter;
  }

  /**
   * Emits the single bitmap, then completes the stream; the value must go out before completion.
   */
  @Override public void onBitmapReady(Bitmap bm) {
    emitter.onNext(bm);
    emitter.onComplete();
  }
}
