/*
 * Passes the failed task's exception to the FailureDispatcher's listener on the executor thread.
 * getException and the call both happen inside the owner's lock, after a fresh null check.
 */
package app.tasks.internal;

@SuppressWarnings("rawtypes")
public final class FailureRunnable implements Runnable
{
    public final Task2 task;
    public final FailureDispatcher owner;

    public FailureRunnable(FailureDispatcher owner, Task2 task)
    {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run()
    {
        synchronized (this.owner.lock)
        {
            if (this.owner.listener != null)
                this.owner.listener.onFailure(this.task.getException());
        }
    }
}
