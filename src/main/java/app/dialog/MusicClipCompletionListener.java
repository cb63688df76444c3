/*
 * Loops the clip preview. When playback completes, it restarts the player and seeks back to the
 * clip's start, but only if that start lies before the track's duration.
 */
package app.dialog;

import android.media.MediaPlayer;

import com.kwai.mv.dialog.MusicClipDialog;

public class MusicClipCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MusicClipDialog dialog;

    public MusicClipCompletionListener(MusicClipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With no player, there is nothing to restart.
        if (dialog.mediaPlayer == null) {
            return;
        }
        int duration = dialog.mediaPlayer.getDuration();
        if (dialog.clipInfo.start < duration) {
            // If start or seekTo throws, the stack trace is printed and playback stays stopped.
            try {
                dialog.mediaPlayer.start();
                dialog.mediaPlayer.seekTo(dialog.clipInfo.start);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
