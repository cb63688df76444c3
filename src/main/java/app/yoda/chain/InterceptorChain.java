package app.yoda.chain;

import app.sdk.yoda.config.BridgeRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Web加载拦截链
 *
 */
public class InterceptorChain {

    /**
     * Public and mutable. ArrayList keeps interceptors in the order they were added.
     */
    public List<Interceptor<BridgeRequest>> interceptors = new ArrayList<Interceptor<BridgeRequest>>();

    /** Passes the request through each interceptor in turn; each gets what the one before returned. */
    public BridgeRequest process(BridgeRequest request) {
        for (Interceptor<BridgeRequest> interceptor : interceptors) {
            request = interceptor.intercept(request);
        }
        return request;
    }

}
