package a.a.a.webbridge;

import component.factory.ItemFactory;

public final class FragmentProvider implements ItemFactory {
  @Override
  public Object create() {
    // Each create() call returns a new WebActivityLauncher; no instance is reused.
    return new WebActivityLauncher();
  }
}
