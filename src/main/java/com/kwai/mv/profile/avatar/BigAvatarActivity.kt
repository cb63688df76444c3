/*
 * Shows a user's avatar on a page of its own. onCreate reads the profile from the key_user extra
 * and closes at once if it is missing; otherwise it inflates the layout and binds an AvatarAdapter
 * to the window's view tree, which onDestroy tears down.
 */
package com.kwai.mv.profile.avatar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.BaseActivity
import app.model2.UserProfile
import app.profile.LayoutIds
import app.profile.avatar.AvatarAdapter
import app.profile.avatar.BigAvatarTarget

class BigAvatarActivity : BaseActivity() {

    private var presenter: AvatarAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user = intent.getSerializableExtra("key_user") as? UserProfile
        // Returning here leaves presenter null, which the safe call in onDestroy handles.
        if (user == null) {
            finish()
            return
        }

        setContentView(LayoutIds.activity_profile_big_avatar)

        presenter = AvatarAdapter().apply {
            attachView(window.decorView)
            bind(user, BigAvatarTarget(this@BigAvatarActivity))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.destroy2()
    }

    override fun getPageName(): String {
        return "BIG_AVATAR"
    }

    companion object {
        fun newIntent(context: Context, user: UserProfile?): Intent {
            val intent = Intent(context, BigAvatarActivity::class.java)
            intent.putExtra("key_user", user)
            return intent
        }
    }
}
