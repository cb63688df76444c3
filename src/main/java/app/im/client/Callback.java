package app.im.client;

/** A subscriber to one account's session events; it declares no methods of its own. */
public interface Callback {
}
