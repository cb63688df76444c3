/*
 * Tracks the camera's lifecycle state and when it last changed, and notifies a listener on each
 * change. setState swaps the state under this object's lock, logs any transition outside the
 * expected table without refusing it, calls the listener outside the lock, and then runs the
 * deferred tasks queued for the new state. The on* methods map device events onto fixed target
 * states, and the synchronized is* getters read the state under the same lock.
 */
package app.camera.core;

import app.camera.core.CameraDevice2.CameraState;
import app.camera.core.CameraDevice2.CameraStateListener;
import app.camera.proto.ErrorCode;

import com.kwai.camerasdk.log.Log;

import java.util.HashMap;
import java.util.List;

public class CameraStateHolder {

  public final CameraStateListener listener;
  public interface DeferredTask {
    void execute();
  }
  /**
   * Maps a state to tasks that run once that state is entered, oldest first. The map guards
   * itself: pollDeferredTask locks on it, not on this holder.
   */
  public HashMap<CameraState, List<DeferredTask>> deferredTasks = new HashMap<>();
  public CameraState state = CameraState.IdleState;
  public long stateTimestamp = System.currentTimeMillis();

  public CameraStateHolder(CameraStateListener listener) {
    this.listener = listener;
  }

  /**
   * Returns null when no list or an empty list exists for the state. Otherwise it removes and
   * returns the head, so each task runs at most once.
   */
  public final DeferredTask pollDeferredTask(CameraState state) {
    synchronized (deferredTasks) {
      List<DeferredTask> list;
      if ((list = deferredTasks.get(state)) == null || list.size() == 0) {
        return null;
      }
      return list.remove(0);
    }
  }

  /**
   * Only writes an error log when the current state is not among the given ones; it never throws
   * or blocks. For example, asserting Preview or Recording while Idle logs "PreviewState ||
   * RecordingState".
   */
  public final void assertState(CameraState... assertStates) {
    boolean success = false;
    for (CameraState state : assertStates) {
      if (this.state.equals(state)) {
        success = true;
        break;
      }
    }

    if (!success) {
      StringBuilder builder = new StringBuilder();
      for (CameraState state : assertStates) {
        if (builder.length() > 0) {
          builder.append(" || ");
        }
        builder.append(state);
      }
      Log.e(TAG, "error assertCurrentState : currentState = " + this.state + " assertStates = " + builder.toString());
    }
  }

  private final static String TAG = "CameraStateHolder";

  /**
   * @return 成功变成该状态 or 已经处于该状态
   */
  public final boolean setState(CameraState state) {
    CameraState oldState;
    // Locks this holder, the same monitor the is* getters use.
    synchronized (this) {
      Log.d(TAG, "setState : currentState = " + this.state + " newState = " + state);
      // Setting the current state again returns early, so the listener is not called and no
      // deferred tasks run.
      if (state == this.state) {
        return true;
      }
      switch (state) {
        case IdleState:
          assertState(CameraState.OpeningState, CameraState.ClosingState);
          break;
        case OpeningState:
          assertState(CameraState.IdleState);
          break;
        case PreviewState:
          assertState(CameraState.OpeningState, CameraState.RecordingState, CameraState.CapturingState);
          break;
        case RecordingState:
          assertState(CameraState.PreviewState);
          break;
        case CapturingState:
          assertState(CameraState.PreviewState);
          break;
        case ClosingState:
          assertState(CameraState.PreviewState, CameraState.RecordingState, CameraState.CapturingState);
          break;
      }
      oldState = this.state;
      this.state = state;
      // The timestamp changes only on a real transition, which is what getLastStateChangeTime
      // reports.
      stateTimestamp = System.currentTimeMillis();
    }
    // The listener is called after the lock is released, so it may call back into this holder.
    // Another thread's setState may slip in between, so the state it is given can already be out
    // of date.
    if (listener != null) {
      listener.onStateChanged(state, oldState);
    }
    DeferredTask deferredTask;
    // Tasks run on the thread that called setState, one poll at a time. A task queued for this
    // state while draining also runs in this loop.
    while ((deferredTask = pollDeferredTask(state)) != null) {
      Log.d(TAG, "runDeferExecute : state = " + state);
      deferredTask.execute();
    }
    return true;
  }

  public synchronized boolean isActive() {
    return state == CameraState.PreviewState
            || state == CameraState.RecordingState
            || state == CameraState.CapturingState;
  }

  public synchronized boolean isClosing() {
    return state == CameraState.ClosingState;
  }

  public synchronized boolean isIdle() {
    return state == CameraState.IdleState;
  }

  /**
   * True in every state except PreviewState, including RecordingState itself.
   */
  public synchronized boolean isRecordingUnavailable() {
    return state != CameraState.PreviewState;
  }

  public synchronized boolean isOpening() {
    return state == CameraState.OpeningState;
  }

  public synchronized boolean isPreviewing() {
    return state == CameraState.PreviewState;
  }

  public synchronized boolean isRecording() {
    return state == CameraState.RecordingState;
  }

  /**
   * Reports the current state as both the new and the old one, reading it without the lock.
   */
  public void onSessionOperated() {
    if (listener != null) {
      CameraState current = state;
      listener.onStateChanged(current, current);
    }
  }

  public synchronized CameraState getState() {
    return state;
  }

  public void onDeviceError(CameraApi.DisconnectReason reason, ErrorCode code, Exception e) {
    // The move to IdleState happens first, even from an unexpected state, and its listener call
    // comes before onCameraError.
    setState(CameraState.IdleState);
    if (reason == CameraApi.DisconnectReason.ERROR && listener != null) {
      listener.onCameraError(code, e);
    }
  }

  public synchronized long getLastStateChangeTime() {
    return stateTimestamp;
  }

  public void onOpened() {
    setState(CameraState.PreviewState);
  }

  public void onClosed() {
    setState(CameraState.IdleState);
  }

  public void onOpening() {
    setState(CameraState.OpeningState);
  }

  public void onClosing() {
    setState(CameraState.ClosingState);
  }

  public void onStopRecording() {
    setState(CameraState.PreviewState);
  }

  public void onPictureTaken() {
    setState(CameraState.PreviewState);
  }

  public void onStartRecording() {
    setState(CameraState.RecordingState);
  }

}
