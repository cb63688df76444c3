/*
 * Shows the logged-out profile header and turns the whole header into a login prompt: any tap on
 * its root view opens the login dialog with "profile" as the first string argument.
 */
package app.profile.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.profile.R
import app.quote.fragment.VisibleHintFragment
import app.user.session.UserManager

class ProfileLogoutFragment : VisibleHintFragment() {

    private fun logout() {
        UserManager.getInstance().showLoginDialog(activity, "profile", null)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile_header_logout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener sits on the inflated root rather than a child view, so the entire header
        // layout acts as one tap target.
        view.setOnClickListener { logout() }
    }
}
