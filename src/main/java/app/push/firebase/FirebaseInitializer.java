/*
 * Push channel that fetches the Firebase instance token on reset and passes it to the registration
 * broadcast. enable only logs, and isReady and isEnabled always return true.
 */
package app.push.firebase;

import app.push.control.PushLifecycle;
import app.push.log.DebugLogger;
import app.push.model.PushChannel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.iid.InstanceIdResult;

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
        // The token arrives later on the listener, after reset has returned. A failed task logs
        // its exception, a null result logs a warning, and only a successful non-null result is
        // broadcast with the FIREBASE channel.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener((OnCompleteListener<InstanceIdResult>) task -> {
                    if (!task.isSuccessful()) {
                        DebugLogger.logWarning("XFirebaseInitializer", "getInstanceId failed", task.getException());
                    } else if (task.getResult() == null) {
                        DebugLogger.logWarning("XFirebaseInitializer", "onAppColdStarted: result is null", null);
                    } else {
                        String pushToken = task.getResult().getToken();
                        DebugLogger.logDebug("XFirebaseInitializer", "onAppColdStarted: token = " + pushToken);
                        GalroRenRegisterReceiver.Companion.sendRegisterTokenBroadcast(pushToken, PushChannel.FIREBASE);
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
