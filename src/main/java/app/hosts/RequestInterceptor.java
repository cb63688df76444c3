package app.hosts;

import h0.a0_2;

//对请求进行拦截处理
public interface RequestInterceptor {
    /**
     * Returns the request to use in place of the one passed in.
     */
    a0_2 interceptRequest(a0_2 request);
}
