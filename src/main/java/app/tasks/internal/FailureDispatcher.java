/*
 * Schedules a FailureRunnable for tasks that ended unsuccessfully and were not canceled, so this
 * dispatcher does not report a canceled task as a failure.
 */
package app.tasks.internal;

import java.util.concurrent.Executor;
import androidx.annotation.NonNull;

public final class FailureDispatcher<TResult> implements TaskListener<TResult>
{

    public final Object lock = new Object();
    public final Executor executor;
    public OnFailureListener listener;

    public FailureDispatcher(@NonNull Executor executor, @NonNull OnFailureListener listener)
    {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull Task2<TResult> task)
    {
        // isSuccessful is checked first, so the TaskImpl cast runs only for unsuccessful tasks. A
        // successful task of any Task2 type passes without being cast.
        if (!task.isSuccessful() && !((TaskImpl)task).canceled)
        {
            synchronized (this.lock) {
                if (this.listener == null)
                    return;
            }

            this.executor.execute(new FailureRunnable(this, task));
        }
    }
}
