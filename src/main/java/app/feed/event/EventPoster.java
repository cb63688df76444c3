package app.feed.event;

import app.net.response.StringResponse;
import a.a.a.launchdata.TimedLabel;

/**
 * Posts a {@link TimedLabel} event on the event bus when a response arrives.
 */
public class EventPoster implements io.reactivex.functions.Consumer<StringResponse> {
    /**
     * Fixed at construction; every event this instance posts carries these same two values.
     */
    public final long time;
    public final String label;

    public EventPoster(EventSource source, long time, String label) {
        this.time = time;
        this.label = label;
    }

    /**
     * The response is ignored. Each call posts a fresh TimedLabel, so repeated responses give
     * repeated identical events.
     */
    @Override
    public void accept(StringResponse stringResponse) throws Exception {
        org.greenrobot.eventbus.EventBus.getDefault().post(new TimedLabel(time, label));
    }
}
