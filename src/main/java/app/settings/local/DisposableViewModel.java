/*
 * View model base holding a CompositeDisposable that is disposed and dropped when the view model
 * is cleared.
 */
package app.settings.local;

import androidx.lifecycle.ViewModel;

public class DisposableViewModel extends ViewModel {
  public io.reactivex.disposables.CompositeDisposable disposable;

  @Override
  public void onCleared() {
    if (disposable != null && ! disposable.isDisposed()) {
      disposable.dispose();
    }
    disposable = null;
  }
}
