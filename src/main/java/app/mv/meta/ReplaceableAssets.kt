/*
 * Lists the replaceable assets of an exported project unless a stored preference switches the list
 * off.
 */
package app.mv.meta

import app.misc.ApiTestConfig
import app.mv.edit.BrileDexFiles
import com.kwai.FaceMagic.nativePort.FMAEAssetsManager
import com.kwai.FaceMagic.nativePort.FMAEExport

class ReplaceableAssets(
  @JvmField var exporter: FMAEExport,
  @JvmField var editor: BrileDexFiles
) {
  fun getReplaceableAssets(): List<FMAEAssetsManager.FMAEAssets> {
    val ignoreProjectModel =
      ApiTestConfig.prefs.getBoolean("ignore_photo_selected_by_user", false)
    if (ignoreProjectModel) {
      return emptyList();
    }
    // A null assets manager or a null asset list yields an empty list.
    return this.exporter.assetsManager()?.assets()?.filter { it.replaceable } ?: emptyList()
  }
}
