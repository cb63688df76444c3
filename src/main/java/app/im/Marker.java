package app.im;

import app.core.im.LoginRequest;

/**
 * Told the fresh credentials when the app has signed the user in again for the link.
 */
public interface Marker {

  void onLogin(LoginRequest loginRequest);
}
