/*
 * Empty interface used as the value type of the tag registry.
 */
package app.log;

public interface LogSink {
}
