/*
 * Calls the CompleteDispatcher's listener with the finished task on the executor thread. It holds
 * the owner's lock so the null check and the call happen as one step.
 */
package app.tasks.internal;

@SuppressWarnings("rawtypes")
public final class CompleteRunnable implements Runnable
{
    public final Task2 task;
    public final CompleteDispatcher owner;

    public CompleteRunnable(CompleteDispatcher owner, Task2 task)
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
                this.owner.listener.onComplete(this.task);
        }
    }
}
