package app.report

import app.net.response.StringResponse
import app.profile.album.MiscUtils
import app.resources.ResourceIds2
import d0.a.d0.g

/**
 * Handles only a successful response; it shows the same toast as ReportResultSubscriber.
 */
object ReportDoneSubscriber : g<StringResponse> {

    override fun a(t: StringResponse) {
        MiscUtils.showResToast(ResourceIds2.report_result)
    }

}
