/*
 * Each time the app goes to the background, it requests hot-start data and asks TicketManager for
 * a ticket. HotStartFilter drops responses without data. For the rest, the WhatsApp URL list is
 * stored in MvPrefs, and request errors are ignored.
 */
package app.startup

import android.annotation.SuppressLint
import app.init.LifecycleCallback
import app.mv.api2.ApiServices
import app.net.response.BaseResponse
import app.upload.TicketManager
import app.util2.MvPrefs
import com.braderia.drabelia.bean.HotStartResponse
import io.reactivex.functions.Predicate

class HotStartModule : LifecycleCallback() {
    @SuppressLint("CheckResult")
    override fun onBackground() {
        ApiServices.getMasterApiService2().hotStart().filter(HotStartFilter).subscribe({ result ->
            val hotStartResponse = result.data ?: throw NullPointerException()
            saveWhatsappUrls(hotStartResponse)
        }, { })
        TicketManager.getInstance().requestTicket()
    }

    object HotStartFilter : Predicate<BaseResponse<HotStartResponse>> {
        override fun test(response: BaseResponse<HotStartResponse>): Boolean {
            return response.data != null
        }
    }

    fun saveWhatsappUrls(response: HotStartResponse) {
        // A null or empty list leaves MvPrefs untouched; otherwise the list is passed as a
        // HashSet, so duplicate URLs are dropped.
        if (response.mWhatsappUrls.isNullOrEmpty()) {
            return
        }

        MvPrefs.setWhatsAppUrls(
            HashSet<String>(response.mWhatsappUrls)
        )
    }
}
