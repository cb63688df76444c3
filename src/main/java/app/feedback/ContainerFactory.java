package app.feedback;

import a.v.a.a.a.a_2;

/**
 * Each call to a() returns a new FeedbackNavigator instance.
 */
public final class ContainerFactory implements a_2 {

  @Override public Object a() {
    return new FeedbackNavigator();
  }
}
