/*
 * Factory returning a fresh FaceDetectLauncher from each create call.
 */
package app.res2;

import app.inject.core.provider.api.ItemFactory;

public final class ServiceProvider implements ItemFactory {
  @Override
  public Object create() {
    return new FaceDetectLauncher();
  }
}
