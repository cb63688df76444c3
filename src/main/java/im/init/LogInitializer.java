package im.init;

/**
 * 日志初始化器
 */
public interface LogInitializer extends Initializer {
}
