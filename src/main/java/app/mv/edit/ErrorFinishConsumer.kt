/*
 * Handles a failed player build by printing the stack trace and finishing the host activity; if
 * the fragment is no longer attached, no activity is finished.
 */
package app.mv.edit

import io.reactivex.functions.Consumer

class ErrorFinishConsumer(owner: BrileDexFragment) : Consumer<Throwable> {
    private val owner: BrileDexFragment

    init {
        this.owner = owner
    }

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        val activity = this.owner.getActivity()
        activity?.finish()
    }
}
