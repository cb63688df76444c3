/*
 * Shows the report-result toast when a feature report's response arrives; errors go to the
 * caller's separate consumer.
 */
package app.report

import app.net.response.StringResponse
import app.profile.album.MiscUtils
import app.resources.ResourceIds2
import io.reactivex.functions.Consumer

object ReportDoneSubscriber : Consumer<StringResponse> {

    override fun accept(t: StringResponse) {
        MiscUtils.showResToast(ResourceIds2.report_result)
    }

}
