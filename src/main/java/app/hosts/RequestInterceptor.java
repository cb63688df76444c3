/*
 * Maps one OkHttp Request to another, returning the request to use.
 */
package app.hosts;

import okhttp3.Request;

//对请求进行拦截处理
public interface RequestInterceptor {
    Request interceptRequest(Request request);
}
