/*
 * Composite builder that tries a fixed list of builder configurations in order and returns the
 * first record one of them produces. Each entry pairs a model type with a source of image paths
 * and a template provider, and the inherited buildModel does the work. Its own type and hooks are
 * 0 and null, so the base buildModel would fail on this object at its !! checks. The override
 * never calls it.
 */
package app.ai.model

import app.ai.model2.AiRecord
import app.ai.source.AllImagesProvider
import app.ai.source.JsonPathProvider
import app.ai.source.PathProvider
import app.ai.source.RecentImagesProvider
import app.ai.template.FavoriteTemplateProvider
import app.ai.template.SimilarTemplateProvider
import app.ai.template.TemplateProvider

object AiDefaultModelBuilder : AiModelBuilder() {

  /**
   * Order is priority: type 2 (recent images, favorite templates) is tried first, then 3 (JSON
   * paths, similar templates), then 4 (all images, favorite templates). For example, if
   * RecentImagesProvider returns no paths, entry 2 gives null and entry 3 runs next.
   */
  private val builders = arrayListOf<AiModelBuilder>(
      object : AiModelBuilder(){
        override fun getModelType(): Int {
          return 2
        }
        override fun getCandidates(): PathProvider? {
          return RecentImagesProvider
        }
        override fun getLocationProvider(): TemplateProvider? {
          return FavoriteTemplateProvider
        }
      },
      object : AiModelBuilder(){
        override fun getModelType(): Int {
          return 3
        }
        override fun getCandidates(): PathProvider? {
          return JsonPathProvider
        }
        override fun getLocationProvider(): TemplateProvider? {
          return SimilarTemplateProvider
        }
      },
      object : AiModelBuilder(){
        override fun getModelType(): Int {
          return 4
        }
        override fun getCandidates(): PathProvider? {
          return AllImagesProvider
        }
        override fun getLocationProvider(): TemplateProvider? {
          return FavoriteTemplateProvider
        }
      }
  )

  override fun getModelType(): Int {
    return 0
  }

  override fun getCandidates(): PathProvider? {
    return null
  }

  override fun getLocationProvider(): TemplateProvider? {
    return null
  }

  /**
   * Returns null only when every entry returns null, that is, when each one found no paths or no
   * template.
   */
  override fun buildModel(): AiRecord? {
    for (builder in builders) {
      val record = builder.buildModel()
      if (record != null) {
        return record
      }
    }
    return null
  }
}
