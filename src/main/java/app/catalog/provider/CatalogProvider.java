/*
 * Factory that creates a new TemplateLibraryActivityProvider on every create call.
 */
package app.catalog.provider;

import app.inject.core.provider.api.ItemFactory;

public final class CatalogProvider implements ItemFactory {
  @Override
  public Object create() {
    return new TemplateLibraryActivityProvider();
  }
}
