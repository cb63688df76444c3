/*
 * Shows one LanvaRoItem in a list and turns a tap on its cover into a SourceAssetHolder event.
 * Binding sets selection, loading and VIP-tag visibility and loads a circle-cropped cover with
 * Glide. A tap posts the event at once, or, for tagged items with the REWARD_BEATS ad enabled,
 * only after the unlock ad closes.
 */
package music.effect.item

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.signature.ApplicationVersionSignature
import android.view.View
import android.widget.ImageView
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.ad.manager.UnlockAdManager
import app.music.effect.asset.SourceAssetHolder
import app.music.effect.list.LanvaRoItem
import app.lanvaro.Id
import app.lanvaro.StringResourceIds
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import com.tencent.bugly.crashreport.BuglyLog
import xyz.fenverio.ad.UnifiedAd

/**
 * Binds one LanvaRoItem row. Views are looked up once in onCreate and reused for every item,
 * so bind sets each view state explicitly.
 */
class LanvaRoItemPresenter : RecyclerPresenter<LanvaRoItem>() {
    lateinit var mCoverView: ImageView
    lateinit var mSelectedView: ImageView
    lateinit var mLoadingView: ImageView
    lateinit var mVipTagView: ImageView

    override fun onBind2(model: LanvaRoItem, context: ItemViewHolder.HolderContext) {
        if (model.isSelected()) {
            mSelectedView.visibility = View.VISIBLE
        } else {
            mSelectedView.visibility = View.GONE
        }
        if (model.isLoading()) {
            mLoadingView.visibility = View.VISIBLE
        } else {
            mLoadingView.visibility = View.GONE
        }
        // An empty cover URL is only logged with beatId; the Glide load below still runs.
        if (model.coverUrl.isNullOrEmpty()) {
            BuglyLog.e(TAG, "FilterId : ${model.beatId}")
        }
        // The tag needs both a nonzero beatId and showTag 1; beatId 0 with showTag 1 stays hidden.
        mVipTagView.visibility = if (model.beatId != 0L && model.showTag == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // A null URL fails the == true check and takes the signed branch.
        if (model.coverUrl?.startsWith("http") == true) {
            Glide.with(androidContext).load(model.coverUrl).transform(CircleCrop()).into(mCoverView)
        } else {
            // Local covers also get a signature so cached images refresh
            Glide.with(androidContext).load(model.coverUrl).transform(CircleCrop())
                    .signature(ApplicationVersionSignature.obtain(androidContext))
                    .into(mCoverView)
        }
    }

    override fun onCreate() {
        mCoverView = findView(Id.cover_view)
        mSelectedView = findView(Id.selected_view)
        mLoadingView = findView(Id.loading_view)
        mVipTagView = findView(Id.iv_ad_vip_tag)
        // The listener is set once but reads model at tap time, so it follows whichever item is
        // bound then.
        mCoverView.setOnClickListener {
            // Unlike the tag's visibility, this check ignores beatId.
            if (model?.showTag == 1 && AdConfig2.instance.isAdEnabled(AdPlacement
                            .REWARD_BEATS)) {
                val activity = MiscUtils.unwrapActivity(androidContext)
                // If the context does not unwrap to a FragmentActivity, the tap does nothing.
                if (activity !is androidx.fragment.app.FragmentActivity) return@setOnClickListener
                UnlockAdManager.showUnlockDialog(activity, AdPlacement.REWARD_BEATS,
                        model?.beatId.toString(), StringResourceIds.ad_vip_unlock_beats_msg,
                        listener = object : UnifiedAd.DefaultUnifiedAdListener() {
                    // The asset is posted only when the ad closes.
                    override fun onAdClosed2() {
                        org.greenrobot.eventbus.EventBus.getDefault().post(SourceAssetHolder(model!!))
                    }
                })
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(SourceAssetHolder(model!!))
            }
        }
    }

    companion object {
        private const val TAG = "LanvaRoItemPresenter"
    }
}
