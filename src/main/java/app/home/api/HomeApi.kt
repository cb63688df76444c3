package app.home.api

import app.model2.MvTemplate
import app.net.response.ListResponse
import app.net.response.PagedResponse
import io.reactivex.Observable

/**
 * The home gallery's template requests, over the template service. The debug setting
 * "MvTemplateApi" picks the first two; the gallery uses the third by default.
 */
object HomeApi {

    /** Debug API 1: the newest templates; the caller passes the template SDK version. */
    fun queryGalleryTemplates(sdkVersion: Int): Observable<ListResponse<MvTemplate>> =
        HomeApiProvider.templateApi.getTemplates(sdkVersion)

    /** Debug API 2: every template this SDK version can use. */
    fun queryGalleryTemplatesV2(sdkVersion: Int): Observable<ListResponse<MvTemplate>> =
        HomeApiProvider.templateApi.getAllTemplates(sdkVersion)

    /** The featured (candidate) templates, without pay templates when their ad placement is off. */
    fun queryGalleryTemplatesWithPlacement(sdkVersion: Int, adDisabled: Boolean): Observable<PagedResponse<MvTemplate>> =
        HomeApiProvider.templateApi.getCandidateTemplates(sdkVersion, adDisabled)
}
