/*
 * Keeps one manager per sub-business key; each sets up the messaging and signal clients, tracks
 * the conversation in use and passes incoming events on to registered listeners. init3 must run
 * first: it completes the initializer set, builds the client app info, runs the initializers and
 * starts the clients, while a resource config manager is built in the background. loginSubBiz and
 * logoutSubBiz attach and detach the session client callbacks and conversation resources. connect
 * and logout drive the link, whose state changes come back through updateLinkState with a capped
 * number of relogins. Sending, deleting and history loading first make the matching MessageSender
 * current through ensureSession, which reuses senders from senderCache; received messages are
 * filtered and dispatched to result handlers according to each handler's code.
 */
package app.cache.resource;

import app.runtime.AppRuntimeHolder;
import app.runtime.info.CommonInfoProvider;
import app.runtime.task.TaskExecutor;
import app.util3.AppUtils;
import app.util3.DeviceUtil;
import app.util3.ReflectUtils;
import app.core.feature.chat.link.ChatLinkStateHandler;
import app.im.BaseModel;
import app.im.ConversationRecord;
import app.im.ConversationSummary;
import app.im.IMConfig;
import app.im.ImMessageListener;
import app.im.ItemListener;
import app.im.LifecycleListener;
import app.im.ListResultCallback;
import app.core.im.LoginRequest;
import app.im.Marker;
import app.im.ResultCallback;
import app.im.ResultHandler;
import app.im.ResultListener;
import app.im.SuccessErrorCallback;
import im.init.FtLogInitializer;
import im.init.HttpInitializer;
import im.init.Initializer;
import im.init.LogInitializer;
import im.init.AppInitializer;
import app.cache.lru.LruWeakCache;
import app.im.client.Callback;
import app.im.client.ChannelClient;
import app.im.client.LogoutListener;
import app.im.client.ConversationDao;
import app.im.client.Listener;
import app.im.client.MessageSdkClient;
import app.im.storage.ConversationBiz;
import app.im.storage.MessageBiz;
import app.event.LogoutEvent;
import app.msg.forward.ForwardDispatcher;
import app.im.api2.ConversationMarker;
import app.im.api2.MemberMarker;
import conversation.model.Result;
import app.chat.im.internal.session.SessionClient;
import a.a.k.message.manager.ConversationSeqManager;
import a.a.k.message.manager.MessageManager;
import app.im.sdk.internal.uri.ResourceUri;
import app.file.upload.CallbackWrapper;
import app.file.upload.ChannelUtils;
import app.file.upload.MessageListUtils;
import app.core.im.internal.util.ResourceFetcher;
import app.file.upload.ThreadPools;
import app.media.message.BaseMessage;
import im.metrics.SendLimit;
import im.metrics.SendRateLimit;
import app.core.link.sdk.listener.LinkEventListener;
import im.callback.SendStateListener;
import app.proto.im.member.CacheKey;
import app.proto.codec.Measurement;
import app.proto.im.message.channel.nano.ChannelBasicInfo;
import app.proto.im.message.channel.nano.ChannelChangeInfo;
import app.proto.im.message.channel.nano.ChannelInfoResponse;
import app.proto.im.message.group.GroupMember;
import app.util6.CommonUtils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.IMClientAppInfo;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.db.KwaiMsgDao;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import androidx.annotation.NonNull;

public class KwaiIMManagerInternal {
  /**
   * Shared by all instances and assigned on a background task in init3, so it stays null until
   * that task finishes; resolveUris, queryConversations and connect each check for null before
   * using it.
   */
  public static ResourceConfigManager resourceConfigManager;

  /**
   * One parser for every instance; init3 also hands it to ConversationResourceManager, and
   * loadHistory uses it to parse rows read straight from the store.
   */
  public static final MessageParser parser = new MessageParser();

  /**
   * Sender for the conversation in use. ensureSession, selectSession and resetSession replace it,
   * and loginSubBiz and logoutSubBiz clear it. It is volatile because listener callbacks and
   * scheduled tasks read it on other threads.
   */
  public volatile MessageSender sender;
  /**
   * Senders keyed by CommonUtils.joinKeyIndex(targetId, targetType), with a capacity argument of
   * 5, so switching back to a recent conversation reuses its sender and that sender's message
   * cache.
   */
  public LruWeakCache<String, MessageSender> senderCache = new LruWeakCache<>(5);
  public BaseModel model;
  public IMConfig config;

  /**
   * Relogins tried since the link was last healthy; it is reset to 0 on link state 0 and whenever
   * sending becomes available again.
   */
  public final AtomicInteger retryCount = new AtomicInteger(0);

  /**
   * In dispatchToListeners, handlers whose code is 1 receive every message and handlers whose code
   * is 0 receive only the visible ones; handlers with any other code receive nothing.
   */
  public final List<ResultHandler> resultHandlers = new ArrayList<>();
  /**
   * Told of channel changes and channel id lists by conversationMarkerListener, always on the
   * computation scheduler.
   */
  public final List<ResultListener> fileListeners = new ArrayList<>();
  /**
   * Told of member updates by memberListener, but only when the update's cache key code is 0.
   */
  public final List<ItemListener> itemListeners = new ArrayList<>();

  /**
   * Static, so one listener serves every instance; connect sets it, logout clears it, and while it
   * is null updateLinkState does nothing.
   */
  public static LifecycleListener lifecycleListener;

