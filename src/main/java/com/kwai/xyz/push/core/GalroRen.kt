/*
 * Sets up push messaging once per process as a singleton. initialize stores the application
 * context and config. In the main process it also adds network interceptors, fetches push config,
 * registers lifecycle and unlock hooks, installs a logger and schedules periodic pulls. Every
 * process then registers the Firebase, Huawei and Xiaomi initializers and resets channel
 * initializers according to their state. In the main process, the first creation of the home
 * activity ends the cold-start phase and, ten seconds later, enables each initializer added
 * through putPushInitializer and runs onMainActivityCreated. onPushClicked reads the fields
 * bindMessageIntoIntent wrote and reports a CLICKED event.
 */
package com.kwai.xyz.push.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import app.thread.pool.ThreadPool
import app.startup.PushConfig2
import app.core.platform.push.channel.ChannelRegistry
import app.core.push.sdk.core.PushInitConfig
import app.push.config.PushConfigCallback
import app.push.config.service.PushConfigService
import app.push.control.PushLifecycle
import app.push.control.PushMarker
import app.push.feedback.FeedbackServiceHolder
import app.push.intercept.BatchLogCallback
import app.push.manager.ExpiredMessageCleaner
import app.push.model.PushChannel
import app.push.model.PushState
import app.push.fallback.ShowBusinessPushTask
import app.push.fallback.UnlockReceiver
import app.push.pull.PullCallback
import app.push.pull.api.PushPullService
import app.push.log.AppInfoUtils
import app.push.log.DebugLogger
import app.push.callback.PushListener
import app.push.firebase.FirebaseInitializer
import app.push.huawei.HuaweiInitializer
import app.push.logging.PushLogger
import app.push.receiver.XiaomiInitializer
import com.android.kwai.foundation.network.clientfactory.AbsKwaiOkHttpClientFactory
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.Task
import com.kwai.xyz.push.core.logger.service.bean.XMessageLogInfo
import com.kwai.xyz.push.core.model.bean.GalroRenMessage
import com.kwai.xyz.push.core.network.PushHeaderInterceptor
import com.kwai.xyz.push.core.network.XPushLogInterceptor
import com.kwai.xyz.push.core.pull.worker.PushPullWorker
import com.kwai.xyz.push.core.register.GalroRenRegisterReceiver
import com.kwai.xyz.push.core.util.lifecycle.ProcessLifecycle
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit

@Keep
object GalroRen {
    const val TAG = "GalroRen"
    const val DEFAULT_PUSH_MAP_CAPACITY: Int = 4
    /**
     * Set in initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var globalContext: Context
    private lateinit var mInitConfig: PushInitConfig
    /**
     * Set before any other setup step, so a second initialize call throws even if the first one
     * failed partway.
     */
    private var mHasInitialized = false

    // 首页首次创建前为冷启动阶段
    private var mIsColdStart = true
    /**
     * Created on first use; anything posted to it runs on the main thread.
     */
    private val mMainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Keyed by channel, so a second putPushInitializer for the same channel replaces the first. It
     * is read in initChannelInitializer and by PostCreateTask.
     */
    private val mPushInitializerArray: MutableMap<PushChannel, PushLifecycle> = HashMap(
        DEFAULT_PUSH_MAP_CAPACITY
    )

    /**
     * A copy-on-write set: adding the same logger twice keeps one entry, and iteration works on a
     * snapshot.
     */
    internal var loggers: MutableSet<PushMarker> = CopyOnWriteArraySet()

    internal val initConfig: PushInitConfig get() = mInitConfig

