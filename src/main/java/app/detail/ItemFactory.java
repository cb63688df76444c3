package app.detail;

import app.inject.InstanceFactory;

public final class ItemFactory implements InstanceFactory {
    @Override
    public Object newInstance() {
        // Each call builds a new DetailIntentFactory; nothing is cached, so no two callers share
        // one.
        return new DetailIntentFactory();
    }
}
