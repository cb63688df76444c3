package app.report

import app.net.response.StringResponse
import d0.a.l
import k0.j0.c
import k0.j0.e
import k0.j0.n

interface ReportApiService {

    @e
    @n("mv/feature/report")
    fun reportFeature(@c("videoId") videoId: Long, @c("featureId")featureId: Long, @c("reportType") reportType: Int): l<StringResponse>

    @e
    @n("mv/oppeopleblock/report")
    fun reportUser(@c("targetUser") targetUserId: Long, @c("videoId") videoId: Long, @c("reportReason") reason: Int): l<StringResponse>

}
