/*
 * Carries push messages from receipt to system notification. receivePushes drops messages with a
 * non-positive pushVersion, stamps the rest with the channel and queues a ProcessTask.
 * processMessages then skips ids already stored, inserts the new ones and shows skip-frequency
 * messages at once; if none were attempted, it offers stored messages through tryToShowPushSync.
 * Every display attempt goes through showPush, which applies fallback, frequency, login and
 * business checks in that order before building an intent and builder and posting a NotifyTask to
 * the main handler. The three @Synchronized methods share the object's reentrant lock, so their
 * nested calls do not block.
 */
package app.push.fallback

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.util.Pair
import app.push.db.PushMessageDao
import app.push.db.GalroRenDbHolder
import app.push.handler.PushMessageHandler2
import app.push.intercept.PushLogger
import app.push.intercept.PushTechLogger
import app.push.log.DebugLogger
import app.push.log.PushDataUtils
import app.push.log.PushPrefs
import app.push.manager.ExpiredMessageCleaner
import app.push.model.ErrorType
import app.push.model.InterceptResult
import app.push.model.PushChannel
import app.push.model.PushState
import app.push.model.TechStatus
import app.push.notify.SmallPictureNotifyStyle
import app.push.notify.SystemNotifyStyle
import app.startup.PushCallback
import app.thread.pool.ThreadPool
import com.kwai.xyz.push.core.GalroRen
import com.kwai.xyz.push.core.model.bean.GalroRenMessage
import galroren.internal.AppResources
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

internal object PushProcessor {

    /**
     * 处理推送消息列表
     */
    fun receivePushes(messageList: List<GalroRenMessage>, channel: PushChannel) {
        // Runs on the caller's thread and does no database work; storage and display happen later
        // in ProcessTask on ThreadPool.
        DebugLogger.logDebug(
            "GalroRenProcessor",
            "onPushReceived() called with: messageList = [ $messageList ], channel = [ $channel ]"
        )

        // 1. 消息列表有效性校验
        if (messageList.isEmpty()) {
            DebugLogger.logError("GalroRenProcessor", "onPushReceived: messageList is empty")
            // An empty batch returns before any logging or task submission, so nothing is queued.
            return
        }

        val listSize = messageList.size

        // 初始化结果集合（有效/无效列表初始为空）
        val inValidList: MutableList<GalroRenMessage> = ArrayList(listSize)
        val validList: MutableList<GalroRenMessage> = ArrayList(listSize)

        // 2. 遍历消息列表，分类有效/无效消息
        for (message in messageList) {
            // pushVersion is the only validity test: versions 0 and -1 are invalid while 1 passes,
            // and invalid messages are only logged as INVALID, never stored or shown.
            if (message.pushVersion <= 0) {
                DebugLogger.logError(
                    "GalroRenProcessor",
                    "onPushReceived: invalid message: ${message.id}"
                )
                inValidList.add(message)
            } else {
                validList.add(message)
            }
        }

        // 3. 处理有效消息：重置展示状态 + 渠道
        for (galroRenMessage in validList) {
            // Every valid message starts unshown whatever the sender set; processMessages flips
            // this back for messages it shows directly.
            galroRenMessage.hasShown = false
            // The channel assigned here is what putPushExtras later writes into the click intent
            // as channel.value.
            galroRenMessage.channel = channel
        }

        // 4. 记录消息接收日志
        if (validList.isNotEmpty()) {
            DebugLogger.logDebug("GalroRenLogger", "onReceived() called with: messageList = [ $validList ]")
            PushLogger.logBatchState(validList, PushState.RECEIVED)
        }

        // 5. 记录无效消息日志
        if (inValidList.isNotEmpty()) {
            DebugLogger.logDebug("GalroRenLogger", "onInvalid() called with: messageList = [ $inValidList ]")
            PushLogger.logBatchState(inValidList, PushState.INVALID)
        }

        // 6. 提交异步任务处理消息
        ThreadPool.submit(ProcessTask(validList, channel))
    }

