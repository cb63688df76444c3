/*
 * Resizes a view to the visible window area so content stays above the soft keyboard. The
 * constructor registers a global layout listener, and each layout pass calls adjustHeight. That
 * method sets the view height to the visible frame's bottom only when the bottom has changed.
 */
package app.view.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 适应键盘出现问题
 */
public class KeyboardHeightAdjuster {
  public View view;
  /**
   * Starts at 0, so the first layout with a nonzero bottom always applies a height.
   */
  public int lastBottom;
  public ViewGroup.LayoutParams layoutParams;

  /**
   * 适应键盘出现问题
   *
   * @param view 弹出布局视图
   */
  public KeyboardHeightAdjuster(View view) {
    // With a null view nothing is registered and every field stays null, so adjustHeight must not
    // be called directly in that case.
    if (view == null) {
      return;
    }
    this.view = view;
    // 加layout监听
    this.view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        adjustHeight();
      }
    });
    // This is the same LayoutParams object the view uses, so changing its height changes the
    // view's height.
    layoutParams = view.getLayoutParams();
  }

  /**
   * If the keyboard moves the visible bottom from 1920 to 1100, the height becomes 1100. The
   * change check matters because requestLayout causes another global layout pass, and skipping
   * unchanged values stops a layout loop.
   */
  public final void adjustHeight() {
    Rect r = new Rect();
    view.getWindowVisibleDisplayFrame(r);
    if (r.bottom != lastBottom) {
      // 按可见区域调整高度
      layoutParams.height = r.bottom;
      view.requestLayout();
      lastBottom = r.bottom;
    }
  }
}
