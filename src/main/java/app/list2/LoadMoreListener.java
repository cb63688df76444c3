package app.list2;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LoadMoreListener implements a.u.a.b.i.b {
  public final ListFragment fragment;

  public LoadMoreListener(ListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(RefreshLayout refreshLayout) {
    // Not a refresh; ListFragment only finishes the footer on this path.
    fragment.loadData(false, true);
  }
}
