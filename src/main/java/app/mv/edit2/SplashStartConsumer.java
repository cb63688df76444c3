package app.mv.edit2;

import com.kwai.mv.activity.SplashActivity;

import io.reactivex.functions.Consumer;

/**
 * Receives the splash timer's tick on the main thread and moves the splash screen on to home.
 */
public class SplashStartConsumer implements Consumer<Long> {
    private final SplashActivity activity;

    public SplashStartConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Long tick) {
        SplashActivity.navigateNext(activity);
    }
}
