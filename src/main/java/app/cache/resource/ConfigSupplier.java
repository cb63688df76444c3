package app.cache.resource;

import com.kwai.chat.sdk.utils.Supplier;

/**
 * Stateless supplier; get returns the message parser ConversationResourceManager shares.
 */
public final class ConfigSupplier implements Supplier {

   public static final ConfigSupplier INSTANCE = new ConfigSupplier();

   private ConfigSupplier() {
   }

   @Override
   public final Object get() {
      return ConversationResourceManager.parser;
   }

}