    /**
     * 处理推送消息并显示通知
     *
     */
    @Synchronized
    fun processMessages(messageList: List<GalroRenMessage>, channel: PushChannel) {
        // The lock serializes batches, so two batches cannot both pass the stored-id check before
        // either is inserted.
        DebugLogger.logDebug("GalroRenProcessor", "process() called with: messageList = [ $messageList ], channel = [ $channel ]")

        // 1. 查询本地所有消息ID
        val listAllMessageIds: List<Long> = try {
            (GalroRenDbHolder.galroRenDb.messageDao() as PushMessageDao).allIds
        } catch (e: Exception) {
            // If the id query fails the list is empty, so every message in the batch is treated as
            // new and passed to insertAll.
            DebugLogger.logError("GalroRenProcessor", "process: query all message ids failed", e)
            PushTechLogger.logTechStatus(TechStatus.DB_ERROR, "query all message ids failed")
            ArrayList()
        }
        DebugLogger.logDebug("GalroRenProcessor", "process: localMessageIds = $listAllMessageIds")

        // 2. 初始化消息分类容器（容量优化，基于原始消息列表长度）
        val listSize = messageList.size
        val duplicatedMessages: MutableList<GalroRenMessage> = ArrayList(listSize) // 重复消息
        val directMessages: MutableList<GalroRenMessage> = ArrayList(listSize)     // 可直接展示的消息
        val waitShowMessages: MutableList<GalroRenMessage> = ArrayList(listSize)   // 等待展示的消息
        val allMessages: MutableList<GalroRenMessage> = ArrayList()                // 所有入库消息（含过期）

        // 3. 遍历消息，分类：重复消息 / 非重复消息（待入库）
        for (message in messageList) {
            // Only ids already in the database count as duplicates; two messages sharing an id
            // inside one batch both land in allMessages.
            if (listAllMessageIds.contains(message.id)) {
                // 本地已存在 → 重复消息
                duplicatedMessages.add(message)
            } else {
                // 新消息 → 待入库
                allMessages.add(message)
            }
        }

        // 4. 对入库消息二次分类：直接展示 / 等待展示
        for (message in allMessages) {
            // Only non-passive messages that skip frequency control go direct: passive=false with
            // skip=true is shown now, while passive=true or skip=false is stored to wait.
            if (!message.passive && message.skipFrequencyControl) {
                // 非被动消息 + 跳过频率控制 → 直接展示
                message.hasShown = true // 标记已展示
                // hasShown is set before insertAll, so the row is stored already flagged shown,
                // including direct messages later found expired.
                directMessages.add(message)
            } else {
                // 其他消息 → 等待展示
                waitShowMessages.add(message)
            }
        }

        // 5. 批量插入消息到数据库
        try {
            DebugLogger.logDebug("GalroRenProcessor", "process: insert messages: $allMessages")
            (GalroRenDbHolder.galroRenDb.messageDao() as PushMessageDao).insertAll(allMessages)
        } catch (e: Exception) {
            DebugLogger.logError("GalroRenProcessor", "process: insert messages failed", e)
            // A failed insert is only logged; the lists are already built, so direct messages are
            // still shown below even though they were not stored.
            PushLogger.logBatchError(allMessages, ErrorType.INSERT_FAILED, null)
        }

        // 6. 清理无效消息
        DebugLogger.logDebug("PushMessageManager", "clearInvalidMessages() called")
        // ExpiredMessageCleaner is handed to ThreadPool rather than run inline, so this method
        // does not wait for it.
        ThreadPool.submit(ExpiredMessageCleaner)

        // 7. 日志记录分类结果
        if (!duplicatedMessages.isNullOrEmpty()) {
            DebugLogger.logDebug("GalroRenProcessor", "process: duplicatedMessages = $duplicatedMessages")
            DebugLogger.logDebug("GalroRenLogger", "onDuplicated() called with: messageList = [ $duplicatedMessages ]")
            // Duplicates get only this DUPLICATED log; they are neither inserted again nor shown.
            PushLogger.logBatchState(duplicatedMessages, PushState.DUPLICATED)
        }

        if (waitShowMessages.isNotEmpty()) {
            DebugLogger.logDebug("GalroRenProcessor", "process: waitShowMessages = $waitShowMessages")
            DebugLogger.logDebug("GalroRenLogger", "onWaitShow() called with: messageList = [ $waitShowMessages ]")
            // WAIT_SHOW is logged for every waiting message, even ones that tryToShowPushSync may
            // show later in this same call.
            PushLogger.logBatchState(waitShowMessages, PushState.WAIT_SHOW)
        }

        // 8. 处理可直接展示的消息（过滤过期消息）
        DebugLogger.logDebug("GalroRenProcessor", "process: directMessages = $directMessages")
        // Set once any direct message reaches showPush, whatever showPush returns; it decides
        // whether stored messages are tried at the end.
        var hasDirectPush = false
        val directExpiredPushMessages: MutableList<GalroRenMessage> = ArrayList()

        for (message in directMessages) {
            val expireTime = message.expireTime
            // expireTime is compared in milliseconds with the current time: a null expireTime
            // never expires, and with expireTime 1000 a check at 1001 counts as expired while one
            // at 1000 does not.
            if (expireTime != null && System.currentTimeMillis() > expireTime) {
                // 过期消息 → 单独存储
                directExpiredPushMessages.add(message)
            } else {
                // 非过期消息 → 执行展示
                showPush(message)
                hasDirectPush = true
            }
        }

        // 9. 日志记录过期消息
        if (directExpiredPushMessages.isNotEmpty()) {
            DebugLogger.logDebug("GalroRenProcessor", "process: directExpiredMessages = $directExpiredPushMessages")
            // Expired direct messages are only logged; they stay in the database flagged shown and
            // get no notification.
            PushLogger.logExpired(directExpiredPushMessages)
        }

        // 10. 若无直接展示消息 → 同步尝试展示等待中的消息
        if (!hasDirectPush) {
            // Runs only when no direct message was attempted; tryToShowPushSync re-enters this
            // same lock to offer stored messages.
            tryToShowPushSync(null)
        }
    }

