/*
 * Fragment base that gets a view model for getViewModelClass in onCreate from the fragment's own
 * ViewModelStore, so the model is scoped to this fragment rather than to the activity, then
 * attaches the registered components. onDestroy detaches them. The key and canonical-name rules
 * match the activity base.
 */
package app.settings.local;

import app.quote.fragment.VisibleHintFragment;

import android.os.Bundle;

import java.util.ArrayList;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModel;

public abstract class ViewModelFragment<T extends DisposableViewModel> extends VisibleHintFragment {
  public T viewModel;
  public ArrayList<ViewModelComponent> components = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    androidx.fragment.app.FragmentActivity activity = getActivity();
    // The activity supplies the Application the factory needs, and it is null while the fragment
    // is not attached.
    if (activity == null) {
      throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
    }
    ViewModelProvider.Factory factory =
      ViewModelProvider.AndroidViewModelFactory.getInstance(
        activity.getApplication());
    ViewModelStore viewModelStore = getViewModelStore();
    Class<T> modelClass = getViewModelClass();
    String canonicalName = modelClass.getCanonicalName();
    // Local and anonymous classes have no canonical name to build the key from.
    if (canonicalName == null) {
      throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }
    // Reuse the stored view model, or create and store a new one and clear the one it replaces
    String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
    viewModel = new ViewModelProvider(viewModelStore, factory).get(key, modelClass);
    // Only components already in the list at this point are attached; the fragment's view does not
    // exist yet, and a component needs it to be constructed.
    for (ViewModelComponent component : components) {
      component.attach();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Each detach also detaches that component's children and disposes their subscriptions.
    for (ViewModelComponent component : components) {
      component.detach();
    }
  }

  public abstract Class<T> getViewModelClass();
}
