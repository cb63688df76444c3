package app.settings.local;

import app.quote.fragment.VisibleHintFragment;

import android.os.Bundle;

import java.util.ArrayList;

import y.q.a0_2;
import y.q.c0_2;
import y.q.y_2;
import y.q.z_2;

public abstract class ViewModelFragment<T extends DisposableViewModel> extends VisibleHintFragment {
  public T viewModel;
  public ArrayList<ViewModelComponent> components = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    y.n.a.c activity = getActivity();
    // The factory needs the host activity, so an unattached fragment cannot create its model.
    if (activity == null) {
      throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
    }
    a0_2 factory =
      z_2.a(
        x.a.a.a.a_2.a(
          activity));
    c0_2 viewModelStore = getViewModelStore();
    Class<T> modelClass = getViewModelClass();
    String canonicalName = modelClass.getCanonicalName();
    // Canonical name is null for local and anonymous classes; without it there is no store key.
    if (canonicalName == null) {
      throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }
    // Reuse the stored view model, or create and store a new one and clear the one it replaces
    String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
    y_2 model = viewModelStore.a.get(key);
    // Also true when nothing is stored yet, since isInstance(null) is false.
    if (!modelClass.isInstance(model)) {
      model = factory.a(modelClass);
      y_2 previous = viewModelStore.a.put(key, model);
      if (previous != null) {
        previous.a();
      }
    }
    viewModel = (T) model;
    // Components see viewModel already set; ones added after this loop are not attached here.
    for (ViewModelComponent component : components) {
      component.attach();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    for (ViewModelComponent component : components) {
      component.detach();
    }
  }

  public abstract Class<T> getViewModelClass();
}
