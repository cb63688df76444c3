package app.dialog2

open class AppDialog : DialogFragment() {
    private var cache: HashMap<Any, Any>? = null

    override fun show(manager: FragmentManager, tag: String?) {
        // Sets the base class's flags as its own show would, so a later dismiss removes this
        // fragment.
        mDismissed = false;
        mShownByMe = true;
        val ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit()
    }

    override fun dismiss() {
        dismissSafely()
    }

    open fun dismissSafely() {
        try {
            // Allows state loss; any other exception is printed, not thrown.
            dismissInternal(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
