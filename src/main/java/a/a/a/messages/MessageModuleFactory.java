package a.a.a.messages;

import app.inject.core.provider.api.ItemFactory;

/** Makes the messages part for ServiceLocator. */
public final class MessageModuleFactory implements ItemFactory {
    @Override
    public Object create() {
        return new MessageModuleImpl();
    }
}
