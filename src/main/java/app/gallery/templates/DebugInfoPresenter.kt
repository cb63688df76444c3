/*
 * Shows a text dump of the bound template's fields and the current MvConfig code. This happens
 * only on internal builds with the debug-info preference on; otherwise the view is hidden.
 */
package app.gallery.templates

import android.view.View
import android.widget.TextView
import app.channel.ChannelHelper
import app.dimens.ViewIds
import app.misc.ApiTestConfig
import app.model2.MvTemplate
import app.mv.template.MvConfig
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils

class DebugInfoPresenter : Presenter<MvTemplate, GalleryItem>() {
  private val mDebugInfoView: TextView by MiscUtils.lazyView(this, ViewIds.debug_info)

  override fun onBind2(model: MvTemplate, context: GalleryItem) {
    // Both conditions are checked on every bind, so a changed preference shows at the next bind. A
    // missing preference counts as false.
    if (ChannelHelper.isInternalBuild() && ApiTestConfig.prefs.getBoolean("show_main_page_debug_info", false)) {
      mDebugInfoView.visibility = View.VISIBLE
      // The raw string is not trimmed, so every line of the dump keeps the leading spaces from the
      // source.
      mDebugInfoView.text =
            """
      TemplateId        ${model.id} 
      DisplayName       ${model.name}
      TemplateMode      ${model.makeMode}
      MaterialCount     ${model.materialCount}
      Score             ${model.score}
      Order             ${model.order}
      Width             ${model.width}
      Height            ${model.height}
      MinSdkVersion     ${model.minSdkVersion}
      加密方式            ${model.encryptMethod}
      当前编辑版本        ${MvConfig.code}
      """
    } else {
      mDebugInfoView.visibility = View.GONE
    }
  }
}
