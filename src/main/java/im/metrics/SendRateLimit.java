/*
 * Constructed from a route name and a SendLimit; it keeps no fields.
 */
package im.metrics;

public class SendRateLimit {

    public SendRateLimit(String routeName, SendLimit registLimit) {
        SendLimit sendLimit = SendLimit.LIMIT_NORMAL_S;
    }
}
