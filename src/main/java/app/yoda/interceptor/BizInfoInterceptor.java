package app.yoda.interceptor;

import app.device.PushUtils;
import app.hybrid.HybridManagerImpl;
import app.util6.CommonUtils;
import app.yoda.config.BridgeRequest;
import app.yoda.config.HybridConfig;
import app.yoda.chain.Interceptor;

/**
 * Biz配置拦截器
 *
 */
public class BizInfoInterceptor implements Interceptor<BridgeRequest> {

    @Override
    public BridgeRequest intercept(BridgeRequest data) {
        // Without app config or a biz list, the request passes through untouched.
        if (HybridManagerImpl.getInstance().getAppConfigParams() == null
                || HybridManagerImpl.getInstance().getAppConfigParams().mBizInfoList == null) {
            return data;
        }
        // Only the first entry whose mBizId matches applies. A null request or an empty bizId
        // matches nothing.
        for (HybridConfig.BizInfo bizInfo : HybridManagerImpl.getInstance().getAppConfigParams().mBizInfoList){
            if (data != null && !CommonUtils.isEmptyText(data.bizId) && null != bizInfo
                    && data.bizId.equals(bizInfo.mBizId)) {
                // A URL already set on the request wins over the configured one.
                if (CommonUtils.isEmptyText(data.url)){
                    data.url = bizInfo.mUrl;
                }
                PushUtils.applyWebViewConfig(bizInfo.mLaunchOptions, data);
                break;
            }
        }
        return data;
    }
}
