/*
 * Forwards in-progress states (status 1) to the main thread as ProgressRunnable posts; one shared
 * instance with no state serves every download.
 */
package app.template.download

import app.download.model.DownloadState
import app.util4.MainHandler
import io.reactivex.functions.Consumer

class ProgressConsumer : Consumer<DownloadState> {
    override fun accept(result: DownloadState) {
        // 状态 1: 下载中
        if (result.status == 1) {
            MainHandler.getInstance().post(ProgressRunnable(result))
        }
    }

    companion object {
        private val instance = ProgressConsumer()

        fun getInstance(): ProgressConsumer {
            return instance
        }
   }
}
