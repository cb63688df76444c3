/*
 * Each create() call returns a new SettingsNavigator, exposed to callers only as Object.
 */
package app.core.main.settings;

import app.inject.core.provider.api.ItemFactory;
import app.factory.x2.SettingsNavigator;

public final class SettingsNavigatorFactory implements ItemFactory
{
    @Override
    public Object create() 
    {
        return new SettingsNavigator();
    }
}
