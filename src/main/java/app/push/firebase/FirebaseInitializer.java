package app.push.firebase;

import app.push.control.PushLifecycle;
import app.push.log.DebugLogger;
import app.push.model.PushChannel;
import app.tasks.internal.c;
import a.m.d.l.v0;

import com.google.firebase.iid.FirebaseInstanceId;
import com.kwai.xyz.push.core.register.GalroRenRegisterReceiver;

public class FirebaseInitializer implements PushLifecycle {

    @Override
    public void enable() {
        DebugLogger.logDebug("XFirebaseInitializer", "onHomeActivityCreated() called");
    }

    @Override
    public void reset() {
        DebugLogger.logDebug("XFirebaseInitializer", "onColdStart() called");
        // The token arrives asynchronously; the listener runs when the task completes, so reset
        // returns before any token is broadcast.
        FirebaseInstanceId.getInstance().getInstanceId()
                .a((c<a.m.d.l.a_2>) task -> {
                    // Only the last branch hands a token to the broadcaster. The first two only
                    // log, and nothing is retried.
                    if (!task.d()) {
                        DebugLogger.logWarning("XFirebaseInitializer", "getInstanceId failed", task.a());
                    } else if (task.b() == null) {
                        DebugLogger.logWarning("XFirebaseInitializer", "onAppColdStarted: result is null", null);
                    } else {
                        // The cast throws ClassCastException if the result is not a v0.
                        String pushToken = ((v0) task.b()).b;
                        DebugLogger.logDebug("XFirebaseInitializer", "onAppColdStarted: token = " + pushToken);
                        GalroRenRegisterReceiver.broadcaster.onTokenReceived(pushToken, PushChannel.FIREBASE);
                    }
                });
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