  /**
   * The default instance is the one stored under the null sub-business key.
   */
  public static KwaiIMManagerInternal getDefault() {
    return getInstance((String) null);
  }

  public final String subBiz;


  /**
   * Private: instances come only from dispatcher.create, reached through getInstance.
   */
  private KwaiIMManagerInternal(String subBiz) {
    this.subBiz = subBiz;
  }


  /**
   * Adds an HTTP initializer only when no AppInitializer is present, and a file-log
   * initializer only when no LogInitializer is present. A null set gets both.
   */
  public void init3(Context context, IMConfig config) {
    // With a null config, the observer set is left alone. The dereferences of config further down
    // still run.
    if (null != config) {
      if (null != config.observers) {

        AppInitializer httpInitializer = null;

        // The search stops at the first AppInitializer; if none is found, an HttpInitializer is
        // added to the caller's set.
        for (Initializer initializer : config.observers) {
          if (initializer instanceof AppInitializer) {
            httpInitializer = (AppInitializer) initializer;
            break;
          }
        }
        if (httpInitializer == null) {
          config.observers.add(new HttpInitializer());
        }

        LogInitializer logInitializer = null;
        if (config.observers != null) {
          for (Initializer initializer : config.observers) {
            if (initializer instanceof LogInitializer) {
              logInitializer = (LogInitializer) initializer;
              break;
            }
          }
        }
        if (logInitializer == null) {
          FtLogInitializer ftLogInitializer = new FtLogInitializer();
          // The log directory is normalized before it is handed to the file-log initializer; the
          // client info gets the raw config.logFileDir.
          ftLogInitializer.logDirName = CommonUtils.normalizePath(config.logFileDir);
          config.observers.add(ftLogInitializer);
        }
      } else {
        // A missing set is replaced by a new HashSet, so the order in which the two initializers
        // run at the loop further down is not fixed.
        config.observers = new HashSet<>();
        config.observers.add(new HttpInitializer());
        FtLogInitializer ftLogInitializer = new FtLogInitializer();
        ftLogInitializer.logDirName = CommonUtils.normalizePath(config.logFileDir);
        config.observers.add(ftLogInitializer);
      }
    }

    // Stored before the initializers run, because that loop reads this.config.
    this.config = config;

    PackageManager pm = context.getPackageManager();
    String versionName = "";
    int versionCode = 0;
    // If the package lookup throws or returns null, the app info carries an empty version name and
    // version code 0.
    try {
      PackageInfo info = pm.getPackageInfo(context.getPackageName(), 64);
      if (info != null) {
        versionName = info.versionName;
        versionCode = info.versionCode;
      }
    } catch (Throwable e) {
      Log.e("@", "fail to version", e);
    }

    Map<String, String> extensionMap = new HashMap<>();
    // Extra key/value data sent with the client app info; here it carries only the SDK version
    // string.
    extensionMap.put("imsdkVersion", "2.8.1.49");


    IMClientAppInfo.Builder clientAppInfoBuilder = new IMClientAppInfo.Builder()
        .setSid(config.sid)
        .setAppName(config.appName)
        .setAppPackageName(context.getPackageName())
        .setAppVersionCode(versionCode)
        .setAppVersionName(versionName)
        .setAppReleaseChannel(config.releaseChannel)
        .setKwaiDid(IMConfig.getDefaultAppId())
        .setSoftDid(IMConfig.getDefaultAppId())
        .setDeviceId(IMConfig.getDefaultAppId())
        .setLinkLogFileDir(config.logFileDir);
    // The locale supplier reads from the runtime's common info provider.
    CommonInfoProvider runtime = AppRuntimeHolder.Holder.INSTANCE.getProvider();
    IMClientAppInfo clientAppInfo = clientAppInfoBuilder
        .setLocale(new LocaleSupplier(runtime))
        .setExtensionInfoMap(extensionMap)
        .setEnableCrashTracing(config.enableCrashTracing)
        .setEnableLinkLog(config.enableLinkLog)
        .setDeviceNameSupplier(CallbackWrapper.wrap(config.deviceNameSupplier).or(() -> {
          // Fallback device name, worked out in steps: the persist.sys.device_name system
          // property, then the Bluetooth adapter name, then manufacturer and model.
          String deviceName = "";
          try {
            // try to get device name
            if (CommonUtils.isEmpty((CharSequence) deviceName) &&
                DeviceUtil.getSystemProperty("persist.sys.device_name") != null) {

              // Reads the property through reflection on SystemProperties.get, with "" as the
              // default, so a missing property leaves the name empty.
              deviceName = (String) ReflectUtils.invokeStaticMethod(
                  "android.os.SystemProperties", "get",
                  new Object[]{"persist.sys.device_name", ""});
            }
            //try to get Bluetooth name
            if (CommonUtils.isEmpty((CharSequence) deviceName)) {
              // The BLUETOOTH permission is checked with PermissionChecker below API level M and
              // with Context.checkSelfPermission from M on; the adapter name is read only when it
              // is granted.
              if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                  && androidx.core.content.PermissionChecker
                  .checkSelfPermission(context,
                      "android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED) ||
                  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                      && context.checkSelfPermission(
                      "android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED)) {

                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (null != adapter) {
                  deviceName = adapter.getName();
                }
              }
            }
          } catch (Throwable throwable) {
          }

          // Any throwable in the steps above is swallowed, and the name falls back here. For
          // example, manufacturer "VendorA" with model "B1" gives "VendorA(B1)".
          if (CommonUtils.isEmpty((CharSequence) deviceName)) {
            deviceName = Build.MANUFACTURER + "(" + Build.MODEL + ")";
          }

          return deviceName;
        }))
        .setEnv(config.env)
        .build();

    // Each non-null initializer runs once with the context, after the observer set has been
    // completed above.
    IMConfig currentConfig = this.config;
    if (currentConfig != null && currentConfig.observers != null) {
      for (Initializer initializer : currentConfig.observers) {
        if (initializer != null) {
          initializer.initialize(context);
        }
      }
    }

    // The signal manager starts first, and the third argument is true only when signalMode equals
    // 1. The message client starts next with the same app info and a send rate limit.
    KwaiSignalManager.getInstance().init(context,
        clientAppInfo, config.signalMode == 1);

    MessageSdkClient.init(context, clientAppInfo,
        new SendRateLimit("ANDROID_APP_KEY_PLACEHOLDER", SendLimit.LIMIT_NORMAL_S));
    // The shared parser is handed to ConversationResourceManager before any conversation resources
    // are built by loginSubBiz.
    ConversationResourceManager.parser = parser;
    // The resource config manager is built asynchronously, so resolveUris and queryConversations
    // return empty lists, and connect skips the config fetch, until it exists.
    TaskExecutor.execute(() -> resourceConfigManager = new ResourceConfigManager(
        context, config.resourceOptions));

    // The SSL flag from the config is copied into MessageListUtils, which keeps it in a static
    // field.
    MessageListUtils.useSsl = config.useSsl;

    // An empty link event listener is installed; logout later sets it to null.
    KwaiSignalManager.getInstance().setKwaiLinkEventListener(new LinkEventListener() {
    });

  }


  public String getAppId2() {
    // The app id comes from the signal manager's client info, set up in init3.
    return String.valueOf(KwaiSignalManager.getInstance().getClientAppInfo().getAppId());
  }

  public String getSdkVersion() {
    return MessageSdkClient.sdkVersion;
  }

  public String getUserId2() {
    // Returns "" rather than null or empty when no user id is set, so callers such as connect and
    // ensureSession always get a string.
    return TextUtils.isEmpty(KwaiSignalManager.getInstance().getClientUserInfo().getUserId()) ? ""
        :
        KwaiSignalManager.getInstance().getClientUserInfo().getUserId();
  }

  public String getDeviceId() {
    return IMConfig.getDefaultAppId();
  }

  public String getServiceToken() {
    return KwaiSignalManager.getInstance().getClientUserInfo().getServiceToken();
  }

  public boolean isDebugEnv() {
    // True for any nonzero env and false when no config has been set.
    return config != null && config.env != 0;
  }

  public String getBizTag() {
    return "MV_MASTER";
  }

  public List<String> resolveUris(ResourceUri uri) {
    ResourceConfigManager manager = resourceConfigManager;
    if (manager == null) {
      return Collections.emptyList();
    }
    // Delegates to the resource config manager once it has been built.
    return manager.resolveUrls(uri);
  }

  /**
   * Builds one manager for each sub-business key passed to get; the key becomes subBiz.
   */
  public static final BizDispatcher<KwaiIMManagerInternal> dispatcher = new BizDispatcher<KwaiIMManagerInternal>() {
    @Override
    public KwaiIMManagerInternal create(String subBiz) {
      return new KwaiIMManagerInternal(subBiz);
    }
  };

  public static KwaiIMManagerInternal getInstance(String subBiz) {
    return dispatcher.get(subBiz);
  }

  /**
   * Prepares this sub-business for a new login: the cached senders are dropped so none from the
   * previous session survive, the session client is reset, and the conversation resources are
   * rebuilt before the listeners are attached.
   */
  public void loginSubBiz() {
    CommonUtils.logDebug("login on subBiz: mSubBiz=" + this.subBiz);
    this.sender = null;
    this.senderCache.clear();

    SessionClient.getInstance(this.subBiz).reset();

    ConversationResourceManager manager = ConversationResourceManager.get(this.subBiz);
    {
      // The old resources are cleared and unregistered before a fresh resource at index 0 is put
      // in and registered, so the message client is left with the new one.
      manager.conversationResources.clear();
      MessageSdkClient.unregisterResourceManager(manager.conversationKey, manager);
    }

    ConversationResourceManager manager1 = ConversationResourceManager.get(this.subBiz);
    {
      manager1.conversationResources
          .put(0,
              new conversation.manager.ConversationResourceManager(manager1.conversationKey,
                  0, ConversationResourceManager.resourceFactory));
      MessageSdkClient
          .registerResourceManager(manager1.conversationKey, manager1);
    }

    // The sub-business is attached first; then this manager's callback, message listener, channel
    // marker and member marker are wired into its session client.
    MessageSdkClient.attachSubBiz(this.subBiz);
    SessionClient.getInstance(this.subBiz).addSubscriber(this.callback);
    SessionClient.getInstance(this.subBiz).setCallback(this.listener);
    SessionClient.getInstance(this.subBiz).setDispatchListener(this.conversationMarkerListener);
    SessionClient.getInstance(this.subBiz).setMessageListener(this.memberListener);

  }

  /**
   * Reverses loginSubBiz: releases the session client, drops the senders, detaches the
   * sub-business, then removes the session callback and the conversation resources.
   */
  public void logoutSubBiz() {
    CommonUtils.logDebug("logout on subBiz: mSubBiz=" + this.subBiz);

    SessionClient.getInstance(this.subBiz).release();
    this.sender = null;
    this.senderCache.clear();

    MessageSdkClient.detachSubBiz(this.subBiz);

    // Unregisters under the sub-business key here, and under the manager's conversationKey further
    // down.
    MessageSdkClient.unregisterResourceManager(this.subBiz,
        ConversationResourceManager.get(this.subBiz));

    SessionClient.getInstance(this.subBiz).setCallback((Listener) null);

    ConversationResourceManager manager = ConversationResourceManager.get(this.subBiz);
    {
      manager.conversationResources.clear();
      MessageSdkClient.unregisterResourceManager(manager.conversationKey, manager);
    }
  }

  /**
   * Logs off the link. The environment check runs later on the IO scheduler; the listener changes
   * and the logoff run on the calling thread.
   */
  public void logout() {
    CommonUtils.logDebug("logout: previous uid=" + getUserId2());

    org.greenrobot.eventbus.EventBus.getDefault().post(new LogoutEvent());
    // Cleared first, so link state changes raised during logoff reach no lifecycle listener.
    lifecycleListener = null;
    ThreadPools.ioScheduler.scheduleDirect(() -> {
      Context app = KwaiSignalManager.getInstance().getApplication();
      int env = 0;
      if (config != null) {
        env = config.env;
      }
      SharedPreferences preferences = app.getSharedPreferences("IMSDK_CONFIG",
          Context.MODE_PRIVATE);
      // The default -1 never equals a real env, so the first check always stores the env and
      // deletes all databases. For example, stored 0 and config env 1 writes 1 and wipes the
      // stores; the same env leaves them intact.
      if (preferences.getInt("currentEnv", -1) != env) {
        preferences.edit().putInt("currentEnv", env).apply();
        MessageSdkClient.deleteAllDb();
      }
    });
    // The send-state and link listeners are detached before logoff, and the default send-state
    // listener is restored after it, so the logoff runs with neither attached.
    MessageSdkClient.setSendStateListener((SendStateListener) null);
    KwaiSignalManager.getInstance()
        .setKwaiLinkEventListener(null);
    KwaiSignalManager.getInstance()
        .logoff();
    MessageSdkClient.setSendStateListener(MessageSdkClient.defaultSendStateListener);

  }

  /**
   * Passes link state changes to the lifecycle listener on the UI thread, and tries a relogin for
   * states 2, 3 and 4.
   */
  public final void updateLinkState(final int state) {
    if (lifecycleListener == null) {
      return;
    }
    AppUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Checked again on the UI thread because logout may clear the listener between the post
        // and the run.
        if (lifecycleListener == null) {
          return;
        }
        if (2 == state
            || 3 == state
            || 4 == state) {
          // Allows at most four relogins: counts 0 to 3 pass and are incremented, and at 4 the
          // method returns early without calling onLinkStateChanged, until state 0 or an available
          // send state resets the count.
          if (retryCount.intValue() > 3) {
            return;
          }
          retryCount.incrementAndGet();
          ((ChatLinkStateHandler) lifecycleListener).relogin(new Marker() {
            @Override
            public void onLogin(LoginRequest loginRequest) {
              try {
                MessageSdkClient
                    .connect(loginRequest.userId, getSdkVersion(), loginRequest.token,
                        loginRequest.security);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });
        } else if (0 == state) {
          // State 0 resets the counter, so a later drop gets four relogins again.
          retryCount.set(0);
        }
        ((ChatLinkStateHandler) lifecycleListener).onLinkStateChanged(state);
      }
    });
  }

