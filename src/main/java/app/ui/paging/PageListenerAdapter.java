/*
 * A PageListener with empty callbacks, so subclasses override only the ones they need.
 */
package app.ui.paging;

/**
 * 对回调做的空实现
 */
public class PageListenerAdapter implements PageListener{
    @Override
    public void onLoadChanged(boolean start, boolean refresh) {

    }

    @Override
    public void onError2(boolean start, Throwable e) {

    }

    @Override
    public void onDataChanged(boolean refresh, boolean isInserted) {

    }
}
