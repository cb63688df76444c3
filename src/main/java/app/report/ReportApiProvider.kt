/*
 * Creates the Retrofit ReportApiService once, on first access, and reuses it.
 */
package app.report

import app.net.client.RetrofitFactory

val ReportApi: ReportApiService by lazy {
    RetrofitFactory.buildClient().create(ReportApiService::class.java)
}
