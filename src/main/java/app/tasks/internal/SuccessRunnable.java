/*
 * Reads the result with getResult on the executor thread and hands it to the SuccessDispatcher's
 * listener. Both happen inside the owner's lock and only if the listener is still set.
 */
package app.tasks.internal;

@SuppressWarnings("rawtypes")
public final class SuccessRunnable implements Runnable
{
    public final Task2 task;
    public final SuccessDispatcher owner;

    public SuccessRunnable(SuccessDispatcher owner, Task2 task)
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
                this.owner.listener.onSuccess(this.task.getResult());

        }
    }
}
