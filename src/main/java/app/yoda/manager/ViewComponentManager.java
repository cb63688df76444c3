package app.yoda.manager;

/**
 * 组件管理器
 *
 */
public interface ViewComponentManager {

}
