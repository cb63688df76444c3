/*
 * Request whose label, priority and timestamp are final and set once by the constructor; only the
 * inherited key can change.
 */
package app.msg.request;

public class TimedValue extends BaseRequest {
    
    public TimedValue(String label, int priority, long timestamp) {
        this.label = label;
        this.priority = priority;
        this.timestamp = timestamp;
    }

    public final long timestamp;
    public final int priority;
    public final String label;

}
