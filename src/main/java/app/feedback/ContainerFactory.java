package app.feedback;

import app.inject.core.provider.api.ItemFactory;

/**
 * Each call to create() returns a new FeedbackNavigator instance.
 */
public final class ContainerFactory implements ItemFactory {

  @Override public Object create() {
    return new FeedbackNavigator();
  }
}
