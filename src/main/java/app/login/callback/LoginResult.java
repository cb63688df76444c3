/*
 * Empty marker type that platform login methods store in the static LoginActivityBase.listener
 * field.
 */
package app.login.callback;

public interface LoginResult {
}
