/*
 * Fragment base that shows lists from a ListViewModel, with optional pull-to-refresh and load-more
 * through SmartRefreshLayout. onCreateView picks a layout from isRefreshable and isLoadMoreable,
 * and onViewCreated finds the views, lets the subclass set up the view model, builds the
 * RecyclerView and adapter, wires the gesture listeners and may start the first load. loadData
 * fetches off the main thread, delivers on it, and switches the screen among loading, content,
 * empty and error states. Empty and error views are built lazily inside the container.
 */
package app.list2;

import app.profile.album.MiscUtils;
import app.settings.local.ViewModelFragment;
import app.view.ids.LayoutIds;
import app.view.ids.ResourceIds;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.braderia.drabelia.widget.LoadingView;

import java.util.List;

/**
 * D is the item type the adapter shows; T is the view model that emits lists of D.
 */
public abstract class ListFragment<D, T extends ListViewModel<D>>
  extends ViewModelFragment<T> {

  public RecyclerView recyclerView;
  public BaseListAdapter<D> adapter;

  public SmartRefreshLayout refreshLayout;

  public View errorView;
  public View emptyView;

  public LoadingView loadingView;
  public FrameLayout container;

  public abstract void initViewModel(T viewModel);

  public RecyclerView.LayoutManager createLayoutManager() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    return linearLayoutManager;
  }

  /**
   * When false, nothing loads until a gesture or an explicit loadData call, yet onViewCreated
   * still shows the loading view.
   */
  public boolean shouldLoadOnCreate() {
    return true;
  }

  public abstract BaseListAdapter<D> createAdapter();

  public abstract View createEmptyView(ViewGroup parent);

  public View createErrorView(ViewGroup parent) {
    return LayoutInflater.from(getContext())
      .inflate(LayoutIds.network_error_view, parent, false);
  }

  /**
   * Applied to each fetched list before it reaches the adapter; the empty check in loadData uses
   * the untransformed result.
   */
  public List<D> transformData(List<D> list) {
    return list;
  }

  public abstract boolean isRefreshable();

  public abstract boolean isLoadMoreable();

  public void setupRecyclerView(View rootView) {
    recyclerView = rootView.findViewById(ResourceIds.recycler_view);
    recyclerView.setLayoutManager(createLayoutManager());
    adapter = createAdapter();
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(null);
  }

  @SuppressLint("CheckResult")
  public io.reactivex.disposables.Disposable loadData(final boolean isRefresh, final boolean isLoadmore) {
    if (viewModel == null) {
      return null;
    }
    return viewModel.fetchData(isRefresh, isLoadmore)
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .compose(bindToLifecycle())
      .subscribe(
        new io.reactivex.functions.Consumer<List<D>>() {
          @Override
          public void accept(List<D> result) throws Exception {
            // The result can arrive after the fragment has detached; then getContext is null and
            // the views are left alone.
            if (getContext() == null) {
              return;
            }
            // Every emission replaces the adapter's whole list, load-more included, so the list
            // shown is exactly the latest emitted one.
            adapter.setData(transformData(result));
            // Only the first load and a refresh change the loading, empty or content state; a
            // load-more only closes the footer.
            if (!isLoadmore) {
              hideLoading();
              if (MiscUtils.isEmptyObject(result)) {
                showEmpty();
              } else {
                showContent();
              }
              if (isRefresh) {
                if (refreshLayout != null) {
                  refreshLayout.finishRefresh(true);
                }
              }
            } else if (refreshLayout != null) {
              refreshLayout.finishLoadMore(true);
            }
          }
        },
        new io.reactivex.functions.Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            if (getContext() == null) {
              return;
            }
            // On first load or refresh, showErrorState shows the error view only if the adapter is
            // still empty, so a failed refresh keeps the old items visible.
            if (!isLoadmore) {
              hideLoading();
              showErrorState();
              if (isRefresh) {
                if (refreshLayout != null) {
                  refreshLayout.finishRefresh(false);
                }
              }
            } else if (refreshLayout != null) {
              // A load-more failure finishes the footer in its failed state.
              refreshLayout.finishLoadMore(false);
            }
          }
        });
  }

  @Override
  public View onCreateView(
    @androidx.annotation.NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // The refresh layout is used only when a gesture is enabled; otherwise refreshLayout stays
    // null, which each later use checks.
    if (this.isRefreshable() || this.isLoadMoreable()) {
      final View view = inflater.inflate(LayoutIds.refresh, container, false);
      this.refreshLayout = view.findViewById(ResourceIds.refreshLayout);
      this.refreshLayout.setRefreshHeader(new RefreshHeader(this.getContext()));
      return view;
    }
    return inflater.inflate(LayoutIds.recycler_view, container, false);
  }

  @Override
  public void onViewCreated(@androidx.annotation.NonNull final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    container = view.findViewById(ResourceIds.container);
    loadingView = view.findViewById(ResourceIds.loading);
    // Runs before setupRecyclerView and loadData, so the subclass can configure the view model
    // before the first fetch.
    initViewModel(viewModel);
    setupRecyclerView(view);
    if (refreshLayout != null) {
      // The refresh layout also exists when only load-more is on, so pull-to-refresh is switched
      // off explicitly here.
      refreshLayout.setEnableRefresh(this.isRefreshable());
      if (this.isRefreshable()) {
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
      }
      if (this.isLoadMoreable()) {
        refreshLayout.setRefreshFooter(new WhiteTextFooter(this.getContext()));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
      }
    }
    if (this.shouldLoadOnCreate()) {
      this.loadData(false, false);
    }
    // Results are delivered through the main-thread scheduler in a later message, so this runs
    // first and hideLoading undoes it when data or an error arrives.
    showLoading();
  }

  /**
   * With items already present, a failure leaves them shown instead of the error view.
   */
  public void showErrorState() {
    if (this.adapter != null) {
      if (this.adapter.getItemCount() == 0) {
        this.showErrorView();
      }
    }
  }

  public void showEmpty() {
    this.showEmptyView();
  }

  /**
   * Either extra view may never have been created, hence the null checks.
   */
  public void showContent() {
    this.recyclerView.setVisibility(View.VISIBLE);
    if (this.errorView != null) {
      errorView.setVisibility(View.GONE);
    }
    if (this.emptyView != null) {
      emptyView.setVisibility(View.GONE);
    }
  }

  public void hideLoading() {
    // Both layouts must contain the loading view and recycler view, since these are used here
    // without null checks.
    loadingView.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
  }

  public void showEmptyView() {
    if (emptyView == null || emptyView.getParent() != container) {
      // Created on first use for each container and kept; later calls only switch visibility.
      emptyView = createEmptyView(container);
      container.addView(emptyView);
    }
    recyclerView.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
    if (errorView != null) {
      errorView.setVisibility(View.GONE);
    }
  }

  public void showErrorView() {
    // Same lazy rule as the empty view; the default createErrorView inflates the network error
    // layout.
    if (errorView == null || errorView.getParent() != container) {
      errorView = createErrorView(container);
      container.addView(errorView);
    }
    recyclerView.setVisibility(View.GONE);
    errorView.setVisibility(View.VISIBLE);
    if (emptyView != null) {
      emptyView.setVisibility(View.GONE);
    }
  }

  public void showLoading() {
    loadingView.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
  }
}
