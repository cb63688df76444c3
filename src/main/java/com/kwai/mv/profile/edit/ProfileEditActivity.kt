package com.kwai.mv.profile.edit

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.BaseActivity
import app.album.picker.AlbumCallback
import app.album.picker.AlbumNavigator
import app.profile.album.MiscUtils
import app.service.ServiceLocator
import com.kwai.mv.album.MediaInfo
import java.io.File
import app.model2.UserProfile
import app.profile.ResourceIds
import app.profile.ViewIds
import app.profile.edit.FocusVisibilityListener
import app.profile.edit.GenderClickListener
import app.profile.edit.GenderObserver
import app.profile.edit.LocationObserver
import com.kwai.mv.indiaarea.AreaModel
import com.kwai.mv.profile.area.ProfileChooseAreaActivity
import app.profile.edit.ProfileEditViewModel
import app.profile.edit.SaveProfileClickListener
import com.braderia.drabelia.dialog.BlockLoadingDialog
import com.bumptech.glide.Glide
import com.kwai.mv.profile.bio.ProfileBioEditorActivity
import java.util.Calendar

/**
 * Edit profile screen: avatar, name, gender, birthday, location and bio of the signed-in user.
 * It is opened with the user under the "userinfo" extra and returns the saved user under the same
 * extra (RESULT_OK). The fields live in [ProfileEditViewModel]; Save sends them to the server.
 */
class ProfileEditActivity : BaseActivity() {

    /** Dialog shown while the profile is being saved; the save callbacks dismiss it. */
    var loadingDialog: BlockLoadingDialog? = null

    /** Avatar url sent with the save; empty means the stored avatar is kept. */
    var avatarUrl: String? = null

    /** Cancels the running avatar upload, if any. */
    private var cancelUpload: (() -> Unit)? = null

    lateinit var viewModel: ProfileEditViewModel

    private var user: UserProfile? = null

    private val nameEdit by lazy { findViewById<EditText>(ViewIds.et_nick_name_edit)!! }
    private val nameTip by lazy { findViewById<View>(ViewIds.tv_tips)!! }
    private val genderText by lazy { findViewById<TextView>(ViewIds.tv_gender_content)!! }
    private val birthdayText by lazy { findViewById<TextView>(ViewIds.tv_birthday_content)!! }
    private val locationText by lazy { findViewById<TextView>(ViewIds.tv_location_content)!! }
    private val bioText by lazy { findViewById<TextView>(ViewIds.tv_bio_content)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        user = intent.getSerializableExtra("userinfo") as UserProfile?
        if (user == null) {
            finish()
            return
        }
        setContentView(app.profile.R.layout.activity_profile_edit)
        viewModel = ViewModelProvider(this).get(ProfileEditViewModel::class.java)

        val u = userInfo()
        Glide.with(this).load(u.avatar).into(findViewById<ImageView>(ViewIds.iv_avatar_edit)!!)
        nameEdit.setText(u.name)
        nameEdit.onFocusChangeListener = FocusVisibilityListener(this)
        nameTip.visibility = View.GONE

        viewModel.gender.observe(this, GenderObserver<Int>(this))
        viewModel.location.observe(this, LocationObserver(this))
        viewModel.birthday.observe(this, Observer { birthdayText.text = it })
        viewModel.bio.observe(this, Observer { bioText.text = it })
        viewModel.setUserInfo(u)

        findViewById<View>(ViewIds.gender_layout)!!.setOnClickListener(GenderClickListener(this))
        findViewById<View>(ViewIds.birthday_layout)!!.setOnClickListener { pickBirthday() }
        findViewById<View>(ViewIds.bio_layout)!!.setOnClickListener {
            val intent = Intent(this, ProfileBioEditorActivity::class.java)
            intent.putExtra("key_bio", viewModel.bio.value)
            startActivityForResult(intent, REQUEST_BIO)
        }
        findViewById<View>(ViewIds.location_layout)!!.setOnClickListener {
            startActivity(Intent(this, ProfileChooseAreaActivity::class.java))
        }
        findViewById<View>(ViewIds.btn_save)!!.setOnClickListener(SaveProfileClickListener(this))
        findViewById<View>(ViewIds.iv_avatar_edit)!!.setOnClickListener { pickAvatar() }
    }