  /**
   * Receives new messages from the session client, works out a dispatch code, converts the
   * messages, and passes them first to the current sender and then to the result handlers.
   */
  public Listener listener = new Listener() {
    @Override
    public void onMessagesReceived(int scene, List<BaseMessage> messages) {
      final int finalCode;
      // Scene 1 gives code 1. Scene 3, or every message matching ConversationTypePredicate, gives
      // code 3, which includes an empty list, since all() over no items is true. Anything else
      // gives code 2.
      if (scene == 1) {
        finalCode = 1;
      } else if (scene == 3
          || Observable.fromIterable(messages).all(new ConversationTypePredicate(this)).blockingGet()) {
        finalCode = 3;
      } else {
        finalCode = 2;
      }
      final List<BaseMessage> instances = MessageListUtils.toMessages(subBiz, messages);
      // The current sender handles the messages on the calling thread; the result handlers get
      // them later on the computation scheduler.
      MessageSender current = sender;
      if (current != null) {
        current.handle(scene, instances);
      }
      ThreadPools.computationScheduler.scheduleDirect(new Runnable() {
        @Override
        public void run() {
          receiveMessages(KwaiIMManagerInternal.this, finalCode, instances);
        }
      });
    }

  };

  /**
   * Forwards channel events to fileListeners on the computation scheduler; syncChannels also calls
   * onChannelIds directly.
   */
  public ConversationMarker conversationMarkerListener = new ConversationMarker() {
    @Override
    public void onChannelChange(ChannelChangeInfo changeInfo, ChannelBasicInfo delta) {
      ThreadPools.computationScheduler.scheduleDirect(new Runnable() {
        @Override
        public void run() {
          for (ResultListener listener : fileListeners) {
            listener.onChannelChange(changeInfo, delta);
          }
        }
      });
    }

    @Override
    public void onChannelIds(String[] cids) {
      ThreadPools.computationScheduler.scheduleDirect(new Runnable() {
        @Override
        public void run() {
          for (ResultListener listener : fileListeners) {
            listener.onChannelIds(cids);
          }
        }
      });
    }
  };

