/*
 * Resumes playback once a seek finishes, but only while the dialog is showing and not paused;
 * otherwise the player stays stopped after seeking.
 */
package app.dialog;

import android.media.MediaPlayer;

import com.kwai.mv.dialog.MusicClipDialog;

public class MusicClipSeekListener implements MediaPlayer.OnSeekCompleteListener {

    public final MusicClipDialog dialog;

    public MusicClipSeekListener(MusicClipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (!dialog.paused && dialog.isShowing()) {
            mp.start();
        }
    }
}
