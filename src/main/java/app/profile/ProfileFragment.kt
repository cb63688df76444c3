/*
 * Shows a user's profile by placing title, photo and header child fragments into three containers,
 * and binds a presenter list to the view. onViewCreated reads the arguments to decide whether this
 * is the current user's profile, then picks the source, style and tab. It then binds either the
 * user passed in or one it loads by id behind a blocking dialog; a failed load closes a
 * ProfileActivity host. Later calls refresh parts of the screen: updateHeader switches between the
 * guest and the user header, updatePhotoFragments notifies the photo pages, and a result for
 * request 10020 rebinds the presenter.
 */
package app.profile

import com.util.uri.UriParams
import com.trello.rxlifecycle3.android.FragmentEvent
import android.app.Activity
import android.os.Bundle
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.user.session.UserManager
import app.analytics.EntrySource
import app.model2.UserProfile
import app.net.client.RxSchedulers
import app.profile.card.ProfileLogoutFragment
import app.profile.photo.ProfilePhotoFragment
import app.profile.photo.UserCallback
import app.profile.title.ProfileTitleFragment
import app.quote.fragment.VisibleHintFragment
import app.user.block.UserApiProvider
import com.kwai.mv.profile.ProfileActivity
import com.kwai.mv.profile.header.ProfileHeaderFragment
import com.braderia.drabelia.dialog.BlockLoadingDialog

class ProfileFragment : VisibleHintFragment() {

    /**
     * Set by bindUser, and null until the first bind.
     */
    private var titleFragment: ProfileTitleFragment? = null
    private var photoFragment: ProfilePhotoFragment? = null
    /**
     * Lives with the view: it is created in onViewCreated and destroyed in onDestroyView.
     */
    private var presenter: ProfilePresenterList? = null
    /**
     * Created once per fragment instance and kept across view recreation.
     */
    private var profileParams: ProfileParams? = null

    /**
     * Set in onViewCreated from whether the "key_user" argument is the current user.
     */
    private var isSelfProfile: Boolean = false
    private var pageSource: String? = null
    private var style: String? = null

    /**
     * All three containers are replaced in one transaction. Allowing state loss lets this run from
     * the load callback even after the state is saved.
     */
    fun bindUser(user: UserProfile, pageSource: String, tab: String, style: String) {
        titleFragment = ProfileTitleFragment.newInstance(user, pageSource, style)

        photoFragment = ProfilePhotoFragment.newInstance(user, tab, pageSource)
        val ct = childFragmentManager.beginTransaction()

        ct.replace(R.id.title_container, titleFragment!!)
        ct.replace(R.id.content_container, photoFragment!!)
        if (shouldShowGuestHeader()) {
            ct.replace(R.id.header_container, ProfileLogoutFragment())
        } else {
            ct.replace(R.id.header_container, ProfileHeaderFragment.newInstance(user, pageSource))
        }
        ct.commitAllowingStateLoss()
    }

    /**
     * When the guest header is not wanted, pageSource must already be set by onViewCreated. An
     * existing header fragment is reused and simply rebound with the new user.
     */
    fun updateHeader(user: UserProfile) {
        if (shouldShowGuestHeader()) {
            if (childFragmentManager.findFragmentById(R.id.header_container) !is ProfileLogoutFragment) {
                val ct = childFragmentManager.beginTransaction()
                ct.replace(R.id.header_container, ProfileLogoutFragment())
                ct.commitAllowingStateLoss()
            }
        } else {
            val source = pageSource!!
            var header = childFragmentManager.findFragmentById(R.id.header_container)
            if (header !is ProfileHeaderFragment) {
                header = ProfileHeaderFragment.newInstance(user, source)
                val ct = childFragmentManager.beginTransaction()
                ct.replace(R.id.header_container, header)
                ct.commitAllowingStateLoss()
            }
            (header as ProfileHeaderFragment).bindUser(user)
        }
    }

