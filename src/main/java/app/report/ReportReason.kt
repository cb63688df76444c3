/*
 * Pairs each report reason with its menu label resource and the numeric code sent to the server as
 * reportType or reportReason.
 */
package app.report

import app.resources.ResourceIds2

enum class ReportReason (val resId: Int, val reason: Int) {
    UNKNOWN(0, 0),
    ILLEGAL(ResourceIds2.report_terms_of_service, 1),
    NUDITY(ResourceIds2.report_nudity,2),
    SPAM(ResourceIds2.report_spam, 3),
    COPYRIGHT(ResourceIds2.report_copyright, 4),
    DISGUST(ResourceIds2.report_disgust, 5),
    UNFRIENDLY(ResourceIds2.report_unfriendly, 6),
    NOT_REAL_USER(ResourceIds2.report_not_real_user, 7);
}
