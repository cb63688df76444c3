package app.emoji

import android.app.Application
import android.util.Log
import app.init.LifecycleCallback

class EmojiInitializer : LifecycleCallback() {

    override fun onApplicationCreate2(application: Application) {
        // Submitted to executor so onApplicationCreate2 returns without waiting for font setup.
        executor.submit(Runnable {
            initEmojiCompat(application)
        })
    }

    private fun initEmojiCompat(application: Application) {
        val fontRequest = y.i.i.a_2(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                ResIds.com_google_android_gms_fonts_certs
        )
        val config = y.l.b.e(application, fontRequest).apply {
            a(true)
            a(EmojiInitCallback())
        }
        y.l.b.a_2.a(config)
    }

    private class EmojiInitCallback : y.l.b.a_2.d() {

        override fun a() {
            Log.i("EmojiCompat", "EmojiCompat initialized")
        }

        /**
         * Failure is only logged, and startup carries on.
         */
        override fun a(throwable: Throwable?) {
            Log.e("EmojiCompat", "EmojiCompat initialization failed", throwable)
        }
    }
}
