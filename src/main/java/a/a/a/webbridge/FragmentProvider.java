/*
 * Factory whose create call returns a new WebActivityLauncher on each call.
 */
package a.a.a.webbridge;

import app.inject.core.provider.api.ItemFactory;

public final class FragmentProvider implements ItemFactory {
  @Override
  public Object create() {
    return new WebActivityLauncher();
  }
}
