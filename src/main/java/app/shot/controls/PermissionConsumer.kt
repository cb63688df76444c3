/*
 * RxJava consumer that ignores the value it receives and has ShotPermissionPresenter request the
 * required permissions for the given activity.
 */
package app.shot.controls

import com.kwai.mv.shot.presenter.ShotPermissionPresenter

class PermissionConsumer<T>(
    val presenter: ShotPermissionPresenter,
    val shareContext: androidx.fragment.app.FragmentActivity
) : io.reactivex.functions.Consumer<T> {
    override fun accept(granted: T) {
        ShotPermissionPresenter.requestRequiredPermissions(presenter, shareContext)
    }

}
