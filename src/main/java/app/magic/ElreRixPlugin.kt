package app.magic

import app.elrerix.ElreRixRange
import app.model2.MvTemplate
import io.reactivex.Observable

/**
 * Downloads the resources of a magic-face template, reporting the download state as it goes.
 */
interface ElreRixPlugin {
    fun download(template: MvTemplate): Observable<ElreRixRange>
}
