package app.res2;

import component.factory.ItemFactory;

public final class ServiceProvider implements ItemFactory {
  @Override
  public Object create() {
    // Every call returns a fresh FaceDetectLauncher, never a shared one.
    return new FaceDetectLauncher();
  }
}
