/*
 * Forwards the pull-to-refresh gesture to the fragment as loadData(true, false), which ends the
 * header with success or failure.
 */
package app.list2;

public class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
  public final ListFragment fragment;

  public RefreshListener(ListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
    fragment.loadData(true, false);
  }
}
