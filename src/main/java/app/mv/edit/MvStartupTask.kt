/*
 * At application creation, queues two jobs on the executor: one installs subtitle effect assets
 * and the other copies landmark model files. Both jobs use the same runnable type, chosen by a
 * kind number, and are created once in the companion object.
 */
package app.mv.edit

import android.app.Application
import app.init.LifecycleCallback
import app.render.face.LandmarkModelFiles
import app.subtitle2.SubtitleEffectAssets

class MvStartupTask : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        executor.submit(FIRST_TASK)
        executor.submit(SECOND_TASK)
    }

    private class MvStartupRunnable(private val kind: Int) : Runnable {
        override fun run() {
            when(kind) {
                0 -> SubtitleEffectAssets.install()
                1 -> LandmarkModelFiles.copyAssets()
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    companion object {
        private val FIRST_TASK = MvStartupRunnable(0)
        private val SECOND_TASK = MvStartupRunnable(1)
    }
}
