/*
 * Base class whose buildModel loads candidate paths, picks a random target count, asks for a
 * template that fits it, then samples distinct paths into an AiRecord tagged with the subclass's
 * type. Subclasses supply only three hooks. Both provider hooks must return non-null, because
 * buildModel asserts them with !!.
 */
package app.ai.model

import app.AppContext
import app.R
import app.ai.model2.AiRecord
import app.ai.data.AiPreferences
import app.ai.source.PathProvider
import app.ai.template.TemplateProvider
import app.analytics.PhotoUtils
import app.misc.RandomUtil
import kotlin.math.min
import kotlin.random.Random

abstract class AiModelBuilder {

  open fun buildModel(): AiRecord? {
    val pathProvider = getCandidates()!!
    var sourcePaths = pathProvider.loadPaths()
    if (sourcePaths.isEmpty()) {
      return null
    }

    // The bounds are 1 and min(size, 5): with 8 paths the upper bound is 5, and with 3 paths it is
    // 3.
    val expectPicCount = RandomUtil.randomInRange(1, min(sourcePaths.size, 5))
    val provider = getLocationProvider()!!
    val template = provider.findTemplate(expectPicCount) ?: return null

    // Runs only after a template is found, so attempts that end early record nothing.
    AiPreferences.instance.addTemplateUsed(template.id.toString())

    val actualSize = PhotoUtils.countNonTextElements(template)
    // Limits the count to the template's non-text elements. For example, 4 requested against 2
    // elements gives 2 paths, and a template with none gives an empty list.
    val amount = min(expectPicCount, actualSize)

    // Randomly pick `amount` distinct paths
    sourcePaths = if (sourcePaths.size > amount) {
      val result = ArrayList<String>()
      val picked = HashSet<Int>()
      var index: Int
      while (result.size < amount) {
        index = Random.nextInt(sourcePaths.size)
        if (!picked.contains(index)) {
          result.add(sourcePaths[index])
          picked.add(index)
        }
      }
      result
    } else {
      sourcePaths
    }

    return AiRecord().apply {
      mImagePaths = sourcePaths
      mMvTemplate = template
      // The title is the same string resource for every subclass.
      title = AppContext.getApp().resources.getString(R.string.ai_title_location_1)
      type = getModelType()
    }
  }

  abstract fun getModelType(): Int

  abstract fun getCandidates(): PathProvider?

  abstract fun getLocationProvider(): TemplateProvider?
}
