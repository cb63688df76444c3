/*
 * Where a report was made; its name is logged as reportSource.
 */
package app.report

enum class ReportSource {
    IM,
    VIDEO_DETAIL,
    PROFILE,
    FIND_FRIENDS
}
