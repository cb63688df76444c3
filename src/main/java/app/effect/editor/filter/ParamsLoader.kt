/*
 * Loads a filter's params for the dialog, as a Callable run on the IO scheduler. It answers from
 * the owner's cache when it can; otherwise it parses params.txt in the resource dir and caches the
 * result.
 */
package app.effect.editor.filter

import app.GsonHolder
import java.io.File
import java.util.concurrent.Callable
import app.util.FileUtils2

class ParamsLoader(private val owner: FilterDialogFragment, private val filterId: Long, private val dirName: String) : Callable<FilterParams> {
  override fun call(): FilterParams {
    val params: FilterParams?
    if (owner.paramsCache[filterId] != null) {
      params = owner.paramsCache[filterId]
    } else {
      // A missing file, bad JSON or a null result yields an empty FilterParams. That has no
      // lookup, so it is not cached and is read again next time.
      params = try {
        val json = FileUtils2.readText(File(FilterManager.getResourceDir(dirName), "params.txt"))
        GsonHolder.gson.fromJson<FilterParams?>(json, ParamsTypeToken().type) ?: FilterParams()
      } catch (e: Exception) {
        FilterParams()
      }
      // Only params with a lookup get a path and are cached
      if (params?.lookup != null) {
        val assetPath: String = File(FilterManager.getResourceDir(dirName),
                                     "lookup${File.separator}${params.lookup!!.name}").absolutePath
        params.path = assetPath
        params.filterId = filterId
        owner.paramsCache.put(filterId, params)
      }
    }
    return params!!
  }
}
