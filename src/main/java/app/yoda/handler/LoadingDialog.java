package app.yoda.handler;

/**
 * Reply of the "showDialog" bridge call to the page: result 1 and, as message, the target the
 * user picked ("confirm", "cancel" or "mask").
 */
public class LoadingDialog extends BaseResult {
}
