/*
 * Base for request holders; each subclass inherits the public key field.
 */
package app.msg.request;

public abstract class BaseRequest {
    public String key;
}
