/*
 * Runnable whose final run calls execute and prints any Throwable instead of letting it propagate.
 */
package app;

public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public abstract void execute() throws Throwable;
}
