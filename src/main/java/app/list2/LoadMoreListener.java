/*
 * Forwards the load-more gesture to the fragment as loadData(false, true), which finishes the
 * footer with success or failure when the fetch ends.
 */
package app.list2;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
  public final ListFragment fragment;

  public LoadMoreListener(ListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    fragment.loadData(false, true);
  }
}
