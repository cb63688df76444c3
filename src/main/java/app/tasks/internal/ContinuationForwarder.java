/*
 * Links a finished task to a follow-up TaskImpl named next. onComplete hands itself and the task
 * to a ContinuationForwarderRunnable on the executor. The three listener callbacks copy an outcome
 * onto next as a result, an exception or a cancellation, so one instance can be registered on
 * another task to relay all three.
 */
package app.tasks.internal;

import java.util.concurrent.Executor;
import androidx.annotation.NonNull;

public final class ContinuationForwarder<TResult, TContinuationResult> implements OnCanceledListener, OnFailureListener, OnSuccessListener<TContinuationResult>, TaskListener<TResult>
{
    public final Executor executor;
    public final Continuation<TResult, TContinuationResult> continuation;
    public final TaskImpl<TContinuationResult> next;

    public ContinuationForwarder(@NonNull Executor executor, @NonNull Continuation<TResult, TContinuationResult> continuation, @NonNull TaskImpl<TContinuationResult> next)
    {
        this.executor = executor;
        this.continuation = continuation;
        this.next = next;
    }

    @Override
    public final void onComplete(@NonNull Task2<TResult> task)
    {
        this.executor.execute(new ContinuationForwarderRunnable(this, task));
    }

    @Override
    public final void onFailure(@NonNull Exception e)
    {
        this.next.setException(e);
    }

    /**
     * The value is typed as the continuation's result, not TResult, so it matches the type of
     * next.
     */
    @Override
    public final void onSuccess(TContinuationResult o)
    {
        this.next.setResult(o);
    }

    @Override
    public final void onCanceled()
    {
        this.next.cancel();
    }
}
