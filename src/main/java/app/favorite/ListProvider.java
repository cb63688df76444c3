/*
 * Factory returning a fresh FavoriteRouterImpl from each create call.
 */
package app.favorite;

import app.inject.core.provider.api.ItemFactory;

public final class ListProvider implements ItemFactory {
  @Override
  public Object create() {
    return new FavoriteRouterImpl();
  }
}
