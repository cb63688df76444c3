/*
 * Decides whether template video mode is on. A template_video_mode value in ApiTestConfig.prefs
 * can override the device and AbConfigs checks.
 */
package app.mv.prefs

import android.util.Log
import app.AppContext
import app.config.AbConfigs
import app.editor.preview2.provider.ProviderRegistry
import app.misc.ApiTestConfig

object TemplateVideoMode {
    /**
     * The device check runs once and is cached. Its result is logged at info level on that first
     * evaluation only.
     */
    private val mIsLowDevice by lazy {
        ProviderRegistry.ProviderHolder.getProvider().isLowDevice(AppContext.getApp()).apply {
            if (this) {
                Log.i("AlbumVideo", "the phone is low device ")
            } else {
                Log.i("AlbumVideo", "the phone is not low device ")
            }
        }
    }

    /**
     * "1" 强制开启，"2" 强制关闭，其余情况仅在非低端机且配置开启时为 true
     */
    fun isTemplateVideoMode(): Boolean {
        return when (ApiTestConfig.prefs.getString("template_video_mode", "0")) {
            "1" -> true
            "2" -> false
            else -> {
                // For example, with the default "0", a low device gets false even when AbConfigs
                // enables template video.
                !mIsLowDevice && AbConfigs.isTemplateVideoEnabled()
            }
        }
    }
}