  @SuppressLint("CheckResult")
  public void sendAsync(BaseMessage message, SuccessErrorCallback callback) {

    // Selects the sender before scheduling and captures it, so the callable uses this
    // conversation's sender when it runs on the IO scheduler.
    ensureSession(message.conversationType, message.conversationId);
    final MessageSender current = this.sender;

    // ignoreElements drops any emitted sizes, so the callback hears only completion or the error,
    // on the computation scheduler.
    Observable.<ScaledSize>create(
        emitter -> MessageSender.insertThenSendOf(current, message, emitter)
    ).ignoreElements().subscribeOn(ThreadPools.ioScheduler).observeOn(ThreadPools.computationScheduler)
        .subscribe(new SendSuccessConsumer(callback), new SendErrorConsumer(callback));

  }

  /**
   * Stores the lifecycle listener, maps send availability to link states, opens the connection,
   * and then fetches resource config if the manager exists.
   */
  @Deprecated
  public void connect(String uid, String token, String sdkVersion, String security,
      LifecycleListener listener) {
    CommonUtils.logDebug("connect: uid=" + uid);
    KwaiIMManagerInternal.lifecycleListener = listener;
    MessageSdkClient.registerSendStateListener(new SendStateListener() {
      @Override
      public void onSendAvailableStateChanged(boolean available) {
        CommonUtils.logDebug("onSendAvailable changed: " + available);
        // Unavailable maps to state 1 and available to state 0, and availability also resets the
        // relogin count.
        notifyLinkState(KwaiIMManagerInternal.this, !available ? 1 : 0);
        if (available) {
          retryCount.set(0);
        }
      }
    });
    // Session status changes are passed to the same lifecycle listener through a LogoutListener.
    SessionClient.getInstance(subBiz).setStatusListener(new LogoutListener(listener));
    try {
      // Connection errors are logged and printed only; the config fetch below still runs.
      MessageSdkClient.connect(uid, sdkVersion, token, security);
    } catch (Exception e) {
      CommonUtils.logDebug(e.getMessage());
      e.printStackTrace();
    }
    // Null when the background build from init3 has not finished; then neither the stored config
    // nor the remote one is loaded.
    ResourceConfigManager manager = KwaiIMManagerInternal.resourceConfigManager;
    if (manager != null) {
      manager.loadFromPrefs();
      String bizId = getBizTag();
      String appId = getAppId2();
      String userId = getUserId2();
      String deviceId = IMConfig.getDefaultAppId();
      // The fetch sends the stored config version, and parseConfig handles the result.
      ResourceFetcher.fetch(bizId, appId, "", userId, deviceId, manager.version,
          result -> manager.parseConfig(result));
    }
  }

