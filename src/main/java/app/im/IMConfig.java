package app.im;

import im.init.Initializer;

import app.core.base.v2.config.AppConfig;
import app.runtime.AppRuntimeHolder;

import com.kwai.chat.sdk.utils.Supplier;

import java.util.HashSet;
import java.util.Set;

/**
 * IM 配置参数
 */
@SuppressWarnings("WeakerAccess")
public class IMConfig {
  public final Set<Integer> allowedTypes;

  public final String appKey;

  /** 服务端域名 **/
  public final String serverHost;

  /** 服务端路径 **/
  public final String serverPath;

  public final String secret;

  public final String secretSalt;

  /** 重试次数 **/
  public final int retryCount;

  /** 超时 **/
  public final int timeoutMs;

  public final boolean debug;

  public final boolean verbose;

  public final Supplier<String> tokenSupplier;

  /** 是否使用Ssl **/
  public final boolean useSsl;

  public final boolean compress;

  /**
   * Default empty set. The constructor replaces it only with a non-empty set.
   */
  public Set<Initializer> observers = new HashSet<>();
  /** Link client settings: service id, app name, release channel, environment (0 production). */
  public String sid;
  public String appName;
  public String releaseChannel;
  public int env;
  /** Folder of the link and SDK log files. */
  public String logFileDir;
  /** Gives the device name shown to the server; null uses the system's. */
  public Supplier<String> deviceNameSupplier;
  public boolean enableLinkLog;
  public boolean enableCrashTracing;
  /** 1 runs the link in the foreground process state from the start. */
  public int signalMode;
  /** Whether resource download settings are fetched and kept. */
  public boolean resourceOptions;

  /**
   * A null or empty observers argument keeps the default set, so observers is not null after
   * construction.
   */
  private IMConfig(Set<Integer> allowedTypes, String appKey, String serverHost, String serverPath, int port, String secret, String secretSalt, int retryCount, int timeoutMs, boolean debug, boolean verbose, Supplier<String> tokenSupplier, boolean useSsl, boolean compress, boolean disableBizDelete, Set<Initializer> observers) {
    this.allowedTypes = allowedTypes;
    this.appKey = appKey;
    this.serverHost = serverHost;
    this.serverPath = serverPath;
    this.secret = secret;
    this.secretSalt = secretSalt;
    this.retryCount = retryCount;
    this.timeoutMs = timeoutMs;
    this.debug = debug;
    this.verbose = verbose;
    this.tokenSupplier = tokenSupplier;
    this.useSsl = useSsl;
    this.compress = compress;
    if (observers != null && observers.size() > 0) {
      this.observers = observers;
    }
  }

  /**
   * Casts the runtime provider's value to AppConfig. Any other type there throws
   * ClassCastException.
   */
  public static String getDefaultAppId() {
    return ((AppConfig) AppRuntimeHolder.Holder.INSTANCE.getProvider()).getAppId();
  }

  /** Builds a config over SSL; the app key and the message types the app shows must be set. */
  public static final class Builder {
    private Set<Integer> allowedTypes;
    private String appKey;

    public Builder setAllowedTypes(Set<Integer> allowedTypes) {
      this.allowedTypes = allowedTypes;
      return this;
    }

    public Builder setAppKey(String appKey) {
      this.appKey = appKey;
      return this;
    }

    public IMConfig build() {
      Checks.requireSet(appKey, "appKey");
      Checks.requireSet(allowedTypes, "allowedTypes");
      return new IMConfig(allowedTypes, appKey, null, null, 0, null, null, 0, 0, false, false, null, true, false, false, null);
    }
  }

  public static final class Checks {
    /**
     * Throws IllegalArgumentException only when prop is null. The message starts with
     * "KwaiIMConfig:" followed by the label.
     */
    public static void requireSet(Object prop, String propLabel) {
      if (prop == null) {
        throw new IllegalArgumentException(String.format("%s:%smust be set!", "KwaiIMConfig", propLabel));
      }
    }
  }
}
