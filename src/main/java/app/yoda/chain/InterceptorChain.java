package app.yoda.chain;

import app.yoda.config.BridgeRequest;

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

}
