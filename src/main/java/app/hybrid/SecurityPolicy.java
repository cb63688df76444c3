package app.hybrid;

/**
 * default security policy
 *
 */
public interface SecurityPolicy {
    /**
     *  默认管理器
     */
    SecurityPolicy DEFAULT = new SecurityPolicy() {
        // DEFAULT delegates to DefaultPolicy, so it accepts every URL and every namespace and API
        // pair.
        @Override
        public boolean checkUrl(String url) {
            return DefaultPolicy.allowUrl(this, url);
        }

        @Override
        public boolean checkApi(String namespace, String api) {
            return DefaultPolicy.allowApi(this, namespace, api);
        }
    };

    /**
     * check url
     * @param url url
     * @return true: ready to go
     */
    boolean checkUrl(String url);

    /**
     * check javascript interface
     * @param namespace js namespace
     * @param api js api
     * @return true: ready to go
     */
    boolean checkApi(String namespace, String api);
}
