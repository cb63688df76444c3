/*
 * Runs a ContinuationWrapper's continuation against a task and wires the returned task back to the
 * wrapper. A thrown exception settles runner.taskSource at once, and a null return goes to
 * runner.onFailure. Otherwise the wrapper listens for the returned task's success, failure or
 * cancellation.
 */
package app.tasks.internal;

public final class ContinuationRunnable implements java.lang.Runnable
{
    public final ContinuationWrapper runner;
    public final Task2 task;

    public ContinuationRunnable(ContinuationWrapper runner, Task2 task)
    {
        this.runner = runner;
        this.task = task;
    }

    @Override
    public final void run()
    {
        Task2 continuationTask;
        try {
            // Only Exception subclasses are caught below; an Error thrown by then leaves run
            // uncaught.
            continuationTask = (Task2)runner.continuation.then(task);
        } catch (RuntimeExecutionException executionException) {
            // Unwrap the original failure if the continuation wrapped one
            if (executionException.getCause() instanceof Exception) {
                runner.taskSource.setException((Exception)executionException.getCause());
                return;
            }

            // Reached when the cause is null or is an Error, so instanceof Exception is false and
            // the wrapper itself is stored. A cause of IOException, by contrast, is stored as the
            // IOException.
            runner.taskSource.setException(executionException);
            return;
        } catch (Exception exception) {
            runner.taskSource.setException(exception);
            return;
        }

        if (continuationTask == null) {
            runner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }

        // Runner must implement all three listener interfaces, or these casts throw
        // ClassCastException.
        continuationTask.addOnSuccessListener(Tasks.directExecutor, (OnSuccessListener)runner);
        continuationTask.addOnFailureListener(Tasks.directExecutor, (OnFailureListener)runner);
        continuationTask.addOnCanceledListener(Tasks.directExecutor, (OnCanceledListener)runner);
    }
}