    /**
     * 尝试显示单条消息推送
     *
     * @param message 待显示的消息实例
     * @return true 已展示或已被业务拦截, false 被拦截未展示
     *
     *
     * 1. 发送前置校验：兜底控制 → 频率控制 → 登录状态校验 → 业务拦截
     * 2. 状态追踪：记录消息状态（未登录/频率拦截等），更新消息已展示标记
     * 3. 未被业务拦截时，发送系统通知
     */
    @Synchronized
    fun showPush(message: GalroRenMessage): Boolean {
        // Checks run in a fixed order and the first failure ends the call; fallback, login and
        // business interception flag the message shown, while a frequency block leaves hasShown
        // untouched.
        DebugLogger.logDebug("GalroRenProcessor", "showPush() called with: message = [ $message ]")
        var showResult = false

        // 1. 检查是否被兜底控制拦截
        if (!PushFallbackController.canShowPush()) {
            DebugLogger.logDebug("GalroRenProcessor", "showPush: stopped by fallback controller")
            DebugLogger.logDebug(
                "GalroRenLogger",
                "onInterceptedByFallbackControl() called with: message = [ $message ]"
            )
            PushLogger.logMessageState(message, PushState.FALLBACK_CONTROL)
            // Flagged shown although nothing was displayed, and the false result stops the drain
            // loop in tryToShowPushSync.
            setMessageShown(message)
            return false
        }

        // 2. 检查是否被频率控制拦截
        if (!message.skipFrequencyControl && !PushFrequencyController.canShowPush()) {
            DebugLogger.logDebug("GalroRenProcessor", "showPush: stopped by frequency controller")
            DebugLogger.logDebug(
                "GalroRenLogger",
                "onInterceptedByFrequencyControl() called with: message = [ $message ]"
            )
            PushLogger.logMessageState(message, PushState.FREQ_CONTROL)
            // No setMessageShown here, so the stored message keeps its current hasShown value for
            // a later attempt.
            return false
        }

        // 3. 检查用户登录状态（仅处理指定用户消息）
        if (message.userId > 0) {
            var needLogin = true
            // 情况1：应用已登录 → 校验消息用户ID是否匹配当前登录用户
            if (GalroRen.initConfig.isLoggedIn()) {
                // Logged in as user 42 with message.userId 42 gives needLogin false; userId 7
                // gives true; when not logged in it stays true.
                needLogin = message.userId != GalroRen.initConfig.getCurrentUserId()
            }
            // 情况2：用户需要登录但验证失败
            if (needLogin) {
                DebugLogger.logError(
                    "GalroRenProcessor",
                    "showPush: message ${message.id} need user login, but current user ${GalroRen.initConfig.getCurrentUserId()} is not login."
                )
                DebugLogger.logDebug("GalroRenLogger", "onNotLogin() called with: message = [ $message ]")
                PushLogger.logMessageState(message, PushState.NOT_LOGIN)
                setMessageShown(message) // 标记为已展示（避免重复处理）
                return false
            }
        }

        // 4. 检查是否被业务方拦截
        val interceptResult = (GalroRen.initConfig.pushComponent as PushCallback).intercept(message)

        // Any result other than DO_NOT_INTERCEPT means the business took the message, so it is
        // flagged shown and true is returned without a system notification.
        if (interceptResult != InterceptResult.DO_NOT_INTERCEPT) {
            DebugLogger.logDebug(
                "GalroRenProcessor",
                "showPush: message : ${message.id} intercepted by business"
            )
            PushLogger.logInterception(message, interceptResult)
            setMessageShown(message)
            if (interceptResult == InterceptResult.INTERCEPT_AND_SHOW_BY_BUSINESS) {
                // Only INTERCEPT_AND_SHOW_BY_BUSINESS counts toward the frequency counters; other
                // interception results leave them unchanged.
                updateFrequency(message)
            }
            showResult = true
        } else {
            // 5. 构建通知意图（核心跳转逻辑）
            val intent = buildIntent(message)
            // 6. 创建通知构建器
            val pair = createNotifyBuilder(message, intent)
            // 7. 处理通知
            showResult = showNotification(message, pair)
        }
        // true means shown or taken over by the business, and tryToShowPushSync keeps looping only
        // while this is true.
        return showResult
    }

