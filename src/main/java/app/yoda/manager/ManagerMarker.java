package app.yoda.manager;

/**
 * 页面组件管理标识位
 *
 */
public interface ManagerMarker {

}
