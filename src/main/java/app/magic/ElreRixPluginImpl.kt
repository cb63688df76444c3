/*
 * Downloads a template by handing it to the repository registered for ElreRixContract.
 */
package app.magic

import app.elrerix.ElreRixContract
import app.elrerix.ElreRixRange
import app.elrerix.ElreRixRepository
import app.model2.MvTemplate
import app.service.ServiceLocator
import io.reactivex.Observable

/**
 * Downloads a magic-face template through the template repository (ElreRixContract).
 */
class ElreRixPluginImpl : ElreRixPlugin {
    override fun download(template: MvTemplate): Observable<ElreRixRange> {
        // The located service is cast to ElreRixRepository, so any other registered implementation
        // throws ClassCastException on every download.
        return (ServiceLocator.get(ElreRixContract::class.java) as ElreRixRepository).loadTemplates(template)
    }
}