    /**
     * 更新消息展示频率
     */
    fun updateFrequency(message: GalroRenMessage) {
        // Keeps two sets of PushPrefs counters: daily normal-message counts only for messages that
        // do not skip frequency control, and overall daily and hourly counts for every message
        // passed here.
        DebugLogger.logDebug("GalroRenProcessor", "updateFrequency() called with: message = [ $message ]")
        // 未跳过频率控制的消息更新频率
        if (!message.skipFrequencyControl) {
            (DebugLogger.logDebug("PushFrequencyController", "onMessageShown() called"))
            val lastNormalMessageTime = PushPrefs.getLastNormalMessageTime()
            // The normal count rolls over by day: if the last normal show was earlier today a
            // count of 3 becomes 4, otherwise it restarts at 1.
            if (DateUtils.isToday(lastNormalMessageTime)) {
                // 今日消息展示数量
                val shownNormalMessageTimesToday = PushPrefs.getShownNormalMessageTimesToday()
                PushPrefs.setShownNormalMessageTimesToday(shownNormalMessageTimesToday + 1)
            } else {
                PushPrefs.setShownNormalMessageTimesToday(1)
            }
            // 记录上次消息展示时间
            PushPrefs.recordLastNormalMessageTime()
        }
        DebugLogger.logDebug("PushFallbackController", "onMessageShown() called")
        // lastTime is read before recordLastShowTime at the end, so both the day and hour checks
        // compare against the previous show, not this one.
        val lastTime = PushPrefs.getLastShowTime()
        if (DateUtils.isToday(lastTime)) {
            val shownTimesToday = PushPrefs.getShownTimesToday()
            PushPrefs.setShownTimesToday(shownTimesToday + 1)
        } else {
            PushPrefs.setShownTimesToday(1)
        }
        // The hourly count follows isSameHour on the previous show time: 2 becomes 3 when it
        // reports the same hour, otherwise it resets to 1, independently of the daily reset.
        if (PushDataUtils.isSameHour(lastTime)) {
            val shownTimesThisHour = PushPrefs.getShownTimesThisHour()
            PushPrefs.setShownTimesThisHour(shownTimesThisHour + 1)
        } else {
            PushPrefs.setShownTimesThisHour(1)
        }
        PushPrefs.recordLastShowTime()
    }