    /** Opens the album for one square picture, cropped after it is picked. */
    private fun pickAvatar() {
        val slot = MediaInfo()
        slot.width = AVATAR_SIZE
        slot.height = AVATAR_SIZE
        slot.cropWidth = AVATAR_SIZE
        slot.cropHeight = AVATAR_SIZE
        val intent = (ServiceLocator.get(AlbumCallback::class.java) as AlbumNavigator)
                .createIntent(this, arrayListOf(slot), 0, true, null)
        startActivityForResult(intent, REQUEST_AVATAR)
    }

    /** Uploads the picked picture; once the server has it, the avatar shows it and Save sends its url. */
    private fun uploadAvatar(path: String) {
        loadingDialog = BlockLoadingDialog(this)
        loadingDialog!!.show()
        val upload = viewModel.uploadAvatar(File(path)).subscribe({ response ->
            loadingDialog?.dismiss()
            avatarUrl = response.data?.url
            Glide.with(this).load(avatarUrl).into(findViewById<ImageView>(ViewIds.iv_avatar_edit)!!)
        }, {
            loadingDialog?.dismiss()
            MiscUtils.showResToast(ResourceIds.network_error_remind)
        })
        cancelUpload = { upload.dispose() }
    }

    /** The area chooser comes back here (CLEAR_TOP | SINGLE_TOP) with the picked area under "key_area". */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val area = intent?.getParcelableExtra<AreaModel>("key_area") ?: return
        viewModel.setLocation(area)
    }

    /** The user being edited; the save writes the new values into it before returning it. */
    fun userInfo(): UserProfile = user!!

    /** Birthday is kept as yyyyMMdd, the form ProfileFormatter reads. */
    private fun pickBirthday() {
        val calendar = Calendar.getInstance()
        val current = viewModel.birthday.value
        if (current != null && current.length == 8) {
            calendar.set(current.substring(0, 4).toInt(), current.substring(4, 6).toInt() - 1, current.substring(6, 8).toInt())
        }
        DatePickerDialog(this, { _, year, month, day ->
            viewModel.setBirthday(String.format("%04d%02d%02d", year, month + 1, day))
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_BIO && resultCode == RESULT_OK && data != null) {
            viewModel.setBio(data.getStringExtra("key_bio"))
        }
        if (requestCode == REQUEST_AVATAR && resultCode == RESULT_OK) {
            val path = (ServiceLocator.get(AlbumCallback::class.java) as AlbumNavigator).getOutputPaths(data).firstOrNull()
            if (path != null) {
                uploadAvatar(path)
            }
        }
    }

    override fun onDestroy() {
        cancelUpload?.invoke()
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    override fun getPageName(): String = "PROFILE_EDIT"

    companion object {
        private const val REQUEST_BIO = 10022
        private const val REQUEST_AVATAR = 10023
        private const val AVATAR_SIZE = 512

        @JvmStatic
        fun nameEdit(activity: ProfileEditActivity): EditText = activity.nameEdit

        @JvmStatic
        fun focusTipView(activity: ProfileEditActivity): View = activity.nameTip

        @JvmStatic
        fun locationText(activity: ProfileEditActivity): TextView = activity.locationText

        @JvmStatic
        fun viewModelOf(activity: ProfileEditActivity): ProfileEditViewModel = activity.viewModel

        /** Shows gender code 1 male, 2 female, 3 secret; 0 (unset) shows nothing. */
        @JvmStatic
        fun showGender(activity: ProfileEditActivity, gender: Int) {
            when (gender) {
                1 -> activity.genderText.setText(ResourceIds.sex_male)
                2 -> activity.genderText.setText(ResourceIds.sex_female)
                3 -> activity.genderText.setText(ResourceIds.sex_secret)
                else -> activity.genderText.text = ""
            }
        }
    }
}
