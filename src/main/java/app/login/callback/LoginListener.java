/*
 * Callback contract that a login flow uses to report its start, outcome and any token it receives.
 */
package app.login.callback;

public interface LoginListener {
    void onStart();
    void onSuccess();
    void onError(Throwable error);
    void onToken(String token);
}
