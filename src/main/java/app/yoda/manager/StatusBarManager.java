package app.yoda.manager;

/**
 * 状态栏管理器
 *
 */
public interface StatusBarManager {

}