  /**
   * Subscribed to the session client by loginSubBiz.
   */
  public Callback callback = new Owner(this);

  /**
   * The manager's subscription on its session client: read notices and stored changes reach the
   * open conversation of outer through it.
   */
  public static class Owner implements Callback {
    /**
     * The manager whose open conversation this subscription serves.
     */
    public final KwaiIMManagerInternal outer;

    public Owner(KwaiIMManagerInternal outer) {
      this.outer = outer;
    }
  }

  /**
   * The peer read messages of the open conversation: its cached messages are handed to the
   * handlers again as updates, so read marks show.
   */
  public static void handleReadMessage(KwaiIMManagerInternal manager) {
    MessageSender current = manager.sender;
    if (current != null) {
      // Handlers get a new list, apart from whatever getCachedMessages returned, with code 2.
      receiveMessages(manager, 2, new ArrayList<>(current.getCachedMessages()));
    }
  }

  /**
   * Forwards member updates to itemListeners on the computation scheduler, using the tag's
   * duration as a string key.
   */
  public MemberMarker memberListener = new MemberMarker() {
    @Override
    public void onMemberUpdate(@NonNull CacheKey cacheKey, @NonNull Measurement tag, int code,
        GroupMember member) {
      ThreadPools.computationScheduler.scheduleDirect(new Runnable() {
        @Override
        public void run() {
          if (cacheKey.code == 0) {
            for (ItemListener listener : itemListeners) {
              listener.onItem(String.valueOf(tag.duration), code, member);
            }
          }
        }
      });
    }
  };

