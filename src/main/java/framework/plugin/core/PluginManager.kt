package framework.plugin.core

import java.util.concurrent.ConcurrentHashMap

/**
 * Hands out one implementation per plugin interface: the one registered for it, or else the
 * class named like the interface with "Impl" added (app.magic.ElreRixPlugin gives
 * app.magic.ElreRixPluginImpl), made once with its no-argument constructor.
 */
object PluginManager {
    private val plugins = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    fun <T : Any> register(pluginClass: Class<T>, plugin: T) {
        plugins[pluginClass] = plugin
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> get(pluginClass: Class<T>): T {
        return plugins.getOrPut(pluginClass) {
            Class.forName(pluginClass.name + "Impl").getDeclaredConstructor().newInstance()
        } as T
    }
}
