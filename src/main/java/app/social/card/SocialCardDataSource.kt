/*
 * Paged source of cards for the stack. Each network page comes from the recommend list endpoint,
 * called with 10 and the FEMALE gender ordinal.
 */
package app.social.card

import app.model.gender.Gender
import app.net.response.PagedResponse
import a.a.a.pagedlist.PagedSource
import app.social.api.SocialApiHolder
import app.social.model.SocialWork

class SocialCardDataSource : PagedSource<SocialWork>() {
    override fun getNetworkSource(): io.reactivex.Observable<PagedResponse<SocialWork>> {
        return SocialApiHolder.socialApi.getRecommendSocialList(10, Gender.FEMALE.ordinal)
    }
}
