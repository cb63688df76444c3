package app.mv.edit2;

import com.kwai.mv.activity.SplashActivity;

import io.reactivex.functions.Consumer;

/** When the splash timer fires, the splash screen goes on to the home screen. */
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
