/*
 * At application creation, schedules through postDelayed10s a one-off job that calls
 * FilterManager.migrateOldJson. The runnable has a private constructor and one shared instance, so
 * no new object is made per call.
 */
package app.mv.edit

import android.app.Application
import app.effect.editor.filter.FilterManager
import app.init.LifecycleCallback

class PostStartTask : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        postDelayed10s(PostStartRunnable.instance)
    }

    private class PostStartRunnable private constructor() : Runnable {
        override fun run() {
            FilterManager.migrateOldJson()
        }

        companion object {
            val instance: PostStartRunnable = PostStartRunnable()
        }
    }
}
