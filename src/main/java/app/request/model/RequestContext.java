/*
 * Contract a request pipeline queries for login and enabled state, base headers, configuration and
 * refresh.
 */
package app.request.model;

import java.util.List;

/**
 * 请求提供者
 */
public interface RequestContext {

    boolean isLoggedIn();

    boolean isEnabled();

    /**
     * @return 当前的基本请求头
     */
    List<String> getHeaders();

    /**
     * @return 当前的请求配置
     */
    RequestConfig getConfig();

    void refresh();
}
