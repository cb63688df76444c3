/*
 * Subclasses must handle availability changes; availability updates are ignored unless overridden.
 */
package im.callback;

public abstract class SendStateListener {
    public abstract void onSendAvailableStateChanged(boolean available);

    public void onSendAvailableStateUpdated(boolean available){

    }
}
