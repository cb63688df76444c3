/*
 * Creates the notice Retrofit service on first use and reuses it afterwards.
 */
package app.notice.api

import app.net.client.RetrofitFactory

object NoticeApiProvider {
    val noticeApi: NoticeApiService by lazy { RetrofitFactory.buildClient().create(NoticeApiService::class.java) }
}
