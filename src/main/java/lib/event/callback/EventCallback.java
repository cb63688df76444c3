package lib.event.callback;

import java.util.List;
import java.util.concurrent.Executor;

import lib.event.BaseRecord;

/** Takes the batch of events a job collected, on its dispatcher. */
public abstract class EventCallback {
    /** Set by JobManager; batches are delivered on it. */
    public Executor dispatcher;

    public abstract void onUpload(List<BaseRecord> records);
}
