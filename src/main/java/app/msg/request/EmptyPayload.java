/*
 * Declares no fields or methods, so its instances carry no data.
 */
package app.msg.request;

public class EmptyPayload{
}
