/*
 * Concrete subclass that adds nothing to YuvFilter's behavior.
 */
package app.yuv;

public class YuvFilterImpl extends YuvFilter {
}
