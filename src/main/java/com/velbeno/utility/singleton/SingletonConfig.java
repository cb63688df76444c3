/*
 * Builds a registry that maps service interfaces to factories for their implementations and hands
 * it out as a map. SERVICES lists each pair by package and class name, and doRegister loads each
 * pair by reflection and adds it to the shared static sConfig. getConfig runs doRegister before
 * reading the entries, so callers get the table already filled. Pairs whose classes cannot be
 * loaded or whose factory cannot be constructed are skipped without an error.
 */
package com.velbeno.utility.singleton;

import app.di.AdapterEntry;
import app.di.AdapterRegistry;
import app.inject.core.provider.api.ItemFactory;

import androidx.annotation.Keep;

import java.util.Collection;
import java.util.Map;

@Keep
public class SingletonConfig {
  public static final String INVOKER_ID = "SINGLETON_REG";

  /**
   * Single static registry shared by getConfig and both register methods; every registration in
   * this class lands here.
   */
  public static final AdapterRegistry sConfig = new AdapterRegistry();

  /**
   * Fills the registry first, then returns its entries grouped by interface class; each call runs
   * doRegister again.
   */
  public static Map<Class, Collection<AdapterEntry>> getConfig() {
    doRegister();
    return sConfig.entries.asMap();
  }

  /**
   * Typed entry point for callers that hold the classes directly; it passes the same third
   * argument, 1, as the reflective path.
   */
  public static <T> void register(Class<T> key, ItemFactory<? extends T> clazz) {
    sConfig.register(key, clazz, 1);
  }

  /** Service interfaces and their factories: interface package, name, factory package, name. */
  private static final String[][] SERVICES = {
      {"app.facedetect", "FaceDetectService", "app.res2", "ServiceProvider"},
      {"app.dimens", "HomeNavigator", "app.dimens", "DimenFactory"},
      {"app.crop", "ImageCropper", "app.cache.factory", "CacheFactory"},
      {"app.album.picker", "AlbumCallback", "app.album.picker", "ItemViewFactory"},
      {"app.lanvaro", "LanvaRoBridge", "app.lanvaro", "LanvaRoFactory"},
      {"app.album.callback", "ResultCallback", "app.resource.id", "DefaultSupplier"},
      {"app.res.drawable2", "ShotComponent", "app.res.drawable2", "ShotIntentFactoryProvider"},
      {"app.res.drawable", "SocialEntry", "app.res.drawable", "ProviderFactory"},
      {"app.crop.api", "CropFeature", "app.crop.ui", "CropLauncherFactory"},
      {"app.favorite", "FavoriteRouter", "app.favorite", "ListProvider"},
      {"app.mv.edit", "BrileDexNavigator", "app.mv.edit", "ComponentFactory"},
      {"app.mv.follow", "FollowNavigator", "app.mv.follow", "BaseFragmentFactory"},
      {"app.list", "ListItemBase", "app.country", "CountryFactory"},
      {"app.drawable2", "SearchFeature", "app.core.main.search", "SearchNavigatorFactory"},
      {"app.factory.x2", "SettingsModule", "app.core.main.settings", "SettingsNavigatorFactory"},
      {"a.a.a.blacklist", "BlacklistService", "app.core.main.blacklist", "BlacklistServiceFactory"},
      {"a.a.a.webbridge", "WebLauncher", "a.a.a.webbridge", "FragmentProvider"},
      {"app.detail", "DetailFragmentFactory", "app.detail", "ItemFactory"},
      {"app.playlist", "MusicPicker", "app.playlist", "CategoryFactory"},
      {"app.feedback", "FeedbackService", "app.feedback", "ContainerFactory"},
      {"app.elrerix", "ElreRixContract", "app.elrerix", "MagicFactory"},
      {"app.factory.u2", "RouteProvider", "app.core.main.router", "RouterActivityProviderFactory"},
      {"app.resources", "MvEntryService", "app.resources2.impl", "MvEntryFactory"},
      {"app.resources2", "MvEntryComponent", "app.resources2.impl", "MvEntryFactory"},
      {"app.profile", "ProfileListener", "app.profile", "ItemFactory"},
      {"a.a.a.messages", "MessageModule", "a.a.a.messages", "MessageModuleFactory"},
      {"a.a.a.contract", "Contract", "app.factory", "DebugObjectFactory"},
      {"lib.app.common.service.info", "AppInfoProvider", "a.a.a.stat", "KanasAppInfo$Factory"}
  };

  /**
   * Registers each service interface with the factory of its implementation. Both are named, so a
   * pair whose classes are not in this build is left out and only its own lookups fail.
   */
  public static void doRegister() {
    // Each row gives package and simple name of the interface, then of the factory, so the first
    // row yields "app.facedetect.FaceDetectService" and "app.res2.ServiceProvider"; a nested class
    // uses $, as in the last row.
    for (String[] row : SERVICES) {
      // A factory named in two rows, as MvEntryFactory is, gets a separate instance for each row.
      register(row[0] + "." + row[1], row[2] + "." + row[3]);
    }
  }

  /**
   * The casts below are unchecked because the concrete types are known only at run time.
   */
  @SuppressWarnings("unchecked")
  private static void register(String key, String factory) {
    // ReflectiveOperationException covers unknown classes and failed construction, while
    // LinkageError covers classes that are present but fail to link or initialize, such as
    // NoClassDefFoundError.
    try {
      // The interface loads first, so if it is absent the factory is never created.
      Class<?> keyClass = Class.forName(key);
      // Creates the factory through its no-argument constructor; a missing or inaccessible
      // constructor, or an exception thrown inside it, ends in the catch below.
      ItemFactory<?> item = (ItemFactory<?>) Class.forName(factory).getDeclaredConstructor().newInstance();
      // The raw casts let the wildcard types pass to register, which pairs the loaded interface
      // with this factory instance.
      sConfig.register((Class<Object>) keyClass, (ItemFactory<Object>) item, 1);
    } catch (ReflectiveOperationException | LinkageError e) {
      // Not in this build.
    }
  }
}
