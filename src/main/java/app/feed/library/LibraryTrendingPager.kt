/*
 * Loads pages of library templates for one page id from the template API and inserts native ads
 * into each fetched page. On error, fallbackOnError starts from the parent's fallback. For
 * built-in tabs it falls back further to bundled JSON, and the first pager created in the process
 * also puts sorted local templates in front. deliver registers a data observer and destroy
 * unregisters it.
 */
package app.feed.library

import android.util.ArrayMap
import app.AppConfig
import app.GsonHolder
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.ad.manager.NativeAdManager
import app.home.api.HomeApiProvider
import app.home.template.TemplateCategoryLoader
import app.locale.LocaleHelper
import app.media.file.AssetUtils
import app.model2.MvTemplate
import app.mv.template.MvConfig
import app.mv.template.database.TemplateRepository
import app.net.response.PagedResponse
import app.template.observer.TemplateDataObserver
import app.template.tabs2.TemplateTabs
import app.ui.result.Result
import app.ui.result.ResultCallback
import app.util2.LocaleFilter
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import java.lang.reflect.Type

class LibraryTrendingPager(
  private val pageId : Long,
) : TemplateCategoryLoader<MvTemplate>(pageId),
  ResultCallback<MvTemplate> {
  class PageTypeToken : TypeToken<PagedResponse<MvTemplate>>()

  companion object {
    /**
     * Shared by all instances; only the first pager constructed sees true.
     */
    private var sFirstLoad = true
  }

  /**
   * Reads the shared flag and then clears it, so every later pager gets false.
   */
  private val firstLoad = sFirstLoad.also {
    sFirstLoad = false
  }
  private val cacheHelper = TemplateDataObserver(this)

  override fun deliver(data: Result<MvTemplate>?) {
    cacheHelper.register()
  }

  override fun destroy() {
    cacheHelper.unregister()
  }

  /**
   * 列表为空且为内置分类时，使用 assets 中的兜底数据
   */
  override fun fallbackOnError(): PagedResponse<MvTemplate>? {
    val local = TemplateTabs.getTabIds().contains(pageId.toInt())
    var res = super.fallbackOnError()
    if (res == null) {
      res = PagedResponse()
    }
    // Bundled assets are used only when nothing came back and pageId is one of TemplateTabs' ids.
    if (res.items.isEmpty() && local) {
      // 如果失败，兜底数据
      var assetFileName = "library_trending_build_in.json"
      val language = LocaleHelper.loadLocale().language
      // A per-language file is used only when multi-language is on and the current locale is
      // supported; otherwise the default name stays.
      if (AppConfig.multiLanguage && !LocaleFilter.isCurrentLocaleUnsupported) {
        assetFileName = "library_trending_build_in_${language}.json"
      }
      val localAssets = AssetUtils.readAsset(assetFileName)
      val dataArray: MutableList<MvTemplate> =
        GsonHolder.gson.fromJson(localAssets, KTemplateListToken().type)
      res = PagedResponse()
      res.data!!.list = dataArray
    }
    // 首次加载时，本地模版排序后放在列表最前面，并去重
    if (firstLoad) {
      try {
        // Any exception here is printed and swallowed, and res is returned as built above.
        val templateEntities = TemplateRepository.listTemplates().sortedWith(RelationComparator())
        if (templateEntities.isEmpty()) {
          return res
        }
        res.data!!.let {
          val result = ArrayList<MvTemplate>()
          result.addAll(templateEntities)
          result.addAll(res.items)
          // LinkedHashSet drops items that are equal while keeping the first occurrence, so local
          // templates win over equal remote ones.
          it.list = LinkedHashSet(result).toList()
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    return res
  }

  override val type: Type
    get() = PageTypeToken().type

  /**
   * 构建该网络请求参数
   */
  private fun buildParams(): ArrayMap<String, Any> {
    val params = ArrayMap<String, Any>()
    params["page"] = "library"
    return params
  }

  override fun createRequest(
    cursor: Long
  ): Observable<PagedResponse<MvTemplate>> {
    return HomeApiProvider.templateApi.getLibraryTemplates(
      this.pageId,
      MvConfig.code,
      cursor,
      20,
      AdConfig2.instance.isAdDisabled(AdPlacement.REWARD_LIBRARY_START_MAKING)
    ).doOnNext { res ->
      res.data?.list = (
        NativeAdManager.instance.insertNativeAds(pageId, res.items, NativeAdTransformer(NativeAdManager.instance)::transformToKTemplate, buildParams())
      )
    }
  }
}
