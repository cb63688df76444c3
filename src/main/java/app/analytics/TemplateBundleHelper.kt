/*
 * Builds a Bundle holding the edit's making key, its export source and a JSON string describing
 * the template. All callers go through one shared builder instance, which keeps no state between
 * calls.
 */
package app.analytics

import android.os.Bundle

import app.model2.MvTemplate

import com.kwai.mv.export.log.EditContext

import org.json.JSONObject

object TemplateBundleHelper {

  private val helper = TemplateBundleBuilder()

  fun buildTemplateBundle(context: EditContext, template: MvTemplate): Bundle {
    return helper.buildBundle(context, template)
  }

  class TemplateBundleBuilder {

    fun buildBundle(context: EditContext, template: MvTemplate): Bundle {
      return Bundle().apply {
        putString("makingKey", context.makingKey)
        putString("ExportFrom", context.exportFrom)
        val category = context.templateCategory
        // The template details travel as a single JSON string under templatePackage rather than as
        // separate Bundle keys, so readers must parse that string.
        putString("templatePackage", JSONObject().apply {
          put("templateId", template.id)
          put("templateType", template.templateType)
          put("templateMode", template.makeMode)
          put("librarycategoryId", category)
          // A null or empty list stores null, which removes the key.
          put("magicFaceGroupId", template.elreRixCategories?.firstOrNull())
        }.toString())
      }
    }
  }

}
