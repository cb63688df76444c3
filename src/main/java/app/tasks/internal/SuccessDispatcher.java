/*
 * Schedules a SuccessRunnable on the given executor for each completion where isSuccessful is
 * true. Unlike the cancel and failure dispatchers it needs no TaskImpl cast, so any Task2 works.
 */
package app.tasks.internal;

import java.util.concurrent.Executor;
import androidx.annotation.NonNull;

public final class SuccessDispatcher<TResult> implements TaskListener<TResult>
{

    public final Object lock = new Object();
    public final Executor executor;
    public OnSuccessListener<? super TResult> listener;

    public SuccessDispatcher(@NonNull Executor executor, @NonNull OnSuccessListener<? super TResult> listener)
    {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull Task2<TResult> task)
    {
        // Tasks whose isSuccessful is false fall through and schedule nothing.
        if (task.isSuccessful()) {
            synchronized (this.lock) {
                if (this.listener == null)
                    return;
            }

            this.executor.execute(new SuccessRunnable(this, task));
        }

    }
}
