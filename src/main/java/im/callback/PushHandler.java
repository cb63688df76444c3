/*
 * Pairs a command filter with a handler receiving the command's raw payload bytes.
 */
package im.callback;

public interface PushHandler {

    void handlePush(String cmd, byte[] payload);

    boolean isAcceptCmd(String cmd);
}
