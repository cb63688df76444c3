package app.favorite.api

import app.model2.MvTemplate
import app.net.response.PagedResponse
import d0.a.l
import k0.j0.f
import k0.j0.s

interface FavoriteApiService {

  /**
   * This is cursor paged. Pass 0 for the first page and the previous response's endCursor for
   * later pages.
   */
  @f("mv/template/user/favorites")
  fun fetchFavorites(
    @s("startCursor") startCursor: Long,
    @s("size") pageSize: Int,
    @s("filterPayTemplate") filterPayTemplate: Boolean
  ): l<PagedResponse<MvTemplate>>
}
