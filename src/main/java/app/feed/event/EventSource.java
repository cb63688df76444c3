/*
 * An empty class whose instance is the first argument to EventPoster's constructor.
 */
package app.feed.event;

public class EventSource {
}
