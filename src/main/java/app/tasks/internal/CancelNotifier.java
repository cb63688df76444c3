/*
 * Runs an OnCanceledListener on a given executor when a finished task turns out to have been
 * canceled. The actual call happens in CancelNotifyRunnable, which rechecks the listener under
 * this same lock.
 */
package app.tasks.internal;

import java.util.concurrent.Executor;
import androidx.annotation.NonNull;

public final class CancelNotifier<TResult> implements TaskListener<TResult>
{
    public final Executor executor;
    public final Object lock = new Object();
    public OnCanceledListener listener;

    public CancelNotifier(@NonNull Executor executor, @NonNull OnCanceledListener listener)
    {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull Task2<TResult> task)
    {
        // Reads the canceled field of TaskImpl, so any other Task2 makes this cast throw
        // ClassCastException. A task that wasn't canceled schedules nothing.
        if (((TaskImpl)task).canceled)
        {
            synchronized (this.lock)
            {
                if (this.listener == null) {
                    return;
                }
            }

            this.executor.execute(new CancelNotifyRunnable(this));
        }
    }
}
