/*
 * Chooses between the cached mask and a fresh fetch: it fetches when loading failed, when no value
 * or MD5 is cached, or when MaskRepository rejects that MD5 for maskId; otherwise it emits a ready
 * state that points at the local mask file.
 */
package app.template.download

import app.config2.util.Result
import app.download.model.DownloadState
import app.mv.mask.model.Mask
import app.template.mask.MaskRepository
import io.reactivex.Single
import io.reactivex.functions.Function

class ResourceInfoMapper(val maskId: Long) : Function<Result<Mask>, Single<DownloadState>> {

    override fun apply(result: Result<Mask>): Single<DownloadState> =
            if (!result.isSuccess || result.value?.resMd5 == null || !MaskRepository.isMaskValid(maskId, result.value.resMd5!!)) {
                MaskRepository.fetchMaskInfo(maskId)
            } else {
                // 状态 2: 资源已就绪
                Single.just(
                        DownloadState(
                                2, 100,
                                MaskRepository.getMaskFile(result.value.id),
                                true
                        )
                )
            }
}