  /**
   * Fetches channel info for the stored channel list in the background, with a 10-second timeout.
   * Channels returned in the response's id list are dropped locally: they are removed from the
   * stored list, their stored conversations and messages are deleted, and listeners are told.
   */
  public final void syncChannels() {
    Observable.fromCallable(new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        String[] coreLoadValues;
        String coreCategoryIds = ChannelUtils.get(subBiz).getChannelList();
        // An empty stored list sends null ids to fetchChannelInfo.
        if (!TextUtils.isEmpty(coreCategoryIds)) {
          coreLoadValues = ChannelUtils.splitChannelIds(coreCategoryIds);
        } else {
          coreLoadValues = null;
        }
        Result<ChannelInfoResponse> result = ChannelClient.dispatcher.get(subBiz).fetchChannelInfo(coreLoadValues);

        // Acts only on result code 0 with at least one channel id; any other result is just
        // returned to ChannelInfoConsumer.
        if (result != null && result.code == 0 && result.value != null && result.value.channelIds.length > 0) {
          String[] channelIds = result.value.channelIds;
          ChannelUtils.get(subBiz).removeChannelIds(channelIds);
          cleanMessages(channelIds);
          conversationMarkerListener.onChannelIds(channelIds);
        }
        return result;
      }
    }).timeout(10000L, TimeUnit.MILLISECONDS).subscribeOn(ThreadPools.ioScheduler)
        .observeOn(ThreadPools.computationScheduler).subscribe(new ChannelInfoConsumer(this, null),
        new ChannelInfoErrorConsumer(this, null));
  }

  public static void receiveMessages(KwaiIMManagerInternal manager, int finalCode, List instances) {
    // Bridges the message listener and handleReadMessage to dispatchToListeners.
    manager.dispatchToListeners(finalCode, instances);
  }

  public static void readModel(KwaiIMManagerInternal manager) {
    // Reads the model field; the value is not used.
    BaseModel model = manager.model;
  }

  public static void notifyLinkState(KwaiIMManagerInternal manager, int state) {
    // Bridges the send-state listener in connect to updateLinkState.
    manager.updateLinkState(state);
  }

  /**
   * Sends messages to each result handler. Handlers with code 1 receive the list as given, and
   * handlers with code 0 receive only non-null messages that are visible or of type 198.
   */
  public final void dispatchToListeners(int finalCode,
      final List<BaseMessage> messages) {
    final List<BaseMessage> filtered = new ArrayList<>();
    // An empty or null list leaves the filtered list empty.
    if (!CommonUtils.isEmpty((Collection) messages)) {
      for (BaseMessage msg : messages) {
        // type 198 is kept even when it would be hidden otherwise
        if (msg != null && (msg.type == 198
            || !CommonUtils.isInvisibleType(msg.type))) {
          filtered.add(msg);
        }
      }
    }
    // The code becomes 3 when every message is null or of type 198, which includes an empty list.
    // For example, [198, 198] gives 3 whatever finalCode was, while [198, 5] keeps finalCode.
    boolean isNotifyOnly = true;
    for (BaseMessage msg : messages) {
      if (msg != null && msg.type != 198) {
        isNotifyOnly = false;
        break;
      }
    }
    int actualFinalCode = finalCode;
    if (isNotifyOnly) {
      actualFinalCode = 3;
    }
    // Null handlers are skipped.
    for (ResultHandler handler : resultHandlers) {
      if (handler != null) {
        if (1 == handler.code) {
          handler.handle(actualFinalCode, messages);
        } else if (0 == handler.code) {
          handler.handle(actualFinalCode, filtered);
        }
      }
    }
  }

  public List<ConversationRecord> getConversations(int type) {
    // Read from this sub-business's conversation resource manager.
    return ConversationResourceManager.get(subBiz).getConversations(type);
  }

  public static void invokeCallback(ResultCallback callback,
      ConversationRecord record) throws Exception {

    // Passes the record to the callback; exceptions from onResult go to the caller.
    callback.onResult(record);
  }

  public void resetChannel(@NonNull ConversationRecord cid) {
    // Resets with resetSeq true, so the history cursor moves to the latest seq; nothing happens
    // when the conversation has no cached sender.
    resetSession(cid.targetType, cid.target, true);
  }

  /**
   * Deletes the message from this device (the store and the open conversation's cache) in the
   * background; the callback hears the result on the main thread.
   */
  @SuppressLint("CheckResult")
  public void deleteMessage(@NonNull BaseMessage message, final SuccessErrorCallback callback) {
    ensureSession(message.conversationType, message.conversationId);
    final MessageSender current = this.sender;
    // Uses the sender captured above, so a later switch of this.sender does not change which
    // conversation's cache the delete touches.
    Observable.fromCallable(() -> current.deleteMessage(message))
        .subscribeOn(ThreadPools.ioScheduler).observeOn(ThreadPools.computationScheduler)
        .subscribe(new BooleanResultConsumer(callback), new SendErrorConsumer(callback));
  }

  /**
   * Asks the server for the session list changes since the last sync (the sync throttles itself
   * and needs the network).
   */
  public void fetchInitialSync() {
    MessageManager.getInstance(this.subBiz).syncSessionList();
  }

  /**
   * Checks the message, makes its conversation current, then sends it in one of three ways. Each
   * rejected case calls the listener with -113 and a reason.
   */
  public void sendMessage(BaseMessage message, final ImMessageListener listener) {
    if (message == null) {
      listener
          .onResult(message, -113, "sendMessage with null KwaiMsg");
      return;
    }
    if (TextUtils.isEmpty(message.conversationId)) {
      listener
          .onResult(message, -113, "sendMessage without target");
      return;
    }
    // Only conversation types 0, 4 and 5 are accepted.
    if (!(message.conversationType == 0
        || message.conversationType == 4
        || message.conversationType == 5)) {
      listener.onResult(message, -113,
          "sendMessage with illegal @TargetType: " + message.conversationType);
      return;
    }
    // State 0 is reported as already sending, so the message is not sent again.
    if (message.checkState() == 0) {
      MyLog.w("KwaiIMManagerInternal",
          "msg already in sending progress: cid=" + message.clientSeq);
      listener.onResult(message, -113,
          "msg already in sending progress: cid=" + message.clientSeq);
      return;
    }

    // ensure sender
    ensureSession(message.conversationType, message.conversationId);

    // For state 2, forwarded messages go through the forward dispatcher and others through
    // insertAndSendMessage; any other state uses sendMessage.
    if (message.checkState() == 2) {
      if (message.forwarded) {
        String subBiz = this.subBiz;
        ForwardDispatcher.DISPATCHER.get(subBiz)
            .forward(sender,
                new ConversationRecord(message.conversationType, message.conversationId),
                Collections.singletonList(message), new ForwardListCallback(listener));
      } else {
        sender.insertAndSendMessage(message, listener);
      }
    } else {
      sender.sendMessage(message, listener);
    }

  }

  /**
   * Result of forwarding messages, handed to the sender's listener: the send steps as they happen
   * and, at the end, the first message with the result code and text.
   */
  public static class ForwardListCallback extends ListResultCallback {
    public final ImMessageListener listener;

    public ForwardListCallback(ImMessageListener listener) {
      this.listener = listener;
    }

    @Override
    public void onResult(List<BaseMessage> resultList, int resultCode, String resultDesc) {
      if (listener != null) {
        // An empty or null list is reported with a null message.
        listener.onResult(CommonUtils.isEmpty((Collection) resultList) ? null : resultList.get(0),
            resultCode, resultDesc);
      }
    }
  }

  /**
   * Makes the cached sender for the target current when one exists, and clears its paging flags so
   * history can be loaded again; otherwise it leaves this.sender unchanged and returns false.
   */
  public final boolean selectSession(int targetType, String targetId) {
    if (this.senderCache != null) {
      MessageSender session = this.senderCache.get(
          CommonUtils.joinKeyIndex(targetId, targetType));
      if (this.isSameSession(targetType, targetId, session)) {
        this.sender = session;
        this.sender.fetchExhausted = false;
        this.sender.setHasReachedEnd(false);
        return true;
      }
    }

    return false;
  }

  /**
   * Returns true only when the current sender changed. For example, with (0, "a") current, a call
   * for (0, "b") either selects b's cached sender or creates one and caches it, and returns true;
   * a second call for (0, "b") returns false.
   */
  public final boolean ensureSession(int targetType, String targetId) {
    MessageSender last = this.sender;
    if (this.isSameSession(targetType, targetId, last)) {
      return false;
    }

    // Must select from cache anyway
    if (!this.selectSession(targetType, targetId)) {
      // A new sender takes the current user id and this sub-business, and is cached under the same
      // key that selectSession looks up.
      this.sender = new MessageSender(getUserId2(), this.subBiz, targetType, targetId);
      this.senderCache.put(CommonUtils.joinKeyIndex(targetId, targetType),
          this.sender);
    }

    return last != this.sender;
  }

  /**
   * Clears a cached conversation's paging flags and in-memory messages. As a side effect it
   * becomes the current sender, and nothing happens when it is not in the cache.
   */
  public final void resetSession(int targetType, String targetId, boolean resetSeq) {
    if (!this.selectSession(targetType, targetId)) {
      return;
    }

    MessageSender worker = this.sender;

    if (resetSeq) {
      // With resetSeq, paging restarts from the latest seq.
      worker.historyCursor = worker.getLatestSeq();
    }

    worker.fetchExhausted = false;
    worker.setHasReachedEnd(false);

    MessageCache cache = worker.messageCache;
    cache.messages.clear();
    cache.keys.clear();
    List<BaseMessage> items = cache.sorted;
    if (items != null) {
      items.clear();
    }
    cache.pending.clear();
    // The interval ranges are cleared under the lock on cache.intervals; the other collections are
    // cleared without it. rebuild then runs on the emptied cache.
    synchronized (cache.intervals) {
      cache.intervals.ranges.clear();
    }
    cache.rebuild();
  }

  /**
   * For each channel id, deletes its type-5 conversation and all its stored messages, then resets
   * any cached sender without moving its cursor. A failure on one id is logged, and the loop goes
   * on with the next.
   */
  public final void cleanMessages(String... cids) {
    for (String cid : cids) {
      try {
        ConversationBiz.getInstance(subBiz)
            .deleteConversations(Collections.singletonList(
                new ConversationRecord(cid, 5, 0)));
        MessageBiz.getInstance(
            ConversationDao.getInstance(subBiz).accountId).createQueryBuilder(cid, 5)
            .buildDelete()
            .executeDeleteWithoutDetachingEntities();

        resetSession(5, cid, false);
      } catch (Exception e) {
        MyLog.e("KwaiIMManagerInternal", "error on cleanMsgOnChannelQuit", e);
      }
    }
  }

  public List<BaseMessage> getLatestMessages(@NonNull ConversationSummary conversation) {
    if (conversation == null) {
      return Collections.emptyList();
    }

    ensureSession(conversation.getTargetType(), conversation.getTarget());
    // Makes the conversation current first, so the messages come from its sender.
    return this.sender.getCachedMessages();
  }

  public Pair<Boolean, List<BaseMessage>> loadHistory(
      ConversationSummary conversation, long anchorSeq, int count, boolean pullingForward,
      int subBizType) {
    // Only a switch to another sender starts the background check for server history; repeated
    // calls for the same conversation skip it.
    if (ensureSession(conversation.getTargetType(), conversation.getTarget())) {
      final int pageCount = count;
      ThreadPools.ioScheduler.scheduleDirect(new Runnable() {
        @Override
        public void run() {
          int pageSize = pageCount;
          ConversationDao dao = ConversationDao.getInstance(subBiz);
          String target = conversation.getTarget();
          int targetType = conversation.getTargetType();
          // A non-positive page size means 20.
          if (pageSize <= 0) {
            pageSize = 20;
          }
          ConversationRecord record = ConversationBiz.getInstance(dao.accountId)
              .findByTarget(target, targetType);
          List<BaseMessage> localMessages = MessageBiz.getInstance(dao.accountId)
              .queryMessagesPage(target, targetType, Long.MAX_VALUE, pageSize, true,
                  KwaiMsgDao.Properties.Seq, KwaiMsgDao.Properties.ClientSeq);
          // With a read seq and at least two local messages, a gap between the first and last
          // entries pulls that range; otherwise, when the read state's maxSeq passes the first
          // entry's sortSeq, the range from that entry to maxSeq is pulled. With one message or
          // none, the whole range is pulled, and the same happens without a read seq.
          if (record != null && record.targetReadSeqId > 0) {
            if (localMessages != null && localMessages.size() > 1) {
              if (!MessageBiz.getInstance(dao.accountId).isContinuous(localMessages)) {
                MessageManager.getInstance(dao.accountId).sendPullOld(
                    localMessages.get(localMessages.size() - 1).sortSeq, localMessages.get(0).sortSeq,
                    pageSize, target, targetType);
              } else if (ConversationSeqManager.getInstance(dao.accountId).getReadState(target, targetType) != null
                  && ConversationSeqManager.getInstance(dao.accountId).getReadState(target, targetType).maxSeq
                  > localMessages.get(0).sortSeq) {
                MessageManager.getInstance(dao.accountId).sendPullOld(localMessages.get(0).sortSeq,
                    ConversationSeqManager.getInstance(dao.accountId).getReadState(target, targetType).maxSeq,
                    pageSize, target, targetType);
              }
            } else {
              MessageManager.getInstance(dao.accountId)
                  .sendPullOld(0L, Long.MAX_VALUE, pageSize, target, targetType);
            }
          } else if (localMessages == null || localMessages.size() <= 1) {
            MessageManager.getInstance(dao.accountId)
                .sendPullOld(0L, Long.MAX_VALUE, pageSize, target, targetType);
          }
        }
      });
    }

    // -1 uses the sender's own paging; any other value reads the store directly.
    if (subBizType == -1) {
      return this.sender
          .loadMessages(anchorSeq, count, pullingForward);
    }
    // A non-positive count becomes 1 for the store query and the hasMore check.
    if (count <= 0) {
      count = 1;
    }

    List<BaseMessage> sortedInstances;

    if (pullingForward) {
      // Reads rows before anchorSeq - 1; a negative anchor means starting from Long.MAX_VALUE.
      long correctSeq = anchorSeq >= 0 ? anchorSeq - 1 : Long.MAX_VALUE;
      List<BaseMessage> messages = ConversationDao.getInstance(subBiz).queryBefore(
          conversation.getTarget(), conversation.getTargetType(), subBizType, correctSeq, count);
      sortedInstances = new ArrayList<>();
      if (messages != null && messages.size() > 0) {
        for (BaseMessage message : messages) {
          BaseMessage instance = parser.parse(message);
          sortedInstances.add(instance);
        }
      }
    } else {
      // Reads rows after anchorSeq + 1, or after -1 when the anchor is negative; the rows are
      // reversed before sorting.
      long correctSeq = anchorSeq >= 0 ? anchorSeq + 1 : -1;
      List<BaseMessage> messages = ConversationDao.getInstance(subBiz).queryAfter(
          conversation.getTarget(), conversation.getTargetType(), subBizType, correctSeq, count);
      sortedInstances = new ArrayList<>();
      if (messages != null && messages.size() > 0) {
        for (BaseMessage message : messages) {
          BaseMessage instance = parser.parse(message);
          sortedInstances.add(instance);
        }
      }
      Collections.reverse(sortedInstances);
    }

    // hasMore is true when the page came back full. For example, count 20 with 20 rows gives true,
    // and 7 rows gives false.
    boolean hasMore = count > sortedInstances.size() ? false : true;
    CommonUtils.sort(sortedInstances, MessageListUtils.comparator);
    return new Pair(hasMore, sortedInstances);
  }

  public final boolean isSameSession(int targetType, String targetId, MessageSender session) {
    // Same session means the same target type and equal target ids; a null sender never matches.
    return session != null && session.targetType == targetType &&
        TextUtils.equals(session.targetId, targetId);
  }

  public List<String> queryConversations(ResourceUri uri) {
    ResourceConfigManager manager = resourceConfigManager;
    if (manager == null) {
      return Collections.emptyList();
    }
    // Resolves through the resource config manager in the same way as resolveUris, and gives an
    // empty list while it is null.
    return manager.resolveUrls(uri);
  }
}
