package app.template.api

import app.net.response.StringResponse
import d0.a.l

/**
 * Template-related APIs.
 */
interface TemplateApiService {

    /**
     * Both calls take a non-null id; TemplateFavoriteManager unwraps it with !! first.
     */
    @k0.j0.n("mv/template/user/delete/favorite")
    @k0.j0.e
    fun deleteFavorite(@k0.j0.c("templateId") templateId: Long): l<StringResponse>

    @k0.j0.n("mv/template/user/add/favorite")
    @k0.j0.e
    fun addFavorite(@k0.j0.c("templateId") templateId: Long): l<StringResponse>
}
