/*
 * Gesture callbacks for a RecordLyricView. A confirmed single tap is passed to the view's
 * seekToTouch unless the view's unusedFlag is set, in which case it returns false; a double tap
 * falls through to the default handling.
 */
package app.lyric.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.kwai.mv.lyric.widget.RecordLyricView;

public class LyricGestureListener extends GestureDetector.SimpleOnGestureListener {
   public final RecordLyricView lyricView;

   public LyricGestureListener(RecordLyricView lyricView) {
      this.lyricView = lyricView;
   }

   @Override
   public boolean onDoubleTap(MotionEvent e) {
      RecordLyricView.LyricSeekListener listener = this.lyricView.listener;
      return super.onDoubleTap(e);
   }

   @Override
   public boolean onSingleTapConfirmed(MotionEvent e) {
      return this.lyricView.unusedFlag ? false : this.lyricView.seekToTouch(e);
   }
}
