package app.cache.resource;

import com.kwai.chat.sdk.utils.Supplier;

/**
 * Stateless supplier; get returns the shared ConversationResourceManager instance.
 */
public final class ConfigSupplier implements Supplier {

   public static final ConfigSupplier INSTANCE = new ConfigSupplier();

   private ConfigSupplier() {
   }

   @Override
   public final Object get() {
      return ConversationResourceManager.instance;
   }

}
