package app.crop.ui;

import common.factory.ItemFactory;

public final class CropLauncherFactory implements ItemFactory {

    @Override
    public Object a() {
        // Each call returns a new CropLauncherImpl.
        return new CropLauncherImpl();
    }
}
