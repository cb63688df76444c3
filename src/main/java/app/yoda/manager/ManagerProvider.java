package app.yoda.manager;

/**
 * 页面组件管理提供者
 *
 */
public interface ManagerProvider {

    /**
     * 页面操作管理器
     */
    PageActionManager getPageActionManager();

    /**
     * 自定义头部管理器
     */
    TitleBarManager getTitleBarManager();

    /**
     * 自定义状态栏管理器
     */
    StatusBarManager getStatusBarManager();

    /**
     * View组件管理器
     */
    ViewComponentManager getViewComponentManager();

}
