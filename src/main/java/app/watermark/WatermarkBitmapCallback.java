/*
 * Turns a WatermarkView bitmap callback into an RxJava emission, so a bitmap-producing view can be
 * consumed as an Observable.
 */
package app.watermark;

import app.watermark.view2.WatermarkView;

import android.graphics.Bitmap;

import com.kwai.mv.edit.watermark.WatermarkHelper;

public class WatermarkBitmapCallback implements WatermarkView.OnBitmapListener {
  public final io.reactivex.ObservableEmitter emitter;

  public WatermarkBitmapCallback(WatermarkHelper watermarkHelper,
      io.reactivex.ObservableEmitter emitter) {
    this.emitter = emitter;
  }

  /**
   * onComplete follows onNext, so the observable ends after delivering this single bitmap.
   */
  @Override public void onBitmapReady(Bitmap bm) {
    emitter.onNext(bm);
    emitter.onComplete();
  }
}
