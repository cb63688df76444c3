package app.feed.event;

import app.net.response.StringResponse;
import a.a.a.launchdata.TimedLabel;

/**
 * Posts a {@link TimedLabel} event on the event bus when a response arrives.
 */
public class EventPoster implements d0.a.d0.g<StringResponse> {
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
    public void a(StringResponse stringResponse) throws Exception {
        j0.b.a.c.c().b(new TimedLabel(time, label));
    }
}
