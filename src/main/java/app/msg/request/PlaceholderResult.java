/*
 * Has no fields or methods, so every instance is empty of data.
 */
package app.msg.request;

public class PlaceholderResult {
}
