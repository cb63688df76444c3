/*
 * Unchecked exception type that adds no fields or constructors beyond RuntimeException.
 */
package app.login.callback;

public class LoginException extends RuntimeException{

}
