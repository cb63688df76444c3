package app.core.link.sdk.listener;

/**
 * The app's listener for IM link events passed on by KwaiSignalManager: the link got its service
 * token, the current token is invalid, or the server asks for a fresh login. Each event is
 * optional; a listener overrides the ones it handles.
 */
public interface LinkEventListener {
    default void onConnect() {
    }

    default void onCurrentTokenInvalid() {
    }

    default void onRequestRelogin() {
    }
}
