package app.hybrid;

import app.yoda.chain.InterceptorChain;

/**
 * 用于持有策略链可以整体的引用切换
 */
public final class PolicyHolder {
    /**
     * Shared static chain reference; resetInstance swaps in a new chain, and code holding the old
     * reference keeps using the old chain.
     */
    public static InterceptorChain instance = new InterceptorChain();

    public static void resetInstance(){
        instance = new InterceptorChain();
    }
}
