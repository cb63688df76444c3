/*
 * Keeps notice data tied to the signed-in user. At app start it records the current user id,
 * registers the count manager for its events, schedules a resend of stored read ids after a delay,
 * and subscribes to IM login events. On each login event it compares user ids and, when they
 * differ, wipes the notice preferences.
 */
package app.h2.notice.cache

import android.app.Application
import android.util.Log
import app.init.LifecycleCallback
import a.a.a.launchdata.ImLoginEvent
import app.user.session.UserManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * wipe user related data if user has changed
 */
class NoticeAccountListener : LifecycleCallback() {
    /**
     * Stays 0 until onApplicationCreate2 runs.
     */
    private var lastUserId: Long = 0

    override fun onApplicationCreate2(application: Application) {
        lastUserId = UserManager.getInstance().userInfo.id
        NoticeCountManager.register()
        postDelayed5s(Runnable {
            NoticeReadManager.syncStoredReadIds()
        })
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImLoginEvent) {
        // A repeat login by the same user keeps the cached data.
        if (lastUserId != UserManager.getInstance().userInfo.id) {
            lastUserId = UserManager.getInstance().userInfo.id
            // This clears the whole preferences file, so the cached new-notice count is removed as
            // well.
            NoticePreferences.clearReadIds()
            Log.i("Notice", "user has changed, reset notice config!!")
        }
    }
}
