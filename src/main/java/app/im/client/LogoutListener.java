package app.im.client;

import app.im.ImEventListener;
import app.im.LifecycleListener;

import com.kwai.chat.components.mylogger.MyLog;

/**
 * Status listener of one account's session client: follows the session-list sync (started by a
 * reset, fed by the packets that arrive, finished when the list is applied) and tells the app's
 * lifecycle listener when a sync starts, fails and finishes.
 */
public class LogoutListener implements ImEventListener {

    /** State of the session-list sync. */
    public class SessionState {
        public volatile boolean syncing;
        public volatile int sessionCommands;
        public volatile int otherCommands;
        public volatile long startTime;

        /** A new sync begins: the counts start again. */
        public void resetSession() {
            syncing = true;
            sessionCommands = 0;
            otherCommands = 0;
            startTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onStart();
            }
        }

        public void onSessionCommand() {
            sessionCommands++;
        }

        public void onOtherCommand() {
            otherCommands++;
        }
    }

    public final LifecycleListener listener;
    public final SessionState sessionManager = new SessionState();

    public LogoutListener(LifecycleListener listener) {
        this.listener = listener;
    }

    /** The session list was applied (error 0) or failed; the sync is over either way. */
    public void onSessionSynced(boolean isGroup, int error) {
        boolean wasSyncing = sessionManager.syncing;
        sessionManager.syncing = false;
        MyLog.v("LogoutListener", "session synced group=" + isGroup + " error=" + error
                + " cost=" + (System.currentTimeMillis() - sessionManager.startTime));
        if (listener == null) {
            return;
        }
        if (error != 0) {
            listener.onStop();
        } else if (wasSyncing) {
            listener.onFinish();
        }
    }
}
