/*
 * Initialises EmojiCompat at application creation on the executor rather than the calling thread.
 * It uses a downloadable emoji font requested from the Google Play services font provider and logs
 * whether initialisation succeeded.
 */
package app.emoji

import android.app.Application
import android.util.Log
import app.init.LifecycleCallback
import androidx.core.provider.FontRequest
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.FontRequestEmojiCompatConfig

class EmojiInitializer : LifecycleCallback() {

    override fun onApplicationCreate2(application: Application) {
        executor.submit(Runnable {
            initEmojiCompat(application)
        })
    }

    private fun initEmojiCompat(application: Application) {
        val fontRequest = FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                ResIds.com_google_android_gms_fonts_certs
        )
        val config = FontRequestEmojiCompatConfig(application, fontRequest).apply {
            // With replace-all, EmojiCompat renders every emoji with the downloaded font, not only
            // those the system font lacks.
            setReplaceAll(true)
            registerInitCallback(EmojiInitCallback())
        }
        EmojiCompat.init(config)
    }

    private class EmojiInitCallback : EmojiCompat.InitCallback() {

        override fun onInitialized() {
            Log.i("EmojiCompat", "EmojiCompat initialized")
        }

        /**
         * A failure is only logged; nothing retries the initialisation.
         */
        override fun onFailed(throwable: Throwable?) {
            Log.e("EmojiCompat", "EmojiCompat initialization failed", throwable)
        }
    }
}
