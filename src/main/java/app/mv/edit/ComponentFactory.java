package app.mv.edit;

/**
 * Each create call returns a new BrileDexIntentFactory.
 */
public final class ComponentFactory implements app.inject.core.provider.api.ItemFactory {
  @Override
  public Object create() {
    return new BrileDexIntentFactory();
  }
}
