/*
 * Routes each cover click to ProfileLikeCoverHolder.onCoverClick for the holder given at
 * construction.
 */
package app.profile.like.ui

import android.view.View

internal class CoverClickListener(private val holder: ProfileLikeCoverHolder) : View.OnClickListener {

    override fun onClick(view: View) {
        ProfileLikeCoverHolder.onCoverClick(holder)
    }

}
