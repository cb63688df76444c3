/*
 * Hands a tap on the blacklist row to the blacklist service, which is looked up through the shared
 * ServiceLocator.
 */
package app.settings.items

import android.view.View
import app.service.ServiceLocator
import a.a.a.blacklist.BlacklistService
import a.a.a.blacklist.BlacklistServiceImpl

class BlacklistClickListener(private val owner: BlacklistItem) : View.OnClickListener {
    override fun onClick(v: View) {
        // The cast throws ClassCastException if the located BlacklistService is not a
        // BlacklistServiceImpl.
        val blacklistService = ServiceLocator.getService(BlacklistService::class.java) as BlacklistServiceImpl
        blacklistService.start(owner.androidContext)
    }
}
