package app.request.model;

import okhttp3.Response;

/**
 * 网络请求的返回对象
 * @param <T> 网络请求返回的数据对象类型
 */
public class ApiResponse<T> {

    /**
     * 网络返回的数据
     */
    public T data;

    /**
     * 本次请求的错误码
     */
    public final int code;

    /**
     * 本次请求的错误消息
     */
    public final String message;

    /**
     * @param data 数据对象
     * @param code 错误码
     * @param message 错误消息
     */
    public ApiResponse(T data, int code, String message) {
        this.data = data;
        this.code = code;
        this.message = message;
    }

    public void bindCallback(Response response) {
    }
}
