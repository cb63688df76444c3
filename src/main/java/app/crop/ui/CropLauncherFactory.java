/*
 * Supplies a new CropLauncherImpl each time create is called.
 */
package app.crop.ui;

import app.inject.core.provider.api.ItemFactory;

public final class CropLauncherFactory implements ItemFactory {

    @Override
    public Object create() {
        return new CropLauncherImpl();
    }
}
