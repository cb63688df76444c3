package app.mv.edit2;

import android.media.MediaPlayer;

import com.kwai.mv.activity.QuoteChooseActivity;

/**
 * Starts a quote recording as soon as the quote chooser's player has prepared it, unless the
 * screen is already closing.
 */
public class PreparedStartListener implements MediaPlayer.OnPreparedListener {
    public final QuoteChooseActivity activity;

    public PreparedStartListener(QuoteChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!activity.isFinishing()) {
            mp.start();
        }
    }
}
