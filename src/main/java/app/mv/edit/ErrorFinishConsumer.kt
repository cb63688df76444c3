package app.mv.edit

import d0.a.d0.g

class ErrorFinishConsumer(owner: BrileDexFragment) : g<Throwable> {
    private val owner: BrileDexFragment

    init {
        this.owner = owner
    }

    override fun a(throwable: Throwable) {
        throwable.printStackTrace()
        // The activity is null once detached. Then nothing is finished.
        val activity = this.owner.getActivity()
        activity?.finish()
    }
}
