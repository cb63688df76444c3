package app.mv.edit;

/**
 * Each create call returns a new BrileDexIntentFactory.
 */
public final class ComponentFactory implements app.component.factory.ItemFactory {
  @Override
  public Object create() {
    return new BrileDexIntentFactory();
  }
}
