package a.a.a.messages

import app.inject.core.provider.api.ItemFactory

/**
 * Makes the message module for the service locator.
 */
class MessageModuleFactory : ItemFactory<MessageModule> {
  override fun create(): MessageModule = MessageModuleImpl()
}
