/*
 * Shows the profile header card for one user inside a fragment. onViewCreated resolves the user,
 * falling back to the signed-in user, and works out whether that user is the signed-in one. It
 * then builds a ProfileParams callback and binds the user through a ProfileCardAdapter attached to
 * the inflated view. bindUser later rebinds new data through the same presenter and callback.
 */
package com.kwai.mv.profile.header

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.BaseActivity
import app.analytics.EntrySource
import app.quote.fragment.VisibleHintFragment
import app.model2.UserProfile
import app.user.session.UserManager
import app.profile.LayoutIds
import app.profile.card.ProfileCardAdapter
import app.profile.card.ProfileParams
import app.mvp.presenter.Presenter

class ProfileHeaderFragment : VisibleHintFragment() {

    private var presenter: Presenter<UserProfile, ProfileParams>? = null
    private var callback: ProfileParams? = null

    fun bindUser(user: UserProfile) {
        // Does nothing before onViewCreated has run, or after onDestroyView has cleared the
        // presenter.
        val presenter = this.presenter ?: return
        val callback = this.callback ?: return
        presenter.bind(user, callback)
    }

    override fun onCreateView(
         inflater: LayoutInflater,
         container: ViewGroup?,
         savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.fragment_profile_header, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.destroy2()
        presenter = null
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a user argument the header shows the signed-in user.
        val user = (arguments?.getSerializable("key_user") as? UserProfile)
            ?: UserManager.getInstance().getUserInfo()
        // The comparison is by id, so a separate copy of the signed-in user's profile still counts
        // as their own.
        val isMy = user.id == UserManager.getInstance().getUserInfo().id
        // A missing source becomes UNKNOWN's name. The host activity must be a BaseActivity for
        // the cast below.
        val source = arguments?.getString("key_page_source") ?: EntrySource.UNKNOWN.name
        val activity = activity as BaseActivity
        val callback = ProfileParams(
            this,
            activity,
            EntrySource.valueOf(source),
            isMy
        ).also { this.callback = it }

        // The presenter is created and attached once per view, with isMy fixed at that point.
        // onDestroyView destroys and clears it.
        val presenter = this.presenter ?: ProfileCardAdapter(isMy).also {
            this.presenter = it
            it.attachView(view)
        }
        presenter.bind(user, callback)
    }

    companion object {
        /**
         * pageSource should be an EntrySource name, since onViewCreated passes it to valueOf.
         */
        fun newInstance(user: UserProfile?, pageSource: String?): ProfileHeaderFragment {
            val fragment = ProfileHeaderFragment()
            Bundle().apply {
                putSerializable("key_user", user)
                putString("key_page_source", pageSource)
            }.also {
                fragment.arguments = it
            }
            return fragment
        }
    }
}
