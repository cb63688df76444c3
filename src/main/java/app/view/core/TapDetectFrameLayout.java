/*
 * A FrameLayout base that keeps a tap timestamp for subclasses; ToastOverlay uses it to tell short
 * taps apart.
 */
package app.view.core;

import android.widget.FrameLayout;

public abstract class TapDetectFrameLayout extends FrameLayout {

  /**
   * Set on ACTION_DOWN in ToastOverlay and read on ACTION_UP to measure the press.
   */
  public long lastTapTime;

  @Override
  public boolean performClick() {

    return super.performClick();
  }

  protected TapDetectFrameLayout() {
    super(null);
  }
}
