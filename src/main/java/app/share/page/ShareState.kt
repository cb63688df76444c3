/*
 * Page context handed to presenters; fragment is the dialog they dismiss and report through.
 */
package app.share.page

import androidx.fragment.app.FragmentActivity
import app.res.drawable4.ShareDialog

class ShareState(
    val fragment: ShareDialog?,
    context: FragmentActivity
)
