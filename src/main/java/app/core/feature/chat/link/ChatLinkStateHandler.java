package app.core.feature.chat.link;

import app.im.LifecycleListener;
import app.im.Marker;

/**
 * The app's side of the chat link: told each link state change, and asked to sign the user in
 * again (fresh token) when the link lost its login.
 */
public interface ChatLinkStateHandler extends LifecycleListener {

    /** Gets fresh credentials and hands them to marker. */
    void relogin(Marker marker);

    /** 0 connected, 1 sending unavailable, 2 to 4 login lost. */
    void onLinkStateChanged(int state);
}
