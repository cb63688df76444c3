/*
 * Confirms that the template's sound-effect resource is already downloaded and then yields a ready
 * state (status 2, progress 100, no file); otherwise require throws and fails the combined
 * download.
 */
package app.template.download

import app.download.model.DownloadState
import app.model2.MvTemplate
import app.lanvaro.LanvaRoBridge
import app.lanvaro.LanvaRoServiceImpl
import app.service.ServiceLocator
import java.util.concurrent.Callable

class LanvaRoValidator(val template: MvTemplate) : Callable<DownloadState> {
    override fun call(): DownloadState {
        val service = ServiceLocator.get(LanvaRoBridge::class.java) as LanvaRoServiceImpl
        require(service.isDownloaded(template.lanvaRoType!!))
        // 状态 2: 资源已就绪
        return DownloadState(2, 100, null)
    }
}
