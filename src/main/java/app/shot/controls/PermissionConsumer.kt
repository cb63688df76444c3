package app.shot.controls

import com.kwai.mv.shot.presenter.ShotPermissionPresenter

/**
 * Ignores the granted value and always runs the required permission request again.
 */
class PermissionConsumer<T>(
    val presenter: ShotPermissionPresenter,
    val shareContext: y.n.a.c
) : d0.a.d0.g<T> {
    override fun a(granted: T) {
        ShotPermissionPresenter.requestRequiredPermissions(presenter, shareContext)
    }

}
