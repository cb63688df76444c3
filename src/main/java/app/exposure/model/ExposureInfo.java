/*
 * Holds an exposure's position range, event name, visible count and timestamp as plain fields.
 */
package app.exposure.model;

public class ExposureInfo {
    public int firstPosition;
    public int lastPosition;
    public String eventName;
    public int visibleCount;
    public long timeMillis;
}
