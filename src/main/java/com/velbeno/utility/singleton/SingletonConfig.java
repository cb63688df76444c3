package com.velbeno.utility.singleton;

import app.di.AdapterEntry;
import app.di.AdapterRegistry;
import app.inject.ItemFactory;

import androidx.annotation.Keep;

import java.util.Collection;
import java.util.Map;

@Keep
public class SingletonConfig {
  public static final String INVOKER_ID = "SINGLETON_REG";

  public static final AdapterRegistry sConfig = new AdapterRegistry();

  /**
   * Calls doRegister before reading, so anything it registers is in the returned map. Each call
   * runs it again.
   */
  public static Map<Class, Collection<AdapterEntry>> getConfig() {
    doRegister();
    return sConfig.entries.asMap();
  }

  public static <T> void register(Class<T> key, ItemFactory<? extends T> clazz) {
    sConfig.register(key, clazz, 1);
  }

  // intentionally empty
  public static void doRegister() {}
}
