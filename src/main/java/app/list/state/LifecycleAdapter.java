/*
 * Implements each EmptyState callback by handing this instance, plus any arguments, to the
 * matching static LifecycleHelper method, so subclasses override only the callbacks they need.
 * Because every helper body is empty, these calls do nothing on their own.
 */
package app.list.state;

/**
 * EmptyState的空实现。
 *
 */
public class LifecycleAdapter implements EmptyState {

    @Override
    public void onCreate() {
        LifecycleHelper.notifyCreate(this);
    }

    @Override
    public void onStart() {
        LifecycleHelper.notifyStart(this);
    }

    @Override
    public void onResume() {
        LifecycleHelper.notifyResume(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.notifyPause(this);
    }

    @Override
    public void onStop() {
        LifecycleHelper.notifyStop(this);
    }

    @Override
    public void onDestroy() {
        LifecycleHelper.notifyDestroy(this);
    }

    @Override
    public boolean shouldIntercept() {
        // Yields false, since the helper answers false for any state.
        return LifecycleHelper.shouldIntercept(this);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        LifecycleHelper.notifyVisibility(this, visible);
    }

    @Override
    public void onError(boolean refresh, Throwable t) {
        LifecycleHelper.notifyError(this, refresh, t);
    }

}
