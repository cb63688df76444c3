/*
 * Shows log messages in a RecyclerView overlay and turns short presses into clicks. YodaLog.print
 * calls addMessage from any thread, and the list change is posted through AppUtils.runOnUiThread.
 * onTouchEvent uses the inherited lastTapTime to time each press.
 */
package app.view.core;

import app.util3.AppUtils;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ToastOverlay extends TapDetectFrameLayout {
  public RecyclerView recyclerView;
  public View cancelButton;
  public List<ToastMessage> messages;
  public ItemAdapter adapter;

  /**
   * Both messages and adapter must be set before the posted runnable runs, or it fails with a
   * NullPointerException.
   */
  public void addMessage(ToastMessage message) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              messages.add(message);
              // The index is taken after the add, so the new last position is reported. With 3
              // messages before the call, position 3 is inserted.
              adapter.notifyItemInserted(messages.size() - 1);
            }
        });
  }

  public View getCancelButton() {
    return cancelButton;
  }

  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean handled = super.onTouchEvent(event);
    if (event != null) {
      // getAction includes pointer bits for multi-touch actions, so only single-pointer DOWN and
      // UP compare equal here.
      int action = event.getAction();
      if (action == MotionEvent.ACTION_DOWN) {
        lastTapTime = SystemClock.elapsedRealtime();
      } else if (action == MotionEvent.ACTION_UP) {
        long pressDuration = SystemClock.elapsedRealtime() - lastTapTime;
        // A press under 150 ms counts as a click. DOWN at 1000 and UP at 1100 gives 100 and
        // clicks; UP at 1200 gives 200 and does not.
        if (pressDuration < 150) {
          performClick();
        }
      }
   }
    // Returning true consumes every touch, so the overlay keeps receiving the rest of each gesture
    // whatever the superclass returned.
    return true;
  }
}
