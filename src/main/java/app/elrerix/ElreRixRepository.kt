/*
 * Opens the template dialog, streams download progress for a template, and wipes stored models.
 * Progress comes from ElreRixLoader and is mapped by ResourceMapper. clearStorage removes both the
 * model directory and the record table.
 */
package app.elrerix

import android.app.Activity
import app.BaseActivity
import app.download.model.DownloadState
import app.elrerix.download.ElreRixLoader
import app.magic.model.db.ElreRixModelRecordDb
import app.elrerix.download.ModelManager
import app.model2.MvTemplate
import app.net.client.RxSchedulers
import app.util.FileUtils2
import io.reactivex.Observable
import io.reactivex.functions.Function

class ElreRixRepository : ElreRixContract {
    fun show(activity: Activity, mvTemplate: MvTemplate, callback: ElreRixCallback) {
        // The activity must be a BaseActivity, or the cast throws a ClassCastException.
        ElreRixDialogFragment.newInstance(mvTemplate, callback).show((activity as BaseActivity).supportFragmentManager, "ElreRixFragment")
    }

    fun loadTemplates(mvTemplate: MvTemplate): Observable<ElreRixRange> {
        // Each DownloadState becomes a ElreRixRange, delivered on the main scheduler.
        return ElreRixLoader.loadAsync(mvTemplate)
                .map(ResourceMapper).observeOn(RxSchedulers.MAIN)
    }


    fun clearStorage() {
        // Deletes the files first, then the database records that describe them.
        FileUtils2.deleteDir(ModelManager.modelDir())
        ElreRixModelRecordDb.modelDao().deleteAll()
    }

    object ResourceMapper : Function<DownloadState, ElreRixRange> {
        override fun apply(t: DownloadState): ElreRixRange {
            // The status goes into startIndex and the progress into endIndex.
            return ElreRixRange(t.status, t.progress, t.file)
        }
    }

}
