/*
 * Forwards every completion, whatever its outcome, to an OnCompleteListener by scheduling a
 * CompleteRunnable on the given executor.
 */
package app.tasks.internal;

import java.util.concurrent.Executor;
import androidx.annotation.NonNull;

public final class CompleteDispatcher<TResult> implements TaskListener<TResult>
{
    public final Executor executor;
    public final Object lock = new Object();
    public OnCompleteListener<TResult> listener;

    public CompleteDispatcher(@NonNull Executor executor, @NonNull OnCompleteListener<TResult> listener)
    {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull Task2<TResult> task)
    {
        // Skips scheduling when the listener is already null. The lock guards only this read, so
        // the runnable must check again before calling.
        synchronized (this.lock) {
            if (this.listener == null)
                return;
        }

        this.executor.execute(new CompleteRunnable(this, task));
    }
}
