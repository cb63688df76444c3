/*
 * Static helpers standing in for RequestContext defaults by forwarding to the runtime reporter
 * instance; none of them reads its context argument.
 */
package app.request.model;

import com.app.core.v2.config.AppConfig;
import com.app.middleware.azeroth.AppRuntimeHolder;
import app.util6.CommonUtils;

import java.util.List;

/**
 * {@link RequestContext} 默认方法的实现
 */
public final class RequestUtil {

    /**
     * 同步配置后返回空的请求头列表
     */
    public static List getHeaderList(RequestContext context) {
        ((AppConfig) AppRuntimeHolder.ReporterHolder.instance.getAppConfig()).syncConfig();
        // The configuration sync is a side effect; the returned header list is always empty.
        return CommonUtils.listOf(new String[]{});
    }

    /**
     * 刷新后返回是否尚未就绪
     */
    public static boolean needsRefresh(RequestContext context) {
        AppRuntimeHolder.ReporterHolder.instance.refresh();
        // True means the instance is still not ready even after the refresh call above.
        return !AppRuntimeHolder.ReporterHolder.instance.isReady();
    }

    public static void reset(RequestContext context) {
    }

    public static boolean isValid(RequestContext context) {
        return true;
    }
}
