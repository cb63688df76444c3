package lib.event.callback;

import java.util.concurrent.Executor;

import lib.event.BaseRecord;

/** Receives each recorded event on its dispatcher. */
public abstract class EventListener {
    /** Set by JobManager; events are delivered on it. */
    public Executor dispatcher;

    public abstract void onEvent(BaseRecord record);
}