    /**
     * 同步尝试显示推送消息
     *
     * @param businessId 业务ID（区分消息来源）
     */
    @Synchronized
    fun tryToShowPushSync(businessId: Int?) {
        // With a null businessId it drains stored messages one at a time; with a business id it
        // makes a single attempt for that business.
        DebugLogger.logDebug("GalroRenProcessor", "tryToShowPushSync() called with: businessId = [ $businessId ]")
        // 情况1：未指定业务ID → 循环获取最新未显示消息并展示
        if (businessId == null) {

            // Ends when the query returns null or fails, or when showPush returns false, so one
            // blocked message, such as one stopped by frequency control, stops the whole drain for
            // this call.
            while (true) {
                // 查询当前最新未显示的消息
                val nextMessage: GalroRenMessage? = try {
                    (GalroRenDbHolder.galroRenDb.messageDao() as PushMessageDao)
                        .getLatestActiveMessage(System.currentTimeMillis())
                } catch (e: Exception) {
                    DebugLogger.logError("GalroRenProcessor", "tryToShowPushSync: ", e)
                    // A query failure is treated like an empty result and ends the loop.
                    null
                }

                DebugLogger.logDebug(
                    "GalroRenProcessor",
                    "tryToShowPushSync() nextMessage = $nextMessage"
                )
                if (nextMessage == null) {
                    break
                }

                // showPush locks the same object; the lock is reentrant, so this nested call does
                // not block.
                val result: Boolean = PushProcessor.showPush(nextMessage)
                if (!result) {
                    break
                }
            }
            // 情况2：指定业务ID → 查询该业务最新未显示消息并展示
        } else {
            DebugLogger.logDebug("GalroRenProcessor", "tryToShowPushSync: show by businessId")
            // At most one message is shown for a business id and its result is ignored; this query
            // has no try/catch, so a database exception goes up to the caller, such as
            // ShowBusinessPushTask.
            val messageToShow: GalroRenMessage? =
                (GalroRenDbHolder.galroRenDb.messageDao() as PushMessageDao).getLatestActiveByBusinessId(
                    businessId,
                    System.currentTimeMillis()
                )
            if (messageToShow != null) {
                showPush(messageToShow)
            }
        }
    }

    /**
     * 构建消息点击后的跳转意图
     *
     */
    fun buildIntent(message: GalroRenMessage): Intent {
        // The business PushCallback creates the intent from the message uri, with a null uri
        // passed as an empty string, and the push extras are then added to it.
        DebugLogger.logDebug("GalroRenProcessor", "buildIntent() called with: message = [ $message ]")
        // 业务方自定义Intent构建（如跳转到对应页面）
        val intent =
            (GalroRen.initConfig.pushComponent as PushCallback).createIntent(
                message.uri ?: ""
            )
        // 添加推送元数据
        putPushExtras(message, intent)
        return intent
    }

    /**
     * 填充 APP 内部跳转的相关参数
     *
     * @param message 待显示的消息实例
     * @param intent Activity 页面的参数
     */
    fun putPushExtras(message: GalroRenMessage, intent: Intent) {
        // These five extras identify the push when the notification is opened, with the channel
        // written as channel.value.
        intent.putExtra("xyz_push_message_id", message.id)
        intent.putExtra("xyz_push_channel", message.channel.value)
        intent.putExtra("xyz_push_server_key", message.serverKey)
        intent.putExtra("xyz_push_message_type_key", message.messageType)
        intent.putExtra("xyz_push_business_id_key", message.businessId)
    }

    /**
     * 展示通知消息
     *
     * @param message 待显示的消息实例
     * @param notifyPair 通知ID + 通知构建器
     */
    fun showNotification(
        message: GalroRenMessage,
        notifyPair: Pair<Int, NotificationCompat.Builder>
    ): Boolean {
        // Returns false and leaves the message unflagged when notifications are disabled or no
        // NotificationManager is available; otherwise it queues the post and counts the message as
        // shown before the notification is actually posted.
        DebugLogger.logDebug(
            "GalroRenProcessor",
            "showNotification() called with: message = [ $message ], notifyPair = [ $notifyPair ]"
        )
        // 步骤1：检查通知权限
        val hasPermission: Boolean =
            NotificationManagerCompat.from(GalroRen.globalContext).areNotificationsEnabled()
        // With notifications disabled, the false result also stops the drain loop in
        // tryToShowPushSync.
        if (!hasPermission) {
            DebugLogger.logError("GalroRenProcessor", "showNotification: No permission to notify")
            DebugLogger.logDebug("GalroRenLogger", "onNoPermission() called with: message = [ $message ]")
            PushLogger.logMessageState(message, PushState.NO_PERMISSION)
            return false
        }

        // 步骤2：获取原生通知服务
        val notificationManager = GalroRen.globalContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        if (notificationManager == null) {
            DebugLogger.logError(
                "GalroRenProcessor",
                "showNotification: the instance of NotificationManager is null!"
            )
            PushLogger.logError(message, ErrorType.NOTIFICATION_SERVICE, null)
            return false
        }

        // 步骤3：在UI线程发送通知
        GalroRen.mainHandler.post(
            NotifyTask(
                notificationManager,
                notifyPair,
                message
            )
        )
        // NOTIFIED is logged right after queuing, before NotifyTask runs on the main handler; a
        // failure inside notify is reported only later by NotifyTask and does not change the true
        // returned here.
        DebugLogger.logDebug("GalroRenProcessor", "processNotification: message has been notified")
        DebugLogger.logDebug("GalroRenLogger", "onShow() called with: message = [ $message ]")
        PushLogger.logMessageState(message, PushState.NOTIFIED)

        // 步骤4：更新消息状态（已展示）+ 频率控制计数
        setMessageShown(message)
        // The shown flag and frequency counters are updated on this thread right away, not when
        // the main handler runs the task.
        updateFrequency(message)

        return true
    }