    /**
     * This does nothing before bindUser has created the photo fragment. Only pages that implement
     * UserCallback receive the user.
     */
    fun updatePhotoFragments(user: UserProfile) {
        photoFragment?.let { fragment ->
            for (i in 0 until fragment.adapter.count) {
                val item = fragment.adapter.getFragment(i)
                (item as? UserCallback)?.onUserLoaded(user)
            }
        }
    }

    /**
     * This silently does nothing until onViewCreated has created the params.
     */
    fun updatePresenter(user: UserProfile) {
        val params = profileParams ?: return
        presenter?.bind(user, params)
    }

    /**
     * The guest header is shown only on one's own profile while logged out.
     */
    fun shouldShowGuestHeader(): Boolean {
        return isSelfProfile &&
                !UserManager.getInstance().isLogin
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                // A RESULT_OK for this request must carry data. A missing or null "userinfo" extra
                // leaves the presenter as it is.
                10020 -> (data!!.getSerializableExtra("userinfo") as UserProfile?)?.let {
                    updatePresenter(it)
                }
            }
        }
    }

    companion object {

        /**
         * The enums are stored by name and read back as strings in onViewCreated.
         */
        fun newInstance(pageSource: EntrySource, user: UserProfile?, userId: String?,
                        tab: String?, style: ProfileStyle): ProfileFragment {
            val fragment = ProfileFragment()
            val args = Bundle()
            args.putSerializable("key_user", user)
            args.putString("key_user_id", userId)
            args.putString("key_page_source", pageSource.name)
            args.putString("key_default_tab", tab)
            args.putString("style", style.name)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next onViewCreated then builds a fresh presenter attached to the new view.
        presenter?.destroy()
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments

        // A missing argument, or one of another type, gives null, and the profile is then loaded
        // by "key_user_id".
        val user = args?.getSerializable("key_user") as? UserProfile

        isSelfProfile =
                UserManager.getInstance().isCurrentUser(user)

        // This falls back to the UNKNOWN name when the argument is missing.
        pageSource = args?.getString("key_page_source")
                ?: EntrySource.UNKNOWN.name

        style = args?.getString("style") ?: ProfileStyle.NORMAL.name

        val activity = activity!!

        // A "tab" in the activity's intent URI takes precedence. If it is null or empty, the
        // default-tab argument is used, and then "private".
        var tab = UriParams.getStringParam(activity.intent.data, "tab", null)

        if (tab.isNullOrEmpty()) {
            tab = args?.getString("key_default_tab") ?: "private"
        }

        // Created for each new view. onDestroyView destroys and clears the previous presenter.
        if (presenter == null) {
            this.presenter = ProfilePresenterList()
            presenter?.attachView(view)
        }

        if (profileParams == null) {
            // The fragment serves as both the lifecycle owner and the fragment.
            profileParams = ProfileParams(this, this, isSelfProfile)
        }

        if (user == null) {
            // This id is required here: a missing or non-numeric value throws at toLong.
            val userId = args?.getString("key_user_id")
            val loadingDialog = BlockLoadingDialog(context)
            UserApiProvider.getUserApi()
                    .getVisitorInfo(userId!!.toLong(), false)
                    .observeOn(RxSchedulers.main)
                    .doFinally {
                        // This runs on both success and error, so the dialog never stays open
                        // after the request ends.
                        loadingDialog.dismiss()
                    }
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(
                            { response ->
                                bindUser(response.data!!, pageSource!!, tab, style!!)
                                // The data must be present: a null response body throws here.
                                updatePresenter(response.data!!)
                            },
                            {
                                // Other hosts stay open with empty containers.
                                val profileActivity = this.activity as? ProfileActivity
                                profileActivity?.finish()
                            }
                    )
            loadingDialog.show()
        } else {
            // A user given in the arguments is bound at once, with no request and no dialog.
            bindUser(user, pageSource!!, tab, style!!)
            updatePresenter(user)
        }
    }
}
