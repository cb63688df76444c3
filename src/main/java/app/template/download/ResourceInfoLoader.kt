/*
 * Reads the cached mask JSON for cacheKey and parses it into a Mask; a parse error still returns
 * success with a null value, so the mapper fetches again instead of failing.
 */
package app.template.download

import app.config2.util.Result
import app.mv.mask.model.Mask
import app.util2.MvPrefs
import com.google.gson.Gson
import java.util.concurrent.Callable

class ResourceInfoLoader(val cacheKey: Long) : Callable<Result<Mask>> {

    override fun call(): Result<Mask> {
        val json = MvPrefs.getMaskJson(cacheKey)
        return try {
            val expirable = Gson().fromJson(json, Mask::class.java)
            Result.success(expirable)
        } catch (x: Exception) {
            x.printStackTrace()
            Result.success(null)
        }

    }
}