    /**
     * The notification id and the PendingIntent request code are both message.id.hashCode(); for a
     * Long id of 5 that is 5, so a later message with the same id replaces the earlier
     * notification and, through FLAG_UPDATE_CURRENT, its intent extras.
     */
    fun createNotifyBuilder(
        message: GalroRenMessage,
        intent: Intent
    ): Pair<Int, NotificationCompat.Builder> {
        DebugLogger.logDebug(
            "GalroRenProcessor",
            "createNotifyBuilder() called with: message = [ $message ], intent = [ $intent ]"
        )
        // 根据消息样式获取对应的处理器
        val messageHandler: PushMessageHandler2 =
            if (message.styleType != 1) {
                SystemNotifyStyle()
            } else { // 小图样式
                SmallPictureNotifyStyle()
            }

        // 创建通知构建器
        DebugLogger.logDebug(
            "PushNotification",
            "create() called with: message = [ $message ], intent = [ $intent ]"
        )
        val globalContext: Context = GalroRen.globalContext
        val notifyId = message.id.hashCode()
        // FLAG_IMMUTABLE stops holders of the PendingIntent from filling in its intent, and
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the same request code.
        val contentIntent = PendingIntent.getActivity(
            globalContext,
            notifyId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The notification channel id comes from the business callback, chosen per messageType.
        val channelId = (GalroRen.initConfig.pushComponent as PushCallback).getChannelId(message.messageType)
        val builder = NotificationCompat.Builder(globalContext, channelId)
        builder.setContentIntent(contentIntent)
        builder.setAutoCancel(true)
        builder.setSmallIcon(AppResources.notification_icon_small)
        // 标题与正文中的用户名占位符替换为当前用户名
        builder.setTicker(message.title?.replace("\${userName}", GalroRen.initConfig.getUserName(), false))
        // 2 is NotificationCompat.PRIORITY_MAX, and "msg" is the message category value.
        builder.setPriority(2)
        builder.setCategory("msg")
        builder.setContentTitle(message.title?.replace("\${userName}", GalroRen.initConfig.getUserName(), false))
        builder.setContentText(message.body?.replace("\${userName}", GalroRen.initConfig.getUserName(), false))
        builder.setVibrate(LongArray(0))
        try {
            // The style handler runs after the base fields, so it can override them; any Throwable
            // it raises is logged, and the builder is still returned with the base fields.
            messageHandler.onMessage(message, builder)
        } catch (e: Throwable) {
            DebugLogger.logError("PushNotification", "create: ", e)
        }

        return Pair(notifyId, builder)
    }

    /**
     * 标记消息已展示
     */
    fun setMessageShown(message: GalroRenMessage) {
        // The message is flagged in memory first and then persisted with update; if the database
        // write fails, the in-memory flag stays true while the stored row keeps its old value.
        DebugLogger.logDebug("GalroRenProcessor", "setMessageShown() called with: message = [ $message ]")
        // 标记内存中的Message为已展示
        message.hasShown = true

        // 标记数据库中的Message为已展示
        try {
            (GalroRenDbHolder.galroRenDb.messageDao() as PushMessageDao).update(message)
        } catch (e: Exception) {
            DebugLogger.logError("GalroRenProcessor", "setMessageShown: ", e)
            PushTechLogger.logTechStatus(
                TechStatus.DB_ERROR,
                "update message failed",
                message
            )
        }
    }

}
