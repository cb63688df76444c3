/*
 * An activity that shows one content fragment in a container. onCreate can finish early, sets an
 * optional layout, reuses a fragment already in the container or creates one carrying the intent
 * extras, then places it with a replace transaction.
 */
package app

import android.os.Bundle
import androidx.fragment.app.Fragment

abstract class SingleFragmentActivity : BaseActivity() {

    abstract fun createContentFragment(): Fragment

    open fun getLayoutId(): Int {
        return 0
    }

    open fun getContainerId(): Int = android.R.id.content

    open fun shouldContinue(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check runs before any layout is set, so an activity that declines shows nothing.
        if (!shouldContinue()) {
            finish()
            return
        }

        val layoutId = getLayoutId()
        // A layout id of 0 means no layout is set, and the default container is
        // android.R.id.content.
        if (layoutId != 0) {
            setContentView(layoutId)
        }

        // After a recreation the fragment manager may already hold the fragment, and it is reused.
        var fragment = supportFragmentManager.findFragmentById(getContainerId())
        if (fragment == null) {
            fragment = createContentFragment()
            if (fragment.arguments == null) {
                fragment.arguments = Bundle()
            }

            if (intent.extras != null) {
                // Intent extras are merged over the fragment's own arguments, so a shared key
                // takes the intent's value.
                fragment.arguments!!.putAll(intent.extras)
            }
        }

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(getContainerId(), fragment)
        transaction.commitAllowingStateLoss()
    }
}
