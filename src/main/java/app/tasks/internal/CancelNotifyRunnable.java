/*
 * Delivers the cancel callback for a CancelNotifier on the executor thread. It checks the owner's
 * listener again under the owner's lock, because the field may be null by then, and the callback
 * runs while that lock is held.
 */
package app.tasks.internal;

@SuppressWarnings("rawtypes")
public final class CancelNotifyRunnable implements Runnable
{
    public final CancelNotifier owner;

    public CancelNotifyRunnable(CancelNotifier owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        synchronized (this.owner.lock)
        {
            if (this.owner.listener != null)
                this.owner.listener.onCanceled();

        }
    }
}
