/*
 * Moves each clip's end field to follow the player's current position, then asks the adapter to
 * redraw the clips that are affected. It reads the dialog's player and adapter and does nothing
 * until the duration is positive.
 */
package app.dialog;

import app.quote.recorder.adapter.ClipModel;
import app.quote.recorder.adapter.MusicClipAdapter;

import com.kwai.mv.dialog.MusicClipDialog;

import java.util.List;

public class MusicClipProgressRunnable implements Runnable {

    public final MusicClipDialog dialog;

    public MusicClipProgressRunnable(MusicClipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.mediaPlayer != null) {
            int currentPosition = dialog.mediaPlayer.getCurrentPosition();
            int duration = dialog.mediaPlayer.getDuration();
            if (duration > 0) {
                int position = currentPosition;
                MusicClipAdapter adapter = dialog.adapter;
                List<ClipModel> clips = adapter.clips;
                if (clips != null) {
                    for (ClipModel clip : clips){
                        // For example, take a clip with start 1000 and pos 4000. At position 2500,
                        // end becomes 2500; at 5000 it snaps to 4000; at 500 it snaps back to
                        // 1000. Clips in range are redrawn on every run, and other clips only when
                        // their end changes.
                        if (position >= clip.start && position <= clip.pos) {
                            clip.end = position;
                            // indexOf returns the first equal element, so a duplicate clip in the
                            // list resolves to the first one's index.
                            adapter.notifyItemChanged(adapter.clips.indexOf(clip));
                        }
                        if (position > clip.pos && clip.end != clip.pos) {
                            clip.end = clip.pos;
                            adapter.notifyItemChanged(adapter.clips.indexOf(clip));
                        }
                        if (position < clip.start && clip.end != clip.start) {
                            clip.end = clip.start;
                            adapter.notifyItemChanged(adapter.clips.indexOf(clip));
                        }
                    }
                }
            }
        }
    }
}
