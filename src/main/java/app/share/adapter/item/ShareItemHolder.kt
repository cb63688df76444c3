/*
 * Row presenter for one share platform. It attaches the icon and name child presenters. On tap, it
 * runs that platform's share action with the params and dialog stored in the adapter extras, then
 * closes the dialog.
 */
package app.share.adapter.item

import app.recycler.RecyclerPresenter
import app.share.R
import app.res.drawable4.ShareDialog
import a.a.a.share.action.SharePlatform
import com.kwai.mv.share.ShareParams

class ShareItemHolder : RecyclerPresenter<SharePlatform>() {
    init {
        addChild(R.id.share_icon_view, ShareIconHolder())
        addChild(R.id.share_text_view, ShareNameHolder())
    }

    override fun onCreate() {
        view.setOnClickListener {
            model?.let { platform ->
                val params = context!!.getExtra(666) as ShareParams
                val shareDialog = context!!.getExtra(667) as ShareDialog
                platform.getShareAction().share(
                    shareDialog.activity!!,
                    params,
                    shareDialog.listener?.also {
                        // The listener, if one is set, is tagged with the action's name before the
                        // share starts; with no listener, null is passed.
                        it.setPackageName(platform.getShareAction().getName())
                    }
                )
                // The dialog is dismissed right after share() returns, whatever the action did.
                shareDialog.dismissSafely()
            }
        }
    }
}
