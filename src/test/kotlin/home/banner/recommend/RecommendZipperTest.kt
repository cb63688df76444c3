package home.banner.recommend

import app.home.api.Banner
import app.home.api.BannerList
import app.home.api.BaseResponse
import app.home.api.RecommendTag
import app.net.response.ListResponse
import app.net.response.PagedResponse
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The recommend page of the template library: banners lead as one carousel, then the tags. */
class RecommendZipperTest {

  @Test
  fun bannersLeadTheRecommendPageAndAFailedRecommendRequestLeavesOnlyThem() {
    val tag = RecommendTag()
    val page = PagedResponse<BaseResponse>().apply { data!!.list = listOf(tag) }
    val banners = ListResponse<Banner>().apply { data = listOf(Banner("cover", "mvmaster://x", 1, 1)) }

    val merged = RecommendZipper().apply(page, banners)
    assertEquals(2, merged.items.size)
    assertTrue(merged.items[0] is BannerList)
    assertEquals(banners.data, (merged.items[0] as BannerList).banners)
    assertSame(tag, merged.items[1])

    // A failed recommend request becomes an empty page, so only the banner carousel is left.
    val failed = Observable.error<PagedResponse<BaseResponse>>(RuntimeException("offline"))
        .onErrorReturn(EmptyRecommendOnError.instance)
        .blockingFirst()
    val bannersOnly = RecommendZipper().apply(failed, banners)
    assertEquals(1, bannersOnly.items.size)
    assertTrue(bannersOnly.items[0] is BannerList)

    // Without banners nothing leads the tags.
    val noBanners = RecommendZipper().apply(page, EmptyTemplateOnError.instance.apply(RuntimeException()))
    assertEquals(listOf<BaseResponse>(tag), noBanners.items)
  }
}
