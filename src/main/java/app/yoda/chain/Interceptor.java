package app.yoda.chain;

/**
 * 拦截器接口
 *
 */
public interface Interceptor<T> {

    /**
     * 进行拦截处理
     * @param data 拦截的数据源，如果对数据进行修改，需要返回修改后的对象
     */
    T intercept(T data);

}
