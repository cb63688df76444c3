package app.runtime.info;

import app.core.base.v2.config.AppConfig;

/**
 * The common info the SDK parts send: the app's config (user, channel, product) and the device's
 * details, from one object.
 */
public interface CommonInfoProvider extends AppConfig, DeviceInfo {
}
