package app.prefetch;

/**
 * PrefetchLog casts this to PlayerLogAdapter, so any other implementation throws on the first log
 * call.
 */
public interface LogListener {

}
