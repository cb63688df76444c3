package app.yoda.handler;

/**
 * One JS bridge command (namespace + name) that JsBridgeDispatcher runs. It gets the time the call
 * came in, then the call itself; results go back to the page through the callback id.
 */
public interface BridgeHandler {
    void setStartTime(long startTime);

    void handle(String nameSpace, String command, String params, String callbackId);
}
