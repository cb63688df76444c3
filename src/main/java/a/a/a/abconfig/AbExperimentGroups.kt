/*
 * Assigns this device to experiment groups by hashing its device id together with an experiment
 * name, so a device lands in the same group on every launch.
 */
package a.a.a.abconfig

import app.DeviceInfo
import app.util4.DigestUtils

object AbExperimentGroups {
    val indiaHomeTabMap: Map<String, String>
        get() = java.util.Collections.singletonMap("india_home_tab_enabled", indiaHomeTabGroup)

    /**
     * A social mode of true forces the client flag on; otherwise the device joins when the hash's
     * last char is '0', '1' or '2'.
     */
    fun getSocialModeMap(socialMode: Boolean): Map<String, String> {
        return if (socialMode) {
            java.util.Collections.singletonMap("isSocialModeClient", "true")
        } else {
            val word = "social"
            val group = word.hashLastChar().let { it in '0'..'2' }
            java.util.Collections.singletonMap("isSocialModeClient", group.toString())
        }
    }

    /**
     * Lazy, so the hash runs once per process; last chars '0' through '7' select "exp".
     */
    private val indiaHomeTabGroup by lazy {
        val group = "india_home_tab".hashLastChar()
        if (group in '0'..'7') "exp" else "default"
    }

    /**
     * 设备id拼接实验名后取md5的最后一个字符, 用于分组
     */
    fun String.hashLastChar(): Char {

        return DigestUtils.md5(DeviceInfo.getDeviceId2() + this).last()
    }
}
