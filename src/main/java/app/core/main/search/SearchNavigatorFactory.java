/*
 * Each create() call returns a new SearchNavigator, exposed to callers only as Object.
 */
package app.core.main.search;

import app.inject.core.provider.api.ItemFactory;
import app.drawable2.SearchNavigator;

public final class SearchNavigatorFactory implements ItemFactory
{
    @Override
    public Object create() 
    {
        return new SearchNavigator();
    }
}
