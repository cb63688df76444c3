/*
 * Used by SecurityPolicy.DEFAULT; every argument, including the policy itself, is ignored.
 */
package app.hybrid;

/**
 * default policy
 *
 * 默认全量放开
 */
public final class DefaultPolicy {

    public static boolean allowUrl(SecurityPolicy policy, String url) {
        return true;
    }

    public static boolean allowApi(SecurityPolicy policy, String namespace, String api) {
        return true;
    }
}
