/*
 * Source of the lists a ListFragment shows; the flags tell first load, refresh and load-more
 * apart.
 */
package app.list2;

import app.settings.local.DisposableViewModel;

import io.reactivex.Observable;

import java.util.List;

public abstract class ListViewModel<D> extends DisposableViewModel {
  public abstract Observable<List<D>> fetchData(boolean isRefresh, boolean isLoadmore);
}
