/*
 * Part of a ViewModelFragment's screen that shares the host's view and view model and forms a tree
 * through children. attach and detach set the flag recursively, and detach also disposes the
 * component's subscriptions.
 */
package app.settings.local;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import androidx.lifecycle.LifecycleOwner;

public class ViewModelComponent<M extends DisposableViewModel> {
  public View view;
  public M model;
  public Context context;
  public boolean attached = false;
  public ArrayList<ViewModelComponent> children = new ArrayList<>();
  public LifecycleOwner host;
  public io.reactivex.disposables.CompositeDisposable disposable;

  /**
   * Must be created after the host has a view, since the view's context is read at once.
   */
  public ViewModelComponent(ViewModelFragment<M> host) {
    View view = host.getView();
    M model = host.viewModel;
    this.view = view;
    this.model = model;
    this.host = host;
    this.context = view.getContext();
  }

  public final <T extends View> T findView(int id) {
    return view.findViewById(id);
  }

  public void detach() {
    this.attached = false;
    for (ViewModelComponent component : children) {
      component.detach();
    }
    if (disposable != null && ! disposable.isDisposed()) {
      disposable.dispose();
    }
    disposable = null;
  }

  public void attach() {
    // A second attach returns before touching children; detach has no such guard and always
    // recurses and disposes.
    if (this.attached) {
      return;
    }
    this.attached = true;
    for (ViewModelComponent component : children) {
      component.attach();
    }
  }
}