    private fun initChannelInitializer(isMainProcess: Boolean) {
        DebugLogger.logDebug(TAG, "initChannelInitializer() called with: isMainProcess = [ $isMainProcess ]")
        DebugLogger.logDebug("XFirebaseInitializer", "register() called")
        ChannelRegistry.register(PushChannel.FIREBASE, FirebaseInitializer())
        DebugLogger.logDebug("HuaWeiInitializer", "HuaWeiInitializer: register() called")
        ChannelRegistry.register(PushChannel.HUAWEI, HuaweiInitializer())
        DebugLogger.logDebug("XMiInitializer", "register() called")
        ChannelRegistry.register(PushChannel.MI, XiaomiInitializer())
        DebugLogger.logDebug(
            TAG, "initChannelInitializer() mPushInitializerArray size = " +
                    "${mPushInitializerArray.size}"
        )
        // Only ready initializers are touched. In the main process every ready one is reset; in
        // other processes only those that are not enabled are reset.
        for (entry in mPushInitializerArray.entries) {
            if (entry.value.isReady()) {
                if (!entry.value.isEnabled() || isMainProcess) {
                    entry.value.reset()
                }
            }
        }
        // 不是主进程即直接结束
        if (!isMainProcess) {
            return
        }

        // Registered only in the main process, so other processes never run the delayed
        // home-activity task.
        ProcessLifecycle.addCallback(object : PushListener {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // After the home activity is first seen, later activity creations are ignored.
                if (!mIsColdStart)
                    return

                // The config must be a PushConfig2; any other type throws
                // ClassCastException here, as in initialize() and isDebugMode().
                if ((mInitConfig as PushConfig2).isHomeActivity(activity.javaClass)) {
                    // Clearing mIsColdStart next ensures the delayed task is posted only once.
                    DebugLogger.logDebug(TAG,
                        "onActivityCreated: HomeActivity has been created")
                    // 冷启动阶段结束
                    mIsColdStart = false
                    // Enabling channels and pulling messages wait ten seconds after the home
                    // screen is created.
                    mainHandler.postDelayed(
                        HomeActivityCreatedCallback.PostCreateTask,
                        TimeUnit.SECONDS.toMillis(10)
                    )
                }
            }

        })
    }

    /**
     * Registers a PushLogger in the copy-on-write logger set through putLogger.
     */
    private fun initLogger() {
        val logger = PushLogger()
        DebugLogger.logDebug("GalroRenChannelInitInvoker", "putLogger() called with: initializer = [$logger]")
        putLogger(logger)
    }

    /**
     * Uploads the token first, then pulls the message list and hands expired-message cleanup to
     * the thread pool.
     */
    internal fun onMainActivityCreated() {
        GalroRenRegisterReceiver.sendUploadTokenBroadcast()
        DebugLogger.logDebug("PushPullManager", "get() called")
        PushPullService.listMessages(PullCallback())
        DebugLogger.logDebug(
            "PushMessageManager",
            "clearInvalidMessages() called"
        )
        ThreadPool.submit(ExpiredMessageCleaner)
    }

    @JvmStatic
    fun putLogger(logger: PushMarker) {
        DebugLogger.logDebug(TAG, "putLogger() called with: initializer = [ $logger ]")
        loggers.add(logger)
    }

    @JvmStatic
    fun putPushInitializer(channel: PushChannel, initializer: PushLifecycle) {
        DebugLogger.logDebug(
            TAG, "putPushInitializer() called with: channel = [ $channel ], " +
                    "initializer = [ $initializer ]"
        )
        mPushInitializerArray[channel] = initializer
    }

    /**
     * The extra keys here must match the ones onPushClicked reads back.
     */
    fun bindMessageIntoIntent(message: GalroRenMessage, intent: Intent) {
        DebugLogger.logDebug(
            TAG, "bindMessageIntoIntent() called with: message = [ $message ]," +
                    " intent = [ $intent ]"
        )
        intent.putExtra("xyz_push_message_id", message.id)
        intent.putExtra("xyz_push_channel", message.channel.value)
        intent.putExtra("xyz_push_server_key", message.serverKey)
        intent.putExtra("xyz_push_message_type_key", message.messageType)
        intent.putExtra("xyz_push_business_id_key", message.businessId)
    }

    internal val mainHandler: Handler get() = mMainHandler
    /**
     * Context and config are stored before anything else reads them. initChannelInitializer comes
     * last because its callback casts mInitConfig to PushConfig2.
     */
    fun initialize(context: Application, config: PushInitConfig) {
        if (mHasInitialized) {
            throw IllegalStateException("GalroRen has been initialized, please do not initialize it again!")
        }
        mHasInitialized = true
        globalContext = context
        mInitConfig = config
        DebugLogger.logDebug(TAG, "initialize() called with: initConfig = [ $mInitConfig ]")
        val isMain = AppInfoUtils.isMainProcess
        if (isMain) {
            AbsKwaiOkHttpClientFactory.addGlobalInterceptor(PushHeaderInterceptor())
            // The log interceptor is added only in debug builds of the config, after the header
            // interceptor.
            if ((initConfig as PushConfig2).isDebug()) {
                AbsKwaiOkHttpClientFactory.addGlobalInterceptor(XPushLogInterceptor())
            }
            DebugLogger.logDebug(
                "PushConfigManager",
                "initialize() called"
            )
            PushConfigService.service.fetchConfig(PushConfigCallback())
            ProcessLifecycle.register(context)
            UnlockReceiver.registerReceiver()
            initLogger()
            PushPullWorker.startPeriodicWork()
        }
        initChannelInitializer(isMain)
    }

    fun isDebugMode(): Boolean {
        return (mInitConfig as PushConfig2).isDebug()
    }

    /**
     * Defaults mark missing extras: a message ID of -1 means nothing is reported. An intent filled
     * by bindMessageIntoIntent carries a real ID and produces both a feedback call and an
     * analytics task.
     */
    fun onPushClicked(intent: Intent) {
        DebugLogger.logDebug(TAG, "onPushClicked() called with: intent = [ $intent ]")
        DebugLogger.logDebug(
            "XPushLogger",
            "onClicked() called with: intent = [ $intent ]"
        )
        val messageId = intent.getLongExtra("xyz_push_message_id", -1)
        val channelId = intent.getIntExtra("xyz_push_channel", PushChannel.UNKNOWN.value)
        val messageType = intent.getIntExtra("xyz_push_message_type_key", -1)
        val businessId = intent.getIntExtra("xyz_push_business_id_key", 0)
        val serverKey = intent.getStringExtra("xyz_push_server_key")
        if (messageId != -1L) {
            val clickedState = PushState.CLICKED
            // Sends a one-entry batch with the CLICKED state; BatchLogCallback receives the
            // result.
            FeedbackServiceHolder.service.sendFeedback(
                arrayOf<XMessageLogInfo>(
                    XMessageLogInfo(
                        messageId, channelId, messageType, businessId, serverKey
                    )
                ), clickedState.state, null, BatchLogCallback()
            )
            // A null serverKey is added by Gson as a JSON null, not omitted.
            val details = JsonObject()
            details.addProperty(
                "messageId", messageId
            )
            details.addProperty(
                "channelId", channelId
            )
            details.addProperty(
                "messageType", messageType
            )
            details.addProperty(
                "businessId", businessId
            )
            details.addProperty(
                "serverKey", serverKey
            )
            // The message ID doubles as the analytics session ID, so events for one message group
            // together.
            val task = Task.builder().action(clickedState.state)
                .details(details.toString())
                .sessionId(messageId.toString())
                .build()
            Kanas.get().addTaskEvent(task)
        }
    }

    // 用户登录时调用
    fun onUserLogin() {
        DebugLogger.logDebug(TAG, "onUserLogin()")
        // Asks the register receiver to upload the push token again so it can be linked to the new
        // user.
        GalroRenRegisterReceiver.sendUploadTokenBroadcast()
    }

    // 用户退出登录时调用
    fun onUserLogout(userId: Long) {
        DebugLogger.logDebug(TAG, "onUserLogout() called with: currentUserId = [ $userId ]")
        // The user ID is passed along so the receiver can unbind that user from the token.
        GalroRenRegisterReceiver.sendUnbindUserIdBroadcast(userId)
    }

    fun tryToShowMessage(businessId: Int) {
        DebugLogger.logDebug(
            "GalroRenProcessor", "tryToShowPushASync() called with: " +
                    "businessId = [ $businessId ]"
        )
        // Runs on the thread pool, so the caller does not wait for the message to be shown.
        ThreadPool.submit(ShowBusinessPushTask(businessId))
    }

    internal object HomeActivityCreatedCallback {
        internal object PostCreateTask : Runnable {
            override fun run() {
                // 首页创建后通知全部推送通道
                for (i in mPushInitializerArray.entries.iterator()) {
                    i.value.enable()
                }
                onMainActivityCreated()
            }

        }
    }

}
