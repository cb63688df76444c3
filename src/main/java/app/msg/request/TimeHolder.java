/*
 * Holds a single millis value given at construction.
 */
package app.msg.request;

public class TimeHolder {
    public long millis;

    public TimeHolder(int i, long millis) {
        this.millis = millis;
    }
}
