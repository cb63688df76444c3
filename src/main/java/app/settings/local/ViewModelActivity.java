/*
 * Activity base that gets its view model in onCreate from the activity's own ViewModelStore, keyed
 * by the view model class's canonical name, then attaches the registered components. onDestroy
 * detaches them after the superclass call. Subclasses name the view model type through
 * getViewModelClass.
 */
package app.settings.local;

import app.BaseActivity;
import app.state.ActiveState;

import android.os.Bundle;

import java.util.ArrayList;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModel;

public abstract class ViewModelActivity<T extends DisposableViewModel>
  extends BaseActivity
  implements ActiveState {

  public T viewModel;
  public ArrayList<ViewModelComponent> components = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ViewModelProvider.Factory factory =
      ViewModelProvider.AndroidViewModelFactory.getInstance(
        this.getApplication());
    ViewModelStore viewModelStore = getViewModelStore();
    Class<T> modelClass = getViewModelClass();
    String canonicalName = modelClass.getCanonicalName();
    // getCanonicalName is null for local and anonymous classes, so they are rejected before a key
    // is built.
    if (canonicalName == null) {
      throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }
    // Reuse the stored view model, or create and store a new one and clear the one it replaces
    String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
    viewModel = new ViewModelProvider(viewModelStore, factory).get(key, modelClass);
    // Only components already in the list at this point are attached; any added later must be
    // attached by whoever adds them.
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

  @Override
  public boolean isActive() {
    // The ActiveState answers are fixed: never active, always visible.
    return false;
  }

  @Override
  public boolean isVisible() {
    return true;
  }

  public abstract Class<T> getViewModelClass();
}
