package app.yoda.manager;

/**
 * 标题栏管理器
 *
 */
public interface TitleBarManager {

}
