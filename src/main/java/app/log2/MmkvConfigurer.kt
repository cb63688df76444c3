package app.log2

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * Loads MMKV's native library for MMKV.initialize. The context is kept for the library path of
 * the installed app; System.loadLibrary already searches it.
 */
class MmkvConfigurer(private val context: Context) : MMKV.LibLoader {
    override fun loadLibrary(libName: String) {
        System.loadLibrary(libName)
    }
}
