/*
 * Shares one static thread pool, built by TaskExecutor as "YodaHttpRequest" with argument 3, when
 * the class loads.
 */
package app.hybrid;

import app.runtime.task.TaskExecutor;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Hybrid线程池持有者
 *
 */
public final class ExecutorHolder {
    public final static ThreadPoolExecutor executor = TaskExecutor.newThreadPool("YodaHttpRequest", 3);
}
